/*
 * Plain JUnit tests of SudokuUtil's solver and board checks, using one puzzle with a known unique
 * solution. grid() turns nine strings into a 9×9 array, with '.' as 0. The tests solve the puzzle
 * and count the solutions of a nearly empty board and of a board with a clash. They also run the
 * cell and grid checks on those boards.
 */
package com.cyvanix.forum.sudoku.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The rules play rests on: SudokuUtil's exact-cover solve and its board checks. */
public class SudokuUtilTest {

    static int[][] grid(String... rows) {
        int[][] g = new int[9][9];
        for (int r = 0; r < 9; r++)
            for (int c = 0; c < 9; c++)
                g[r][c] = rows[r].charAt(c) == '.' ? 0 : rows[r].charAt(c) - '0';
        return g;
    }

    static final int[][] PUZZLE = grid("53..7....", "6..195...", ".98....6.", "8...6...3", "4..8.3..1",
            "7...2...6", ".6....28.", "...419..5", "....8..79");
    static final int[][] SOLUTION = grid("534678912", "672195348", "198342567", "859761423", "426853791",
            "713924856", "961537284", "287419635", "345286179");

    @Test
    public void solvesAUniquePuzzleToItsOneSolution() {
        SudokuUtil util = new SudokuUtil(0);
        List<int[][]> solutions = util.solve(PUZZLE);
        assertEquals(1, solutions.size());
        assertArrayEquals(SOLUTION, solutions.get(0));
        assertTrue(util.hasUniqueSolution(PUZZLE));
        assertTrue(util.isValidGrid(solutions.get(0)));
    }

    @Test
    public void ambiguousAndClashingBoards() {
        SudokuUtil util = new SudokuUtil(0);
        // Too few givens: the search stops at the second solution.
        int[][] open = grid("53.......", ".........", ".........", ".........", ".........",
                ".........", ".........", ".........", ".........");
        assertEquals(2, util.solve(open).size());
        assertFalse(util.hasUniqueSolution(open));
        // Two 5s in the first box: no solution, and the board check fails on them.
        int[][] clash = PUZZLE.clone();
        clash[1] = clash[1].clone();
        // The 5 at (1,1) repeats the box's 5 at (0,0) and also row 1's own 5 at column 5.
        clash[1][1] = 5;
        assertEquals(0, util.solve(clash).size());
        assertFalse(util.isValidGrid(clash));
        assertFalse(util.isValidCell(clash, 1, 1));
        // (1,0) holds 6, which appears only once in its row, column and box, so it still passes.
        assertTrue(util.isValidCell(clash, 1, 0));
    }
}
