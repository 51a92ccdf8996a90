/*
 * Holds static default bodies for AdProvider methods, each taking the provider as its first
 * argument. The scene-aware delegates forward to an older or simpler provider method, dropping
 * SceneInfo where the target has no such parameter, and the legacy ones return false without
 * touching their arguments. Because forwarding calls back into the provider, the target method
 * must not itself route to the same delegate. For example, a showInterstitial that calls
 * showInterstitialDelegate would call itself without end.
 */
package app.ad.empty;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.app.ad.info.SceneInfo;

import app.ad.AdCallback;
import app.ad.AdListener;
import app.ad.SplashCallback;

/**
 * {@link AdProvider}通用方法的默认实现.
 */
public final class EmptyAdDelegates {

   /**
    * Returns the context it was given; the provider and activity are not consulted.
    */
   public static Context wrapContext(AdProvider adProvider, Context context, Activity activity) {
      return context;
   }

   /**
    * @deprecated
    */
   @Deprecated
   public static boolean legacyShowInterstitial(
           AdProvider adProvider, Context context, AdListener listener) {
      // Returns false without calling the provider or listener.
      return false;
   }


   /**
    * 通过{@link AdProvider#showVideo}展示, 广告关闭时回调{@code callback}.
    */
   public static boolean showVideoDelegate(
           AdProvider adProvider, Context context, SceneInfo sceneInfo, AdCallback callback) {
      // Only the close event reaches the callback, through CallbackAdapter; the result is whatever
      // the provider's showVideo returns.
      return adProvider.showVideo(context, sceneInfo, new CallbackAdapter(adProvider, callback));
   }

   public static boolean showInterstitialVideoDelegate(
           AdProvider adProvider, Context context, SceneInfo sceneInfo, AdListener listener) {
      // Serves showVideo through the provider's deprecated showInterstitialVideo; sceneInfo is
      // dropped because that method has no such parameter.
      return adProvider.showInterstitialVideo(context, listener);
   }


   /**
    * @deprecated
    */
   @Deprecated
   public static boolean legacyShowSplash(
           AdProvider adProvider, Context context, ViewGroup container, SplashCallback callback) {
      // Returns false without calling the provider or callback.
      return false;
   }

   public static boolean showSplashDelegate(
           AdProvider adProvider,
           Context context,
           ViewGroup container,
           SceneInfo sceneInfo,
           SplashCallback callback) {
      // Forwards to the deprecated showSplash; sceneInfo is dropped because that method has no
      // such parameter.
      return adProvider.showSplash(context, container, callback);
   }

   public static boolean showInterstitialDelegate(
           AdProvider adProvider,
           Context context,
           SceneInfo sceneInfo,
           AdListener listener) {
      // Passes all arguments through unchanged, so it is usable only by a provider whose
      // showInterstitial does not call back into this delegate.
      return adProvider.showInterstitial(context, sceneInfo, listener);
   }
}
