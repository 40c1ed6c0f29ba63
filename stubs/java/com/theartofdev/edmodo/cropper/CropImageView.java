// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): only the two
// option enums the app's callers pass to CropImage.activity(...).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    /** Whether the crop screen draws the rule-of-thirds grid over the picture. */
    public enum Guidelines {
        OFF, ON
    }

    /** RECTANGLE keeps the crop as is; OVAL masks it to an ellipse (saved as PNG). */
    public enum CropShape {
        RECTANGLE, OVAL
    }
}
