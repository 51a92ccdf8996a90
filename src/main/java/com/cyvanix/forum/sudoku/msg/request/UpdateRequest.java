/*
 * Builds a single-Info request from a caller's code, parameter and time, with overloads that add
 * the refresh flag and then the level.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UpdateRequest extends BaseRequest<UpdateRequest.Info> {
    /**
     * Sets isRefresh to true and leaves level at 0. For example, new UpdateRequest(c, p, 0L) sends
     * time 0, isRefresh true and level 0.
     */
    public UpdateRequest(String requestCode,String parameter,long time){
        this.requestCode = requestCode;
        this.parameter = parameter;
        Info info = new Info();
        info.time = time;
        info.isRefresh = true;
        setInfoFirst(info);
    }
    public UpdateRequest(String requestCode,String parameter,long time,boolean isRefresh){
        this.requestCode = requestCode;
        this.parameter = parameter;
        Info info = new Info();
        info.time = time;
        info.isRefresh = isRefresh;
        setInfoFirst(info);
    }
    public UpdateRequest(String requestCode,String parameter,long time,boolean isRefresh, int level){
        this.requestCode = requestCode;
        this.parameter = parameter;
        Info info = new Info();
        info.time = time;
        info.isRefresh = isRefresh;
        info.level = level;
        setInfoFirst(info);
    }

    public class Info{
        /**
         * Every constructor overwrites time, so -1 appears only on an Info created another way.
         */
        public long time = -1;
        public boolean isRefresh = true;
        public int level;
    }
}
