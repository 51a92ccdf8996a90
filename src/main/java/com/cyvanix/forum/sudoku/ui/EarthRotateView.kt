/*
 * Draws a spinning globe: a gradient disc, then the map bitmap scrolled sideways inside a circular
 * mask, then a white outline. A ValueAnimator started on attach and cancelled on detach moves
 * progress from 0 to 1 every 15 seconds, repeating without end. Each frame invalidates the view so
 * that onDraw recomputes the strip offset. The gradient shader is cached and dropped in
 * onSizeChanged so that it follows the current size.
 */
package com.cyvanix.forum.sudoku.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.Tools

class EarthRotateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? =null,defStyleAttr:Int=0):AppCompatImageView(context, attrs, defStyleAttr) {

    private var progress=0f
    private val earthBitmap= BitmapFactory.decodeResource(resources, R.drawable.img_pk_map)
    private val srcinMode= PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val fillPaint= Paint()
    private val gradientPaint= Paint()
    private val strokePaint= Paint()
    private val srcRect= Rect()
    private val dstRect= RectF()
    private var shader: LinearGradient? = null
    private val spinnerAnimation= ValueAnimator.ofFloat(0F,1F)

    init {
        fillPaint.style= Paint.Style.FILL
        fillPaint.isAntiAlias=true
        fillPaint.color=Color.WHITE

        strokePaint.isAntiAlias=true
        strokePaint.style= Paint.Style.STROKE
        strokePaint.color=Color.WHITE

        gradientPaint.isAntiAlias=true
    }


    private fun onSpinUpdate(valueAnimator: ValueAnimator){
        progress=valueAnimator.animatedValue as Float
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun startSpin() {
        // Cancelling and clearing listeners first means that re-attaching restarts the loop
        // without stacking a second update listener.
        spinnerAnimation.cancel()
        spinnerAnimation.removeAllUpdateListeners()
        spinnerAnimation.duration = 15000L
        spinnerAnimation.interpolator = LinearInterpolator()
        spinnerAnimation.addUpdateListener { onSpinUpdate(it) }
        spinnerAnimation.repeatCount=ValueAnimator.INFINITE
        spinnerAnimation.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startSpin()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shader = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spinnerAnimation.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstRect.set(0F,0F,width.toFloat(),height.toFloat())
        val size=0.7F// 大小比例
        // With size 0.7 the inner box is a square of side 0.7 times the width, centred in the
        // view, so innerHeight equals the circle's diameter; e.g. 200×200 gives margins of 30 and
        // an innerHeight of 140.
        val marginV=(height-width*size)/2F//内部高度裁剪距离
        val marginH=(width*(1-size))/2F//内部宽度裁剪距离
        val innerHeight=(height-marginV* 2F)
        // Scales the bitmap to the circle's height while keeping its aspect ratio; a 400×200
        // bitmap gives a srcW of 280.
        val srcW=innerHeight*(earthBitmap.width)/earthBitmap.height//原有的Bitmap在内部高度下的宽度
        // The strip slides left by one bitmap width per cycle; at progress 0.5 with srcW 280, left
        // is 30 − 140 = −110.
        var left=marginH-srcW*progress


        // 背景圆(渐变)
        if(shader==null){
            // Built from the current size at draw time and rebuilt after the view is resized.
            shader= LinearGradient(marginH, (height-marginV), width-marginH,marginV,
                Color.parseColor("#195FFF"),Color.parseColor("#3CFFE4"), Shader.TileMode.CLAMP)
        }
        // The gradient runs diagonally from the lower-left to the upper-right corner of the
        // circle's bounding square.
        gradientPaint.shader=shader
        canvas.drawCircle(width/2f,height/2f,size*width/2F,gradientPaint)

        // 旋转圆
        // 设置圆
        val sc=canvas.saveLayer(dstRect,null,Canvas.ALL_SAVE_FLAG)
        fillPaint.xfermode=null
        canvas.drawCircle(width/2F,height/2F,size*width/2F,fillPaint)
        // 绘制星球
        fillPaint.xfermode=srcinMode
        srcRect.set(0,0,earthBitmap.width,earthBitmap.height)
        dstRect.set(left,marginV,left+srcW,height-marginV)
        canvas.drawBitmap(earthBitmap, srcRect, dstRect, fillPaint)
        // 绘制二倍星球
        dstRect.set(left+srcW,marginV,left+srcW*2,height-marginV)
        canvas.drawBitmap(earthBitmap, srcRect, dstRect, fillPaint)

        canvas.restoreToCount(sc)


        // In the layout editor preview the outline width is a fraction of the height instead of
        // Tools.dpToPx(1F).
        strokePaint.strokeWidth=if(isInEditMode)height*0.005f else Tools.dpToPx(1F)
        canvas.drawCircle(width/2F,height/2F,size*width/2F,strokePaint)
    }

}
