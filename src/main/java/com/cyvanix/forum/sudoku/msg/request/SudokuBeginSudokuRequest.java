/*
 * Sudoku request with the begin parameter. The caller sets an Info holding the code and lock type.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuBeginSudokuRequest extends BaseRequest<SudokuBeginSudokuRequest.Info>{
    public SudokuBeginSudokuRequest(){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_BEGIN;
    }

    public class Info{
        public String code;
        public int lockType;
    }
}
