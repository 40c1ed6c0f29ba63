/*
 * Holds the image URL of one slider page; the field starts as null and is visible within the
 * package.
 */
package com.weltavel.SlideShowBanner;

/**
 * Satu halaman slider: alamat gambarnya.
 */
public class SliderUtils {

    String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
