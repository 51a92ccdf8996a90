/*
 * Draws the image and, when showDot is set, a filled dot near the top-right corner inside the
 * padding. Every setter invalidates the view, so changes appear on the next frame.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import kotlin.math.min

/**
 * 在图片视图显示红点
 */
class ImageRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):AppCompatImageView(context, attrs, defStyleAttr) {

    var showDot: Boolean=false
        /**
         * Named showDot for the JVM so that it does not clash with the explicit setShowDot.
         */
        @JvmName("showDot") set(value) {
            field=value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    private val dotPaint=Paint()

    fun setShowDot(show: Boolean) { showDot = show }

    var color: Int = Color.parseColor("#FF0000")
        set(value) {
            field=value
            dotPaint.color=value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    var radioWeight: Float=0.05f//圆半径占最小边的比例
        set(value) {
            field=value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    init {
        initPaint(context)
    }


    private fun initPaint(context: Context){
        dotPaint.isAntiAlias=true
        // Property initializers bypass the custom setter, so the initial colour has to be copied
        // into dotPaint here.
        dotPaint.color=this.color
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is radioWeight times the shorter side; a 100×60 view at 0.05 gives 3.
        val radio=min(height * radioWeight,width * radioWeight)

        if(showDot){
            // The centre sits one radius left of the padded right edge and one radius below the
            // top padding.
            canvas.drawCircle(width-radio-paddingRight,paddingTop+radio,radio,dotPaint)
        }
    }

}
