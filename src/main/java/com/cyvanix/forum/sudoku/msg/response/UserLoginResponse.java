/*
 * Response wrapper for a login result: Info carries the account id, the login type, profile
 * fields, level and experience, coin and rank.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class UserLoginResponse extends BaseResponse<UserLoginResponse.Info> {

    /**
     * Login type codes numbered 0 to 6, for comparison with Info.type.
     */
    public static final int TYPE_QQ = 0;
    public static final int TYPE_FAST = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_FACEBOOK = 3;
    public static final int TYPE_GOOGLE = 4;
    public static final int TYPE_OPPO = 5;
    public static final int TYPE_VIVO = 6;


    public UserLoginResponse(String responseData) {
        super(responseData);
    }

    public class Info {
        public int id;
        /**
         * Holds one of the TYPE_ constants declared above.
         */
        public int type;
        public String code;
        public String name;
        public String info;
        public String head;
        public String gameStyleConfig;
        public String arg;
        public int sex;
        public int level;
        public int expNow;
        public int expEnd;
        public int coin;
        public int rank;
    }
}
