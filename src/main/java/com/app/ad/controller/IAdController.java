package com.app.ad.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ad.info.AdInfo;
import com.app.ad.info.SceneInfo;

/**
 * 广告管控策略
 */
public interface IAdController {

    /**
     * 是否可以关闭banner
     *
     * @return <code>true</code> 是
     */
    boolean canCloseBanner();

    /**
     * 是否可以显示banner
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowBanner(@NonNull SceneInfo info);

    /**
     * 是否可以显示普通插屏
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowInterstitial(@NonNull SceneInfo info);

    /**
     * 是否可以显示插屏视频
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowInterstitialVideo(@NonNull SceneInfo info);

    /**
     * 是否可以显示原生广告
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowNative(@NonNull SceneInfo info);

    /**
     * 是否可以显示开屏
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowSplash(@NonNull SceneInfo info);

    /**
     * 是否可以显示激励视频
     *
     * @param info 场景信息
     * @return <code>true</code> 是
     */
    boolean canShowVideo(@NonNull SceneInfo info);

    /**
     * 广告关闭监听器
     *
     * @param info 广告信息
     */
    void onAdClose(AdInfo info);

    /**
     * 广告显示监听器
     *
     * @param info 广告信息
     */
    void onAdShow(AdInfo info);

    /**
     * 调用前检查环境
     *
     * @return <code>true</code>管控策略可用
     */
    boolean onCheck();

    /**
     * 获取广告控制策略配置json
     *
     * @return json
     */
    @Nullable
    String onGetConfigJson();

    /**
     * 管控策略说明
     *
     * @return str
     */
    @Nullable
    String onGetExplain();
}
