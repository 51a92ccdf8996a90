/*
 * Activity whose view-setup and data-loading hooks do nothing, so it sets no content layout here.
 */
package com.cyvanix.forum.sudoku.activity;

public final class ShopActivity extends AppActivity{
    public ShopActivity(){

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadData() {

    }
}
