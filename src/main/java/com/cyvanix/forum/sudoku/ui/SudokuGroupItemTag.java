/*
 * Inflates a tag layout into this FrameLayout and lets callers set the text of its tvTag child.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;

public final class SudokuGroupItemTag extends FrameLayout {
    public SudokuGroupItemTag(Context context) {
        this(context, null);
    }

    public SudokuGroupItemTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuGroupItemTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.sudoku_group_item_tag_layout, this);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public final SudokuGroupItemTag setTagText(String text) {
        ((TextView) findViewById(R.id.tvTag)).setText(text);
        return this;
    }
}
