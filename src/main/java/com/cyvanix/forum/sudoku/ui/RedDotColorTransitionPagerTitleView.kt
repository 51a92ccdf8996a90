/*
 * A pager tab title that blends its text color between the normal and selected colors as the pager
 * scrolls, and can paint a filled red dot to the right of its center. The dot state is recomputed
 * on every onEnter call: for index 2 the tag is first marked read through RedDotManager, and then
 * the manager is asked whether the dot should still show. Any other index clears it. onDraw paints
 * the dot over the text.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.cyvanix.forum.sudoku.utils.RedDotManager
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class RedDotColorTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    /**
     * Anti-aliased filled red paint, set up once in init and used only by onDraw.
     */
    private val dotPaint = Paint()
    /**
     * Written by onEnter and read by onDraw; assigning it from outside does not invalidate the
     * view by itself.
     */
    var hasRedDot = false

    companion object {
        const val RED_DOT_TAG = "other_game_tag_v2" // 其他小游戏的红点tag
    }

    init {
        dotPaint.isAntiAlias = true
        dotPaint.color = Color.RED
        dotPaint.style = Paint.Style.FILL
        setWillNotDraw(false) // 让View可以绘制
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // 文字颜色渐变
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor))

        // 进入index为2的tab（其他小游戏）时，标记红点为已读
        if (index == 2) {
            // The read mark is written before the shouldShowRedDot query below, so that query
            // already sees the tab as read.
            RedDotManager.markRedDotRead(RED_DOT_TAG)
        }

        // 更新红点显示状态
        hasRedDot = index == 2 && RedDotManager.shouldShowRedDot(RED_DOT_TAG)
        invalidate() // 重绘
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // 文字颜色渐变
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (hasRedDot) {
            // Example: a 100 px tall, 200 px wide title gives radius 7 and a center at (140, 50);
            // adding scrollX/scrollY keeps the dot fixed on screen when the view is scrolled.
            val radius = height * 0.07f // 红点半径
            val x = scrollX + width * 0.7f
            val y = scrollY + height / 2f

            canvas.drawCircle(x, y, radius, dotPaint)
        }
    }
}
