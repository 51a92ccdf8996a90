/*
 * Base for platform native-ad handlers, which show and destroy native ads under string tags.
 * showAd and destroyNative both turn a caller tag and a position into one key through buildTag, so
 * the same pair reaches onShowAd and onDestroy as a matching tag, while destroyAll passes null.
 * Companion maps a group string to the platform config's native class name and instantiates that
 * class by reflection. It gives null for unknown groups and for empty class names.
 */
package com.selvinor.adeasy.base.handler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvinor.adeasy.base.info.config.AdmobConfig;
import com.selvinor.adeasy.base.info.config.BaiduConfig;
import com.selvinor.adeasy.base.info.config.ByteDanceConfig;
import com.selvinor.adeasy.base.info.config.FacebookConfig;
import com.selvinor.adeasy.base.info.config.GDTConfig;
import com.selvinor.adeasy.base.info.config.MIConfig;
import com.selvinor.adeasy.base.info.config.MintegralConfig;
import com.selvinor.adeasy.base.info.config.MintegralGpConfig;
import com.selvinor.adeasy.base.info.config.OPPOConfig;
import com.selvinor.adeasy.base.info.config.OneWayConfig;
import com.selvinor.adeasy.base.info.config.UnityConfig;
import com.selvinor.adeasy.base.info.config.VIVOConfig;
import com.selvinor.adeasy.base.info.config.VungleConfig;
import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.info.config.base.PlatformConfig;
import com.selvinor.adeasy.base.listener.BaseNativeHandlerListener;

public abstract class BaseNativeHandler {

    public BaseNativeHandlerListener listener;

    public final BaseNativeHandlerListener getListener() {
        return listener;
    }

    public final void setListener(BaseNativeHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * Example: ("feed", 2) gives "feed_2" and (null, 2) gives "any_2". It never returns null, so a
     * null tag reaching onDestroy can only come from destroyAll.
     */
    public final String buildTag(@Nullable String tag, int pos) {
        if (tag == null) {
            return "any_" + pos;
        } else {
            return tag + "_" + pos;
        }
    }

    public final void showAd(@NonNull ViewGroup viewGroup, @NonNull AdParameter parameter, @NonNull String tag, int pos) {
        onShowAd(viewGroup, parameter, buildTag(tag, pos));
    }

    public abstract String onGetGroup();

    public abstract void onShowAd(@NonNull ViewGroup viewGroup, @NonNull AdParameter parameter, @NonNull String tag);

    /**
     * Passes null rather than a built tag, which is how onDestroy can tell this call apart from
     * destroyNative.
     */
    public final void destroyAll() {
        onDestroy(null);
    }

    public final void destroyNative(@NonNull String tag, int pos) {
        onDestroy(buildTag(tag, pos));
    }

    /**
     * Receives either a tag built by buildTag or null from destroyAll, and subclasses tell the two
     * cases apart by the null.
     */
    public abstract void onDestroy(@Nullable String tag);

    public static final class Companion {

        /**
         * Instantiates the native handler class with the given name; an empty name gives null.
         */
        @Nullable
        public final BaseNativeHandler createInstance(@NonNull String className) {
            try {
                // An empty name yields null instead of failing in Class.forName.
                if (className.length() == 0)
                    return null;
                return (BaseNativeHandler) Class.forName(className).newInstance();
            } catch (Throwable e) {
                // Other failures, including a missing class or one without an accessible no-arg
                // constructor, are rethrown unwrapped.
                throw rethrow(e);
            }
        }

        @Nullable
        public final BaseNativeHandler createHandler(@NonNull String group) {
            String className = null;
            // Holds the config only long enough to read its native class name; several cases call
            // the config directly instead.
            PlatformConfig config;
            // Covers thirteen groups. topOn, huaWei and omSdk, which BaseAdHandler's factory
            // knows, fall to default and give null here, as does any unknown or differently cased
            // group.
            switch (group) {
                case "gdt":
                    className = new GDTConfig().getNativeClassName();
                    break;
                case "baidu":
                    config = new BaiduConfig();
                    className = config.getNativeClassName();
                    break;
                case "unity":
                    config = new UnityConfig();
                    className = config.getNativeClassName();
                    break;
                case "adMob":
                    config = new AdmobConfig();
                    className = config.getNativeClassName();
                    break;
                case "facebook":
                    config = new FacebookConfig();
                    className = config.getNativeClassName();
                    break;
                case "oneWay":
                    className = new OneWayConfig().getNativeClassName();
                    break;
                case "vungle":
                    config = new VungleConfig();
                    className = config.getNativeClassName();
                    break;
                case "mintegral":
                    config = new MintegralConfig();
                    className = config.getNativeClassName();
                    break;
                case "mintegral_gp":
                    config = new MintegralGpConfig();
                    className = config.getNativeClassName();
                    break;
                case "mi":
                    className = new MIConfig().getNativeClassName();
                    break;
                case "vivo"://VIVO
                    className = new VIVOConfig().getNativeClassName();
                    break;
                case "oppo"://oppo
                    className = new OPPOConfig().getNativeClassName();
                    break;
                case "byteDance":
                    config = new ByteDanceConfig();
                    className = config.getNativeClassName();
                    break;
                default:
                    return null;
            }
            return createInstance(className);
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
     * Shared instance through which the native factory methods are called.
     */
    public static final Companion Companion = new Companion();
}
