/*
 * Carries a single id and/or code payload under a caller-chosen request code and parameter, with
 * three constructors that fill different Info fields.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class CodeRequest extends BaseRequest<CodeRequest.Info> {

    /**
     * Only id is set here; Info.code stays null.
     */
    public CodeRequest(int id,String code,String parameter){
        setInfoFirst(new Info(id));
        requestCode = code;
        this.parameter = parameter;
    }

    /**
     * Sets both payload fields, with randomInt stored as Info.id.
     */
    public CodeRequest(int randomInt,String dataCode,String code,String parameter){
        setInfoFirst(new Info(dataCode,randomInt));
        requestCode = code;
        this.parameter = parameter;
    }

    /**
     * Here the first argument becomes the payload code and the second the request code, unlike the
     * first constructor, where code is the request code.
     */
    public CodeRequest(String code,String requestCode,String parameter){
        setInfoFirst(new Info(code));
        this.requestCode = requestCode;
        this.parameter = parameter;
    }


    public class Info{
        public int id;
        public String code;

        public Info(int id){
            this.id = id;
        }
        public Info(String code){
            this.code = code;
        }
        public Info(String code,int id){
            this.code = code;
            this.id = id;
        }
    }
}
