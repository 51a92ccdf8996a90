/*
 * Supplies fixed default answers for ad-controller hooks. Each takes the controller as its first
 * argument and ignores it, along with any scene. Every show check returns true, closing a banner
 * returns false, the show and close hooks do nothing, and the explanation is an empty string.
 */
package app.ad.defaults;

import androidx.annotation.Nullable;

import com.app.ad.controller.IAdController;
import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

public final class IAdControllerDefaults {
   public static boolean onCheck(IAdController adController) {
      return true;
   }

   @Nullable
   public static String onGetExplain(IAdController adController) {
      // Returns an empty string rather than null, even though the result is marked nullable, so
      // callers of this default never receive null.
      return "";
   }

   public static void onAdShow(IAdController adController, AdInfo adInfo) {
   }

   public static void onAdClose(IAdController adController, AdInfo adInfo) {
   }

   public static boolean canShowSplash(IAdController adController, SceneInfo sceneInfo) {
      return true;
   }

   public static boolean canShowNative(IAdController adController, SceneInfo sceneInfo) {
      return true;
   }

   public static boolean canShowBanner(IAdController adController, SceneInfo sceneInfo) {
      return true;
   }

   /**
    * The only permission these defaults refuse: unless a controller answers otherwise, banners
    * cannot be closed.
    */
   public static boolean canCloseBanner(IAdController adController) {
      return false;
   }

   public static boolean canShowInterstitial(IAdController adController,
                                             SceneInfo sceneInfo) {
      return true;
   }

   public static boolean canShowVideo(IAdController adController, SceneInfo sceneInfo) {
      return true;
   }

   public static boolean canShowInterstitialVideo(IAdController adController,
                                                  SceneInfo sceneInfo) {
      return true;
   }
}
