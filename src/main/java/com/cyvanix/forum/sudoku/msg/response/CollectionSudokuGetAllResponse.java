/*
 * Extends the raw BaseResponse, so data elements come back as Object rather than Info.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class CollectionSudokuGetAllResponse extends BaseResponse{
    public CollectionSudokuGetAllResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public String code;
        public String data;
    }
}
