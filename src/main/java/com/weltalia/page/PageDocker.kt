/*
 * Keeps the pages list and the content container in step, with the last list entry as the top
 * page. isResumed mirrors this Activity's own onResume/onPause, so pages get onResume and onPause
 * only while the Activity is in the foreground. A page's result travels in its own fields and is
 * handed to its caller in finishPage after the page is removed.
 */
package com.weltalia.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.page.PageDockerRegistry

/**
 * A single Activity that hosts pages ([BasePageActivity] views) over its content: it opens
 * [getFirstPageClass], keeps the pages in a stack (the top one shown and resumed), hands results back
 * to the page that asked for them, sends Back to the top page and closes itself with its last page.
 */
abstract class PageDocker : AppCompatActivity() {
    private val pages = ArrayList<BasePageActivity>()
    private var isResumed = false
    private val container: ViewGroup get() = findViewById(android.R.id.content)

    abstract fun getFirstPageClass(): Class<out BasePageActivity>

    abstract fun initContentView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageDockerRegistry.register(this)
        initContentView()
        // No request code and no caller, so the first page reports no result; its first onResume
        // comes from this Activity's onResume.
        startPage(Intent(this, getFirstPageClass()), -1, null)
    }

    fun startPage(intent: Intent, requestCode: Int, caller: BasePageActivity?) {
        // The intent must name a component class that has a public constructor taking a Context; a
        // null component throws here.
        val page = Class.forName(intent.component!!.className).asSubclass(BasePageActivity::class.java)
            .getConstructor(Context::class.java).newInstance(this)
        page.intent = intent
        page.requestCode = requestCode
        page.caller = caller
        // Pause the current top before pushing, while lastOrNull still refers to it.
        if (isResumed) pages.lastOrNull()?.onPause()
        pages.add(page)
        page.onCreate(null)
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (page.animEnabled) {
            page.translationX = container.width.toFloat()
            page.animate().translationX(0f)
        }
        if (isResumed) page.onResume()
    }

    fun finishPage(page: BasePageActivity) {
        // Taken before removal, because afterwards the top is the page below.
        val wasTop = pages.lastOrNull() === page
        if (!pages.remove(page)) return
        if (wasTop && isResumed) page.onPause()
        if (page.animEnabled) {
            page.animate().translationX(container.width.toFloat()).withEndAction { container.removeView(page) }
        } else {
            container.removeView(page)
        }
        // Closing the last page finishes the Activity, and no result is delivered.
        if (pages.isEmpty()) {
            finish()
            return
        }
        val caller = page.caller
        // For example, startActivityForResult(i, 5), then setResult(1, d) and finish(), delivers
        // onActivityResult(5, 1, d) to the caller before the page below is resumed.
        if (page.requestCode >= 0 && caller != null && pages.contains(caller)) {
            caller.onActivityResult(page.requestCode, page.resultCode, page.resultData)
        }
        if (wasTop && isResumed) pages.last().onResume()
    }

    @Deprecated("Back goes to the top page")
    override fun onBackPressed() {
        val top = pages.lastOrNull()
        if (top != null) top.onBackPressed() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        pages.lastOrNull()?.onResume()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        pages.lastOrNull()?.onPause()
    }

    override fun onDestroy() {
        PageDockerRegistry.unregister(this)
        super.onDestroy()
    }
}
