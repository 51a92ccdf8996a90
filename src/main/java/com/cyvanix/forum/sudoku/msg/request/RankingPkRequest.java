/*
 * Sudoku request with the get-rank-pk parameter, sending one Info holding the level passed in.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class RankingPkRequest extends BaseRequest<RankingPkRequest.Info>{
    public RankingPkRequest(int level){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GET_RANK_PK;
        Info info = new Info();
        info.level = level;
        setInfoFirst(info);
    }

    public class Info{
        public int level;
    }
}
