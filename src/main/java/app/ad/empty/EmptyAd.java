/*
 * A do-nothing ad provider. It reports no ads of any format, answers every show call with false,
 * ignores lifecycle and listener calls, and logs a warning from init and from the direct ad
 * methods. The scene-aware methods and wrapContext go through EmptyAdDelegates, which call back
 * into this class's older methods. For example, showVideoWithCallback goes to showVideo and then
 * to showInterstitialVideo, which returns false. No show call here invokes a listener or callback.
 */
package app.ad.empty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

import app.ad.AdCallback;
import app.ad.AdListener;
import app.ad.SplashCallback;
import app.util.AppLog;

public class EmptyAd implements AdProvider<AdInfo> {

   @Override
   public String getName() {
      return "EmptyAd";
   }

   @Override
   public void init(@NonNull Application application) {
      // Init and the ad queries log a warning; the lifecycle hooks below stay silent.
      AppLog.logWarn("【init】EmptyAd");
   }

   @Override
   public void onAppStart(@NonNull Application application) {
   }

   @Override
   public void onCreate(@NonNull Activity activity) {
   }

   @Override
   public void onDestroy(@NonNull Activity activity) {
   }

   @Override
   public void onPause(@NonNull Activity activity) {
   }

   @Override
   public void onResume(@NonNull Activity activity) {
   }

   /**
    * Listeners are discarded, so removeListener has nothing to remove.
    */
   @Override
   public void addListener(@NonNull AdListener<AdInfo> listener) {
   }

   @Override
   public void removeListener(@NonNull AdListener<AdInfo> listener) {
   }

   @Override
   public boolean hasSplash(@NonNull Context context) {
      AppLog.logWarn("【hasSplash】EmptyAd");
      return false;
   }

   @Override
   public boolean showSplash(@NonNull Context context, @NonNull ViewGroup container, @NonNull SplashCallback<AdInfo> callback) {
      AppLog.logWarn("【showSplash】EmptyAd");
      return false;
   }

   @Override
   public void hideBanner(@NonNull Context context, @NonNull SceneInfo sceneInfo) {
      AppLog.logWarn("【hideBanner】EmptyAd");
   }

   @Override
   public boolean showBanner(@NonNull Context context, @NonNull ViewGroup container, @NonNull SceneInfo sceneInfo) {
      AppLog.logWarn("【showBanner】EmptyAd");
      return false;
   }

   @Override
   public boolean hasBanner(@NonNull Context context) {
      AppLog.logWarn("【hasBanner】EmptyAd");
      return false;
   }

   @Override
   public boolean showInterstitial(@NonNull Context context, @NonNull SceneInfo sceneInfo, @NonNull AdListener<AdInfo> listener) {
      // Answers directly rather than through the delegate, which calls back into this method.
      AppLog.logWarn("【showInterstitial】EmptyAd");
      return false;
   }

   @Override
   public boolean hasInterstitialVideo(@NonNull Context context) {
      AppLog.logWarn("【hasInterstitialVideo】EmptyAd");
      return false;
   }

   @Override
   public boolean showInterstitialVideo(@NonNull Context context, @NonNull AdListener<AdInfo> listener) {
      AppLog.logWarn("【showInterstitialVideo】EmptyAd");
      return false;
   }

   @Override
   public boolean hasVideo(@NonNull Context context) {
      AppLog.logWarn("【hasVideo】EmptyAd");
      return false;
   }

   @Override
   public boolean showVideo(@NonNull Context context, @NonNull SceneInfo sceneInfo, @NonNull AdListener<AdInfo> listener) {
      // Maps showVideo onto showInterstitialVideo and drops sceneInfo. The result is false, and
      // the warning logged is the one from showInterstitialVideo.
      return EmptyAdDelegates.showInterstitialVideoDelegate(this, context, sceneInfo, listener);
   }

   @Override
   public Context wrapContext(@NonNull Context context, @NonNull Activity activity) {
      // Returns the given context unchanged; the activity is not used.
      return EmptyAdDelegates.wrapContext(this, context, activity);
   }

   @Override
   public boolean showSplashWithCallback(@NonNull Context context,
                                         @NonNull ViewGroup container,
                                         @NonNull SceneInfo sceneInfo,
                                         @NonNull SplashCallback<AdInfo> callback) {
      // Ends in the deprecated showSplash, which logs its warning and returns false.
      return EmptyAdDelegates.showSplashDelegate(this, context, container, sceneInfo, callback);
   }

   @Override
   public boolean showVideoWithCallback(@NonNull Context context,
                                        @NonNull SceneInfo sceneInfo,
                                        @NonNull AdCallback<AdInfo> callback) {
      // Wraps the callback in a CallbackAdapter and follows the showVideo chain. Since that chain
      // returns false without displaying anything, the callback is never called.
      return EmptyAdDelegates.showVideoDelegate(this, context, sceneInfo, callback);
   }
}
