/*
 * Response wrapper for an updated user state: level, experience bounds, coin, rank, a RewardResult
 * and the daily reward flags.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.RewardResult;

public class UserUpdateStateResponse extends BaseResponse<UserUpdateStateResponse.Info> {

    public UserUpdateStateResponse(String responseData) {
        super(responseData);
    }

    /**
     * This is an inner, non-static class, so creating an Info needs an enclosing
     * UserUpdateStateResponse instance.
     */
    public class Info {
        public int level;
        public int expLast;
        public int expNext;
        public int expNow;
        public int coin;
        public int rank;
        public RewardResult rewardResult;
        public boolean canDayReward;
        public boolean canDayRewardNewFree;
        public boolean canDayRewardNewVideo;
        public int pkTicket = 0;
    }

}
