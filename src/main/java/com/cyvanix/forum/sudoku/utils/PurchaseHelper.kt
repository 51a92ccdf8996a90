package com.cyvanix.forum.sudoku.utils

import android.app.Activity

/**
 * 应用内购买帮助类
 */
object PurchaseHelper
{
    /**
     * 购买
     */
    fun purchase(activity: Activity, productId: String, function: () -> Unit)
    {
        
    }
}
