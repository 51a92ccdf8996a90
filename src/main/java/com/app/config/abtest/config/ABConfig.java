/*
 * Describes one A/B test: its name, version gate, new-device flag, candidate data maps and
 * optional control strategy; check() accepts it only with a non-null name and at least one data
 * entry.
 */
package com.app.config.abtest.config;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ABConfig {
    @Nullable
    public String name;     //AB测试名字
    @Nullable
    public String desc;     //描述
    public int appVer = 0;  //ab测试需要的包版本
    public boolean isOnlyEqualVer = true;   //只限等于Ver，否则大于当前包版本就可以
    public boolean isOnlyNew = true; //只有新设备才生效
    @Nullable
    public List<Map<String,String>> data = new ArrayList<>();    //数据
    @Nullable
    public ABCtrl ctrl = null;    //控制策略

    public boolean check(){
        return name != null && data != null && data.size() > 0;
    }
}
