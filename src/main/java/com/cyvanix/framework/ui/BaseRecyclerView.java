package com.cyvanix.framework.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.entity.base.BaseListInfo;

import java.util.List;

/**
 * A RecyclerView that sets itself up as a list or a grid.
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A vertical list. */
    public void toListView() {
        toListView(RecyclerView.VERTICAL, false);
    }

    /**
     * A list in the orientation (RecyclerView.HORIZONTAL = 0, VERTICAL = 1), laid out from the
     * end when reverse.
     */
    public void toListView(int orientation, boolean reverse) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, reverse));
    }

    public void toGridView(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    /**
     * In a grid, row i spans infoList.get(i).getSpanSize() columns. The list is read as it is at
     * layout time, so later changes to it count.
     */
    public void setSpanSizeConfig(List<? extends BaseListInfo> infoList) {
        if (!(getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 0 || position >= infoList.size()) return 1;
                return Math.max(1, Math.min(infoList.get(position).getSpanSize(), manager.getSpanCount()));
            }
        });
    }

    /** A divider line between the rows of a vertical list. */
    public void addListViewItemDecoration() {
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Grid gaps: verticalSpace pixels below each row and horizontalSpace pixels between and
     * beside the columns, shared out so that all columns keep the same width.
     */
    public void addGridAverageCenterDecoration(int verticalSpace, int horizontalSpace) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                        || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) return;
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int column = params.getSpanIndex();
                int endColumn = column + params.getSpanSize();
                outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
                outRect.right = endColumn * horizontalSpace / spanCount;
                outRect.bottom = verticalSpace;
            }
        });
    }

    /**
     * A row's holder: onInitView runs as it is made; onInitAdapter receives the adapter of the
     * list nested in the row (BaseListInfo.getAdapter()).
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            onInitView(itemView);
        }

        public abstract void onInitView(View itemView);

        public void onInitAdapter(RecyclerView.Adapter<?> adapter) {
        }
    }
}
