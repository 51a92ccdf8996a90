/*
 * Extends the core startup with app-wide configuration and ad gating. onCreate calls super first,
 * so the database, Paper and login setup are already in place. It then turns off logging, sets
 * keys and region and event flags, and installs the ad controller before AppSdk.init runs.
 * SudokuAdController routes every ad decision by exact sceneId match among "NumberMatch", "NoWar",
 * "NumPop" and "together". Each of these scenes has its own level counter and its own no-ads flag,
 * and any other sceneId takes a fallback branch.
 */
package com.weltalia.app.sudoku.forum

import analytics.EventTracker
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.app.ad.AppAd
import com.app.ad.controller.AdControllerB
import com.app.ad.info.SceneInfo
import com.app.sdk.AppSdk
import com.weltalia.app.lib.core.CoreApplication
import app.config2.AppCore
import app.util2.GameStore
import numpop.NumPopStore
import app.view.AppConfig

open class WeltaliaApplication: CoreApplication() {
    override fun onCreate() {
        super.onCreate()

        // With debug left false, onGetDefConfig skips its splash override later on.
        AppCore.setDebug(false)

        AppCore.setConfigMode("umeng")
        // run applies each setter to logCatConfig as its receiver, so all four log categories are
        // switched off.
        AppCore.getLocalConfig().logCatConfig.run {
            setSdkLog(false)
            setLibLog(false)
            setEventLog(false)
            setAdLog(false)
        }
        //key
        AppCore.getLocalConfig().appAnalysisKey = "YOUR_APP_ANALYSIS_KEY"
        AppCore.setAppId("YOUR_APP_ID")
        AppCore.setAppToken("YOUR_APP_TOKEN16") // a placeholder the ranking service takes as its AES key (16 bytes)

        //大陆版本
        AppCore.setInChina(true)
        //初始化之前事件队列模式
        AppCore.getLocalConfig().canInitEvent(true)
        //自动发送事件
        AppCore.getLocalConfig().setAutoEvent(true)

        // The controller is set and ads are enabled before AppSdk.init, so they are already in
        // place when the SDK initialises.
        AppAd.setAdController(SudokuAdController())
        AppAd.setAdEnabled(true)

        //其他模块初始化
        AppSdk.init(this)

        // Runs after AppSdk.init. It sets EventTracker's own flag, which is separate from the
        // canInitEvent(true) on the local config above.
        EventTracker.setCanInitEvent(false)
    }

    /**
     * Two different AppConfigUtil classes are used here: the imported one supplies IS_REMOVE_AD
     * for NoWar, and the fully qualified one supplies COMPLETE_LEVEL and the "together" no-ads
     * flag.
     */
    inner class SudokuAdController: AdControllerB(){


        /**
         * NumberMatch adds main and calendar plays, for example 10 + 3 = 13. Any sceneId outside
         * the four named scenes falls through to COMPLETE_LEVEL.
         */
        override fun onGetLevelNum(screnInfo: SceneInfo): Int {
            if (screnInfo.sceneId == "NumberMatch"){
                return GameStore.getMainPlayNum() + GameStore.getCalendarPlayNum()
            }else if (screnInfo.sceneId == "NoWar"){
                return LevelManager.getLevelNumber()
            }else if (screnInfo.sceneId == "NumPop"){
                return NumPopStore.getLevelNum()
            }else if(screnInfo.sceneId == "together"){
                return AppConfig.getLevel()
            }
            return com.cyvanix.forum.sudoku.utils.AppConfigUtil.COMPLETE_LEVEL.get()
        }

        /**
         * For the four named scenes, a set no-ads flag forces false; otherwise the decision goes
         * to the base class. For any other scene the channel decides, and the branch for channels
         * other than the two listed returns true without asking super.
         */
        override fun canShowBanner(screnInfo: SceneInfo): Boolean {
            val bannerCanShow = if (screnInfo.sceneId == "NumberMatch"){
                if(GameStore.isNoAds()){
                    false
                }else{
                    super.canShowBanner(screnInfo)
                }
            }else if (screnInfo.sceneId == "NoWar"){
                if(AppConfigUtil.IS_REMOVE_AD.get()){
                    false
                }else{
                    super.canShowBanner(screnInfo)
                }
            }else if (screnInfo.sceneId == "NumPop"){
                if(NumPopStore.isNoAds()){
                    false
                }else{
                    super.canShowBanner(screnInfo)
                }
            }else if(screnInfo.sceneId == "together"){
                if(com.cyvanix.forum.sudoku.utils.AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get()!!){
                    false
                }else{
                    super.canShowBanner(screnInfo)
                }
            }else if (AppCore.getChannel() in arrayOf("ad233","_233")){
                super.canShowBanner(screnInfo)
            } else{
                true
            }
            return bannerCanShow
        }


        /**
         * Same no-ads gating as banners, but an unknown scene always goes to the base class and
         * the channel is not checked.
         */
        override fun canShowInterstitial(screnInfo: SceneInfo): Boolean = if (screnInfo.sceneId == "NumberMatch"){
            if(GameStore.isNoAds()){
                false
            }else{
                super.canShowInterstitial(screnInfo)
            }
        }else if (screnInfo.sceneId == "NoWar"){
            if(AppConfigUtil.IS_REMOVE_AD.get()){
                false
            }else{
                super.canShowInterstitial(screnInfo)
            }
        }else if (screnInfo.sceneId == "NumPop"){
            if(NumPopStore.isNoAds()){
                false
            }else{
                super.canShowInterstitial(screnInfo)
            }
        }else if(screnInfo.sceneId == "together"){
            if(com.cyvanix.forum.sudoku.utils.AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get()!!){
                false
            }else{
                super.canShowInterstitial(screnInfo)
            }
        } else{
            super.canShowInterstitial(screnInfo)
        }

        /**
         * Unlike banners, an unknown scene gets interstitial video only on channels "ad233" or
         * "_233". On every other channel it gets false.
         */
        override fun canShowInterstitialVideo(screnInfo: SceneInfo): Boolean = if (screnInfo.sceneId == "NumberMatch"){
            if(GameStore.isNoAds()){
                false
            }else{
                super.canShowInterstitialVideo(screnInfo)
            }
        }else if (screnInfo.sceneId == "NoWar"){
            if(AppConfigUtil.IS_REMOVE_AD.get()){
                false
            }else{
                super.canShowInterstitialVideo(screnInfo)
            }
        }else if (screnInfo.sceneId == "NumPop"){
            if(NumPopStore.isNoAds()){
                false
            }else{
                super.canShowInterstitialVideo(screnInfo)
            }
        }else if(screnInfo.sceneId == "together"){
            if(com.cyvanix.forum.sudoku.utils.AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get()!!){
                false
            }else{
                super.canShowInterstitialVideo(screnInfo)
            }
        } else if (AppCore.getChannel() in arrayOf("ad233","_233")){
            super.canShowInterstitialVideo(screnInfo)
        }else{
            false
        }

        /**
         * Builds the default ad config with one InsCtrl under "_default" and one for each named
         * scene. Values as cdTime/step/offset: _default 180/1/1, NumberMatch 120/2/3, NoWar
         * 120/3/5, NumPop 120/3/1, together 120/1/3. Every entry uses afVideoTime 60 and mSwitch
         * true.
         */
        override fun onGetDefConfig(): CtrlConfig {
            val response = CtrlConfig()


            // The var is reassigned, but each apply builds a new InsCtrl, so every map entry is a
            // separate object.
            var insCtrl = CtrlConfig.InsCtrl().apply {
                cdTime = 180
                afVideoTime = 60
                // firstCdTime is 60 only on the day of first launch (daysSinceFirstLaunch 0); from
                // the next day on it is 0. It is worked out each time this config is built.
                if(AppCore.getAppInfo().daysSinceFirstLaunch == 0){
                    firstCdTime = 60
                }else{
                    firstCdTime = 0
                }
                step = 1
                offset = 1
                mSwitch = true
            }
            response.insCtrlMap["_default"] = insCtrl

            insCtrl = CtrlConfig.InsCtrl().apply {
                cdTime = 120
                afVideoTime = 60
                if(AppCore.getAppInfo().daysSinceFirstLaunch == 0){
                    firstCdTime = 60
                }else{
                    firstCdTime = 0
                }
                step = 2
                offset = 3
                mSwitch = true
            }
            response.insCtrlMap["NumberMatch"] = insCtrl

            insCtrl = CtrlConfig.InsCtrl().apply {
                cdTime = 120
                afVideoTime = 60
                if(AppCore.getAppInfo().daysSinceFirstLaunch == 0){
                    firstCdTime = 60
                }else{
                    firstCdTime = 0
                }
                step = 3
                offset = 5
                mSwitch = true
            }
            response.insCtrlMap["NoWar"] = insCtrl

            insCtrl = CtrlConfig.InsCtrl().apply {
                cdTime = 120
                afVideoTime = 60
                if(AppCore.getAppInfo().daysSinceFirstLaunch == 0){
                    firstCdTime = 60
                }else{
                    firstCdTime = 0
                }
                step = 3
                offset = 1
                mSwitch = true
            }
            response.insCtrlMap["NumPop"] = insCtrl

            insCtrl = CtrlConfig.InsCtrl().apply {
                cdTime = 120
                afVideoTime = 60
                if(AppCore.getAppInfo().daysSinceFirstLaunch == 0){
                    firstCdTime = 60
                }else{
                    firstCdTime = 0
                }
                step = 1
                offset = 3
                mSwitch = true
            }
            response.insCtrlMap["together"] = insCtrl


            // The splash entry is written only in debug builds. Otherwise splashCtrlMap keeps
            // whatever CtrlConfig starts with.
            if(AppCore.isDebug()){
                response.splashCtrlMap["_default"] = CtrlConfig.SplashCtrl().apply {
                    mSwitch = false
                }
            }
            return response
        }
    }

}
