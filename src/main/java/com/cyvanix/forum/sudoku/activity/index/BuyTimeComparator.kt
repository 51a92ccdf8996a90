/*
 * Orders SudokuObj entries by buyAt, latest first, so the most recent purchase sorts to the front.
 */
package com.cyvanix.forum.sudoku.activity.index

import app.sudoku.model.SudokuObj

class BuyTimeComparator : Comparator<SudokuObj> {
    override fun compare(first: SudokuObj, second: SudokuObj): Int {
        return compareValues(second.buyAt, first.buyAt)
    }
}
