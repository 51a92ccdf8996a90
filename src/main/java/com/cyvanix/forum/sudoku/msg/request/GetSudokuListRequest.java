/*
 * Sudoku request with a caller-chosen parameter. The time, level and user id payload is left for
 * the caller to set.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class GetSudokuListRequest extends BaseRequest<GetSudokuListRequest.Info>{
    public GetSudokuListRequest(String parameter){
        requestCode = BaseRequest.CODE_SUDOKU;
        this.parameter = parameter;
    }

    public class Info{
        public long time;
        public int level;
        public int userId;
    }
}
