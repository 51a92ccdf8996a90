package com.cyvanix.framework.listener;

import android.view.View;

/**
 * Item click in three forms; the longer forms fall back to the shorter ones.
 */
public interface OnTJItemClickListener {
    default void onItemClick(Object info) {
    }

    default void onItemClick(int position, Object info) {
        onItemClick(info);
    }

    default void onItemClick(int position, Object info, View view) {
        onItemClick(position, info);
    }
}
