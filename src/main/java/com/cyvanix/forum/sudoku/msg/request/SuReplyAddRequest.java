/*
 * Envelope with the su_reply code and add parameter. The caller sets an Info with the comment id
 * and text.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SuReplyAddRequest extends BaseRequest<SuReplyAddRequest.Info>{
    public SuReplyAddRequest(){
        requestCode = BaseRequest.CODE_SU_REPLY;
        parameter = BaseRequest.PARAMETER_ADD;
    }

    public class Info{
        public int commentId;
        public String data;
    }
}
