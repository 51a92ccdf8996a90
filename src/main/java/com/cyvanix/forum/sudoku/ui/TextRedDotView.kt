/*
 * A TextView that can paint a filled dot over its text in the top-right corner. Setting color,
 * radioWeight or showDot stores the value and requests a redraw on the next animation frame.
 * onDraw draws the text first and then the dot.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import kotlin.math.min

/**
 * 带有小圆点的文字TextView
 */
class TextRedDotView : TextView {
    private val viewCache = mutableMapOf<Int, View>()



    var color = Color.parseColor("#FF0000")
        set(value) {
            field = value
            dotPaint.color = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    /**
     * The dot radius as a fraction of the smaller view dimension.
     */
    var radioWeight = 0.15f
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    var showDot = false
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    private val dotPaint = Paint()


    constructor(context: Context) : this(context,null)
    constructor(context:Context,attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context:Context,attrs:AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr){
        initPaint(context)
    }

    fun clearViews(){
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached by id, and misses are searched again until clearViews.
     */
    fun findCachedView(@IdRes id:Int) : View?{
        if(viewCache.containsKey(id)){
            return viewCache[id]
        }else {
            val view: View? = findViewById(id)
            view?.let {
                viewCache[id] = it
            }
            return view
        }
    }

    private fun initPaint(context: Context) {
        dotPaint.isAntiAlias = true
        dotPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a 100×40 view with weight 0.15 gives r = 6, so the dot is centred at (94,
        // 6) and also touches the top edge.
        val r = min(height * radioWeight,width*radioWeight)
        if(showDot){
            // The centre lies at width - r, so the dot touches the right edge inside the view.
            canvas.drawCircle(width - r,r,r,dotPaint)
        }
    }
}
