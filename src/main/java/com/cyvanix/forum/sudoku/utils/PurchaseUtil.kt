package com.cyvanix.forum.sudoku.utils

import android.app.Activity

/**
 * Callers must not wait on the callback to unlock anything.
 */
object PurchaseUtil {


    fun purchase(activity: Activity, productId: String,function:()->Unit) {
        // No purchase platform is wired in; the callback is never invoked.
    }
}
