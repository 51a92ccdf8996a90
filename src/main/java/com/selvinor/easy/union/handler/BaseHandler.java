/*
 * Base for platform login handlers, each built around one UnionInfo and given lifecycle hooks. The
 * companion's addHandler turns a UnionInfo name into a concrete handler and appends it to a static
 * list shared by the whole process. allHandler then runs one function over that list and reports
 * whether any call returned true.
 */
package com.selvinor.easy.union.handler;

import android.app.Activity;
import android.app.Application;

import com.selvinor.easy.union.info.UnionInfo;

import app.garrilin.GarriLin;

import com.easy.union.platform.handler.MiHandler;
import com.easy.union.platform.handler.OppoHandler;
import com.easy.union.platform.handler.VivoHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseHandler {

    public static final Companion companion = new Companion(null);
    /**
     * Process-wide list. addHandler is the only code here that adds to it, and nothing here
     * removes entries.
     */
    public static final List<BaseHandler> handlers = new ArrayList<>();

    public final UnionInfo unionInfo;

    public abstract void init(Application application);

    public abstract boolean login(Activity activity, Function1<? super Boolean, Unit> result);

    public abstract void jumpLeisureSubject();

    public abstract void onPrivacyAgreed(Activity activity);

    public final UnionInfo getUnionInfo() {
        return this.unionInfo;
    }

    public BaseHandler(UnionInfo unionInfo) {
        Intrinsics.checkNotNullParameter(unionInfo, "unionInfo");
        this.unionInfo = unionInfo;
    }

    /**
     * Both hooks do nothing beyond rejecting a null activity, so subclasses override only the ones
     * they need.
     */
    public void onCreate(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onDestroy(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The three NAME_OPPO_* names share OppoHandler, and both NAME_VIVO_* names share
         * VivoHandler. NAME_HUAWEI and any unlisted name fall to default, return null and add
         * nothing. Calling it twice with the same info appends two handlers.
         */
        public final BaseHandler addHandler(UnionInfo unionInfo) {
            Intrinsics.checkNotNullParameter(unionInfo, "unionInfo");
            final BaseHandler baseHandler;
            String name = unionInfo.getName();
            switch (name) {
                case UnionInfo.NAME_OPPO_GAME_OFFLINE_SDK:
                    baseHandler = new OppoHandler(unionInfo);
                    break;
                case UnionInfo.NAME_MI:
                    baseHandler = new MiHandler(unionInfo);
                    break;
                case UnionInfo.NAME_OPPO_GAME_ONLINE_SDK:
                    baseHandler = new OppoHandler(unionInfo);
                    break;
                case UnionInfo.NAME_OPPO_APP_SDK:
                    baseHandler = new OppoHandler(unionInfo);
                    break;
                case UnionInfo.NAME_VIVO_GAME_ONLINE_SDK:
                    baseHandler = new VivoHandler(unionInfo);
                    break;
                case UnionInfo.NAME_VIVO_GMAE_OFFLINE_SDK:
                    baseHandler = new VivoHandler(unionInfo);
                    break;
                default:
                    baseHandler = null;
                    break;
            }
            if (baseHandler != null) {
                GarriLin.log("[addHandler]:" + unionInfo.getName());
                BaseHandler.getHandlers().add(baseHandler);
            }
            return baseHandler;
        }

        /**
         * Returns false when the list is empty.
         */
        public final boolean allHandler(Function1<? super BaseHandler, Boolean> function) {
            Intrinsics.checkNotNullParameter(function, "function");
            Iterator<BaseHandler> it = getHandlers().iterator();
            boolean result = false;
            while (it.hasNext()) {
                // function.invoke is evaluated before || result, so every handler is called even
                // after one returns true. Example: results false, true, false give true.
                result = function.invoke(it.next()).booleanValue() || result;
            }
            return result;
        }
    }

    public static final List<BaseHandler> getHandlers() {
        return handlers;
    }
}
