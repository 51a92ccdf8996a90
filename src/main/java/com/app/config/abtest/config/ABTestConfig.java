/*
 * Top-level A/B configuration: a cap on the number of tests, subscribed events, the test list and
 * named fixed parameter sets, with lookups by name that return null when nothing matches.
 */
package com.app.config.abtest.config;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ab测试配置
 *
 */
public class ABTestConfig {

    public int maxABSize = 1;   //最大ab测试数量

    @Nullable
    public List<String> listenEvent;    // 订阅监听事件
    public List<ABConfig> abList = new ArrayList<>();    // ab测试列表
    public Map<String,ABFixed> fixed = new HashMap<>();

    @Nullable
    public ABConfig findTest(String ABName){
        for (ABConfig config : abList){
            if (ABName.equals(config.name)){
                return config;
            }
        }
        return null;
    }

    @Nullable
    public ABFixed getFixed(String name){
        if (fixed.containsKey(name)){
            return fixed.get(name);
        }
        return null;
    }
}
