/*
 * Builds, checks and solves 9×9 Sudoku grids held as Array<IntArray> indexed [row][col]; in
 * validation any value at or below emptyValue counts as blank. generatePuzzle drives the main
 * path. generateGrid scatters 17 non-conflicting clues, and solve runs an exact-cover solver to
 * complete them. swapDigits then relabels digits, and cells are blanked one at a time while
 * canRemove keeps the solution unique and minFilledScore keeps every row and column above a floor
 * from getDifficultyParams. nextCell sets the order of that walk, and stepCount is shared by
 * solve, which resets it, and backtrack, which counts its calls.
 */
package com.cyvanix.forum.sudoku.utils

import java.util.Random

class SudokuUtil(val emptyValue:Int = 0) {
    companion object {
        /**
         * A complete solved grid whose rows are shifted copies of one another; createRandomGrid
         * only relabels its digits, so its grids keep this row and box layout.
         */
        private val SEED_ARRAY = arrayOf(
            intArrayOf(9, 7, 8, 3, 1, 2, 6, 4, 5),
            intArrayOf(3, 1, 2, 6, 4, 5, 9, 7, 8),
            intArrayOf(6, 4, 5, 9, 7, 8, 3, 1, 2),
            intArrayOf(7, 8, 9, 1, 2, 3, 4, 5, 6),
            intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(4, 5, 6, 7, 8, 9, 1, 2, 3),
            intArrayOf(8, 9, 7, 2, 3, 1, 5, 6, 4),
            intArrayOf(2, 3, 1, 5, 6, 4, 8, 9, 7),
            intArrayOf(5, 6, 4, 8, 9, 7, 2, 3, 1)
        )
    }

    private val size = 9

    fun isValidGrid(data: Array<IntArray>): Boolean {
        for (row in 0 until size)
            for (i in 0 until size)
                if (!isValidCell(data, row, i))
                    return false
        return true
    }

    /**
     * Checks one cell against its row, column and 3×3 box with a single index: i walks the row and
     * column directly, while i / 3 and i % 3 step through the box. The cell itself is read as
     * emptyValue in each scan so it never conflicts with itself, and blank cells always pass.
     */
    fun isValidCell(grid: Array<IntArray>, row: Int, col: Int): Boolean {
        val value = grid[row][col]
        if (value <= emptyValue ) return true

        val rowNumber = row / 3
        val colNumber = col / 3

        // 同行、同列、同宫内不能出现相同数字
        for (i in 0 until size) {
            val rowValue = if (i != col) grid[row][i] else emptyValue
            val colValue = if (i != row) grid[i][col] else emptyValue
            // For cell (4,7) the box origin is (3,6), and i = 5 gives r = 3 + 1 = 4, c = 6 + 2 =
            // 8.
            val r = rowNumber * 3 + i / 3
            val c = colNumber * 3 + i % 3
            val blockValue = if (r != row || c != col) grid[r][c] else emptyValue
            if (rowValue == value || colValue == value || blockValue == value) return false
        }
        return true
    }

    /**
     * Draws digits 1..9 and throws away repeats until each of the nine has been taken once, giving
     * a shuffled ordering of 1..9.
     */
    fun randomPermutation(): List<Int> {
        val ans = ArrayList<Int>()
        var rand = Random()
        var count = 0
        while (count < size) {
            val digit = rand.nextInt(size) + 1
            if (digit in ans)
                continue
            else {
                ans.add(digit)
                count++
            }
        }
        return ans
    }

    fun createRandomGrid(difficulty: Int): Array<IntArray> {
        return remapDigits(SEED_ARRAY, randomPermutation(), difficulty)
    }

    /**
     * Each value equal to permutation[i] becomes the next entry permutation[(i + 1) % 9], so with
     * a permutation starting 4, 7 every 4 turns into 7, and the last entry wraps to the first. A
     * value not in the permutation leaves the new cell at 0. Each matched cell is also blanked
     * with probability difficulty / 10, about 30% of cells for difficulty 3.
     */
    fun remapDigits(
        grid: Array<IntArray>,
        permutation: List<Int>,
        difficulty: Int
    ): Array<IntArray> {
        val result: Array<IntArray> = Array(size) { IntArray(size) }
        for (row in 0 until size)
            for (col in 0 until size) {
                var i = 0
                while (i < size) { // 每1 2 3.。。改映射成随机数
                    if (grid[row][col] == permutation[i++]) {
                        // 如果是已经生成数独按照难度，去掉一些数字
                        if (Math.random() * 10 < difficulty)
                            result[row][col] = emptyValue
                        else
                            result[row][col] = permutation[i % size]
                        break
                    }
                }
            }
        return result
    }

    /**
     * Swaps digit 1 with a random d1 and then digit 2 with a random d2, in place. With d1 = 5 and
     * d2 = 7, every 1 and 5 trade places, then every 2 and 7. Drawing d1 = 1 leaves the first pair
     * as it is.
     */
    fun swapDigits(grid: Array<IntArray>) {
        val d1 = randomInt(9) + 1
        val d2 = randomInt(9) + 1
        for (i in 0 until size)
            for (j in 0 until size) {
                if (grid[i][j] == 1) grid[i][j] = d1
                else if (grid[i][j] == d1) grid[i][j] = 1
                if (grid[i][j] == 2) grid[i][j] = d2
                else if (grid[i][j] == d2) grid[i][j] = 2
            }
    }

    /**
     * Returns two targets for generatePuzzle: [0] is the clue count at which blanking stops, and
     * [1] is the fewest filled cells any row or column may keep. For difficulty 3, [0] is 31..40
     * and [1] is 3. Difficulty 0 and any value outside 1..5 share the easiest setting of 50..54
     * and 5.
     */
    fun getDifficultyParams(difficulty: Int): IntArray {
        val params = IntArray(2)
        for (i in params.indices)
            params[i] = 0

        if (difficulty == 0 || difficulty == 1) {
            params[0] = randomInt(5) + 50
            params[1] = 5
        } else if (difficulty == 2) {
            params[0] = randomInt(5) + 45
            params[1] = 4
        } else if (difficulty == 3) {
            params[0] = randomInt(10) + 31
            params[1] = 3
        } else if (difficulty == 4) {
            params[0] = randomInt(10) + 21
            params[1] = 2
        } else if (difficulty == 5) {
            params[0] = randomInt(10) + 17
            params[1] = 0
        } else {
            params[0] = randomInt(5) + 50
            params[1] = 5
        }
        return params

    }


    /**
     * solve asks the solver for at most two solutions, so a size of exactly 1 means a single
     * completion.
     */
    fun hasUniqueSolution(data: Array<IntArray>): Boolean = solve(data).size == 1

    // 拿走data[row][col]数字后解是否仍唯一
    fun canRemove(grid: Array<IntArray>, row: Int, col: Int): Boolean {
        // The grid is expected to have one solution already, so any solution found with a
        // different digit in this cell would be a second one. save is put back before either
        // return, leaving the grid unchanged. A blank cell (0) needs no test.
        val save = grid[row][col]
        if (save == 0) return true
        for (i in 1..9)
            if (i != save) {
                grid[row][col] = i
                // 换成其他数字仍有解，说明不唯一
                if (solve(grid).isNotEmpty()) {
                    grid[row][col] = save
                    return false
                }
            }
        grid[row][col] = save
        return true
    }

    // 暂时拿走该格数字，求各行各列中最少的已填数字个数
    fun minFilledScore(grid: Array<IntArray>, row: Int, col: Int): Int {
        // Blanking first makes the score describe the grid as it would be after removal. Each row
        // and column starts at 9 and loses one per 0, and the smallest count wins, so a row with
        // six blanks gives 3. A grid with no 0 at all scores 9.
        val save = grid[row][col]
        grid[row][col] = 0

        var mini = size
        for (i in 0 until size) {
            var count = size
            for (j in 0 until size) {
                if (grid[i][j] == 0) {
                    count--
                    if (count < mini)
                        mini = count
                }
            }
        }
        for (i in 0 until size) {
            var count = size
            for (j in 0 until size) {
                if (grid[j][i] == 0) {
                    count--
                    if (count < mini)
                        mini = count
                }
            }
        }
        grid[row][col] = save
        return mini
    }

    fun printGrid(data: Array<IntArray>) {
        for (row in data) {
        }
    }

    /**
     * Uniform integer in 0 until s: randomInt(9) gives 0..8, which callers shift by 1 for digits.
     */
    private fun randomInt(s: Int): Int = (Math.random() * s).toInt()

    /**
     * Works in two passes. First it picks count distinct positions, redrawing one whenever it
     * matches an earlier one (i-- cancels the following i++). Then it fills each position with a
     * random 1..9, redrawing until isValidCell accepts it. The result has no rule conflicts but
     * need not be solvable.
     */
    fun generateGrid(count: Int): Array<IntArray> {
        val cells = Array(count) { Cell() }
        // 随机选取互不重复的位置
        var i = 0
        while (i < count) {
            cells[i].row = (Math.random() * 9).toInt()
            cells[i].col = (Math.random() * 9).toInt()
            var index = i - 1
            while (index >= 0) {
                if (cells[i].isSameCell(cells[index])) {
                    i--
                    break
                }
                index--
            }
            i++
        }
        val grid = Array(9) { IntArray(9) { emptyValue } }
        // 在每个位置填入不冲突的随机数字
        i = 0
        while (i < count) {
            val cell = cells[i]
            var num = (Math.random() * 9).toInt() + 1
            grid[cell.row][cell.col] = num
            if (!isValidCell(grid, cell.row, cell.col)) {
                i--
            }
            i++
        }

        return grid
    }

    fun solve(data: Array<IntArray>): List<Array<IntArray>> {
        // Sized for 9·9·9 = 729 digit placements plus one and 4·9·9 = 324 constraint columns.
        // stepCount is reset here, although only backtrack counts it.
        stepCount = 0L
        val dlx = DLSudokuSolver(size * size * size + 1, size * 4 * size)
        dlx.setMaxSolutions(2)
        dlx.solve(data)
        return dlx.getSolutions()
    }

    /**
     * Places digit and, only when it is valid, continues with backtrack from the next index; the
     * result is true only if every remaining cell in cells can be filled.
     */
    fun tryPlace(digit: Int, data: Array<IntArray>, row: Int, col: Int, index: Int,cells:List<Cell>):Boolean {
        data[row][col] = digit
        return isValidCell(data, row, col) && backtrack(data, index + 1,cells)
    }

    /**
     * Depth-first fill of cells in list order. Each cell tries 1..9 and recurses on the next
     * index, and it is reset to 0 when no digit works so the caller can try its own next digit.
     * Reaching index == cells.size means every listed cell holds a valid digit.
     */
    fun backtrack(data: Array<IntArray>, index: Int,cells:List<Cell>):Boolean {
        stepCount++
        if (stepCount % 20000000L == 0L) System.out.println(stepCount)
        if (index >= cells.size) {
            return true
        }
        val row = cells[index].row
        val col = cells[index].col
        // 从 1 到 9 尝试每一种可能性
        for (digit in 1..9) {
            data[row][col] = digit
            if (isValidCell(data, row, col) && backtrack(data, index + 1,cells)) {
                return true
            }
        }
        data[row][col] = 0
        return false
    }

    private var stepCount = 0L

    fun generatePuzzle(difficulty: Int): Array<IntArray> {
        // count is the number of clues left; it starts at 81 because the grid is a complete
        // solution before blanking.
        var count = size * size
        /**
         * 生成一个随机初始数独并求出其中一个解，
         * 再按难度移去数字，只保留唯一解
         */
        // 用来确定哪个位置开始随机拿走数字
        val startRow = randomInt(9)
        val startCol = randomInt(9)

        // 17 clues is the fewest a uniquely solvable Sudoku can have. Here they only seed the
        // solver, whose first solution becomes the full grid.
        val result = generateGrid(17)
        val solutions = solve(result)
        // 取第一个解
        var solution = if (solutions.size > 0) solutions[0] else null

        if (solution != null) {
            // 把解复制给结果
            for (i in 0 until size)
                for (j in 0 until size)
                    result[i][j] = solution[i][j]
        } else { // else 没有解, 重新生成
            println("数独无解:")
            printGrid(result)
            // An unsolvable seed is dropped and the method recurses, once per failed seed, until a
            // solvable one appears.
            return generatePuzzle(difficulty)
        }

        // Relabelling a valid solution keeps it valid, so this adds variety without another solve.
        swapDigits(result)
        // 求难度对应的最少保留数字个数和行列最少已填数字个数
        val para = getDifficultyParams(difficulty)
        var row = startRow
        var col = startCol
        // Walks cells in nextCell order from the random start. The loop ends when count falls to
        // para[0] or the walk returns to the start cell; for difficulties 3 to 5 that happens
        // after one full cycle over all 81 cells.
        do {
            // 拿走后解仍唯一，且行列已填个数不低于要求时才移除
            if (canRemove(result,row,col) && minFilledScore(result,row,col) >= para[1]) {
                result[row][col] = 0
                count--
            }
            val next = nextCell(row,col,difficulty)
            row = next.row
            col = next.col
            // Difficulties 1 and 2 move at random, so the start cell is skipped here and only the
            // count target can end their loop.
            if (difficulty == 1 || difficulty == 2) {
                // 确保下一个位置不会回到起始位置
                while (row == startRow && col == startCol) {
                    val next = nextCell(row,col,difficulty)
                    row = next.row
                    col = next.col
                }
            }


        } while (count > para[0] && !(row == startRow && col == startCol))
        return result
    }

    /**
     * Mutable row/column pair; isSameCell compares positions, and a null argument never matches.
     */
    class Cell(var row: Int = 0, var col: Int = 0) {
        fun isSameCell(cell: Cell?): Boolean {
            if (cell == null) return false
            return this.row == cell.row && this.col == cell.col
        }
    }


    fun nextCell(row:Int,col:Int,difficulty: Int): Cell {
        val random = Random()
        val cell = Cell()
        when (difficulty) {
            1,2->{
                // Difficulties 1 and 2 jump to any cell, which may be the current one.
                cell.row = random.nextInt(9)
                cell.col = random.nextInt(9)
            }
            3-> //隔列蛇形遍历
            {
                // Even rows move right two columns and odd rows move left two; at an edge the walk
                // steps down a row and over one column. From (0,0) it covers columns 0, 2, 4, 6,
                // 8, then (1,7), (1,5) and so on, and reaches (8,8), which jumps to (0,1). From
                // (0,1) it covers the remaining cells until (8,7) leads back to (0,0), so all 81
                // cells form one cycle.
                if (row == 8 && col == 7) {
                    // (8, 7) 之后回到 (0, 0)
                    cell.row = 0
                    cell.col = 0
                } else if (row == 8 && col == 8) {
                    // (8, 8) 之后回到 (0, 1)
                    cell.row = 0
                    cell.col = 1
                } else if (row % 2 == 0 && col == 7 || row % 2 == 1 && col == 0) {
                    // 换到下一行，列加 1
                    cell.row = row + 1
                    cell.col = col + 1
                } else if (row % 2 == 0 && col == 8 || row % 2 == 1 && col == 1) {
                    // 换到下一行，列减 1
                    cell.row = row + 1
                    cell.col = col - 1
                } else if (row % 2 == 0) {
                    // 偶数行向右移动两列
                    cell.row = row
                    cell.col = col + 2
                } else if (row % 2 == 1) {
                    // 奇数行向左移动两列
                    cell.row = row
                    cell.col = col - 2
                }
            }
            4-> //之字形逐格遍历
            {
                // One cell at a time: right along even rows, left along odd rows, down a row at
                // either edge.
                if (row == 8 && col == 8) {
                    // (8, 8) 之后回到 (0, 0)
                    cell.row = 0
                    cell.col = 0
                } else if (row % 2 == 0 && col < 8) {
                    // 偶数行列增加 1
                    cell.row = row
                    cell.col = col + 1
                } else if (row % 2 == 0 && col == 8 || row % 2 == 1 && col == 0) {
                    // 当到达列的边界时，行增加 1
                    cell.row = row + 1
                    cell.col = col
                } else if (row % 2 == 1 && col > 0) {
                    // 奇数行列减少 1
                    cell.row = row
                    cell.col = col - 1
                }
            }
            5-> //逐行遍历
            {
                if (col == 8) {
                    // 到达行末时，下一个位置为下一行行首
                    cell.row = if (row == 8) 0 else row + 1
                    cell.col= 0
                } else {
                    // 否则，列增加 1
                    cell.row = row
                    cell.col = col + 1
                }
            }
        }
        return cell
    }


}
