/*
 * Request with the like code and base parameter. The caller sets an Info holding the target id and
 * its type.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class LikeRequest extends BaseRequest<LikeRequest.Info>{
    /**
     * Values for Info.type. These differ from CollectionRequest's numbering: TYPE_COMMENT_IN is 0
     * here but 1 there.
     */
    public static final int TYPE_COMMENT_IN = 0;
    public static final int TYPE_COMMENT_SU = 1;
    public static final int TYPE_REPLY_IN = 2;
    public static final int TYPE_REPLY_SU = 3;
    public LikeRequest(){
        requestCode = BaseRequest.CODE_LIKE;
        parameter = BaseRequest.PARAMETER_BASE;
    }

    public class Info{
        public int dataId;
        public int type;
    }
}
