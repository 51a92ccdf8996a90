/*
 * Response wrapper whose Info payload holds profile fields plus likeCount and isLike. The
 * constructor only forwards the raw response text to BaseResponse.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UserInfoResponse extends BaseResponse<UserInfoResponse.Info> {

    public UserInfoResponse(String responseData) {
        super(responseData);
    }

    public class Info {
        public String head;
        public String name;
        public int sex;
        public int level;
        public int likeCount;
        public boolean isLike;
        public String info;
    }
}
