/*
 * Splits a BasePageActivity view into a page area and a dialog area from one inflated layout.
 * Content setters are redirected to the page area. showDialog and dismissDialog add and remove
 * dialog views and keep dialogStack in show order, so hasDialog can search newest first. hasPage
 * and getFirstPage look only at the page area's children.
 */
package app.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import app.base.BaseDialog
import com.weltalia.page.BasePageActivity
import com.weltalia.page.PageActivity
import com.weltalia.page.R
import java.util.Stack

/**
 * pageActivity is passed as the FrameLayout, so contentLayout is the activity view itself.
 */
class PageWindow(val pageActivity: BasePageActivity) : PageContainer(pageActivity) {
    val decorLayout: ViewGroup
    val dialogLayout: ViewGroup
    /**
     * Dialogs in the order they were shown; the top is the latest.
     */
    private val dialogStack = Stack<BaseDialog>()

    init {
        // Inflates into pageActivity and attaches there, which is why both areas can only be found
        // after this line.
        View.inflate(pageActivity.context, R.layout.lib_page_activity_windows_layout, pageActivity)
        decorLayout = contentLayout.findViewById(R.id.__PageActivityLayout)
        dialogLayout = contentLayout.findViewById(R.id.__PageDialogLayout)
    }

    companion object {
        fun onDecorClick(view: View) {
        }
    }

    private inline fun <reified T> ViewGroup.findLastMatchingChild(predicate: (T) -> Boolean): Boolean {
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view is T && predicate(view)) {
                return true
            }
        }
        return false
    }

    override fun setContentResource(layoutRes: Int) {
        // Unlike the base class, content goes into decorLayout, so the dialog area is left in
        // place.
        val view = LayoutInflater.from(pageActivity.context).inflate(layoutRes, null, false)
        decorLayout.removeAllViews()
        decorLayout.addView(view)
    }

    override fun setContentView(view: View) {
        decorLayout.removeAllViews()
        decorLayout.addView(view)
    }

    fun dismissDialog(dialog: BaseDialog) {
        // Does nothing when the dialog area is empty. Otherwise it removes the view and its stack
        // entry, and clears the click listener on the root view only when the last dialog goes.
        if (dialogLayout.childCount > 0) {
            dialog.getContainer().getView().also { view ->
                dialogLayout.removeView(view)
                dialogStack.remove(dialog)
                if (dialogStack.isEmpty()) {
                    view.rootView.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Walks page children from last to first, skipping any that are not a PageActivity; the first
     * one the predicate accepts returns true.
     */
    fun hasPage(function: (PageActivity) -> Boolean): Boolean {
        decorLayout.apply {
            for (i in childCount - 1 downTo 0) {
                getChildAt(i).also {
                    if (it is PageActivity) {
                        if (function.invoke(it)) {
                            return true
                        }
                    }

                }
            }
        }
        return false
    }

    fun hasDialog(function: (BaseDialog) -> Boolean): Boolean {
        for (i in dialogStack.size - 1 downTo 0) {
            dialogStack[i].also {
                if (function.invoke(it)) {
                    return true
                }
            }
        }
        return false
    }

    fun getFirstPage(): ViewGroup? {
        // Returns null for an empty page area; a first child that is not a ViewGroup throws
        // ClassCastException.
        return if (decorLayout.childCount > 0) decorLayout[0] as ViewGroup else null
    }

    fun showDialog(dialog: BaseDialog) {
        dialog.getContainer().getView().also { dialogView ->
            dialogView.rootView.setOnClickListener {
                onDecorClick(it)
            }
            dialogLayout.addView(dialogView)
            dialogStack.push(dialog)
        }
    }
}
