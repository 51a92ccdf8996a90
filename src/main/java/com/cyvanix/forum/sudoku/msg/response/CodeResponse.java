/*
 * Response whose payload entries each carry one string code, null until filled.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class CodeResponse extends BaseResponse<CodeResponse.Info>{
    public CodeResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public String code ;
    }
}
