package com.cyvanix.framework.listener;

import android.view.View;

/**
 * Click on a child view of a list row: the clicked view, the row's data and its position.
 */
public interface OnTJHolderItemClickListener<T> {
    void onClick(View view, T info, int position);
}
