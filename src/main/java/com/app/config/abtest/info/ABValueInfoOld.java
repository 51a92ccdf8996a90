/*
 * Pairs a position, where -1 means invalid, with a single string value.
 */
package com.app.config.abtest.info;

public class ABValueInfoOld {
    public int position = -1; //-1表示无效
    public String value = "";   //数据

}
