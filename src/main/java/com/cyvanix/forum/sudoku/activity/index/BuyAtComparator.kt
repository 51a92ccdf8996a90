/*
 * Sorts SudokuObj items by buyAt in descending order.
 */
package com.cyvanix.forum.sudoku.activity.index

import app.sudoku.model.SudokuObj

class BuyAtComparator:Comparator<SudokuObj>{
    override fun compare(o1: SudokuObj, o2: SudokuObj): Int {
        // The arguments are swapped, so larger buyAt values sort first.
        return compareValues(o2.buyAt,o1.buyAt)
    }
}
