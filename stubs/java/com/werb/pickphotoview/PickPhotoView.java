// Stand-in for the werb pickphotoview library: the Builder keeps the picker's settings and
// start() opens PickPhotoActivity for result (request code 21793). The colours, status bar style
// and click mode are accepted but not used by this plain picker.
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;

/**
 * The Builder setters for the light status bar, the status bar, toolbar and icon colours, and
 * click selection ignore their argument in this stub and only return the Builder, whereas the real
 * library's Builder keeps these settings for its picker screen.
 */
public class PickPhotoView {
    private static final int PICK_PHOTO_DATA = 21793;

    public static class Builder {
        private final Activity activity;
        private int pickSize = 1, spanCount = 3;
        private boolean showGif = true, showCamera;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPickPhotoSize(int size) {
            pickSize = size;
            return this;
        }

        public Builder setSpanCount(int count) {
            spanCount = count;
            return this;
        }

        public Builder setShowGif(boolean show) {
            showGif = show;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public Builder setLightStatusBar(boolean light) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setClickSelectable(boolean selectable) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, PickPhotoActivity.class)
                    .putExtra(PickPhotoActivity.EXTRA_PICK_SIZE, pickSize)
                    .putExtra(PickPhotoActivity.EXTRA_SPAN_COUNT, spanCount)
                    .putExtra(PickPhotoActivity.EXTRA_SHOW_GIF, showGif)
                    .putExtra(PickPhotoActivity.EXTRA_SHOW_CAMERA, showCamera);
            activity.startActivityForResult(intent, PICK_PHOTO_DATA);
        }
    }
}
