/*
 * Sudoku request with the rank-level parameter. Its one Info carries the level type passed in,
 * unchanged.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class RankingRequest extends BaseRequest<RankingRequest.Info>{
    public RankingRequest(int levelType){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_RANK_LEVEL;
        Info info = new Info();
        info.levelType = levelType;
        setInfoFirst(info);
    }

    public class Info{
        public int levelType;
    }
}
