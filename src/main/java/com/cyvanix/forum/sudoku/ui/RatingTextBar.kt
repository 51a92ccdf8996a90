/*
 * Lays out five text views as a 1-to-5 rating that starts at 3, and marks the chosen one as
 * selected with white text while the rest turn black. Each view has its own RatingClickListener,
 * which records its value in progress and tells the listener registered through setListener.
 * updateRating sets the value from code and also disables all five views, leaving the bar
 * read-only.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R
import kotlinx.android.synthetic.main.ui_ration_text_bar_layout.view.*

/**
 * 评分控件，有文字提示的那种，加上显眼的点击效果。
 */
class RatingTextBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) :
    LinearLayoutCompat(context, attr, defAttr) {

    init {
        View.inflate(context, R.layout.ui_ration_text_bar_layout, this)
        // The initial highlight matches the default progress of 3.
        tvProgress3.isSelected = true
        tvProgress3.setTextColor(Color.WHITE)
        tvProgress1.setOnClickListener(RatingClickListener(1))
        tvProgress2.setOnClickListener(RatingClickListener(2))
        tvProgress3.setOnClickListener(RatingClickListener(3))
        tvProgress4.setOnClickListener(RatingClickListener(4))
        tvProgress5.setOnClickListener(RatingClickListener(5))
    }

    var progress = 3
        private set

    // The constructor value shadows the outer property, hence the qualified assignment below.
    inner class RatingClickListener(val progress: Int) : OnClickListener {
        override fun onClick(v: View) {
            tvProgress1.isSelected = false
            tvProgress2.isSelected = false
            tvProgress3.isSelected = false
            tvProgress4.isSelected = false
            tvProgress5.isSelected = false
            tvProgress1.setTextColor(Color.BLACK)
            tvProgress2.setTextColor(Color.BLACK)
            tvProgress3.setTextColor(Color.BLACK)
            tvProgress4.setTextColor(Color.BLACK)
            tvProgress5.setTextColor(Color.BLACK)
            v.isSelected = true
            (v as TextView).setTextColor(Color.WHITE)
            this@RatingTextBar.progress = progress
            if (listener != null) {
                listener!!.onRatingChanged(progress)
            }
        }

    }

    // level is stored even outside 1..5; such a value returns right after clearing, so
    // updateRating(0) sets progress to 0 with no view highlighted and all five disabled.
    fun updateRating(level: Int) {
        progress = level
        tvProgress1.isSelected = false
        tvProgress2.isSelected = false
        tvProgress3.isSelected = false
        tvProgress4.isSelected = false
        tvProgress5.isSelected = false
        tvProgress1.setTextColor(Color.BLACK)
        tvProgress2.setTextColor(Color.BLACK)
        tvProgress3.setTextColor(Color.BLACK)
        tvProgress4.setTextColor(Color.BLACK)
        tvProgress5.setTextColor(Color.BLACK)
        // Disabled views ignore taps, and nothing in this class enables them again, so the rating
        // cannot be changed by the user afterwards.
        tvProgress1.isEnabled = false
        tvProgress2.isEnabled = false
        tvProgress3.isEnabled = false
        tvProgress4.isEnabled = false
        tvProgress5.isEnabled = false
        val id = when (level) {
            1 -> R.id.tvProgress1
            2 -> R.id.tvProgress2
            3 -> R.id.tvProgress3
            4 -> R.id.tvProgress4
            5 -> R.id.tvProgress5
            else -> return
        }
        findViewById<TextView>(id).isSelected = true
        findViewById<TextView>(id).setTextColor(Color.WHITE)
    }

    // Null until setListener is called; taps before that only update progress.
    private var listener: OnRatingChangeListener? = null

    fun setListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int)
    }

}
