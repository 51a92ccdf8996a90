/*
 * Holds one ad slot description (code, id, type, name, group) in mutable fields and renders it as
 * JSON in toString. Public constants give the group and type strings. allGroup returns every group
 * constant in one list through the nested Companion, and the static allGroup forwards to it.
 */
package com.selvinor.adeasy.base.info;

import com.google.gson.Gson;

import f.j.l;
import f.o.c.DefaultConstructorMarker;
import f.o.c.Intrinsics;

import java.util.List;

public final class ADInfo {
    /**
     * Marked transient so that Gson skips this field when toString serializes the object; Gson
     * also skips static fields, so only the five string fields can reach the JSON.
     */
    private final transient Gson gson = new Gson();

    private String code;
    private String id;
    /**
     * A fresh ADInfo is a video slot in group mi until setType or setGroup changes it, while code,
     * id and name start null.
     */
    private String type = "video";
    private String name;
    private String group = "mi";

    public final String getCode() {
        return code;
    }

    public final String getGroup() {
        return group;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setGroup(String group) {
        Intrinsics.f(group, "<set-?>");
        this.group = group;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(String type) {
        Intrinsics.f(type, "<set-?>");
        this.type = type;
    }

    @Override
    public String toString() {
        // With Gson's default settings, fields that are still null are left out, so an ADInfo with
        // only code "a" set prints just code, type "video" and group "mi".
        String json = this.gson.toJson(this);
        Intrinsics.b(json, "gson.toJson(this)");
        return json;
    }

    /**
     * Single shared instance that backs the static allGroup below.
     */
    public static final Companion Companion = new Companion(null);
    public static final String GROUP_ADMOB = "adMob";
    public static final String GROUP_BAIDU = "baidu";
    public static final String GROUP_BYTE_DANCE = "byteDance";
    public static final String GROUP_DANG_BEI = "dangBei";
    public static final String GROUP_FACEBOOK = "facebook";
    public static final String GROUP_GDT = "gdt";
    public static final String GROUP_HUAWEI = "huaWei";
    public static final String GROUP_MI = "mi";
    public static final String GROUP_MINTEGRAL = "mintegral";
    public static final String GROUP_MINTEGRAL_GP = "mintegral_gp";
    public static final String GROUP_OM_SDK = "omSdk";
    public static final String GROUP_ONE_WAY = "oneWay";
    public static final String GROUP_OPPO = "oppo";
    public static final String GROUP_TOP_ON = "topOn";
    public static final String GROUP_UNITY = "unity";
    public static final String GROUP_VIVO = "vivo";
    public static final String GROUP_VUNGLE = "vungle";
    public static final String GROUP_YOMOB = "yomob";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "ins";
    public static final String TYPE_INTERSTITIAL_VIDEO = "ins_video";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_VIDEO = "video";

    public static final List<String> allGroup() {
        return Companion.allGroup();
    }

    public static final class Companion {

        public final List<String> allGroup() {
            // Lists each of the eighteen GROUP_ constants exactly once, starting with the mi
            // group; no TYPE_ constant is included.
            return l.j(new String[]{"mi", GROUP_YOMOB, GROUP_UNITY, GROUP_ADMOB, GROUP_GDT, GROUP_FACEBOOK, GROUP_BYTE_DANCE, GROUP_VUNGLE, GROUP_VIVO, GROUP_OPPO, GROUP_BAIDU, GROUP_MINTEGRAL, GROUP_MINTEGRAL_GP, GROUP_ONE_WAY, GROUP_HUAWEI, GROUP_OM_SDK, GROUP_DANG_BEI, GROUP_TOP_ON});
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only reaches the private one, which is
         * why passing null above is enough.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
