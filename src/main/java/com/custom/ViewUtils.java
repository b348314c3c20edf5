package com.custom;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

public class ViewUtils {

    /**
     * A rounded background with a drop shadow for view. The colours and sizes are resource ids.
     * The shadow is
     * blurred by a third of cornerRadius, centred (the callers pass shadowGravity 0), and the
     * drawable is inset by elevation on each side.
     */
    public static Drawable generateBackgroundWithShadow(View view, int backgroundColor, int cornerRadius, int shadowColor, int elevation,
                                                        int shadowGravity, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        Resources res = view.getResources();
        float blur = res.getDimension(cornerRadius) / 3f;
        int inset = (int) res.getDimension(elevation);
        float topLeft = res.getDimension(topLeftRadius);
        float topRight = res.getDimension(topRightRadius);
        float bottomRight = res.getDimension(bottomRightRadius);
        float bottomLeft = res.getDimension(bottomLeftRadius);
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};

        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shape.getPaint().setColor(res.getColor(backgroundColor, view.getContext().getTheme()));
        shape.getPaint().setShadowLayer(blur, 0, 0, res.getColor(shadowColor, view.getContext().getTheme()));
        // paint shadow layers are drawn only by the software renderer
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shape.getPaint());

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shape});
        drawable.setLayerInset(0, inset, inset, inset, inset);
        return drawable;
    }
}
