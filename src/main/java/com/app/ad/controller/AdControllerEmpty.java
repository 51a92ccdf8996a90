/*
 * A control strategy with no rules of its own. Each decision and event method forwards to the
 * matching static helper in IAdControllerDefaults and passes this instance; onGetConfigJson
 * supplies no JSON.
 */
package com.app.ad.controller;

import androidx.annotation.Nullable;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

import app.ad.defaults.IAdControllerDefaults;

/**
 * 空广告控制策略
 */
public class AdControllerEmpty implements IAdController {

    @Override
    public boolean canCloseBanner() {
        return IAdControllerDefaults.canCloseBanner(this);
    }

    @Override
    public boolean canShowBanner(SceneInfo info) {
        return IAdControllerDefaults.canShowBanner(this, info);
    }

    @Override
    public boolean canShowInterstitial(SceneInfo info) {
        return IAdControllerDefaults.canShowInterstitial(this, info);
    }

    @Override
    public boolean canShowInterstitialVideo(SceneInfo info) {
        return IAdControllerDefaults.canShowInterstitialVideo(this, info);
    }

    @Override
    public boolean canShowNative(SceneInfo info) {
        return IAdControllerDefaults.canShowNative(this, info);
    }

    @Override
    public boolean canShowSplash(SceneInfo info) {
        return IAdControllerDefaults.canShowSplash(this, info);
    }

    @Override
    public boolean canShowVideo(SceneInfo info) {
        return IAdControllerDefaults.canShowVideo(this, info);
    }

    @Override
    public void onAdClose(AdInfo info) {
        IAdControllerDefaults.onAdClose(this, info);
    }

    @Override
    public void onAdShow(AdInfo info) {
        IAdControllerDefaults.onAdShow(this, info);
    }

    /**
     * Whether this strategy counts as usable is left entirely to IAdControllerDefaults.
     */
    @Override
    public boolean onCheck() {
        return IAdControllerDefaults.onCheck(this);
    }

    /**
     * No configuration JSON is offered, so anything reading it through this controller gets null.
     */
    @Nullable
    @Override
    public String onGetConfigJson() {
        return null;
    }

    @Override
    public String onGetExplain() {
        return IAdControllerDefaults.onGetExplain(this);
    }
}
