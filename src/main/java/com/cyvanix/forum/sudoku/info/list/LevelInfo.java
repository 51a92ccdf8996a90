/*
 * Row for a level list, either an item or a title according to TYPE_ITEM and TYPE_TITLE. It
 * carries a puzzle's fields copied from SudokuObj, plus lock, progress and display flags.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo;
import com.cyvanix.framework.entity.base.BaseListInfo;

import app.sudoku.model.SudokuObj;

public class LevelInfo extends BaseListInfo {

    public final static int TYPE_ITEM = 0;
    public final static int TYPE_TITLE = 1;

    public SudokuConfigInfo.Item itemArray[][] = null;
    public String completeTime;
    public int position;
    public String code;
    public int data[][];
    public boolean isFinish;
    public boolean isBuy;
    public int level;
    public int lockType;
    public String createBy;
    public long createAt;
    public int price;
    public long showAt = 0;
    public boolean isBegin;
    public boolean isEndTitle;
    public boolean isLock;
    public int needNum, beginNum;
    public String sudokuType;

    public LevelInfo() {

    }

    /**
     * Copies the puzzle fields from sudoku, with sudoku.type stored as sudokuType. The data array
     * is shared, not copied. position, the flags, needNum, beginNum and completeTime keep their
     * defaults.
     */
    public LevelInfo(SudokuObj sudoku) {
        this.code = sudoku.code;
        this.data = sudoku.data;
        this.isFinish = sudoku.isFinish;
        this.isBuy = sudoku.isBuy;
        this.level = sudoku.level;
        this.lockType = sudoku.lockType;
        this.createBy = sudoku.createBy;
        this.createAt = sudoku.createAt;
        this.price = sudoku.price;
        this.showAt = sudoku.showAt;
        this.sudokuType = sudoku.type;
    }

}
