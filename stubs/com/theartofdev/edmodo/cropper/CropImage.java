/*
 * Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo, not served from Maven Central).
 * SKELETON: issue 10 makes it work.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult();
    }

    public static class ActivityBuilder {
        public void a(Activity activity) {
        }
    }

    public static class ActivityResult {
        public Uri b() {
            return null;
        }
    }
}
