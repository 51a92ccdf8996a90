/*
 * System request with the get-notice parameter. It sends one Info holding the first-start flag and
 * a caller-passed version code, kept apart from the envelope's v, which comes from the package.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class NoticeRequest extends BaseRequest<NoticeRequest.Info>{

    public NoticeRequest(boolean isFirstStart,int thisVersionCode){
        setInfoFirst(new Info(isFirstStart,thisVersionCode));
        requestCode = BaseRequest.CODE_SYSTEM;
        parameter = BaseRequest.PARAMETER_SYSTEM_GET_NOTICE;
    }

    public class Info{
        public boolean isFirstStart;
        public int versionCode;
        public Info(boolean isFirstStart,int versionCode){
            this.isFirstStart = isFirstStart;
            this.versionCode = versionCode;
        }
    }
}
