/*
 * Builds a "file"/"upload" request whose single Info entry holds the type passed to the
 * constructor, attached through setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class UploadFileRequest extends BaseRequest<UploadFileRequest.Info>{
    public UploadFileRequest(String _type){
        Info info = new Info();
        info.type = _type;
        setInfoFirst(info);
        requestCode = "file";
        parameter = "upload";
    }

    public class Info{
        public String type;
    }

}
