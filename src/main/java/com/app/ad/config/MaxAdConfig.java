/*
 * Holds the MAX ad unit IDs used at initialization; the field is null until set and keeps the
 * caller's list reference.
 */
package com.app.ad.config;

import com.app.ad.info.AdConfig;

import java.util.List;

public final class MaxAdConfig extends AdConfig {
    private List<String> initializationAdUnitIds;

    public final List<String> getInitializationAdUnitIds() {
        return initializationAdUnitIds;
    }

    /**
     * Returns this so calls can be chained.
     */
    public final MaxAdConfig setInitializationAdUnitIds(List<String> initializationAdUnitIds) {
        this.initializationAdUnitIds = initializationAdUnitIds;
        return this;
    }
}
