/*
 * Gives a RelativeLayout a press effect. On touch down it shrinks to 80% around its centre and
 * stays there. On release or cancel it springs back to full size with an overshoot. Every event
 * still goes on to RelativeLayout's own handling.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout

//点赞按钮的简单动画，缩小算按下，恢复算松开
class LikeAnimLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0): RelativeLayout(context, attrs, defStyle) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                scaleDown()
            }
            MotionEvent.ACTION_UP->{
                scaleUp()
            }
            MotionEvent.ACTION_CANCEL->{
                scaleUp()
            }
        }
        return super.onTouchEvent(event)
    }
    fun scaleUp(){
        // Always starts from 80%, even if the shrink had not finished.
        val animation=ScaleAnimation(0.8f,1f,0.8f,1f,width*0.5f,height*0.5f)
        animation.duration=270
        animation.interpolator=OvershootInterpolator()
        startAnimation(animation)
    }

    fun scaleDown(){
        val animation=ScaleAnimation(1f,0.8f,1f,0.8f,width*0.5f,height*0.5f)
        animation.duration=170
        // Holds the shrunk scale until scaleUp replaces the animation.
        animation.fillAfter=true
        startAnimation(animation)
    }
}
