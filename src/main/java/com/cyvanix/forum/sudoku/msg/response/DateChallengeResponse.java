/*
 * Response for a challenge; each Info carries a SudokuInfo, several ranking lists, a count, and
 * the caller's own rank and time.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.SudokuInfo;

import java.util.ArrayList;

public class DateChallengeResponse extends BaseResponse<DateChallengeResponse.Info>{
    public DateChallengeResponse(String resultCode) {
        super(resultCode);
    }

    public class Info{
        public SudokuInfo sudokuInfo;
        /**
         * These five lists start empty rather than null, so readers can iterate them without a
         * null check.
         */
        public ArrayList<String> nameList = new ArrayList<>();
        public ArrayList<String> headList = new ArrayList<>();
        public ArrayList<Integer> levelList = new ArrayList<>();
        public ArrayList<Integer> idList = new ArrayList<>();
        public ArrayList<Long> timeList = new ArrayList<>();
        public int number = 0;
        public int meRank = 0;
        public long meTime = 0;
    }

}
