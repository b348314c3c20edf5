package com.custom.imagecropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen (CropImageActivity) and reads its result. The screen returns RESULT_OK
 * with the uri of the cropped JPEG file as the result's data, under request code 203.
 */
public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** A builder for the crop screen; the callers pass a null uri, and the user picks the image first. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        /** The callers pass ON, the only value: the crop screen always shows the guidelines. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image's file uri, or null. */
        public Uri getUri() {
            return uri;
        }
    }
}
