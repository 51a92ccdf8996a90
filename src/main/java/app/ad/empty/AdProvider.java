/*
 * Declares the contract an ad platform implements. It has lifecycle hooks for the application and
 * each activity, listener registration, and for each ad format a readiness check plus a show call
 * that takes a Context and usually a SceneInfo. Show calls return whether display started, and ad
 * events reach an AdListener, AdCallback or SplashCallback typed by the provider's ad info type T.
 * Several scene-aware methods have default forwarding bodies in EmptyAdDelegates that call the
 * older members of this interface.
 */
package app.ad.empty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.ad.info.SceneInfo;

import app.ad.AdCallback;
import app.ad.AdListener;
import app.ad.SplashCallback;

/**
 * 广告平台抽象.
 * T 是广告信息类型
 */
public interface AdProvider<T> {

   /**
    * 获取广告平台名称
    */
   String getName();

   /**
    * 初始化方法
    */
   void init(@NonNull Application application);

   /**
    * App启动
    */
   void onAppStart(@NonNull Application application);

   /**
    * Activity生命周期回调
    *
    * @param activity 当前的Activity
    */
   void onCreate(@NonNull Activity activity);

   /**
    * Counterpart of onCreate for the same activity, called when that activity is destroyed.
    */
   void onDestroy(@NonNull Activity activity);

   void onResume(@NonNull Activity activity);

   void onPause(@NonNull Activity activity);

   /**
    * 增加广告监听回调
    *
    * @param listener 广告监听
    */
   void addListener(@NonNull AdListener<T> listener);

   /**
    * 移除广告监听
    */
   void removeListener(@NonNull AdListener<T> listener);

   /**
    * @return 是否有可展示的开屏广告。
    */
   boolean hasSplash(@NonNull Context context);

   /**
    * Superseded by showSplashWithCallback, which adds a SceneInfo;
    * EmptyAdDelegates.showSplashDelegate implements the newer call by calling this one.
    */
   @Deprecated
   boolean showSplash(@NonNull Context context,
                      @NonNull ViewGroup container,
                      @NonNull SplashCallback<T> callback);

   /**
    * @return 供广告使用的Context
    */
   Context wrapContext(@NonNull Context context, @NonNull Activity activity);

   /**
    * 注意此方法弹窗效果与{@link #showVideo}弹窗效果是一致的.
    */
   boolean showVideoWithCallback(@NonNull Context context,
                                 @NonNull SceneInfo sceneInfo,
                                 @NonNull AdCallback<T> callback);

   /**
    * Readiness check for showVideo and showVideoWithCallback.
    */
   boolean hasVideo(@NonNull Context context);

   /**
    * Reports events to the listener. EmptyAdDelegates.showVideoDelegate calls this with a
    * CallbackAdapter so that showVideoWithCallback receives only the close event.
    */
   boolean showVideo(@NonNull Context context,
                     @NonNull SceneInfo sceneInfo,
                     @NonNull AdListener<T> listener);

   /**
    * @return 成功展示返回true,不能展示或展示异常返回false。
    */
   boolean showSplashWithCallback(@NonNull Context context,
                                  @NonNull ViewGroup container,
                                  @NonNull SceneInfo sceneInfo,
                                  @NonNull SplashCallback<T> callback);

   /**
    * Readiness check for showBanner.
    */
   boolean hasBanner(@NonNull Context context);

   /**
    * @return 成功展示返回true,不能展示或展示异常返回false。
    */
   boolean showBanner(@NonNull Context context,
                      ViewGroup container,
                      @NonNull SceneInfo sceneInfo);

   /**
    * Takes the same SceneInfo as showBanner, so a caller can hide the banner it showed for that
    * scene.
    */
   void hideBanner(@NonNull Context context,
                   @NonNull SceneInfo sceneInfo);

   /**
    * Unlike showInterstitialVideo, this takes a SceneInfo and reports events to the given
    * listener.
    */
   boolean showInterstitial(@NonNull Context context,
                            @NonNull SceneInfo sceneInfo,
                            @NonNull AdListener<T> listener);

   /**
    * Readiness check for the deprecated showInterstitialVideo, which
    * EmptyAdDelegates.showInterstitialVideoDelegate also uses to serve showVideo.
    */
   boolean hasInterstitialVideo(@NonNull Context context);

   /**
    * 展示插屏广告
    *
    * @param context  当前的Activity
    * @param listener 广告监听
    * @return 成功展示返回true,不能展示或展示异常返回false。
    * @deprecated
    */
   @Deprecated
   boolean showInterstitialVideo(@NonNull Context context, @NonNull AdListener<T> listener);
}
