package com.cyvanix.forum.sudoku.utils

/**
 * Exact-cover solver (dancing links) for an n x n sudoku. The matrix has rows - 1 candidate rows,
 * one per (row, column, digit), and cols constraint columns, four groups of n*n: the cell is
 * filled, and the digit appears once in its row, once in its column and once in its box.
 * solve stops after maxSolutions solutions, so 2 tells a unique puzzle from an ambiguous one.
 */
class DLSudokuSolver(private val rows: Int, private val cols: Int) {

    private class Node {
        var left: Node = this
        var right: Node = this
        var up: Node = this
        var down: Node = this
        var column: Node = this
        // A column header's constraint number, or a row node's candidate number.
        var index = -1
        var size = 0
    }

    private val n = Math.sqrt((cols / 4).toDouble()).toInt()
    private val box = Math.sqrt(n.toDouble()).toInt()
    private val columns = ArrayList<Node>()
    private var maxSolutions = Int.MAX_VALUE
    private val solutions = ArrayList<Array<IntArray>>()
    private val partial = ArrayList<Int>()
    private lateinit var header: Node

    fun setMaxSolutions(max: Int) {
        maxSolutions = max
    }

    fun getSolutions(): List<Array<IntArray>> = solutions

    /**
     * Cells holding 1..n are givens; anything else is blank. Givens that clash (the same digit
     * twice in a row, column or box) give no solution.
     */
    fun solve(grid: Array<IntArray>) {
        solutions.clear()
        partial.clear()
        val rowFirst = build()
        val covered = BooleanArray(cols)
        for (r in 0 until n) {
            for (c in 0 until n) {
                val v = grid[r][c]
                if (v < 1 || v > n) continue
                val first = rowFirst[(r * n + c) * n + v - 1]
                var node = first
                do {
                    val index = node.column.index
                    if (covered[index]) return
                    covered[index] = true
                    cover(node.column)
                    node = node.right
                } while (node != first)
                partial.add(first.index)
            }
        }
        search()
    }

    /**
     * Returns the first node of each candidate row, indexed (row * n + col) * n + digit - 1.
     */
    private fun build(): Array<Node> {
        header = Node()
        columns.clear()
        for (i in 0 until cols) {
            val column = Node()
            column.index = i
            column.right = header
            column.left = header.left
            header.left.right = column
            header.left = column
            columns.add(column)
        }
        val rowFirst = Array(rows - 1) { Node() }
        for (r in 0 until n) {
            for (c in 0 until n) {
                for (d in 0 until n) {
                    val candidate = (r * n + c) * n + d
                    val b = (r / box) * box + c / box
                    val targets = intArrayOf(
                        r * n + c,
                        n * n + r * n + d,
                        2 * n * n + c * n + d,
                        3 * n * n + b * n + d
                    )
                    var first: Node? = null
                    for (t in targets) {
                        val column = columns[t]
                        val node = Node()
                        node.index = candidate
                        node.column = column
                        node.down = column
                        node.up = column.up
                        column.up.down = node
                        column.up = node
                        column.size++
                        if (first == null) {
                            first = node
                        } else {
                            node.right = first
                            node.left = first.left
                            first.left.right = node
                            first.left = node
                        }
                    }
                    rowFirst[candidate] = first!!
                }
            }
        }
        return rowFirst
    }

    private fun cover(column: Node) {
        column.right.left = column.left
        column.left.right = column.right
        var row = column.down
        while (row != column) {
            var node = row.right
            while (node != row) {
                node.down.up = node.up
                node.up.down = node.down
                node.column.size--
                node = node.right
            }
            row = row.down
        }
    }

    private fun uncover(column: Node) {
        var row = column.up
        while (row != column) {
            var node = row.left
            while (node != row) {
                node.column.size++
                node.down.up = node
                node.up.down = node
                node = node.left
            }
            row = row.up
        }
        column.right.left = column
        column.left.right = column
    }

    private fun search() {
        if (header.right == header) {
            val result = Array(n) { IntArray(n) }
            for (candidate in partial) {
                val cell = candidate / n
                result[cell / n][cell % n] = candidate % n + 1
            }
            solutions.add(result)
            return
        }
        // The column with the fewest rows keeps the search tree narrow.
        var column = header.right
        var node = column.right
        while (node != header) {
            if (node.size < column.size) column = node
            node = node.right
        }
        if (column.size == 0) return
        cover(column)
        var row = column.down
        while (row != column && solutions.size < maxSolutions) {
            partial.add(row.index)
            var other = row.right
            while (other != row) {
                cover(other.column)
                other = other.right
            }
            search()
            other = row.left
            while (other != row) {
                uncover(other.column)
                other = other.left
            }
            partial.removeAt(partial.size - 1)
            row = row.down
        }
        uncover(column)
    }
}
