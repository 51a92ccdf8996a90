/*
 * Checks 9x9 Sudoku grids in two ways. isValidGrid runs isValidCell over every cell in row-major
 * order, looking for a repeated digit in a row, column or 3x3 box. findSolutions hands the grid to
 * a DancingLinks solver capped at two solutions, and hasUniqueSolution reads the result as a
 * count. Cells holding a value at or below blank count as empty and are never checked.
 */
package com.cyvanix.forum.sudoku.utils;

import app.sudoku.dlx.DancingLinks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SudokuUtil {

    /**
     * Any cell value less than or equal to this counts as empty; the synthetic constructor makes
     * it 0 by default.
     */
    public final int blank;
    /**
     * Only sizes the solver; isValidGrid and isValidCell use the literals 9 and 3.
     */
    public final int gridSize;

    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public SudokuUtil(int i) {
        this.blank = i;
        this.gridSize = 9;
    }

    public /* synthetic */ SudokuUtil(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 0 : i);
    }

    /**
     * Returns false at the first conflicting cell; data must be at least 9 by 9.
     */
    public final boolean isValidGrid(int[][] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int row = 0;
        while (true) {
            int row2 = row + 1;
            int col = 0;
            while (true) {
                int col2 = col + 1;
                if (!isValidCell(data, row, col)) {
                    return false;
                }
                if (col2 >= 9) {
                    if (row2 >= 9) {
                        return true;
                    }
                    row = row2;
                    break;
                } else {
                    col = col2;
                }
            }
        }
    }

    /**
     * One pass of k from 0 to 8 reads the k-th cell of the row, of the column and of the box. The
     * checked cell itself is read as blank, which can never equal num because num > blank.
     * Example: row 4, col 7 gives box origin (3,6), and k=5 reads box cell (4,8).
     */
    public final boolean isValidCell(int[][] data, int row, int col) {
        int num = data[row][col];
        if (num <= this.blank) {
            return true;
        }
        int blockRow = (row / 3) * 3;
        int blockCol = (col / 3) * 3;
        int k = 0;
        while (true) {
            int i = k + 1;
            int valRow = k == col ? this.blank : data[row][k];
            int valCol = k == row ? this.blank : data[k][col];
            int r = blockRow + (k / 3);
            int c = blockCol + (k % 3);
            int valBlock = (r == row && c == col) ? this.blank : data[r][c];
            if (valRow == num || valCol == num || valBlock == num) {
                return false;
            }
            if (i >= 9) {
                return true;
            }
            k = i;
        }
    }

    public final boolean hasUniqueSolution(int[][] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Zero solutions means the grid is unsolvable; two means more than one, because the
        // solution limit stops the search there.
        return findSolutions(data).size() == 1;
    }

    public final List<int[][]> findSolutions(int[][] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // For the 9x9 grid the solver is sized 9*9*9+1 = 730 by 4*9*9 = 324.
        DancingLinks dlx = new DancingLinks(((gridSize * gridSize) * gridSize) + 1, (gridSize * 4) * gridSize);
        // Stopping after a second solution is enough to tell a unique grid from an ambiguous one
        // without listing every solution.
        dlx.setSolutionLimit(2);
        dlx.loadGrid(data);
        List<int[][]> solutions = dlx.getSolutions();
        Intrinsics.checkNotNullExpressionValue(solutions, "dlx.getSolutions()");
        return solutions;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
