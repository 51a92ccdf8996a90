/*
 * Sudoku request with the add-share parameter. The level, grid, group id and price go in an Info
 * the caller sets.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuShareRequest extends BaseRequest<SudokuShareRequest.Info>{
    public SudokuShareRequest(){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_ADD_SHARE;
    }

    public class Info{
        public int level;
        public int[][] data;
        public int groupId;
        public int price;
    }
}
