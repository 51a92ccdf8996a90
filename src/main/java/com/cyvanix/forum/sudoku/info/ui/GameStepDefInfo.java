/*
 * One recorded move: the cell, the digit and the kind from the four TYPE_ constants. time holds
 * the milliseconds since the previous recorded move, as filled in by
 * SudokuConfigInfo.addStepDefInfo.
 */
package com.cyvanix.forum.sudoku.info.ui;

public class GameStepDefInfo {

    public static final int TYPE_TINT = 0;
    /**
     * 清除
     */
    public static final int TYPE_CLEAN_ALL = 1;

    public static final int TYPE_SINE = 2;
    public static final int TYPE_CLEAN_SINE = 3;


    public int row;
    public int col;
    public int num;
    public int v = 1;
    public long time;
    public int type;
}
