/*
 * Activity whose view-setup and data-loading hooks are empty, so it sets no content layout of its
 * own.
 */
package com.cyvanix.forum.sudoku.activity.group;

import com.cyvanix.forum.sudoku.activity.AppActivity;

public final class ShareSudokuActivity extends AppActivity {
    public ShareSudokuActivity(){}


    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadData() {

    }


}
