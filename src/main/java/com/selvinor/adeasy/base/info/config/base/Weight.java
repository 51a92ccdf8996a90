/*
 * Base that holds a group label and an integer weight, defaulting to "" and 0; subclasses may
 * override both accessors.
 */
package com.selvinor.adeasy.base.info.config.base;

import kotlin.jvm.internal.Intrinsics;

public class Weight {

    private String group = "";
    private int weight;

    public String getGroup() {
        return this.group;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Rejects null, so the group is never null.
     */
    public void setGroup(String group) {
        Intrinsics.checkNotNullParameter(group, "<set-?>");
        this.group = group;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
