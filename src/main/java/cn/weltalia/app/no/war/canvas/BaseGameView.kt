/*
 * Base image view for game canvases that caches looked-up views by id. It also holds a Rect and
 * RectF that subclasses reuse while drawing rather than allocating new ones.
 */
package cn.weltalia.app.no.war.canvas

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

open class BaseGameView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object

    /**
     * 曾暂存的控件
     */
    var cachedViews = mutableMapOf<Int, View>()

    val rect = Rect()
    val rectF = RectF()


    /**
     * 清除所有暂存的控件
     *
     */
    open fun clear() {
        cachedViews.clear()
    }

    /**
     * Returns the cached view if present; otherwise looks it up and caches only a found view, so a
     * missing id is searched again on each call.
     */
    open fun findCachedViewById(id: Int): View? {
        var view = cachedViews[id]
        if (view != null) {
            return view
        }
        view = findViewById<View>(id)
        if (view != null) {
            cachedViews[id] = view
        }
        return view
    }

}
