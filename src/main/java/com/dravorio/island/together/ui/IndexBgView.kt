/*
 * Draws a faint, enlarged and tilted island-and-bridge layout as a background. A fixed layout
 * string is parsed once into a GameConfig at construction. Each onDraw refreshes CanvasInfo from
 * the view size, sizes the strokes from its itemSize, transforms the canvas, and then draws
 * bridges before islands. Island fill and outline colours are re-read from the current theme for
 * every island, while the other paint colours are read only once in init.
 */
package com.dravorio.island.together.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dravorio.island.together.info.game.CanvasInfo
import com.dravorio.island.together.info.game.GameConfig
import com.dravorio.island.together.theme.AppTheme

class IndexBgView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val shadowPaint: Paint
    private val outlinePaint: Paint
    private val fillPaint: Paint
    private val textPaint: Paint
    private val accentPaint: Paint
    private val bridgePaint: Paint
    private val canvasInfo = CanvasInfo()
    private var gameConfig: GameConfig

    companion object{
        /**
         * This is an alpha on Paint's 0–255 scale, and all six paints are set to it. Any later
         * colour assignment resets alpha, so it must be applied again afterwards.
         */
        private const val ALPHA = 12
    }

    init {
        shadowPaint = Paint().apply {
            color = AppTheme.instance.current().colors().shadowColor()
            strokeJoin = Paint.Join.ROUND
            alpha = ALPHA
        }
        outlinePaint = Paint().apply {
            color = AppTheme.instance.current().colors().islandStrokeColor()
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            alpha = ALPHA
        }
        fillPaint = Paint().apply {
            color = AppTheme.instance.current().colors().islandFillColor()
            style = Paint.Style.FILL
            alpha = ALPHA
        }
        textPaint = Paint().apply {
            color = AppTheme.instance.current().colors().textColor()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            alpha = ALPHA
        }

        accentPaint = Paint().apply {
            color = AppTheme.instance.current().colors().accentColor()
            strokeJoin = Paint.Join.ROUND
            alpha = ALPHA
        }

        bridgePaint = Paint().apply {
            color = AppTheme.instance.current().colors().bridgeColor()
            alpha = ALPHA
        }
        // Nothing in this class reassigns gameConfig, so every instance draws this same parsed
        // layout.
        val jsonConfig = """{"width":15,"height":15,"islands":[0,2,4,6,10,12,16,22,28,33,36,38,40,44,50,52,54,56,58,60,63,68,70,74,76,79,81,84,86,88,92,95,98,100,102,104,106,109,111,114,116,120,122,125,127,130,133,138,141,143,147,149,151,157,159,161,163,167,169,171,177,179,185,187,195,197,199,201,203,205,207,211,213,215,217,219,221,224],"bridges":[[0,2,0],[2,4,0],[6,36,1],[6,10,0],[10,12,0],[16,76,1],[22,28,1],[22,52,0],[28,58,1],[33,36,0],[33,63,1],[36,81,1],[38,40,1],[44,74,1],[50,95,0],[52,54,0],[54,84,0],[56,58,1],[56,86,0],[60,120,1],[68,98,1],[40,70,0],[76,79,0],[76,106,1],[81,111,1],[84,86,1],[84,114,0],[86,88,1],[86,116,0],[58,88,0],[88,133,1],[92,95,0],[98,143,1],[100,130,1],[102,147,1],[104,149,1],[106,109,0],[109,111,0],[111,141,1],[114,159,1],[116,161,0],[120,195,1],[120,122,0],[122,125,0],[122,167,1],[125,185,0],[52,127,0],[130,205,1],[133,163,1],[138,213,0],[141,143,0],[143,203,0],[147,177,0],[149,179,0],[151,211,0],[157,187,0],[161,221,1],[167,197,1],[169,199,1],[141,171,0],[171,201,0],[177,207,0],[177,179,0],[179,224,1],[185,215,1],[187,217,0],[203,205,1],[211,213,0],[213,215,0],[215,217,0],[217,219,1],[219,221,1]]}"""
        gameConfig = GameConfig.fromJson(jsonConfig)
    }

    private fun drawOverlay(canvas: Canvas) {
    }

    private fun drawBridges(canvas: Canvas) {
        // The `!!` throws a NullPointerException if getIsland returns null, so every id used by a
        // bridge must resolve to an island.
        gameConfig.bridgeList.forEach { bridge ->
            val islandA  = gameConfig .getIsland(bridge.idStart)!!
            val islandB  = gameConfig.getIsland(bridge.idEnd)!!

            if (bridge .isDouble ) {
                // 计算双桥偏移量
                val offset = bridgePaint.strokeWidth * 2
                val rectA = canvasInfo.centerIsLand(islandA)
                val rectB = canvasInfo.centerIsLand(islandB)
                when {
                    // A double bridge is two parallel lines offset by plus and minus twice the
                    // stroke width. At itemSize 100 the stroke is 8, so the lines sit 32 apart.
                    // Equal x centres are treated as vertical and shifted in x; any other pair is
                    // shifted in y.
                    rectA.x == rectB.x -> {
                        // 垂直方向桥
                        canvas.drawLine(rectA.x - offset, rectA.y, rectB.x - offset, rectB.y, bridgePaint)
                        canvas.drawLine(rectA.x + offset, rectA.y, rectB.x + offset, rectB.y, bridgePaint)
                    }
                    else -> {
                        // 水平方向桥
                        canvas.drawLine(rectA.x, rectA.y - offset, rectB.x, rectB.y - offset, bridgePaint)
                        canvas.drawLine(rectA.x, rectA.y + offset, rectB.x, rectB.y + offset, bridgePaint)
                    }
                }
            } else {
                val rectA = canvasInfo.centerIsLand(islandA)
                val rectB = canvasInfo.centerIsLand(islandB)
                canvas.drawLine(rectA.x, rectA.y, rectB.x, rectB.y, bridgePaint)
            }
        }
    }

    /**
     * This runs after drawBridges, so islands paint over any bridge lines they overlap.
     */
    private fun drawIslands(canvas: Canvas) {
        // 绘制岛屿和数字
        gameConfig.islandList.forEach { island ->
            val cx = canvasInfo.marginLeft + island.col * canvasInfo.itemSize
            val cy = canvasInfo.marginTop + island.row * canvasInfo.itemSize
            val radius = canvasInfo.itemSize / 2

            // 根据状态选择颜色
            val count = island .count
            // A state other than 0 or 1 matches neither branch, so the island keeps the colours
            // left by the previous island, or the init colours for the first island.
            when (island .state) {
                1 -> {
                    fillPaint.color = AppTheme.instance.current().colors().doneIslandFillColor()
                    outlinePaint.color = AppTheme.instance.current().colors().doneIslandStrokeColor()
                }
                0 -> {
                    fillPaint.color = AppTheme.instance.current().colors().islandFillColor()
                    outlinePaint.color = AppTheme.instance.current().colors().islandStrokeColor()
                }
            }
            // The colour assignments above reset the fill and outline alpha, so the faint value is
            // restored before drawing.
            fillPaint.alpha = ALPHA
            outlinePaint.alpha = ALPHA
            // 绘制岛屿背景
            canvas.drawCircle(cx, cy, radius.toFloat(), fillPaint)
            // 绘制轮廓
            canvas.drawCircle(cx, cy, radius.toFloat(), outlinePaint)
            // 绘制数字
            textRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
            // The text size is three quarters of itemSize, and textRect is the circle's bounding
            // square, so the count is centred on the circle.
            textPaint.textSize = canvasInfo.itemSize * 0.75f
            drawCenteredText(
                canvas,
                count.toString(),
                textRect,
                textPaint
            )
        }
    }
    private fun drawCenteredText(
        canvas: Canvas,
        text: String,
        rect: RectF,
        paint: Paint
    ) {
        val fontMetrics = paint.fontMetrics
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        // The baseline is centerY − (top + bottom)/2, which puts the midpoint of the font's top
        // and bottom lines on the centre. For example, top −40 and bottom 10 give centerY + 15.
        canvas.drawText(
            text,
            centerX,
            centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2,
            paint
        )
    }

    /**
     * One RectF is shared by every island and frame, and set() overwrites it before each use.
     */
    private val textRect = RectF()

    override fun onDraw(canvas: Canvas) {
        // The background fills the view before any transform. refresh must run before the stroke
        // widths are set because each width is a fraction of itemSize, for example 8 for bridges
        // at itemSize 100.
        canvas.drawColor(AppTheme.instance.current().colors().backgroundColor())
        // 更新画布信息
        canvasInfo.refresh(gameConfig, width, height)
        // 调整画笔
        shadowPaint.strokeWidth = canvasInfo.itemSize * 0.01f
        outlinePaint.strokeWidth = canvasInfo.itemSize * 0.03f
        fillPaint.strokeWidth = canvasInfo.itemSize * 0.025f
        bridgePaint.strokeWidth = canvasInfo.itemSize * 0.08f

        // Both transforms are applied about the view centre before any drawing, so bridges and
        // islands are scaled three times and tilted 12 degrees alike.
        canvas.scale(3f, 3f, width / 2f, height / 2f)
        canvas.rotate(12f, width / 2f, height / 2f)

        drawBridges(canvas)
        drawIslands(canvas)
    }
}
