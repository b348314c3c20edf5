package com.custom.imagecropper;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales bitmap to the requested size. RESIZE_EXACT gives exactly reqWidth x reqHeight;
     * RESIZE_FIT scales, up or down, to the largest size that fits inside and keeps the aspect;
     * RESIZE_INSIDE does the same but only shrinks. NONE, SAMPLING or a size of 0 leave it as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null) {
            return bitmap;
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_FIT || options == CropImageView.RequestSizeOptions.RESIZE_INSIDE) {
            float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            if (scale < 1 || (scale > 1 && options == CropImageView.RequestSizeOptions.RESIZE_FIT)) {
                int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return bitmap;
    }
}
