package com.tapsdk.friends;

import android.app.Activity;

import com.tapsdk.friends.constants.Constants;
import com.tapsdk.friends.entities.TDSFriendInfo;
import com.tapsdk.friends.entities.TDSFriendLinkInfo;
import com.tapsdk.friends.utils.ShareUtil;
import com.tds.common.entities.TapConfig;

import java.util.List;
import java.util.Map;

/**
 * Static public entry points. Each one forwards to the shared TDSFriendCommonCore instance, so
 * null handling, threading and callback behaviour are those of the core.
 */
public class TDSFriendCommon {

    /**
     * 初始化 Friend SDK
     *
     * @param activity Android 的 activity
     * @param config   初始化相关信息
     */
    public static void init(Activity activity, TapConfig config) {
        // The activity and config go to the same core instance that every other method here uses.
        TDSFriendCommonCore.getInstance().init(activity, config);
    }

    /**
     * 上线当前用户
     *
     * @param callback 上线操作回调
     */
    public static void online(Callback<Void> callback) {
        TDSFriendCommonCore.getInstance().online(callback);
    }

    /**
     * 下线当前用户
     */
    public static void offline() {
        TDSFriendCommonCore.getInstance().offline();
    }

    /**
     * 设置当前用户的富现状态的某一项信息
     *
     * @param key      富现状 key
     * @param value    富现状 value
     * @param callback 设置富现状回调
     */
    public static void setRichPresence(String key, String value, Callback<Void> callback) {
        // Sets a single key. setRichPresences below sends several keys in one call.
        TDSFriendCommonCore.getInstance().setRichPresence(key, value, callback);
    }

    /**
     * 清除当前用户指定key的富现状
     *
     * @param key      富现状 key
     * @param callback 清除富现状回调
     */
    public static void clearRichPresence(String key, Callback<Void> callback) {
        TDSFriendCommonCore.getInstance().clearRichPresence(key, callback);
    }

    /**
     * 设置当前用户的富现状
     *
     * @param richPresences 富现状
     * @param callback      设置富现状回调
     */
    public static void setRichPresences(Map<String, String> richPresences, Callback<Void> callback) {
        TDSFriendCommonCore.getInstance().setRichPresences(richPresences, callback);
    }

    /**
     * 清除当前用户指定key列表的富现状
     *
     * @param keys     富现状的 key 列表
     * @param callback 清除富现状回调
     */
    public static void clearRichPresences(List<String> keys, Callback<Void> callback) {
        TDSFriendCommonCore.getInstance().clearRichPresences(keys, callback);
    }

    /**
     * 通过用户的id查询用户信息
     *
     * @param userId   用户id
     * @param callback 查询用户回调
     */
    public static void searchUserById(String userId, Callback<TDSFriendInfo> callback) {
        TDSFriendCommonCore.getInstance().searchUserById(userId, callback);
    }

    /**
     * 通过昵称查询用户信息
     *
     * @param name     用户昵称
     * @param callback 查询用户回调
     */
    public static void searchUserByName(String name, ListCallback<TDSFriendInfo> callback) {
        // The public name searchUserByName maps to the core's searchUserByNickname.
        TDSFriendCommonCore.getInstance().searchUserByNickname(name, callback);
    }

    /**
     * 通过用户的短码查询用户信息
     *
     * @param shortCode 用户的短码
     * @param callback  查询用户回调
     */
    public static void searchUserByShortCode(String shortCode, Callback<TDSFriendInfo> callback) {
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, callback);
    }

    /**
     * 设置用户生成的分享链接
     *
     * @param shareLink 用户生成的链接
     */
    public static void setShareLink(String shareLink) {
        // The link is stored in the core as given. This class does not validate it.
        TDSFriendCommonCore.getInstance().setShareLink(shareLink);
    }

    /**
     * 注册好友状态改变的监听
     *
     * @param listener 好友状态改变的回调
     */
    public static void registerFriendStatusChangedListener(FriendStatusChangedListener listener) {
        TDSFriendCommonCore.getInstance().registerFriendStatusChangedListener(listener);
    }

    /**
     * 移除好友状态改变的回调
     */
    public static void removeFriendStatusChangedListener() {
        // Takes no listener argument, unlike registration.
        TDSFriendCommonCore.getInstance().removeFriendStatusChangedListener();
    }

    /**
     * 生成好友邀请链接
     *
     * @param callback 获取邀请链接的回调
     */
    public static void generateFriendInvitationLink(Callback<String> callback) {
        TDSFriendCommonCore.getInstance().generateFriendInvitationLink(callback);
    }

    /**
     * 生成带有自定义入参的邀请链接
     *
     * @param resource 自定义次级资源id
     * @param params   自定义入参
     * @param callback 回调
     */
    public static void generateFriendInvitationLink(String resource, Map<String, Object> params, Callback<String> callback) {
        // resource and params are passed unchanged to the core's link generator.
        TDSFriendCommonCore.getInstance().generateFriendInvitationLink(resource, params, callback);
    }

    /**
     * 解析游戏外邀请链接
     *
     * @param invitationLink 游戏外邀请链接
     * @return 链接信息
     */
    public static TDSFriendLinkInfo parseFriendInvitationLink(String invitationLink) {
        // Parses locally through ShareUtil with no core call. The result may be null, or may carry
        // a null identity; handInvitationLink checks both before following.
        return ShareUtil.parseShareLink(invitationLink);
    }

    /**
     * 记录分享链接，用于事件埋点
     *
     * @param name       分享链接
     * @param dict       链接对应的用户 id
     * @param trackEvent 事件类型
     */
    public static void addTrackShareUri(String name, String dict, Constants.TrackEvent trackEvent) {
        // name is the link and dict is the target user id, matching handInvitationLink's call.
        // TDSFollowsCore.followUser looks the record up by user id to tag a follow as "ShareLink",
        // and clears it only after a successful follow.
        TDSFriendCommonCore.getInstance().addTrackShareUri(name, dict, trackEvent);
    }
}
