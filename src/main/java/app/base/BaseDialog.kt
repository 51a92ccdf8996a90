package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.weltalia.page.BasePageActivity

/**
 * A dialog drawn inside a page (the page window's dialog layer). It shows with [show] or
 * [refreshView]; [initView] runs once when it first shows. Views registered with [addClickId] go to
 * the [setClickListeners] handler, or else confirm: the confirm action runs. Dismissed without a
 * confirm, it runs the cancel action.
 */
open class BaseDialog(val pageActivity: BasePageActivity, @LayoutRes layoutId: Int) {
    class ContentHolder(val root: View) {
        fun getView(): View = root
    }

    val context: Context get() = pageActivity.context
    val contentHolder = ContentHolder(LayoutInflater.from(context).inflate(layoutId, null, false))

    private var isShowing = false
    private var isInitialized = false
    private var isConfirmed = false
    private var confirmAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null
    private var clickListener: ((View) -> Unit)? = null

    fun getContainer(): ContentHolder = contentHolder

    open fun initView() {}

    open fun refreshView() {
        if (isShowing) return
        isShowing = true
        isConfirmed = false
        pageActivity.window.showDialog(this)
        if (!isInitialized) {
            isInitialized = true
            initView()
        }
    }

    fun show(): BaseDialog {
        refreshView()
        return this
    }

    fun dismiss() {
        if (!isShowing) return
        isShowing = false
        pageActivity.window.dismissDialog(this)
        if (!isConfirmed) cancelAction?.invoke()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T = contentHolder.root.findViewById<View>(id) as T

    fun addClickId(id: Int) {
        findViewById<View?>(id)?.setOnClickListener { view ->
            val listener = clickListener
            if (listener != null) {
                listener(view)
            } else {
                isConfirmed = true
                confirmAction?.invoke()
            }
        }
    }

    fun setClickListeners(listener: (View) -> Unit) {
        clickListener = listener
    }

    fun setOnConfirmClick(action: () -> Unit): BaseDialog {
        confirmAction = action
        return this
    }

    fun setOnConfirmListener(action: () -> Unit): BaseDialog = setOnConfirmClick(action)

    fun setOnCancelAction(action: () -> Unit): BaseDialog {
        cancelAction = action
        return this
    }
}
