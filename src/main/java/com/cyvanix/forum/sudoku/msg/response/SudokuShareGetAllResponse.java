/*
 * Response listing shared puzzles; each Info holds the board as an int grid (null until set), a
 * code, lock type, views, rate, level, price, tags, and the author's name, head and level.
 */
package com.cyvanix.forum.sudoku.msg.response;

import java.util.ArrayList;
import java.util.List;

public class SudokuShareGetAllResponse extends BaseResponse<SudokuShareGetAllResponse.Info>{

    public SudokuShareGetAllResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int[][] data;
        public String code;
        public int lockType;
        public int seeNum;
        public float rate;
        public int level;
        public int price;
        public List<String> tagList = new ArrayList<>();
        public String userName;
        public String userHead;
        public int userLevel;
    }
}
