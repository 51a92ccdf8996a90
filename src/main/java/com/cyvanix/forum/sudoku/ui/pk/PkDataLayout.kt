/*
 * Draws a nine-by-nine sudoku board as one solid square per cell instead of digits. A cell with a
 * nonzero number in data is filled with textColor, a cell that is zero there but nonzero in
 * userData gets highlightColor, and every other cell is left as background. setBoards must supply
 * both arrays before anything is drawn. applySet edits userData in place and applyTheme swaps the
 * two colours, and setBoards, applySet and applyTheme each schedule a redraw for the next
 * animation frame.
 */
package com.cyvanix.forum.sudoku.ui.pk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo

/**
 * PK双人对战的数独（专用精简布局）
 *
 * 使用canvas绘制
 */
class PkDataLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Filled on demand by findCachedView; clearViews empties it so later lookups search again.
     */
    private val cachedViews = mutableMapOf<Int, View>()
    private val paint = Paint()
    var highlightColor = Color.parseColor("#009cff")
    var textColor = Color.parseColor("#000000")

    init {
        paint.isAntiAlias = true
    }

    fun clearViews() {
        cachedViews.clear()
    }

    /**
     * Only a found view is stored, so a miss is searched again on the next call instead of being
     * remembered as null.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    /**
     * Needs setBoards first, since userData is lateinit. A type other than 0 or 1 leaves the board
     * unchanged but still triggers a redraw.
     */
    fun applySet(stepDefInfo: GameStepDefInfo){
        // 0：清除单格，1：清空棋盘
        when(stepDefInfo.type){
            0->{
                userData[stepDefInfo.row][stepDefInfo.col] = 0
            }
            1->{
                for (y in 0 until 9){
                    for (x in 0 until 9){
                        userData[y][x] = 0
                    }
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun applyTheme(theme: AppThemeEnum){
        textColor = theme.gameTextBaseColor
        highlightColor = theme.gameTextRightColor
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private lateinit var data: Array<IntArray>
    private lateinit var userData: Array<IntArray>
    fun setBoards(data: Array<IntArray>,userData: Array<IntArray>){
        // Both arrays are kept by reference, so later writes by applySet also show up in the
        // caller's arrays.
        this.data = data
        this.userData = userData
        ViewCompat.postInvalidateOnAnimation(this)
    }



    override fun onDraw(canvas: Canvas) {
        if (!this::data.isInitialized)return
        if (!this::userData.isInitialized)return
        // Each cell is a square of side width/9, and the view height is never read. For example, a
        // 270 px wide view gives 30 px cells, so cell (y=2, x=4) spans left 120 to 150 and top 60
        // to 90.
        val width = width/9f
        for (y in 0 until 9){
            val top = y* width
            for (x in 0 until 9){
                val left = x*width
                val num = data[y][x]
                val userNum = userData[y][x]
                // A number in data takes precedence over a player entry, and when both are zero
                // the continue skips the cell without drawing.
                val color = when {
                    num != 0 -> {
                        textColor
                    }
                    userNum != 0 -> {
                        highlightColor
                    }
                    else -> continue
                }
                paint.color = color
                canvas.drawRect(
                    left,
                    top,
                    left+width,
                    top+width,
                    paint
                )
            }
        }
    }

}
