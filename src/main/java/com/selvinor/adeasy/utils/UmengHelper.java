/*
 * Wraps the Umeng analytics calls (UMConfigure and MobclickAgent) behind static methods that
 * delegate to a Companion. preInit stores the app id, channel, device type and push secret in
 * static fields and marks the helper initialised. init later passes those stored values to
 * UMConfigure.init, so preInit must run first. Every event, lifecycle and error call returns
 * without doing anything until preInit has run. Events with a parameter map go to ABTest instead
 * of MobclickAgent when abTestSwitch is set.
 */
package com.selvinor.adeasy.utils;

import android.content.Context;

import com.selvinor.ab.test.ABTest;
import com.selvinor.adeasy.base.utils.ADGarriLin;
import com.selvinor.adeasy.base.utils.ADEasyTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class UmengHelper {
    public static final String EVENT_AD_EASY = "adEasy";
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "umeng";
    /**
     * Set once, in the static block at the end of the class.
     */
    private static boolean abTestSwitch = false;
    /**
     * These defaults are what init passes if preInit never ran: an empty id and channel, device
     * type 1 and a null push secret.
     */
    private static String channel = "";
    private static int deviceType = 1;
    /**
     * Set only by preInit, never by init. It gates every reporting and lifecycle method.
     */
    private static boolean isInit = false;
    private static final ADGarriLin log = ADGarriLin.Companion.create(301);
    private static String pushSecret = null;
    private static String umengId = "";

    /**
     * Each static method here forwards one-to-one to the Companion method of the same name, so
     * Java callers need no Companion reference.
     */
    public static final void init(Context context) {
        Companion.init(context);
    }

    public static final void onEvent(Context context, String eventId) {
        Companion.onEvent(context, eventId);
    }

    public static final void onEvent(Context context, String eventId, Map<String, String> map) {
        Companion.onEvent(context, eventId, map);
    }

    public static final void onKillProcess(Context context) {
        Companion.onKillProcess(context);
    }

    public static final void onPause(Context context) {
        Companion.onPause(context);
    }

    public static final void onResume(Context context) {
        Companion.onResume(context);
    }

    public static final void preInit(Context context, String umengId, String channel, int deviceType, String pushSecret) {
        Companion.preInit(context, umengId, channel, deviceType, pushSecret);
    }

    public static final void reportError(Context context, String error) {
        Companion.reportError(context, error);
    }

    public static final void reportError(Context context, Throwable e) {
        Companion.reportError(context, e);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * UMConfigure.preInit is called before any value is stored, so if it throws, isInit stays
         * false and the later calls remain no-ops. The push secret is the only argument not
         * checked for null, so it may be stored as null.
         */
        public final void preInit(Context context, String str, String str2, int i, String str3) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "umengId");
            Intrinsics.checkNotNullParameter(str2, "channel");

            UMConfigure.preInit(context, str, str2);

            UmengHelper.channel = str2;
            UmengHelper.umengId = str;
            UmengHelper.deviceType = i;
            UmengHelper.pushSecret = str3;
            UmengHelper.log.logInfo("[umeng]:init:" + str);
            UmengHelper.isInit = true;
        }


        /**
         * Reads the fields preInit stored; if called before preInit, it hands over the defaults.
         * It neither checks nor sets isInit.
         */
        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            UMConfigure.init(context, UmengHelper.umengId, UmengHelper.channel, UmengHelper.deviceType, UmengHelper.pushSecret);
        }


        /**
         * Always goes to MobclickAgent, even when abTestSwitch is true; only the overload with a
         * map reroutes events.
         */
        public final void onEvent(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "eventId");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.onEvent(context, str);
            UmengHelper.log.logInfo("[umeng]:onEvent:" + str);
        }


        public final void onEvent(Context context, String str, Map<String, String> map) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "eventId");
            Intrinsics.checkNotNullParameter(map, "map");
            if (!UmengHelper.isInit) {
                return;
            }
            // When the switch is on, the event goes to ABTest only, not to MobclickAgent as well.
            // The log line below is written in both cases.
            if (UmengHelper.abTestSwitch) {
                ABTest.Companion.getInstance(context).event(str, map);
            } else {
                MobclickAgent.onEvent(context, str, map);
            }
            UmengHelper.log.logInfo("[umeng]:onEvent:" + str + '\n' + map);
        }


        /**
         * This and the next two lifecycle hooks each forward to the matching MobclickAgent call
         * once preInit has run.
         */
        public final void onKillProcess(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.onKillProcess(context);
        }


        public final void onPause(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.onPause(context);
        }


        public final void onResume(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.onResume(context);
        }


        /**
         * Both reportError overloads log only a fixed tag, not the error text.
         */
        public final void reportError(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "error");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.reportError(context, str);
            UmengHelper.log.logInfo("[umeng]:reportError");
        }


        public final void reportError(Context context, Throwable th) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(th, "e");
            if (!UmengHelper.isInit) {
                return;
            }
            MobclickAgent.reportError(context, th);
            UmengHelper.log.logInfo("[umeng]:reportError");
        }
    }

    static {
        // Set when the class loads, from ADEasyTools.containsClass with the ABTest class name.
        // onEvent with a map calls ABTest only when this is true.
        abTestSwitch = ADEasyTools.INSTANCE.containsClass("com.selvinor.ab.test.ABTest");
    }
}
