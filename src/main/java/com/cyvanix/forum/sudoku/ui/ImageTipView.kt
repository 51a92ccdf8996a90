/*
 * Shows an image pinned to the top-left, with a rounded coloured bubble of short text near the
 * top-right corner. Setting text posts animateTip, which gets the target box from measureTip and
 * moves the bubble's left, top and bottom there at once. A FloatAnimator then eases tipRect's
 * width to the target and redraws each frame, while onDraw paints the bubble and centred text from
 * tipRect. measureTip places the bubble using the size first recorded by onLayout, so the bubble
 * only lands correctly once the view has been laid out.
 */
package com.cyvanix.forum.sudoku.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import kotlin.math.max

//带气泡提示的imageview
class ImageTipView @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null,defStyle: Int=0): AppCompatImageView(context, attrs, defStyle){
    private val textPaint=Paint()    //画笔
    private val tipRect=RectF()    //画的区域
    /**
     * Set once, from the first layout with a non-zero size; later size changes leave them as they
     * are.
     */
    private var viewWidth=0
    private var viewHeight=0

    var text:String="" //要展示的内容  set方法，替换时，展示动画
        set(value){
            field=value
            // Posting moves the measuring to a later turn of the UI thread, so text set before the
            // first layout can use the laid-out size.
            post { animateTip(this, value) }
        }
    var textBgColor=Color.parseColor("#ffde00")    // 背景颜色 set方法，设置背景颜色，且重绘
        set(value){
            field=value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    var textColor=Color.BLACK   //文字颜色 set方法，设置文字颜色，且重绘
        set(value) {
            field=value
            ViewCompat.postInvalidateOnAnimation(this)
        }
    init {
        initPaint(context)
    }

    //初始化画笔
    fun initPaint(context: Context){
        textPaint.apply {
            isAntiAlias=true
            style=Paint.Style.FILL
            textAlign=Paint.Align.CENTER
        }
        // Keeps the image at the top-left, leaving the top-right corner for the bubble.
        scaleType=ScaleType.FIT_START
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //只有文字非空的时候才画气泡提示
        if(text.length>0){
            textPaint.color=textBgColor
            // The corner radius is the full bubble height, so both short ends come out fully
            // rounded.
            canvas.drawRoundRect(tipRect,tipRect.height(),tipRect.height(),textPaint)

            val fontMsg= textPaint.fontMetrics
            val top=fontMsg.top
            val bottom=fontMsg.bottom
            textPaint.color=textColor
            // Baseline is centerY - (top + bottom) / 2; with top -20 and bottom 6 it is centerY +
            // 7, which centres the glyph box vertically.
            canvas.drawText(text,tipRect.centerX(),tipRect.centerY()-top/2-bottom/2,textPaint)
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(changed){
            // Only the first non-zero size is kept.
            if(width>0&& height>0&&(viewWidth==0||viewHeight==0)){
                viewWidth=width
                viewHeight=height
            }
        }
    }


    //计算气泡展示形式
    fun measureTip(tip:String):RectF{
        // The size comes from the current height: at 200 px, one character gets 40 px and longer
        // text gets 30 px.
        textPaint.textSize= height*if(tip.length==1) 0.2f else 0.15f
        val rect=Rect()
        textPaint.getTextBounds(tip,0,tip.length,rect)
        val h=viewHeight*0.3f
        // A width of at least h makes a one-character bubble square. With a 200x200 view, h is 60
        // and the bubble starts at x 140.
        val w=max(h,rect.width().toFloat())
        return RectF(viewWidth*0.7f,0f ,viewWidth*0.7f+w,0f+h)
    }

    companion object{
        //动画显示气泡提示
        private fun animateTip(view:ImageTipView,value:String){
            val endRect=view.measureTip(value)
            // Only the width is kept, so the width grows or shrinks from its current value
            // while the other edges jump straight to their new position.
            view.tipRect.set(endRect.left,endRect.top,endRect.left+view.tipRect.width(),endRect.bottom)
            // Animates from the width the bubble has now, so the first tip grows from zero.
            view.FloatAnimator(view.tipRect.width(),endRect.width()){
                view.tipRect.set(view.tipRect.left,view.tipRect.top,view.tipRect.left+it,view.tipRect.bottom)
            }.start()
        }
    }


    //自定义的动画，动画每次更新的时候，就会重绘
    inner class FloatAnimator(start:Float,end:Float,functionEnd:(value:Float)->Unit):ValueAnimator(){
        init {
            setFloatValues(start,end)
            duration=380L
            interpolator=DecelerateInterpolator()
            addUpdateListener {
                dispatchUpdate(functionEnd,this@ImageTipView,it)
            }
        }

        private fun dispatchUpdate(functionEnd:(value:Float)->Unit,view: ImageTipView,animator:ValueAnimator){
            // The cast holds because only float values were set.
            val value=animator.animatedValue as Float
            functionEnd(value)
            // Asks for a redraw each frame so onDraw picks up the new width.
            ViewCompat.postInvalidateOnAnimation(view)
        }
    }
}
