/*
 * Draws the view's drawable itself as a circle inside the padded area, with a ring and a shadow
 * around it, and never calls the ImageView's own drawing. onDraw sizes the outer circle, shrinking
 * it by the shadow radius so the shadow stays inside the view. It paints the ring with
 * borderPaint, then fills the inner circle through prepareShader, which caches a bitmap of the
 * drawable and rescales a shader to it on every draw. The two shadow setters also switch the
 * view's layer type, because the shadow needs software rendering; the colour and width setters
 * only redraw.
 */
package com.renlavel.android.gms.games.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A circular avatar: the image is cropped to a centred circle, with a border ring around it and an
 * optional drop shadow under the ring. Border width and shadow radius are in pixels.
 */
public class VImageViewRounded extends ImageView {

    private int borderColor = Color.WHITE;
    private float borderWidth = 0;
    private int shadowColor = Color.BLACK;
    private float shadowRadius = 0;
    private boolean shadowEnabled = true;

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The drawable that shaderBitmap was made from; when getDrawable returns a different one,
     * prepareShader builds a new bitmap and shader.
     */
    private Drawable shaderDrawable = null;
    private Bitmap shaderBitmap = null;

    public VImageViewRounded(Context context) {
        super(context);
    }

    public VImageViewRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /**
     * Whole pixels; onDraw subtracts this from the outer radius to get the radius of the image
     * circle.
     */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        updateShadowLayer();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        updateShadowLayer();
    }

    private boolean drawsShadow() {
        return shadowEnabled && shadowRadius > 0;
    }

    private void updateShadowLayer() {
        // Paint shadow layers are drawn only by the software renderer.
        setLayerType(drawsShadow() ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100x80 view with padding 10 on each side gives an 80x60 area centred at
        // (50,40); a 4 px shadow makes the outer radius 60/2-4 = 26, and a 3 px border leaves an
        // image radius of 23.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float shadow = drawsShadow() ? shadowRadius : 0;
        float outerRadius = Math.min(width, height) / 2f - shadow;
        float imageRadius = outerRadius - borderWidth;
        // A shadow as large as half the short side leaves no circle, so nothing at all is drawn.
        if (outerRadius <= 0) {
            return;
        }

        // The ring circle is drawn for a border, a shadow or both; with no border its radius
        // equals the image radius, so the image circle is painted over it.
        if (borderWidth > 0 || shadow > 0) {
            borderPaint.setColor(borderWidth > 0 ? borderColor : Color.TRANSPARENT);
            if (shadow > 0) {
                // The shadow falls below the ring by half its radius, e.g. 2 px for a 4 px radius.
                borderPaint.setShadowLayer(shadow, 0, shadow / 2, shadowColor);
                if (borderWidth <= 0) {
                    // a ring of zero width still has to cast the shadow
                    borderPaint.setColor(Color.WHITE);
                }
            } else {
                // borderPaint is reused from draw to draw, so a shadow layer set earlier has to be
                // removed once the shadow is off.
                borderPaint.clearShadowLayer();
            }
            canvas.drawCircle(cx, cy, outerRadius, borderPaint);
        }

        // A border as wide as the outer radius leaves no room, and the image is skipped.
        if (imageRadius > 0 && prepareShader(cx, cy, imageRadius)) {
            canvas.drawCircle(cx, cy, imageRadius, imagePaint);
        }
    }

    /** Points the image paint at the current drawable, scaled to cover the circle. */
    private boolean prepareShader(float cx, float cy, float radius) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        // The bitmap is rebuilt only when the drawable changes or no bitmap exists yet. It takes
        // its size from radius only when the drawable has no intrinsic size, so a later resize
        // keeps the old bitmap and the matrix below rescales it.
        if (drawable != shaderDrawable || shaderBitmap == null) {
            shaderBitmap = toBitmap(drawable, (int) (radius * 2));
            shaderDrawable = drawable;
            // shaderDrawable is already updated, but shaderBitmap stays null, so a drawable that
            // cannot become a bitmap is tried again on every draw.
            if (shaderBitmap == null) {
                return false;
            }
            imagePaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Scaling the short side to the diameter makes the image cover the circle, cropped about
        // its centre. Example: a 200x100 bitmap and radius 25 give scale 0.5, a 100x50 image
        // centred on (cx, cy) whose middle 50 px fill the circle.
        float scale = 2 * radius / Math.min(shaderBitmap.getWidth(), shaderBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - shaderBitmap.getWidth() * scale / 2, cy - shaderBitmap.getHeight() * scale / 2);
        imagePaint.getShader().setLocalMatrix(matrix);
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable, int fallbackSize) {
        // A BitmapDrawable is used through its own bitmap, without drawing it again.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are saved and put back, because setBounds changes the same
        // drawable the ImageView holds.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }
}
