/*
 * Extends a SudokuObj puzzle with display state: a per-cell Item grid, a completion-time label,
 * lists of other players' names, heads, levels, ids and times, and the viewer's own rank and time.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo;

import app.sudoku.model.SudokuObj;

import java.util.ArrayList;

public class IndexGameItemInfo extends SudokuObj {
    public SudokuConfigInfo.Item itemArray[][] = null;
    /**
     * Starts as the same placeholder that SudokuConfigInfo.toTimeStr returns when there is no
     * time.
     */
    public String completeTime = "- -";
    public ArrayList<String> nameList = new ArrayList<>();
    public ArrayList<String> headList = new ArrayList<>();
    public ArrayList<Integer> levelList = new ArrayList<>();
    public ArrayList<Integer> idList = new ArrayList<>();
    public ArrayList<Long> timeList = new ArrayList<>();
    public int position;
    public int number = 0;
    public int meRank = 0;
    public long meTime = 0;
    public boolean isBegin;

    public IndexGameItemInfo() {

    }

    /**
     * Copies each listed puzzle field from sudoku. data is an array reference, so both objects
     * share one grid. The lists, counters and itemArray keep their defaults.
     */
    public IndexGameItemInfo(SudokuObj sudoku) {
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
        this.type = sudoku.type;
        this.buyAt = sudoku.buyAt;
    }
}
