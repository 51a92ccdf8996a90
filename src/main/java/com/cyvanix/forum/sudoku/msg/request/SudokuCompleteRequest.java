/*
 * Sudoku request whose constructor argument, named code, becomes parameter, not requestCode.
 * Info's two root flags default to false.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuCompleteRequest extends BaseRequest<SudokuCompleteRequest.Info>{
    public SudokuCompleteRequest(String code){
        requestCode = BaseRequest.CODE_SUDOKU;
        this.parameter = code;
    }

    public class Info{
        public String code;
        public String data;
        public boolean isRootAnswer = false;
        public boolean isRootReplay = false;
    }
}
