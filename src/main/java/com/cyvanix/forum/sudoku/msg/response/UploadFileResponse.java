/*
 * Upload response whose entries carry two strings, sts and code, both null until filled.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UploadFileResponse extends BaseResponse<UploadFileResponse.Info>{
    public UploadFileResponse(String resultCode){
        super(resultCode);
    }
    public class Info{
        public String sts;
        public String code;
    }
}
