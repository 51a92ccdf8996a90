/*
 * Envelope with the in_comment code and add parameter. The text, type, coin, sudoku data, image
 * code and lock type go in an Info the caller sets.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class InCommentRequest extends BaseRequest<InCommentRequest.Info>{
    public InCommentRequest(){
        requestCode = BaseRequest.CODE_IN_COMMENT;
        parameter = BaseRequest.PARAMETER_ADD;
    }

    public class Info{
        public String data;
        public int type;
        public int coin;
        public String sudokuData;
        public String imgCode;
        public int lockType;
    }
}
