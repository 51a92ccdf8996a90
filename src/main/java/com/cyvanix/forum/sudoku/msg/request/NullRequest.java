/*
 * Envelope with only a code and parameter; its payload list stays empty.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class NullRequest extends BaseRequest{
    public NullRequest(String code,String parameter){
        requestCode = code;
        this.parameter = parameter;
    }
}
