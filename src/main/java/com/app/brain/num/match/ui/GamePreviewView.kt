/*
 * Draws a static preview of a 9x9 number grid from a list of GameInfo entries. Each onDraw paints
 * a translucent rounded white card, an opaque inner square, light interior grid lines and a darker
 * border, then one digit per cell in row-major order. Entries beyond 81 are ignored, and a shorter
 * list leaves the trailing cells blank. setData only replaces the list, so the caller has to
 * request a redraw afterwards.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.AppUiUtil
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.info.GameInfo

class GamePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val blackColor = Color.BLACK
    /**
     * Black at a very low alpha, used for digits in any state other than base or select.
     */
    private val dimTextColor = Color.parseColor("#15000000")

    private val gameInfos = mutableListOf<GameInfo>()
    private val borderPaint = Paint()
    private val gridLinePaint = Paint()
    private val textPaint = Paint()
    private val dimTextPaint = Paint()

    private val backgroundPaint = Paint()

    private val cornerRadius = AppUiUtil.dpToPx(8f)
    /**
     * Reused first for the outer card and then for the inner grid area.
     */
    private val boundsRect = RectF()

    init {
        dimTextPaint.isAntiAlias = true
        backgroundPaint.isAntiAlias = true

        textPaint.textAlign = Paint.Align.CENTER
        dimTextPaint.textAlign = Paint.Align.CENTER

        textPaint.typeface = NumberMatchActivity.typeface
        dimTextPaint.typeface = NumberMatchActivity.typeface

        textPaint.color = blackColor
        dimTextPaint.color = dimTextColor
        backgroundPaint.color = Color.WHITE
    }

    /**
     * Centres the digit horizontally through Align.CENTER and vertically through the baseline
     * below.
     */
    private fun drawCell(
        canvas: Canvas,
        gameInfo: GameInfo,
        left: Float,
        top: Float,
        cellSize: Float,
    ) {
        val right = left + cellSize
        val bottom = top + cellSize

        // Base and select cells use the black paint with its alpha scaled from numAlpha, so 0.5
        // gives 127. The shared paint's alpha is therefore rewritten for every such cell.
        val usePaint = if ((gameInfo.state == GameInfo.STATE_BASE) || (gameInfo.state == GameInfo.STATE_SELECT)) {
            textPaint.alpha = (255 * gameInfo.numAlpha).toInt()
            textPaint
        } else {
            dimTextPaint
        }

        // 计算文本绘制的基线
        val textFontMetrics = usePaint.fontMetrics
        // Offsets the centre by half of top plus bottom of the font box. For a cell from 100 to
        // 200 with top -30 and bottom 8, the baseline is 150 + 15 - 4 = 161.
        var baseline =
            (bottom + top) / 2f - textFontMetrics.top / 2 - textFontMetrics.bottom / 2
        // 绘制文本
        canvas.drawText(
            "${gameInfo.num}",
            (left + right) / 2f,
            baseline,
            usePaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        boundsRect.set(
            0F,
            0F,
            width.toFloat(),
            height.toFloat()
        )
        backgroundPaint.alpha = 240
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, backgroundPaint)

        // Stroke and padding scale with the width, so proportions hold at any size.
        val strokePadding = width * 0.008f
        val padding = width * 0.06f
        // The cell size comes from the height alone, while the inner rect and horizontal lines
        // span the width, so the grid lines up only when the view is square. For example, 300x300
        // gives a padding of 18 and cells of 29.33.
        val cellSize = (height - 2 * padding) / 9f


        boundsRect.set(padding, padding, width - padding, height - padding)
        backgroundPaint.alpha = 255
        canvas.drawRect(boundsRect, backgroundPaint)

        gridLinePaint.strokeWidth = width * 0.005f
        gridLinePaint.color = Color.parseColor("#aae1e7ee")
        // 画9x9的格子，绘制内部网格线
        for (i in 1..<9) {
            canvas.drawLine(
                padding,
                padding + i * cellSize,
                width - padding,
                padding + i * cellSize,
                gridLinePaint
            ) // 横线
            canvas.drawLine(
                padding + i * cellSize,
                padding,
                padding + i * cellSize,
                height - padding,
                gridLinePaint
            ) // 竖线
        }

        // 绘制外边框
        borderPaint.strokeWidth = strokePadding
        // The top and bottom strokes reach half a stroke past each side so that the corners meet
        // the vertical strokes without gaps.
        borderPaint.color = Color.parseColor("#77596674")
        // 上边框
        canvas.drawLine(
            padding - strokePadding / 2,
            padding,
            width - padding + strokePadding / 2,
            padding,
            borderPaint
        )
        // 下边框
        canvas.drawLine(
            padding - strokePadding / 2,
            height - padding,
            width - padding + strokePadding / 2,
            height - padding,
            borderPaint
        )


        // 左边框
        canvas.drawLine(
            padding,
            padding,
            padding,
            height - padding,
            borderPaint
        )
        // 右边框
        canvas.drawLine(
            width - padding,
            padding,
            width - padding,
            height - padding,
            borderPaint
        )



        // Both paints are sized to 75% of a cell on every draw, since the cell size depends on the
        // current dimensions.
        dimTextPaint.textSize = cellSize * 0.75f
        textPaint.textSize = cellSize * 0.75f
        // 绘制数字
        for (row in 0..8) {
            for (col in 0..8) {
                // Row-major order, so entry 10 lands at row 1, column 1.
                val index = row * 9 + col
                if (index < gameInfos.size) {
                    val gameInfo = gameInfos[index]
                    drawCell(
                        canvas,
                        gameInfo,
                        padding + col * cellSize,
                        padding + row * cellSize,
                        cellSize
                    )
                }
            }
        }
    }

    fun setData(gameInfoList: List<GameInfo>) {
        gameInfos.clear()
        gameInfos.addAll(gameInfoList)
    }
}
