/*
 * Request with the user code and feedback parameter. The constructor adds no Info, so the caller
 * fills the six string fields and passes them through setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class FeedbackRequest extends BaseRequest<FeedbackRequest.Info>{

    public FeedbackRequest(){
        requestCode = BaseRequest.CODE_USER;
        parameter = BaseRequest.PARAMETER_USER_FEEDBACK;
    }

    public class Info{
        public String phone;
        public String versionName;
        public String androidVersion;
        public String deviceCode;
        public String from;
        public String content;
    }
}
