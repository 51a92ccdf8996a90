/*
 * A named set of fixed parameters, with a description and a new-device flag.
 */
package com.app.config.abtest.config;

import java.util.HashMap;
import java.util.Map;

public class ABFixed {

    public boolean  isOnlyNew = true;
    public String desc;
    public Map<String,String> parameterMap = new HashMap<>();

}
