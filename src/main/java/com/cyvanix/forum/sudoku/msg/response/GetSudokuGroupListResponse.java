/*
 * Response listing sudoku groups; each Info combines group data (title, code, details, level,
 * tags, rate, counters, completion flag) with the author's id, name, head, level and rank.
 */
package com.cyvanix.forum.sudoku.msg.response;

import java.util.ArrayList;
import java.util.List;

public class GetSudokuGroupListResponse extends BaseResponse<GetSudokuGroupListResponse.Info>{
    public GetSudokuGroupListResponse(String resultCode){
        super(resultCode);
    }

    public class Info{
        public int id;
        /**
         * Starts as an empty list and is not null unless replaced.
         */
        public List<String> tagList = new ArrayList<>();
        public int level;
        public String title;
        public String code;
        public String details;
        public int seeNum;
        public int playNum;
        public boolean isComplete;
        public int userId;
        public String userName;
        public String userHead;
        public int userLevel;
        public int userRank;
        public float rate;
    }
}
