/*
 * Defines the base that every ad-platform handler extends, plus the static plumbing that creates
 * and initializes those handlers by platform group. Companion maps a group string such as "gdt" to
 * its config's class name, then either instantiates that class by reflection or calls its static
 * init(Application). Handlers take lifecycle callbacks from the host activity, and onCreate must
 * run first so that getActivity has a value. Init results flow through the shared
 * defaultInitListener, which runs and discards a handler's one-shot callback from the static
 * initSuccessListeners map and then forwards the result to the app-wide initListener.
 * Companion.destroy resets both.
 */
package com.selvinor.adeasy.base.handler;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvinor.adeasy.base.info.config.AdmobConfig;
import com.selvinor.adeasy.base.info.config.BaiduConfig;
import com.selvinor.adeasy.base.info.config.ByteDanceConfig;
import com.selvinor.adeasy.base.info.config.FacebookConfig;
import com.selvinor.adeasy.base.info.config.GDTConfig;
import com.selvinor.adeasy.base.info.config.HuaweiConfig;
import com.selvinor.adeasy.base.info.config.MIConfig;
import com.selvinor.adeasy.base.info.config.MintegralConfig;
import com.selvinor.adeasy.base.info.config.MintegralGpConfig;
import com.selvinor.adeasy.base.info.config.OMConfig;
import com.selvinor.adeasy.base.info.config.OPPOConfig;
import com.selvinor.adeasy.base.info.config.OneWayConfig;
import com.selvinor.adeasy.base.info.config.TopOnConfig;
import com.selvinor.adeasy.base.info.config.UnityConfig;
import com.selvinor.adeasy.base.info.config.VIVOConfig;
import com.selvinor.adeasy.base.info.config.VungleConfig;
import com.selvinor.adeasy.base.info.config.base.AdConfig;
import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.info.config.base.PlatformConfig;
import com.selvinor.adeasy.base.listener.ADHandlerListener;
import com.selvinor.adeasy.base.listener.ADInitListener;
import com.selvinor.adeasy.base.listener.BaseAdHandlerListener;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Subclasses supply the platform config and the banner, splash and full-screen ad operations; the
 * base holds the activity, the listener and the init bookkeeping.
 */
public abstract class BaseAdHandler {

    /**
     * Random per-instance id of this handler.
     */
    public String uuid = UUID.randomUUID().toString();
    /**
     * Keyed by the handler's platform group, the name defaultInitListener is told, so each group
     * holds at most one pending callback.
     * LinkedHashMap keeps insertion order and is not synchronized.
     */
    public static Map<String, OnInitSuccessListener> initSuccessListeners = new LinkedHashMap<>();
    /**
     * Shared dispatcher for platform init results. On success it runs and removes the group's
     * pending callback, then tells initListener. On failure it only tells initListener, and any
     * pending callback stays in the map. Example: after registerInitSuccessListener under "gdt",
     * onInit("gdt", true, null) runs that callback once and calls
     * initListener.onInitSuccess("gdt"); a second success for "gdt" reaches only initListener.
     */
    public static OnInitListener defaultInitListener = new OnInitListener() {
        @Override
        public void onInit(@NonNull String group, boolean success, String msg) {
            if (success) {
                // containsKey is used rather than a null check on get, because a group may be
                // registered with a null listener; the entry is removed either way.
                if (initSuccessListeners.containsKey(group)) {
                    OnInitSuccessListener l = initSuccessListeners.get(group);
                    if (l != null) {
                        l.onInitSuccess();
                    }
                    initSuccessListeners.remove(group);
                }
                // initListener is null until Companion.setInitListener runs and again after
                // Companion.destroy, so both branches guard it.
                if (initListener != null) {
                    initListener.onInitSuccess(group);
                }
            } else {
                if (initListener != null) {
                    initListener.onInitFail(group, msg);
                }
            }
        }
    };
    public BaseAdHandlerListener listener;

    /**
     * Its group is the key under which this handler's init callback is stored and removed, so it
     * must be available whenever registerInitSuccessListener, unRegisterInitSuccessListener or
     * onDestroy runs.
     */
    public abstract PlatformConfig getConfig();

    public Activity activity;
    /**
     * Single app-wide receiver of init outcomes, shared by every handler and set through
     * Companion.setInitListener.
     */
    public static ADInitListener initListener;

    public final BaseAdHandlerListener getListener() {
        return listener;
    }

    @Keep
    public final Activity getActivity() {
        return activity;
    }

    @Keep
    @NonNull
    public final ViewGroup.LayoutParams getBannerViewParameter() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so banners size to their content in both
        // directions; a new object is built on each call, so callers may change it freely.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @CallSuper
    public void onCreate(@NonNull Activity activity, @NonNull ADHandlerListener listener) {
        // Stores only the activity that getActivity returns; the listener argument is not kept
        // here, so a subclass that overrides this without calling super leaves getActivity
        // returning null.
        this.activity = activity;
    }

    /**
     * Drops the pending init callback of this handler's group so the static map does not keep it
     * after the activity ends.
     */
    @CallSuper
    public void onDestroy(@NonNull Activity activity) {
        unRegisterInitSuccessListener();
    }

    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void onResume(@NonNull Activity activity) {
    }

    public void onPause(@NonNull Activity activity) {
    }

    public final void setAdListener(BaseAdHandlerListener adHandlerListener) {
        this.listener = adHandlerListener;
    }

    /**
     * Same effect as setAdListener: both overwrite the one listener field.
     */
    public final void setListener(BaseAdHandlerListener listener) {
        this.listener = listener;
    }

    public abstract void onCreateBanner(@NonNull Activity context, @NonNull ViewGroup adContainer, @NonNull AdParameter parameter);

    public abstract void onHideBanner();

    public abstract void onLoadAd(@NonNull Activity context, @NonNull AdParameter parameter);

    public abstract void onShowAd(@NonNull Activity context, @NonNull AdParameter parameter);

    public abstract boolean onHasAd(@NonNull AdParameter parameter);

    public abstract void onShowBanner(@NonNull Activity context, @NonNull ViewGroup adContainer, @NonNull AdParameter parameter);

    public abstract void onShowSplash(@NonNull Activity context, @NonNull ViewGroup adContainer, @NonNull AdParameter parameter);

    public abstract void onInitActivity(@NonNull Activity context);

    /**
     * Replaces any earlier listener of this handler's group, since the key is getConfig()'s group.
     */
    public final void registerInitSuccessListener(OnInitSuccessListener listener) {
        initSuccessListeners.put(getConfig().getGroup(), listener);
    }

    public final void unRegisterInitSuccessListener() {
        // Removes by group, so it also drops a callback registered by another handler of the same
        // group.
        initSuccessListeners.remove(getConfig().getGroup());
    }

    /**
     * One-shot callback that defaultInitListener runs when its group's init succeeds.
     */
    public interface OnInitSuccessListener {
        void onInitSuccess();
    }

    public interface OnInitListener {
        void onInit(@NonNull String group, boolean success, String msg);
    }

    /**
     * Stateless helper reached through the static Companion field; all the state it touches lives
     * in the outer class's static fields.
     */
    public static final class Companion {

        /**
         * Instantiates the handler class with the given name via reflection.
         */
        @Nullable
        public final BaseAdHandler createInstance(@NonNull String className) {
            try {
                return (BaseAdHandler) Class.forName(className).newInstance();
            } catch (Throwable e) {
                // rethrow never returns, and the throw only satisfies the compiler. Failures such
                // as ClassNotFoundException, or a class without an accessible no-arg constructor,
                // reach the caller unwrapped.
                throw rethrow(e);
            }
        }

        /**
         * Calls the static init(Application) method of the given class.
         */
        public final void initPlatform(@NonNull String className, @NonNull Application context) {
            try {
                Method initMethod = Class.forName(className).getMethod("init", Application.class);
                // The null receiver means init must be static. An exception thrown inside init
                // arrives wrapped in InvocationTargetException, which is rethrown as is.
                initMethod.invoke(null, context);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Creates the handler of the platform belonging to the group, or null for an unknown group.
         */
        @Nullable
        public final BaseAdHandler createHandler(@NonNull String group) {
            String className = null;
            // Group strings match case-sensitively, so "adMob" resolves but "admob" falls through
            // and gives null. Sixteen groups are known here.
            switch (group) {
                case "gdt":
                    className = new GDTConfig().getClassName();
                    break;
                case "baidu":
                    className = new BaiduConfig().getClassName();
                    break;
                case "unity":
                    className = new UnityConfig().getClassName();
                    break;
                case "adMob"://admob
                    className = new AdmobConfig().getClassName();
                    break;
                case "facebook"://facebook
                    className = new FacebookConfig().getClassName();
                    break;
                case "oneWay"://OneWay
                    className = new OneWayConfig().getClassName();
                    break;
                case "vungle"://Vungle
                    className = new VungleConfig().getClassName();
                    break;
                case "mintegral":
                    className = new MintegralConfig().getClassName();
                    break;
                case "mintegral_gp":
                    className = new MintegralGpConfig().getClassName();
                    break;
                case "topOn"://TopOn
                    className = new TopOnConfig().getClassName();
                    break;
                case "mi":
                    className = new MIConfig().getClassName();
                    break;
                case "vivo"://VIVO
                    className = new VIVOConfig().getClassName();
                    break;
                case "oppo"://oppo
                    className = new OPPOConfig().getClassName();
                    break;
                case "byteDance":
                    className = new ByteDanceConfig().getClassName();
                    break;
                case "huaWei":
                    className = new HuaweiConfig().getClassName();
                    break;
                case "omSdk":
                    className = new OMConfig().getClassName();
                    break;
            }
            // Reached for an unknown group, or when the config gives no class name.
            if (className == null) {
                return null;
            }
            return createInstance(className);
        }

        /**
         * Runs the application-level initialization of the platform belonging to the group.
         */
        public final void initApplication(@NonNull String group, @NonNull Application application) {
            String className;
            // Uses the same group table as createHandler; an unknown group returns without
            // initializing anything.
            switch (group) {
                case "gdt":
                    className = new GDTConfig().getClassName();
                    break;
                case "baidu":
                    className = new BaiduConfig().getClassName();
                    break;
                case "unity":
                    className = new UnityConfig().getClassName();
                    break;
                case "adMob"://admob
                    className = new AdmobConfig().getClassName();
                    break;
                case "facebook"://facebook
                    className = new FacebookConfig().getClassName();
                    break;
                case "oneWay"://OneWay
                    className = new OneWayConfig().getClassName();
                    break;
                case "vungle"://Vungle
                    className = new VungleConfig().getClassName();
                    break;
                case "mintegral":
                    className = new MintegralConfig().getClassName();
                    break;
                case "mintegral_gp":
                    className = new MintegralGpConfig().getClassName();
                    break;
                case "topOn"://TopOn
                    className = new TopOnConfig().getClassName();
                    break;
                case "mi":
                    className = new MIConfig().getClassName();
                    break;
                case "vivo"://VIVO
                    className = new VIVOConfig().getClassName();
                    break;
                case "oppo"://oppo
                    className = new OPPOConfig().getClassName();
                    break;
                case "byteDance":
                    className = new ByteDanceConfig().getClassName();
                    break;
                case "huaWei":
                    className = new HuaweiConfig().getClassName();
                    break;
                case "omSdk":
                    className = new OMConfig().getClassName();
                    break;
                default:
                    return;
            }
            initPlatform(className, application);
        }

        public final void setInitListener(@NonNull ADInitListener adInitListener) {
            initListener = adInitListener;
        }

        public final AdConfig getAdConfig() {
            return AdConfig.Companion.getAdConfig();
        }

        /**
         * Exposes the shared dispatcher so that code outside this class can feed init results into
         * it.
         */
        public final OnInitListener getInitListener() {
            return defaultInitListener;
        }

        /**
         * Drops every pending callback and the app-wide listener. Afterwards defaultInitListener
         * still runs but notifies nobody until setInitListener is called again.
         */
        public final void destroy() {
            initSuccessListeners.clear();
            initListener = null;
        }

        // Rethrows any throwable, checked ones included, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original throwable is thrown, while the return
            // type lets callers write throw rethrow(e).
            throw (T) thrown;
        }
    }

    /**
     * Shared instance through which all factory and init calls go.
     */
    public static final Companion Companion = new Companion();
}
