/*
 * Sudoku request with the update-step parameter. The caller sets an Info holding the step
 * definition and code.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuUpdateStepRequest extends BaseRequest<SudokuUpdateStepRequest.Info>{
    public SudokuUpdateStepRequest(){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_UPDATE_STEP;
    }

    public class Info{
        public String stepDef;
        public String code;
    }
}
