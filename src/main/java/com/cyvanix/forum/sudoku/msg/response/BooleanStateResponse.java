/*
 * Response whose payload entries each carry a single boolean state, which defaults to false.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class BooleanStateResponse extends BaseResponse<BooleanStateResponse.Info>{
    public BooleanStateResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public boolean state ;
    }
}
