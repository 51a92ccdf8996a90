/*
 * Envelope with the su_comment code and add parameter. The caller sets an Info with type, coin,
 * text and sudoku fields.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SuCommentRequest extends BaseRequest<SuCommentRequest.Info>{
    /**
     * Values for Info.type.
     */
    public static final int TYPE_BASE = 0;
    public static final int TYPE_HELP = 1;

    public SuCommentRequest(){
        requestCode = BaseRequest.CODE_SU_COMMENT;
        parameter = BaseRequest.PARAMETER_ADD;
    }

    public class Info{
        public int type;
        public int coin;
        public String data;
        public String sudokuData;
        public String sudokuCode;
    }
}
