/*
 * Describes one login platform by a name constant and a fully qualified class name chosen from
 * that name. The private constructor derives className from the name. getJointInfo builds a fresh
 * instance for any non-null name, and allJoint builds one for each listed constant. isContains
 * passes className to MetaDataUtil.isClassAvailable, so each instance can be checked on its own.
 */
package com.selvinor.easy.union.info;

import app.garrilin.MetaDataUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UnionInfo {
    public static final String NAME_OPPO_GAME_OFFLINE_SDK = "oppo_game_offline";
    public static final String NAME_OPPO_GAME_ONLINE_SDK = "oppo_game_online";
    public static final String NAME_VIVO_GMAE_OFFLINE_SDK = "vivo_game_offline";
    public static final String NAME_VIVO_GAME_ONLINE_SDK = "vivo_game_online";
    public static final String NAME_MI = "mi";
    public static final String NAME_OPPO_APP_SDK = "oppo_app";
    public static final String NAME_HUAWEI = "huawei_game";

    private final String name;
    private String className;

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers (UnionEasy) call the companion's members on the class. */
    public static UnionInfo getJointInfo(String name) {
        return Companion.getJointInfo(name);
    }

    private UnionInfo(String name) {
        this.name = name;
        this.className = "";
        String sdkClassName = "";
        // The three NAME_OPPO_* names share one class name, and both NAME_VIVO_* names share
        // another. A name not listed leaves className as the empty string. A null name would throw
        // here, which getJointInfo prevents by rejecting it first.
        switch (name) {
            case NAME_MI:
                sdkClassName = "com.xiaomi.gamecenter.sdk.MiCommplatform";
                break;
            case NAME_OPPO_GAME_OFFLINE_SDK:
                sdkClassName = "com.nearme.game.sdk.GameCenterSDK";
                break;
            case NAME_OPPO_GAME_ONLINE_SDK:
                sdkClassName = "com.nearme.game.sdk.GameCenterSDK";
                break;
            case NAME_VIVO_GMAE_OFFLINE_SDK:
                sdkClassName = "com.vivo.unionsdk.open.VivoUnionSDK";
                break;
            case NAME_VIVO_GAME_ONLINE_SDK:
                sdkClassName = "com.vivo.unionsdk.open.VivoUnionSDK";
                break;
            case NAME_OPPO_APP_SDK:
                sdkClassName = "com.nearme.game.sdk.GameCenterSDK";
                break;
            case NAME_HUAWEI:
                sdkClassName = "com.selvinor.publicLib.union.huawei.Manager";
                break;
        }
        this.className = sdkClassName;
    }

    public UnionInfo(String name, DefaultConstructorMarker marker) {
        this(name);
    }


    public final String getName() {
        return this.name;
    }

    public final String getClassName() {
        return this.className;
    }

    /**
     * Lets a caller point isContains at a different class. Null is rejected.
     */
    public final void setClassName(String className) {
        Intrinsics.checkNotNullParameter(className, "<set-?>");
        this.className = className;
    }

    public final boolean isContains() {
        return MetaDataUtil.INSTANCE.isClassAvailable(this.className);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds seven new instances on every call. The order is the app, offline and online
         * NAME_OPPO_* names, then the two NAME_VIVO_* names, NAME_MI and NAME_HUAWEI.
         */
        public final List<UnionInfo> allJoint() {
            return CollectionsKt.listOf(new UnionInfo[]{getJointInfo(UnionInfo.NAME_OPPO_APP_SDK),getJointInfo(UnionInfo.NAME_OPPO_GAME_OFFLINE_SDK),getJointInfo(UnionInfo.NAME_OPPO_GAME_ONLINE_SDK), getJointInfo(UnionInfo.NAME_VIVO_GMAE_OFFLINE_SDK), getJointInfo(UnionInfo.NAME_VIVO_GAME_ONLINE_SDK), getJointInfo(UnionInfo.NAME_MI),getJointInfo(UnionInfo.NAME_HUAWEI)});
        }

        /**
         * Accepts names outside the constants. Such an instance has an empty className, and
         * BaseHandler.addHandler returns null for it.
         */
        public final UnionInfo getJointInfo(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return new UnionInfo(name, null);
        }
    }
}
