/*
 * Sudoku request with a caller-chosen parameter, carrying code, data and step definition. Both
 * root flags default to false.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuUpdateSudokuRequest extends BaseRequest<SudokuUpdateSudokuRequest.Info>{
    public SudokuUpdateSudokuRequest(String parameter){
        requestCode = BaseRequest.CODE_SUDOKU;
        this.parameter = parameter;
    }

    public class Info{
        public String code;
        public String data;
        public String stepDef;
        public boolean isRootAnswer = false;
        public boolean isRootReplay = false;
    }
}
