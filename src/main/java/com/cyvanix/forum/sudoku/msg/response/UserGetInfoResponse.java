/*
 * Response wrapper for a user profile whose Info carries text fields, experience, level, sex and a
 * like count.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UserGetInfoResponse extends BaseResponse<UserGetInfoResponse.Info> {

    /**
     * These are the values Info.sex is compared against; any other number matches neither
     * constant.
     */
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;

    public UserGetInfoResponse(String responseData) {
        super(responseData);
    }

    public class Info {
        public String info;
        public String arg;
        public int expNow;
        public int expNext;
        public String head;
        public String name;
        public int level;
        public int sex;
        public int likeNum;
    }
}
