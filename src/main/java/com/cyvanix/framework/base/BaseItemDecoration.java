package com.cyvanix.framework.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ready-made item decorations.
 */
public final class BaseItemDecoration {
    private BaseItemDecoration() {
    }

    /**
     * For a horizontal list: a gap of px pixels between neighbouring items.
     */
    public static RecyclerView.ItemDecoration getLineHorizontalDecoration(int px) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.left = px;
            }
        };
    }
}
