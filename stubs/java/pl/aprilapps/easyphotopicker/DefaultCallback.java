// Stand-in for pl.aprilapps.easyphotopicker.DefaultCallback (EasyImage 1.x picker callback),
// written from the app's callers: they implement onImagePicked and call super on the other two.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    /** The picked picture, already copied into a file in the app's cache folder. */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
