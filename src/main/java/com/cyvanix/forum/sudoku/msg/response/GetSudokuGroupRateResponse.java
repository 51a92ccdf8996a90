/*
 * Response whose entries carry three float ratings, rate, levelRate and funnyRate, each defaulting
 * to 0.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class GetSudokuGroupRateResponse extends BaseResponse<GetSudokuGroupRateResponse.Info>{
    public GetSudokuGroupRateResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public float rate;
        public float levelRate;
        public float funnyRate;
    }
}
