package com.cyvanix.framework.entity.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's data: its view type, how many grid columns it spans (BaseRecyclerView
 * .setSpanSizeConfig), a payload, and the adapter of a list nested in the row.
 */
public class BaseListInfo {
    private int type = 0;
    private int spanSize = 1;
    private Object info;
    private RecyclerView.Adapter adapter;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
