/*
 * Response wrapper whose Info pairs a levelType with a problemCount, built from the raw response
 * text through BaseResponse.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UserRankingResponse extends BaseResponse<UserRankingResponse.Info> {

    public UserRankingResponse(String responseData) {
        super(responseData);
    }

    public class Info {
        public int levelType;
        public int problemCount;
    }

}
