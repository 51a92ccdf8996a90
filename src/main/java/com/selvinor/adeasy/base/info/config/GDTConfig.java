/*
 * Stores settings for one ad platform: an appId, an integer channelId that is 0 until set, and
 * interstitial video duration bounds that default to 30 and 15. Code and type pairs go through the
 * chaining addParameter, and the class gives names for both a main and a native handler class. A
 * static lookup turns a channel name into the integer held for it in the private ChannelNum map.
 */
package com.selvinor.adeasy.base.info.config;

import com.selvinor.adeasy.base.info.config.base.PlatformConfig;

import f.TuplesKt;
import f.j.MapsKt;
import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

import java.util.Map;

public final class GDTConfig extends PlatformConfig {
    
    private String appId = "";
    
    private int channelId;
    /**
     * The duration setters store any int as given; no range check is applied here.
     */
    private int insMaxVideoDuration = 30;
    private int insMinVideoDuration = 15;

    public final GDTConfig addParameter(String code, String type) {
        Intrinsics.f(code, "code");
        Intrinsics.f(type, "type");
        addInnerParameter(code, type);
        return this;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final int getChannelId() {
        return this.channelId;
    }

    @Override
    public String getClassName() {
        return "com.selvinor.adeasy.lib.gdt.GDTHandler";
    }

    public final int getInsMaxVideoDuration() {
        return this.insMaxVideoDuration;
    }

    public final int getInsMinVideoDuration() {
        return this.insMinVideoDuration;
    }

    @Override
    public String getNativeClassName() {
        return "com.selvinor.adeasy.lib.gdt.NativeHandler";
    }

    public final void setAppId(String appId) {
        Intrinsics.f(appId, "<set-?>");
        this.appId = appId;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public final void setInsMaxVideoDuration(int insMaxVideoDuration) {
        this.insMaxVideoDuration = insMaxVideoDuration;
    }

    public final void setInsMinVideoDuration(int insMinVideoDuration) {
        this.insMinVideoDuration = insMinVideoDuration;
    }

    /**
     * Only getChannelNum reads this map, and because it is private and static every GDTConfig
     * shares the one table.
     */
    private static final Map<String, Integer> ChannelNum = MapsKt.e(TuplesKt.a("AppChina", 10021), TuplesKt.a("BaiDu", 1), TuplesKt.a("TouTiao", 2), TuplesKt.a("gdt", 3), TuplesKt.a("SouGou", 4), TuplesKt.a("OPPO", 6), TuplesKt.a("VIVO", 7), TuplesKt.a("HuaWei", 8), TuplesKt.a("QQ", 9), TuplesKt.a("MI", 10), TuplesKt.a("JinLi", 11), TuplesKt.a("MeiZu", 13));
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that forwards to the Companion instance, so GDTConfig.getChannelNum and
     * GDTConfig.Companion.getChannelNum give the same result.
     */
    public static final int getChannelNum(String channel) {
        return Companion.getChannelNum(channel);
    }

    public static final class Companion {

        // Unknown channels map to 999.
        public final int getChannelNum(String channel) {
            Intrinsics.f(channel, "channel");
            // The key check runs before get; for a key that is present the stored Integer is
            // unboxed, and a present key whose value is null still falls through to the same 999
            // fallback.
            if (!GDTConfig.ChannelNum.containsKey(channel)) {
                return 999;
            }
            Integer num = (Integer) GDTConfig.ChannelNum.get(channel);
            if (num != null) {
                return num;
            }
            return 999;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
