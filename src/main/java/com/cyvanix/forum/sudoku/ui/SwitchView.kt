/*
 * Draws an animated pill-shaped toggle: a track in colorOff, an on-colour layer whose opacity
 * follows progress, and a white round thumb whose position follows progress. A tap on ACTION_DOWN
 * calls setOpen with the current isChecked, which flips isChecked and runs a 220 ms animator that
 * moves progress between 0 and 1. Each animation frame requests a redraw, and onDraw turns
 * progress into an alpha value and a thumb position. At progress 0 the on colour is fully opaque
 * and the thumb is at the left; at progress 1 the track colour shows and the thumb is at the
 * right.
 */
package com.cyvanix.forum.sudoku.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.Tools

/**
 * 开关控件
 */
class SwitchView : View {

    private val viewCache = mutableMapOf<Int, View>()




    @ColorInt
    var color = Color.RED
        set(value) {
            field = value
            onPaint.color = field
            offPaint.color = colorOff
            invalidate()
        }

    /**
     * 关闭状态下的背景颜色
     */
    var colorOff = Color.parseColor("#dfdfdf")
        set(value) {
            field = value
            offPaint.color = field
            invalidate()
        }


    private val onPaint = Paint()
    private val thumbPaint = Paint()
    private val offPaint = Paint()


    /**
     * 开关开启状态
     */
    var isChecked = true
        set(value) {
            // true maps to progress 0 and false to progress 1, set at once without animation.
            // setOpen then overwrites progress on the first animation frame.
            field = value
            progress = if(isChecked) 0f else 1f
            invalidate()
        }

    private var progress: Float = 0f


    private val bounds=RectF()

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attr: AttributeSet?) : this(context,attr, 0)

    constructor(context: Context,attr: AttributeSet?,defStyleAttr: Int) : super(context,attr,defStyleAttr){
        onPaint.isAntiAlias = true
        onPaint.color = Color.RED
        thumbPaint.isAntiAlias = true
        thumbPaint.color = Color.WHITE
        offPaint.isAntiAlias = true
        offPaint.color = colorOff
        // The typed array must be recycled after reading. Assigning color runs its setter, which
        // replaces the RED set above.
        val a = context.obtainStyledAttributes(attr, R.styleable.SwitchView)
        color = a.getColor(R.styleable.SwitchView_color,Color.RED)
        a.recycle()
    }

    fun clearViews(){
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached by id, and misses are searched again.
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

    private val animator = ValueAnimator.ofFloat(0f,1f)

    /** 从当前状态切换到相反状态并播放动画 */
    fun setOpen(open:Boolean){
        // For example, with isChecked true, setOpen(true) sets isChecked to false, then progress
        // climbs from 0 to 1, fading out the on colour and sliding the thumb to the right.
        isChecked = !open
        val set = open
        if(animator.isRunning){
            animator.cancel()
        }
        // Clearing the listeners stops each call from stacking another update listener on the
        // shared animator.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.duration = 220
        animator.interpolator= DecelerateInterpolator()
        val view=this
        animator.addUpdateListener {
            progress =if(set)animator.animatedFraction else 1-animator.animatedFraction
            ViewCompat.postInvalidateOnAnimation(view)
        }
        animator.addListener(object : TJAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                ViewCompat.postInvalidateOnAnimation(view)
            }
        })
        animator.start()
    }

    protected override fun onDraw(canvas: Canvas) {
        val w = height * 0.05f
        onPaint.strokeWidth = w
        offPaint.strokeWidth = w
        // The track is inset by the stroke width w, which is 5% of the height.
        bounds.set( w, w,width.toFloat()-w,height.toFloat()-w)
        val radius = bounds.height() / 2
        canvas.drawRoundRect(bounds, radius, radius, offPaint)
        //画打开颜色
        onPaint.alpha= ((1-progress)*255).toInt()
        canvas.drawRoundRect(bounds, radius, radius, onPaint)
        //画滑块
        val bw=height*0.1f+w
        // For a 100×50 view, w is 2.5, bw is 7.5 and r is 17.5, so the thumb centre runs from x 25
        // at progress 0 to x 75 at progress 1, leaving bw clear at each end.
        val r=(height-2*bw)/2
        //不算圆的宽度 从0到1滑动
        val x=bw+r+progress*(width-bw*2-r*2)
        val y=height/2f
        canvas.drawCircle(x,y,r,thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // When Tools.cantOnclik() returns true, the event is not consumed and no toggle
                // happens.
                if(Tools.cantOnclik()){
                    return false
                }
                setOpen(isChecked)
            }
        }
        // The toggle happens on ACTION_DOWN, and the return value then comes from View's own
        // handling.
        return super.onTouchEvent(event)
    }
}
