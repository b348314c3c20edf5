package com.custom.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows an image with its crop area, the largest centred square: the rest is dimmed, the square is
 * framed and split in thirds.
 */
public class CropImageView extends FrameLayout {

    /** The thirds lines show always. */
    public enum Guidelines {
        ON
    }

    /** How BitmapUtils.resizeBitmap sizes a bitmap. */
    public enum RequestSizeOptions {
        RESIZE_FIT
    }

    private final ImageView imageView;
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap = null;

    public CropImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    /** The centred square of the image, or null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageView.getImageMatrix().mapRect(shown);
        shown.offset(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        float side = Math.min(shown.width(), shown.height());
        RectF square = new RectF(shown.centerX() - side / 2, shown.centerY() - side / 2, shown.centerX() + side / 2, shown.centerY() + side / 2);

        canvas.drawRect(0, 0, getWidth(), square.top, dimPaint);
        canvas.drawRect(0, square.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, square.top, square.left, square.bottom, dimPaint);
        canvas.drawRect(square.right, square.top, getWidth(), square.bottom, dimPaint);
        canvas.drawRect(square, linePaint);
        for (int i = 1; i < 3; i++) {
            float x = square.left + side * i / 3;
            float y = square.top + side * i / 3;
            canvas.drawLine(x, square.top, x, square.bottom, linePaint);
            canvas.drawLine(square.left, y, square.right, y, linePaint);
        }
    }
}
