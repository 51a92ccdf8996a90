/*
 * Answers ad-control queries with fixed values, and no method reads its arguments. The tag is an
 * empty string, blocking is reported as false, and enabling and all six canShow checks are true.
 * The two event hooks do nothing.
 */
package mirevel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.controller.IAdController;
import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

public final class AdControllerHelper {

    /** @noinspection unused*/
    @Nullable
    public static String getAdTag(IAdController adController) {
        // Returns an empty string rather than null despite the @Nullable mark, so callers receive
        // a value.
        return "";
    }

    /** @noinspection unused*/
    public static boolean isAdBlocked(IAdController adController){
        // Never reports a controller as blocked, whatever is passed, including null.
        return  false;
    }
    /** @noinspection unused*/
    public static boolean isAdEnabled(IAdController adController){
        // Reports every controller as enabled.
        return true;
    }


    /**
     * 检查是否可以展示开屏广告
     */
    /** @noinspection unused*/
    public static boolean canShowSplash(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // The scene info is not inspected, so every splash scene passes.
        return true;
    }
    /**
     * 检查是否可以展示横幅广告
     */
    /** @noinspection unused*/
    public static boolean canShowBanner(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // Same fixed answer for banner scenes.
        return true;
    }

    /**
     * 检查是否可以展示插页广告
     */
    /** @noinspection unused*/
    public static boolean canShowInterstitial(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // Same fixed answer for interstitial scenes.
        return true;
    }

    /**
     * 检查是否可以展示激励广告
     */
    /** @noinspection unused*/
    public static boolean canShowRewarded(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // Same fixed answer for rewarded scenes.
        return true;
    }

    /**
     * 检查是否可以展示原生广告
     */
    /** @noinspection unused*/
    public static boolean canShowNative(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // Same fixed answer for native scenes.
        return true;
    }

    /**
     * 检查是否可以展示应用打开广告
     */
    /** @noinspection unused*/
    public static boolean canShowAppOpen(IAdController adController, @NonNull SceneInfo sceneInfo) {
        // Same fixed answer for app-open scenes; onAdShown and onAdClicked below record nothing.
        return true;
    }

    /**
     * 记录广告展示事件
     */
    /** @noinspection unused*/
    public static void onAdShown(IAdController adController, AdInfo adInfo) {
    }

    /**
     * 记录广告点击事件
     */
    /** @noinspection unused*/
    public static void onAdClicked(IAdController adController, AdInfo adInfo) {
    }
}
