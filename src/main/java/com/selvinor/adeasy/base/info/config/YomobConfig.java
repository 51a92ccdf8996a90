/*
 * Configuration for one ad platform with an app ID, a distribution channel and a fixed table that
 * turns a channel name into a numeric code string. Slots added through addParameter go to the base
 * list, and getClassName names the SDK class to load.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class YomobConfig extends PlatformConfig {

    public static final Companion Companion = new Companion(null);
    /**
     * Lookup keys are case-sensitive, and Ali and WanDouJia share the same value, so the table
     * cannot be reversed.
     */
    private static final Map<String, String> ChannelNum = MapsKt.mapOf(TuplesKt.to("Ali", "10037"), TuplesKt.to("AppChina", "10021"), TuplesKt.to("BaiDu", "10041"), TuplesKt.to("Cool", "10054"), TuplesKt.to("Google", "10035"), TuplesKt.to("HuaWei", "10029"), TuplesKt.to("MI", "10009"), TuplesKt.to("360", "10010"), TuplesKt.to("PP", "10003"), TuplesKt.to("QQ", "10040"), TuplesKt.to("TapTap", "10053"), TuplesKt.to("WanDouJia", "10037"), TuplesKt.to("ZS91", "10004"));
    private String appId = "";
    private String channel = "";

    public final YomobConfig addParameter(String code, String type) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getChannel() {
        return channel;
    }

    @Override
    public String getClassName() {
        return "com.soulgame.sgsdk.tgsdklib.TGSDK";
    }

    public final void setAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "<set-?>");
        this.appId = appId;
    }

    /**
     * Unlike the other setters, this one accepts null, so getChannel may return null.
     */
    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the code for a known channel name and null for any other; for example "MI" gives
         * its entry while "mi" gives null. A null channel is rejected.
         */
        public final String getChannelNum(String channel) {
            Intrinsics.checkNotNullParameter(channel, "channel");
            if (YomobConfig.ChannelNum.containsKey(channel)) {
                return (String) YomobConfig.ChannelNum.get(channel);
            }
            return null;
        }
    }
}
