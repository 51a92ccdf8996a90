/*
 * Response carrying key-value pairs; the three-argument constructor attaches a single pair through
 * setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.response;

public class KeyValueResponse extends BaseResponse<KeyValueResponse.Info>{
    public KeyValueResponse(String resultCode) {
        super(resultCode);
    }

    public KeyValueResponse(String resultCode,String key,String value) {
        super(resultCode);
        setInfoFirst(new Info(key,value));
    }


    public class Info{
        public String key;
        public String value;

        /**
         * Info is a non-static inner class, so creating one needs an enclosing KeyValueResponse,
         * as in the constructor above.
         */
        public Info(String _key,String _value){
            value = _value;
            key = _key;
        }
    }
}
