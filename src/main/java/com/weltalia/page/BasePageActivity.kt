package com.weltalia.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.page.PageWindow

/**
 * A page: a View that stands in for an Activity inside a [PageDocker]. The docker keeps the pages
 * in a stack and calls onCreate / onResume / onPause / onActivityResult like the framework would;
 * the page's content and its dialogs live in its [PageWindow].
 */
open class BasePageActivity(context: Context) : FrameLayout(context) {
    var intent: Intent = Intent()
    val activity: PageDocker get() = context as PageDocker
    val window: PageWindow by lazy { PageWindow(this) }

    internal var caller: BasePageActivity? = null
    internal var requestCode = -1
    internal var resultCode = 0
    internal var resultData: Intent? = null
    internal var animEnabled = false

    init {
        // a page covers the ones below it: touches on its empty parts stop here
        isClickable = true
    }

    /** Slide in when started and out when finished. */
    fun enableAnim(enable: Boolean) {
        animEnabled = enable
    }

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onResume() {}

    open fun onPause() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun setContentView(layoutRes: Int) = window.setContentResource(layoutRes)

    open fun startActivity(intent: Intent) = activity.startPage(intent, -1, this)

    fun startActivity(clazz: Class<out BasePageActivity>) = startActivity(Intent(context, clazz))

    override fun startActivityForResult(intent: Intent, requestCode: Int) = activity.startPage(intent, requestCode, this)

    fun setResult(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        resultData = data
    }

    open fun finish() = activity.finishPage(this)

    /** Back closes the dialog on top, else the page. */
    open fun onBackPressed() {
        if (!window.hasDialog { it.dismiss(); true }) finish()
    }

    fun runOnUiThread(action: Runnable) = activity.runOnUiThread(action)

    fun getString(resId: Int): String = context.getString(resId)
}
