/*
 * Envelope whose code and parameter come from the caller. No Info is set, so the payload list
 * stays empty until setInfoFirst is called.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class DayRewardRequest extends BaseRequest<DayRewardRequest.Info> {
    /**
     * Values for Info.type.
     */
    public static final String TYPE_INT = "int";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_FREE = "free";

    public DayRewardRequest(String code,String parameter){
        this.requestCode = code;
        this.parameter = parameter;
    }

    public class Info{
        public String time;
        public String type;
        public String videoId;
    }
}
