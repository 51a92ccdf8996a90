/*
 * Sudoku request with the replay parameter. The caller sets an Info holding the code.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class ReplayRequest extends BaseRequest<ReplayRequest.Info>{
    public ReplayRequest(){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_REPLAY;

    }

    public class Info{
        public String code;
    }
}
