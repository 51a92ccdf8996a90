/*
 * Union adapter whose init only logs, whose create does nothing, and whose exit hook returns false
 * without calling the supplied function.
 */
package com.app.union.adapter

import android.app.Activity
import android.app.Application
import com.app.union.core.UnionAdapter
import app.ui.Logger

class EmptyUnionAdapter: UnionAdapter(){
    override fun onInit(application: Application) {
        Logger.log("Union","empty union adapter")
    }

    override fun onCreate(activity: Activity) {

    }

    override fun onCallExitDialog(activity: Activity, function: (Boolean) -> Unit): Boolean {
        return false
    }
}
