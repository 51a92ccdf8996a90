/*
 * Paints a faint decorative backdrop: a square grid of 20 lines each way, tilted by -15 degrees,
 * with a few lightly tinted cells and random digits. onDraw works on an enlarged area that reaches
 * 30% past every edge, so the tilted grid still covers the corners. It passes the same offsets and
 * cell size to fillCell and drawCellNumber. The paints are set up once in init and reused on every
 * draw.
 */
package com.app.brain.num.match.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.R
import app.ui.AppUiUtil

// 首页背景视图，用于绘制背景图案
class IndexBgView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    // 画笔，用于绘制背景网格线
    private val linePaint = Paint()
    // 用于高亮显示背景图案的画笔
    private val highlightPaint = Paint()
    // 用于绘制背景图案中数字的画笔
    private val numberPaint = Paint()
    // 矩形区域，用于定义背景图案的位置和大小
    private val cellRect = RectF()

    init {
        // 设置线条画笔属性
        linePaint.isAntiAlias = true
        linePaint.color = Color.parseColor("#000000")
        linePaint.strokeWidth = AppUiUtil.dpToPx(2f)
        // Alpha is set after the colour because setColor also replaces alpha; 3 out of 255 leaves
        // the lines barely visible.
        linePaint.alpha = 3

        // 设置数字画笔属性
        numberPaint.isAntiAlias = true
        // The paint's colour is still the default black, so the digits are black at alpha 5.
        numberPaint.alpha = 5
        numberPaint.typeface = NumberMatchActivity.typeface
        numberPaint.textAlign = Paint.Align.CENTER

        // 设置高亮画笔属性
        highlightPaint.isAntiAlias = true
        highlightPaint.color = context.resources.getColor(R.color.nm_app_color)
        // Set after the colour for the same reason as the line alpha, giving a very faint tint.
        highlightPaint.alpha = 6
    }

    // 填充背景图案的单元格
    fun fillCell(canvas: Canvas, row: Int, col: Int, offsetX: Float, offsetY: Float, cellSize: Float) {
        // row and col index the enlarged grid, counted from the offset corner.
        cellRect.set(offsetX + cellSize * col, offsetY + cellSize * row, offsetX + cellSize * (col + 1), offsetY + cellSize * (row + 1))
        canvas.drawRect(cellRect, highlightPaint)
    }

    // 绘制单元格中的随机数字
    fun drawCellNumber(canvas: Canvas, row: Int, col: Int, offsetX: Float, offsetY: Float, cellSize: Float) {
        cellRect.set(offsetX + cellSize * col, offsetY + cellSize * row, offsetX + cellSize * (col + 1), offsetY + cellSize * (row + 1))
        numberPaint.textSize = cellSize * 0.8f
        val fontMetrics = numberPaint.fontMetrics
        val baseY = cellRect.centerY() - fontMetrics.top / 2.0f - fontMetrics.bottom / 2.0f
        // Math.random() * 9 lies in [0, 9), so the digit is 1 to 9 and changes on every redraw.
        canvas.drawText(((Math.random() * 9.0f).toInt() + 1).toString(), cellRect.centerX(), baseY, numberPaint)
    }

    // 绘制背景图案
    override fun onDraw(canvas: Canvas) {
        // Rotating around the centre before any drawing tilts the whole pattern.
        canvas.rotate(-15.0f, width / 2.0f, height / 2.0f)

        val offsetY = -height * 0.3f
        val offsetX = -width * 0.3f

        val bottom = height * 1.3f
        val right = width * 1.3f

        // These locals shadow width and height only after the offsets and edges have been computed
        // from the real view size.
        val width = width * 1.6f
        val height = height * 1.6f

        // For a 1000 x 2000 view the enlarged area is 1600 x 3200, so cells are 160 px.
        val cellSize = Math.max(width / 20.0f, height / 20.0f)

        fillCell(canvas, 8, 5, offsetX, offsetY, cellSize)
        fillCell(canvas, 9, 6, offsetX, offsetY, cellSize)
        fillCell(canvas, 10, 3, offsetX, offsetY, cellSize)
        fillCell(canvas, 4, 6, offsetX, offsetY, cellSize)
        fillCell(canvas, 3, 6, offsetX, offsetY, cellSize)

        drawCellNumber(canvas, 8, 5, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 9, 6, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 10, 3, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 4, 6, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 3, 6, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 10, 2, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 10, 4, offsetX, offsetY, cellSize)
        drawCellNumber(canvas, 12, 4, offsetX, offsetY, cellSize)

        // Draws twenty vertical and twenty horizontal lines from the offset corner, each ending at
        // 130% of the view.
        for (i in 0 until 20) {
            val x = offsetX + i * cellSize
            canvas.drawLine(x, offsetY, x, bottom, linePaint)
            val y = offsetY + i * cellSize
            canvas.drawLine(offsetX, y, right, y, linePaint)
        }
    }
}
