/*
 * Collection request with the base parameter. The constructor sets no payload, so the caller
 * builds an Info and passes it to setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class CollectionRequest extends BaseRequest<CollectionRequest.Info>{
    /**
     * Values for Info.type.
     */
    public static final int TYPE_SUDOKU = 0;
    public static final int TYPE_COMMENT_IN = 1;
    public static final int TYPE_COMMENT_SU = 2;

    public CollectionRequest(){
        requestCode = BaseRequest.CODE_COLLECTION;
        parameter = BaseRequest.PARAMETER_BASE;
    }

    public class Info{
        public int dataId;
        public int type;
        public String dataCode;
    }
}
