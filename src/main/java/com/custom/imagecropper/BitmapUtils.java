package com.custom.imagecropper;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales bitmap, up or down, to the largest size that fits inside reqWidth x reqHeight and
     * keeps its aspect (RESIZE_FIT, the only option there is).
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
