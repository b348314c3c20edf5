package com.renlavel.android.gms.games.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.games.R;

/**
 * Item decoration for row item of tournament item
 * */
public class VClientDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public VClientDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.n_vg_line_divider);
    }

    /**
     * Sets the row's margins as it is laid out, so the first layout already leaves the gap the
     * divider is drawn in.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).setMargins(0,5,0,20);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // bottomMargin is the 20 set in getItemOffsets.
            // The divider is drawn 20 px below each child across the padded width. For example, a
            // child bottom at 300 with an intrinsic height of 2 gives a divider from 320 to 322.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
