/*
 * Draws a read-only 9×9 Sudoku board with thin and thick grid lines, the digits, and optionally a
 * fading overlay or an outer border. Callers pass data to setGridData as either a plain grid of
 * ints or a matching grid of items that also carry base and error flags. When items are present
 * they take priority over the grid. onDraw reads the colours, the data and the two flags on every
 * pass, so changes show on the next redraw.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo

/**
 * 数独预览控件
 * 主要用来显示数独的预览，如数独的结构等
 */
class SudokuPreView : View {

    companion object{
        const val DEF_VALUE = 0

        private fun createAGradient(startX:Float, startY:Float, radius:Float, startColor:Int, endColor:Int) : RadialGradient{
            return RadialGradient(startX,startY,radius,startColor,endColor,Shader.TileMode.REPEAT)
        }

        /**
         * With null positions the colours are spread evenly along the line, so three colours put
         * the middle one at half the height.
         */
        private fun createLinearGradient(startX:Float, startY:Float, endX:Float, endY:Float, colorArray:IntArray) : LinearGradient{
            return LinearGradient(startX,startY,endX,endY,colorArray,null,Shader.TileMode.REPEAT)
        }
    }

    private val viewCache = mutableMapOf<Int, View>()



    private val textPaint = Paint()
    private val maskPaint = Paint()

    var color = Color.parseColor("#444444")
    var colorRight = Color.parseColor("#009cff")
    var colorError = Color.parseColor("#D81B60")

    /** 蒙层颜色 */
    private var maskStartColor = Color.parseColor("#aaffffff")
    private var maskMidColor = Color.parseColor("#ffffffff")
    /**
     * The start colour is partly transparent and the mid and end colours are opaque, so digits
     * near the top stay faintly visible while the lower half of the board is fully covered.
     */
    private var maskEndColor = Color.parseColor("#ffffff")

    // 数独数据
    private var grid : Array<IntArray> = Array(9,{IntArray(9,{DEF_VALUE})})

    /** 是否绘制矩形边框 */
    var isDrawRect = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When non-null, items must be at least 9×9, like grid, because onDraw reads items[i][n] for
     * rows and columns 0 to 8.
     */
    private var items: Array<Array<SudokuConfigInfo.Item>>? = null

    /** 是否显示蒙层 */
    var isShowMask = true

    constructor(context: Context) : this(context, null)
    constructor(context:Context,attrs:AttributeSet?):this(context,attrs,0)
    constructor(context:Context,attrs:AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr){
        initPaint(context)
    }

    fun clearViews(){
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached by id, so a missing id is searched again on each call until
     * clearViews empties the cache.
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

    /**
     * This only updates fields, so the new colours appear on the next onDraw. Dark themes get a
     * dark overlay and other themes get the white one.
     */
    fun applyTheme(theme: AppThemeEnum){
        color = theme.textSubColor
        colorRight = theme.gameTextRightColor
        colorError = theme.gameTextErrorColor
        if (theme.isBlack){
            maskStartColor = Color.parseColor("#aa1a1a1a")
            maskMidColor = Color.parseColor("#ff1a1a1a")
            maskEndColor = Color.parseColor("#ff1a1a1a")
        }else{
            maskStartColor = Color.parseColor("#aaffffff")
            maskMidColor = Color.parseColor("#ffffffff")
            maskEndColor = Color.parseColor("#ffffff")
        }
    }

    private fun initPaint(c:Context){
        textPaint.isAntiAlias = true
        textPaint.color = color
        textPaint.textAlign = Paint.Align.CENTER
    }

    /** 设置数独数据 */
    fun setGridData(gridData:Array<IntArray>,items:Array<Array<SudokuConfigInfo.Item>>?=null){
        // Stores the array references as given. postInvalidate lets this be called from a thread
        // other than the UI thread.
        this.grid = gridData
        this.items = items
        postInvalidate()
    }

    protected override fun onDraw(canvas: Canvas) {
        val paddingLeft = this.paddingLeft.toFloat()
        // paddingLeft is used as the inset on all four sides. For example, width 900 with padding
        // 0 gives cells 100 wide and a text size of 80.
        val blockWidth = (width - 2 * paddingLeft) / 9
        val blockHeight = (height - 2 * paddingLeft) / 9
        // 一个数占的区域
        textPaint.textSize = blockWidth *0.8f
        // The style is reset to FILL on each pass because the border step at the end leaves the
        // paint in STROKE mode.
        textPaint.style = Paint.Style.FILL
        for (i in 0..8) {
            textPaint.color = color
            val offsetTop = i * blockHeight + paddingLeft
            // 绘制边沿网格线
            if (i in 1..8) {
                // Index 0 draws no line, so the outer edge is left to the optional border. Every
                // third line is three times thicker to mark the 3×3 boxes, for example 2 px
                // against 6 px for 100 px cells.
                textPaint.strokeWidth = 0.02f * blockHeight
                if (i % 3 == 0) {
                    textPaint.strokeWidth = 0.06f * blockHeight
                }
                canvas.drawLine(paddingLeft, offsetTop, this.width - paddingLeft, offsetTop, textPaint)
                // The same index also draws the matching vertical line, so both directions are
                // handled in one loop.
                canvas.drawLine(i * blockWidth + this.paddingLeft, paddingLeft, i * blockWidth + this.paddingLeft, height - paddingLeft, textPaint)
            }
            for (n in 0..8) {
                val offsetLeft = n * blockWidth + this.paddingLeft
                // 绘制数字
                val num : Int
                // A local copy lets the nullable property be smart-cast inside the loop.
                val items = items
                if(items!=null){
                    val item = items[i][n]
                    // Base digits keep the normal colour. Other digits use colorError when flagged
                    // as errors and colorRight otherwise.
                    textPaint.color = if(item.isBase){
                        color
                    }else{
                        if(item.isError){
                            colorError
                        }else{
                            colorRight
                        }
                    }
                    num = item.num
                    if(num==0){
                        continue
                    }
                }else{
                    // In plain-grid mode both 0 and -1 mean an empty cell, while in item mode only
                    // 0 does.
                    num = grid[i][n]
                    if (num == 0||num==-1) {
                        continue
                    }
                }
                val fontMetrics = textPaint.fontMetrics
                // The baseline is shifted by half the sum of the top and bottom metrics, so the
                // glyph is centred vertically in the cell instead of sitting on its midline.
                val baseline = offsetTop + blockHeight / 2.0f - fontMetrics.top / 2.0f - fontMetrics.bottom / 2.0f
                canvas.drawText("" + num, offsetLeft + blockWidth / 2.0f, baseline, textPaint)
            }
        }
        if(items==null && isShowMask && !isDrawRect){   // 普通模式显示提示
            textPaint.color = color
            // The overlay spans the whole view including padding. It is skipped in item mode and
            // whenever the border is shown.
            maskPaint.shader = createLinearGradient(width / 2f,0f,width / 2f,height.toFloat(),intArrayOf(maskStartColor,maskMidColor,maskEndColor))
            canvas.drawRect(0f,0f,width.toFloat(),height.toFloat(),maskPaint)
        }
        if(isDrawRect){ // 显示边框
            textPaint.color = color
            textPaint.strokeWidth = 3f
            textPaint.style = Paint.Style.STROKE
            // The border sits on the padding inset and closes the outer edges that the grid loop
            // leaves undrawn.
            canvas.drawRect(paddingLeft,paddingLeft,width - paddingLeft,height - paddingLeft,textPaint)
        }
    }
}
