/*
 * Generic response envelope that holds a result code from the constants below, an optional message
 * and a list of Info payloads. Subclasses fix the Info type and mostly just forward the result
 * code. toString serializes the whole object with the inherited toJson, and the static helpers use
 * that to produce ready-made error strings.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.imp.GsonImp;

import java.util.ArrayList;
import java.util.List;

public class BaseResponse<Info> extends GsonImp {
    public static final String OK = "ok";
    public static final String ERROR = "error";
    public static final String USER_ERROR = "user_error";
    public static final String USER_TIME_OUT = "user_time_out";
    public static final String NO_MONEY = "no_money";


    public int random = -1;
    public String resultCode;
    public String message;
    /**
     * Starts empty, so getInfoFirst returns null until something is added.
     */
    public List<Info> data = new ArrayList<>();

    public BaseResponse(String resultCode){
        this.resultCode = resultCode;
    }

    public BaseResponse(String resultCode,String message){
        this.resultCode = resultCode;
        this.message = message;
    }


    public Info getInfoFirst(){
        if(data.size()>0){
            return data.get(0);
        }
        return null;
    }

    public List<Info> getInfoList(){
        return data;
    }

    /**
     * Clears the list first, so it ends holding exactly one element, the given info.
     */
    public void setInfoFirst(Info info){
        data.clear();
        data.add(info);
    }

    @Override
    public String toString() {
        return toJson(this);
    }


    /**
     * Each helper builds an untyped response with ERROR or USER_ERROR and a fixed message, then
     * returns its serialized form.
     */
    public static String toDataErrorString(){
        return new BaseResponse<Object>(ERROR,"未知数据").toString();
    }
    public static String toDataNullString(){
        return new BaseResponse<Object>(ERROR,"暂无数据").toString();
    }
    public static String toUserErrorString(){
        return new BaseResponse<Object>(USER_ERROR,"身份已过期，请重新登录").toString();
    }

    public static String toPasswordErrorString(){
        return new BaseResponse<Object>(USER_ERROR,"密码错误").toString();
    }
    public static String toUnKnowString(){
        return new BaseResponse<Object>(ERROR,"未知错误").toString();
    }
    public static String toUsernameErrorString(){
        return new BaseResponse<Object>(USER_ERROR,"用户不存在").toString();
    }

}
