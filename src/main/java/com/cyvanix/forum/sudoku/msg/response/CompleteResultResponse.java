/*
 * Response for a finished game; each Info holds a rank, a reward coin, glory with its increase,
 * and a long time value.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class CompleteResultResponse extends BaseResponse<CompleteResultResponse.Info>{
    public CompleteResultResponse(String _resultCode) {
        super(_resultCode);
    }

    public class Info{
        public int rank;
        public int rewardCoin;
        public int glory;
        public int gloryAdd;
        public long time;
    }
}
