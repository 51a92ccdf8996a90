/*
 * Holds a response message and an integer result code. result starts at CODE_FAIL (-1) and changes
 * only through setResult, with CODE_SUCCESS (1) as the success value. Companion is one shared
 * instance with no members.
 */
package com.app.analysis.response;

public final class BaseResponse {

    public static final int CODE_FAIL = -1;
    public static final int CODE_SUCCESS = 1;


    private String msg;
    private int result = -1;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*get/set*/

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

    }
}
