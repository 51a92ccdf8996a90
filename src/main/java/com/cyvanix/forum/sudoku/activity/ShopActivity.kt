/*
 * Inherits everything from AppActivity, with both setup hooks overridden to do nothing.
 */
package com.cyvanix.forum.sudoku.activity

class ShopActivity : AppActivity() {
    override fun onInitView() {
    }
    override fun onLoadData() {

    }
}
