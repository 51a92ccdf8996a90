/*
 * Maps an island grid onto a view's pixels and back. refresh fixes the cell size and margins from
 * the grid and the view size. centerIsLand, xToCol and yToRow use these values to go from cells to
 * points and back. nearIsLand picks the neighbour in a swipe's main direction. The two island ids
 * hold touch state across calls and start at -1.
 */
package com.dravorio.island.together.info.game

import kotlin.math.abs

class CanvasInfo {

    /**
     * A mutable point, changed in place through the set overloads.
     */
    class Offset(var x: Float, var y: Float) {

        constructor(offset: Offset) : this(offset.x, offset.y) {
        }

        fun set(x: Float, y: Float) {
            this.x = x
            this.y = y
        }

        fun set(offset: Offset) {
            this.x = offset.x
            this.y = offset.y
        }

        /**
         * Returns a new Offset and leaves this one unchanged.
         */
        fun translate(translateX: Float, translateY: Float): Offset {
            return Offset(this.x + translateX, this.y + translateY)
        }
    }

    var width = 0
    var height = 0
    var isLandWidth = 0
    var isLandHeight = 0
    var itemSize = 0f

    var boxWidth = 0f
    var boxHeight = 0f
    var boxRight = 0f
    var boxBottom = 0f

    var marginLeft = 0f
    var marginTop = 0f

    var padding = 0f

    /**
     * 最后一次和岛圆圈接触到的节点ID
     */
    var lastTouchIslandId = -1

    /**
     * 一次连线，最后一次和岛圆圈接触到的节点ID
     */
    var lastNearIslandId = -1

    /**
     * 获取岛中心的坐标位置
     */
    fun centerIsLand(island: GameConfig.GameIsland): Offset {
        // An island at col 2 with itemSize 100 and marginLeft 100 gets x = 300, the same center
        // that xToCol maps back to column 2.
        val x = marginLeft + island.col * itemSize
        val y = marginTop + island.row * itemSize
        return Offset(x, y)
    }

    /**
     * 找到岛节点在滑动方向上的相邻节点
     */
    fun nearIsLand(gameConfig: GameConfig, island: GameConfig.GameIsland, x: Float, y: Float): GameConfig.GameIsland? {
        // The larger of |x| and |y| decides the axis, and the sign then gives a unit step (dx,
        // dy). A tie, including (0, 0), goes vertical, and (0, 0) asks for (0, -1).
        return if (abs(x) - abs(y) > 0) {
            if (x > 0) {
                gameConfig.findNearIsland(island, 1, 0)
            } else {
                gameConfig.findNearIsland(island, -1, 0)
            }
        } else {
            if (y > 0) {
                gameConfig.findNearIsland(island, 0, 1)
            } else {
                gameConfig.findNearIsland(island, 0, -1)
            }
        }
    }

    fun refresh(gameConfig: GameConfig, width: Int, height: Int) {
        // Values are recomputed only when the pixel size changes, so a call with the same size and
        // a different gameConfig keeps the old layout.
        if (this.width == width && this.height == height) {
            return
        }
        this.width = width
        this.height = height
        this.isLandWidth = gameConfig.width
        this.isLandHeight = gameConfig.height
        // The grid gets one extra cell of space, half of it on each side. For a 600x400 view and a
        // 5x5 grid, itemSize is 100, which gives boxHeight 400. 400 + 100 > 400, so the size is
        // refit to the height: 400/6 ≈ 66.7, which makes marginLeft ≈ 166.7 and marginTop ≈ 66.7.
        itemSize = this.width.toFloat() / (gameConfig.width + 1)
        boxWidth = itemSize * (gameConfig.width - 1)
        boxHeight = itemSize * (gameConfig.height - 1)
        // 如果超出容器
        if (boxHeight + itemSize > this.height) {
            itemSize = this.height.toFloat() / (gameConfig.height + 1)
            boxWidth = itemSize * (gameConfig.width - 1)
            boxHeight = itemSize * (gameConfig.height - 1)
        }
        marginLeft = (this.width - boxWidth) / 2
        marginTop = (this.height - boxHeight) / 2
        boxRight = marginLeft + boxWidth
        boxBottom = marginTop + boxHeight
    }

    /**
     * x坐标转列
     */
    fun xToCol(x: Float): Int {
        val diff = 0.8f * itemSize
        val pos = marginLeft - 0.5f * itemSize
        if (x < pos) {
            return -1
        }
        if (x > boxRight + 0.5f * itemSize) {
            return -1
        }
        // pos is half a cell before the first center, so each column owns a band one cell wide
        // around its center. With marginLeft 100 and itemSize 100, x = 260 gives (260 - 50) / 100
        // = 2.1, so column 2. Points outside the outer half-cells return -1 before this step.
        val col = ((x - pos) / itemSize).toInt()
        val elePos = pos + col * itemSize + 0.5 * itemSize
        val leftPos = elePos - diff
        val rightPos = elePos + diff
        if (x < leftPos || x > rightPos) {
            return -1
        }
        return col
    }

    /**
     * y坐标转行
     */
    fun yToRow(y: Float): Int {
        val diff = 0.8f * itemSize
        val pos = marginTop - 0.5 * itemSize
        if (y < pos) {
            return -1
        }
        if (y > boxBottom + 0.5 * itemSize) {
            return -1
        }
        // Same banding as xToCol, on the vertical axis, using marginTop and boxBottom.
        val row = ((y - pos) / itemSize).toInt()
        val elePos = pos + row * itemSize + 0.5 * itemSize
        val leftPos = elePos - diff
        val rightPos = elePos + diff
        if (y < leftPos || y > rightPos) {
            return -1
        }
        return row
    }
}
