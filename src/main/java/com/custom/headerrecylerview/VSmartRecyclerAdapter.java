package com.custom.headerrecylerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and puts a header view in front of its rows: with a header, position 0 is the
 * header and row n of the inner adapter is at n + 1. The changes the inner adapter announces
 * (all, or rows inserted or removed) are passed on at the shifted positions.
 */
public class VSmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The header's view type; the inner adapter must not use it. */
    public static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View headerView = null;

    public VSmartRecyclerAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }
        });
    }

    private int offset() {
        return headerView == null ? 0 : 1;
    }

    /** Sets or replaces the header and redraws the list. */
    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return inner.getItemViewType(position - offset());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            FrameLayout holderView = (FrameLayout) holder.itemView;
            if (headerView.getParent() != holderView) {
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                holderView.removeAllViews();
                holderView.addView(headerView);
            }
            return;
        }
        inner.onBindViewHolder(holder, position - offset());
    }
}
