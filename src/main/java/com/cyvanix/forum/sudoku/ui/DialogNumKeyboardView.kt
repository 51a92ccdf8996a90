/*
 * A floating number pad: keys 1 to 9 and delete report to the one NumKeyboardListener and then
 * hide the pad, while the note toggle and reset key report without hiding it. show() moves the pad
 * by translation so that it is centred on a given point, kept between 0 and the screen width
 * horizontally and within bottomRange vertically. The shown flag then chooses between a pop-in and
 * a slide.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.DeviceUtil

class DialogNumKeyboardView : LinearLayout {

    private var shown = false

    /**
     * When true, show() hides the note toggle with INVISIBLE, which keeps its space in the layout
     * so the other keys stay where they are.
     */
    private var easyMode = false

    fun isEasyMode() = easyMode

    fun setEasyMode(easyMode: Boolean) {
        this.easyMode = easyMode
    }

    var onNumClickListener: NumKeyboardListener? = null
        /**
         * Renamed for the JVM so that the generated setter does not clash with the explicit
         * setOnNumClickListener below, which Java callers use instead.
         */
        @JvmName("onNumClickListener") set

    fun setOnNumClickListener(listener: NumKeyboardListener?) { onNumClickListener = listener }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.dialog_num_key_layout, this)
        // Makes the panel consume taps on its own background instead of letting them reach the
        // views behind it.
        isClickable = true
        // 注册点击事件
        findViewById<TextView>(R.id.tvNum1).setOnClickListener(NumKeyClickListener(1))
        findViewById<TextView>(R.id.tvNum2).setOnClickListener(NumKeyClickListener(2))
        findViewById<TextView>(R.id.tvNum3).setOnClickListener(NumKeyClickListener(3))
        findViewById<TextView>(R.id.tvNum4).setOnClickListener(NumKeyClickListener(4))
        findViewById<TextView>(R.id.tvNum5).setOnClickListener(NumKeyClickListener(5))
        findViewById<TextView>(R.id.tvNum6).setOnClickListener(NumKeyClickListener(6))
        findViewById<TextView>(R.id.tvNum7).setOnClickListener(NumKeyClickListener(7))
        findViewById<TextView>(R.id.tvNum8).setOnClickListener(NumKeyClickListener(8))
        findViewById<TextView>(R.id.tvNum9).setOnClickListener(NumKeyClickListener(9))
        // The delete key reuses the digit listener with 0, which onClick treats as delete because
        // the digits here run from 1 to 9.
        findViewById<AppCompatImageView>(R.id.ivDel).setOnClickListener(NumKeyClickListener(0))

        // 笔记开关
        findViewById<AppCompatImageView>(R.id.ivSign).setOnClickListener {
            // Flips the stored note setting and saves it before the icon and listener are updated,
            // so onSignChanged receives the value already saved.
            val isSign = !(AppConfigUtil.GAME_CONFIG_IS_SIGN.get() as Boolean)
            AppConfigUtil.GAME_CONFIG_IS_SIGN.set(isSign)

            findViewById<AppCompatImageView>(R.id.ivSign).setImageResource(if (isSign) R.drawable.black_ic_sign_yes else R.drawable.black_ic_sign_off)

            onNumClickListener?.onSignChanged(isSign)
        }
        // 重置按钮
        findViewById<AppCompatImageView>(R.id.ivReset).setOnClickListener {
            onNumClickListener?.onReset()
        }
    }

    fun hide() {
        visibility = View.INVISIBLE
        animate().alpha(0F)
        shown = false
    }

    fun show(centreX: Float, centreY: Float, bottomRange: Float) {

        if (easyMode) {
            findViewById<AppCompatImageView>(R.id.ivSign).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ivSign).visibility = View.VISIBLE
        }

        visibility = View.VISIBLE

        // 计算距离
        var windowLeft = centreX - width / 2F
        // Keeps the left edge between 0 and screen width minus pad width; e.g. width 300, screen
        // 1080 and centreX 1000 give 850, which is clamped to 780.
        if (windowLeft < 0F) {
            windowLeft = 0F
        } else if (windowLeft > DeviceUtil.getScreenWidth() - width) {
            windowLeft = DeviceUtil.getScreenWidth().toFloat() - width
        }
        var windowTop = centreY - height / 2F

        // The vertical bound is bottomRange rather than the screen height, so when the centre is
        // too low the pad's bottom is held at bottomRange.
        if (windowTop < 0F) {
            windowTop = 0F
        } else if (windowTop > bottomRange - height) {
            windowTop = bottomRange - height

        }

        // 直接显示
        if (!shown) {
            // 移动位置
            this.translationX = windowLeft
            this.translationY = windowTop

            // 首次出现动画
            this.alpha = 0F
            // Starts at zero scale and alpha at the target position, so the overshoot interpolator
            // pops the pad in place, slightly past full size before it settles.
            this.scaleX = 0F
            this.scaleY = 0F
            animate().alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(OvershootInterpolator())
        } else {
            // 移动位置
            animate().translationX(windowLeft)
                    .translationY(windowTop)
                    .setInterpolator(DecelerateInterpolator())
        }

        shown = true
    }

    fun showAt(centreX: Float, centreY: Float, bottomRange: Float) = show(centreX, centreY, bottomRange)

    private inner class NumKeyClickListener(private val num: Int) : OnClickListener {
        override fun onClick(v: View?) {
            if (num == 0) {
                onNumClickListener?.onDelete()
            } else {
                onNumClickListener?.onNumInput(num)
            }
            // Every digit or delete tap closes the pad and clears shown, so the next show()
            // replays the pop-in instead of sliding.
            hide()
        }
    }

    interface NumKeyboardListener {
        fun onNumInput(num: Int)
        fun onReset()
        fun onDelete()
        fun onSignChanged(isSign: Boolean)
    }

}
