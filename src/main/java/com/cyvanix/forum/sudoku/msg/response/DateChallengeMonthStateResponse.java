/*
 * Response listing per-day entries, each with a day number and isBegin and isComplete flags that
 * default to false.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class DateChallengeMonthStateResponse extends BaseResponse<DateChallengeMonthStateResponse.Info>{


    public DateChallengeMonthStateResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public int day;
        public boolean isComplete;
        public boolean isBegin;
    }

}
