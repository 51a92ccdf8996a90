/*
 * Envelope with the in_reply code and add parameter. The caller sets an Info with the comment id
 * and text.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class InReplyAddRequest extends BaseRequest<InReplyAddRequest.Info>{
    public InReplyAddRequest(){
        requestCode = BaseRequest.CODE_IN_REPLY;
        parameter = BaseRequest.PARAMETER_ADD;
    }

    public class Info{
        public int commentId;
        public String data;
    }
}
