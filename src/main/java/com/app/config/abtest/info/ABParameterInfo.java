package com.app.config.abtest.info;

//AB测试下发参数
public class ABParameterInfo {
    /**
     * 参数键值
     */
    public String key;
    /**
     * 参数值
     */
    public String value;
}
