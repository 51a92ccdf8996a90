/*
 * Describes a native ad entry: a name, a tag that defaults to "any", a selection weight and the ad
 * parameters it owns.
 */
package com.selvinor.adeasy.base.info.config.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AdNative extends Weight {

    private String name;
    /**
     * getParameterList hands out this list directly, so callers that change that list change this
     * entry.
     */
    private final List<AdParameter> parameterList = new ArrayList();
    private String tag = "any";
    private int weight = 1;

    /**
     * Appends without checking weight or duplicates, so the same parameter can be added twice.
     */
    public final void addParameter(AdParameter parameter) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        this.parameterList.add(parameter);
    }

    public final String getName() {
        return this.name;
    }

    public final List<AdParameter> getParameterList() {
        return this.parameterList;
    }

    public final String getTag() {
        return this.tag;
    }

    public int getWeight() {
        return this.weight;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTag(String tag) {
        Intrinsics.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
