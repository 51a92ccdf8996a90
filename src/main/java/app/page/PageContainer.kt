/*
 * Holds a FrameLayout and swaps its content. Each setter removes all current children before
 * adding one view, so the layout holds only the new content.
 */
package app.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

open class PageContainer(val layout: FrameLayout) {
    val contentLayout: ViewGroup = layout

    open fun setContentResource(@LayoutRes layoutRes: Int) {
        contentLayout.removeAllViews()
        // Inflating with a null root drops the layout params of the inflated root, so the view
        // gets the container's default params.
        contentLayout.addView(LayoutInflater.from(layout.context).inflate(layoutRes, null))
    }

    open fun setContentView(view: View) {
        contentLayout.removeAllViews()
        contentLayout.addView(view)
    }
}
