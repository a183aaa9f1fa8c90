package com.zenrimex.islamphotoframes.Utility;

import android.graphics.Bitmap;

/**
 * One in-house app ad from the "appslist": name, package, store link, image URL and the
 * downloaded image.
 */
public class AdzData {
    private String adz_name, adz_package, adz_link, adz_image_url;
    private Bitmap adz_bitmap;

    public void setAdz_name(String adz_name) {
        this.adz_name = adz_name;
    }

    public void setAdz_package(String adz_package) {
        this.adz_package = adz_package;
    }

    public void setAdz_link(String adz_link) {
        this.adz_link = adz_link;
    }

    public String getAdz_image_url() {
        return adz_image_url;
    }

    public void setAdz_image_url(String adz_image_url) {
        this.adz_image_url = adz_image_url;
    }

    public void setAdz_bitmap(Bitmap adz_bitmap) {
        this.adz_bitmap = adz_bitmap;
    }
}
