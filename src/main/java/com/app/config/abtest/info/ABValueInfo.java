/*
 * Holds one test's assigned parameters, chosen position, creation time, name and description.
 */
package com.app.config.abtest.info;

import java.util.HashMap;
import java.util.Map;

/**
 * ab测试赋值
 */
public class ABValueInfo {

    public Map<String,String> parameterMap = new HashMap<>();    //参数值

    public int position = -1;
    public boolean isValid = false;
    public long time = System.currentTimeMillis();

    public String name; //ab name
    public String desc; //ab desc

    public ABValueInfo(String abName,String abDesc){
        this.name = abName;
        this.desc = abDesc;
    }

    /**
     * Derived from position, not from the isValid field, so the default -1 reads as invalid.
     */
    public boolean isValid(){
        return position >= 0;
    }

    /**
     * Writes one tab-indented line per parameter, in HashMap iteration order; an empty map gives
     * an empty string.
     */
    public String toParameterString(){
        StringBuilder sb = new StringBuilder();
        for (String key : parameterMap.keySet()){
            String value = parameterMap.get(key);
            sb.append("\t【参数】").append(key).append("=").append(value).append("\n");
        }
        return sb.toString();
    }
}
