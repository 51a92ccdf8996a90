/*
 * Holds the process-wide state of the friends feature and checks each session-bound call before
 * handing it to a service singleton. The state is the TapConfig, the share link, a cached
 * rich-presence game config, one pending invitation message and a map from share URI to identity.
 * init must run first: it stores the config, sets up networking, sets hasInit and starts a config
 * fetch. Most public operations call checkInitAndLoginState and report initOrLoginError through
 * the callback when it fails. online reuses or refetches the game config and may open the
 * websocket; offline closes it and clears both friend caches.
 */
package com.tapsdk.friends;

import android.app.Activity;
import android.text.TextUtils;

import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.friends.constants.Constants;
import com.tapsdk.friends.dao.FriendResultCache;
import com.tapsdk.friends.dao.ThirdPartyFriendCache;
import com.tapsdk.friends.entities.GameRichPresenceConfig;
import com.tapsdk.friends.entities.TDSFriendInfo;
import com.tapsdk.friends.exceptions.TDSFriendError;
import com.tapsdk.friends.net.NetUtil;
import com.tapsdk.friends.service.ConfigService;
import com.tapsdk.friends.service.HandleMessageService;
import com.tapsdk.friends.service.RichStateService;
import com.tapsdk.friends.service.SearchFriendService;
import com.tapsdk.friends.service.TDSFriendWSService;
import com.tapsdk.friends.service.TrackEventService;
import com.tapsdk.friends.utils.ShareUtil;
import com.tds.common.entities.TapConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDSFriendCommonCore {

    /**
     * Volatile so that a thread reading it through checkInit sees the value written by init on
     * another thread.
     */
    private volatile boolean hasInit = false;
    /**
     * Reused by getGameConfig while isValid() holds; it is replaced only by a successful fetch.
     */
    private GameRichPresenceConfig gameRichPresenceConfig;
    private String shareLink;
    /**
     * Holds an invitation message that arrived before the user was ready or before a listener
     * existed. Only one is kept, so a second early message replaces the first.
     */
    private String shareUriCache;
    private TapConfig tapConfig;
    /**
     * Keys are share URIs and values are identities. The map is created on first use, and the
     * first identity stored for a URI is the one kept.
     */
    private Map<String, String> trackShareUriCache;

    /**
     * The JVM builds INSTANCE once, on first use, so getInstance returns the same core object
     * without any explicit locking.
     */
    public enum Singleton {
        INSTANCE;

        private final TDSFriendCommonCore instance;

        Singleton() {
            instance = new TDSFriendCommonCore();
        }
    }

    public static TDSFriendCommonCore getInstance() {
        return Singleton.INSTANCE.instance;
    }

    /**
     * Succeeds with null, either at once from a valid cached config or after a fetch has stored
     * the new one. A failed fetch leaves the old field as it was and passes the error on. The
     * callback may be null, as it is from init.
     */
    private void getGameConfig(final Callback<Void> callback) {
        if (gameRichPresenceConfig != null && gameRichPresenceConfig.isValid()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            ConfigService.getInstance().getGameConfig(new Callback<GameRichPresenceConfig>() {
                @Override
                public void onSuccess(GameRichPresenceConfig gameRichPresenceConfig) {
                    TDSFriendCommonCore.this.gameRichPresenceConfig = gameRichPresenceConfig;
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFail(TDSFriendError error) {
                    if (callback != null) {
                        callback.onFail(error);
                    }
                }
            });
        }
    }

    /**
     * Only the first sighting of a URI is stored and tracked. Parsing the same link twice
     * therefore sends one click event, carrying the given event's value as "type".
     */
    public void addTrackShareUri(String shareUri, String identity, Constants.TrackEvent trackEvent) {
        if (TextUtils.isEmpty(shareUri) || TextUtils.isEmpty(identity)) {
            return;
        }
        if (trackShareUriCache == null) {
            trackShareUriCache = new HashMap<>();
        }
        if (!trackShareUriCache.containsKey(shareUri)) {
            trackShareUriCache.put(shareUri, identity);
            Map<String, String> params = new HashMap<>();
            params.put("type", trackEvent.value);
            sendTrackEvent(Constants.TrackEvent.NAME_FRIEND_SHARE_LINK_CLICK.value, params);
        }
    }

    public boolean checkInit() {
        return hasInit;
    }

    /**
     * Returns true only when init has completed and the platform also reports a logged-in user.
     */
    public boolean checkInitAndLoginState() {
        if (hasInit) {
            return TDSFriendsPlatform.getInstance().hasLogin();
        } else {
            return false;
        }
    }

    /**
     * The checks run in order, init and login first and then the null parameter. Only the first
     * failure is reported to the callback.
     */
    public boolean checkLoginStateAndParam(Object param, Callback callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return false;
        } else if (param == null) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam("invalid config params"));
            }
            return false;
        }
        return true;
    }

    /**
     * Same order as checkLoginStateAndParam, but an empty string also counts as a missing
     * objectId.
     */
    public boolean checkLoginStateAndUser(String userObjectId, Callback callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return false;
        } else if (TextUtils.isEmpty(userObjectId)) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam("invalid user objectId"));
            }
            return false;
        }
        return true;
    }

    public void clearRichPresence(String type, Callback<Void> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            RichStateService.getInstance().clearRichPresence(type, callback);
        }
    }

    public void clearRichPresences(List<String> types, Callback<Void> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            RichStateService.getInstance().clearRichPresences(types, callback);
        }
    }

    /**
     * The message is delivered straight away only when ready and a listener exists. Otherwise it
     * is stored until registerFriendStatusChangedListener runs.
     */
    public void dispatchShareMessage(String message) {
        if (checkInitAndLoginState()
                && HandleMessageService.getInstance().getFriendStatusChangedListener() != null) {
            HandleMessageService.getInstance().getFriendStatusChangedListener().onReceivedInvitationLink(message);
        } else {
            shareUriCache = message;
        }
    }

    public void generateFriendInvitationLink(final Callback<String> callback) {
        generateFriendInvitationLink(null, null, callback);
    }

    /**
     * Needs init, login and a non-empty shareLink from setShareLink. The link is encoded with the
     * nickname, the current user's objectId and "invitation", and the extras are then appended as
     * query data. The result reaches the callback synchronously.
     */
    public void generateFriendInvitationLink(String nickname, Map<String, Object> extras, Callback<String> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }
        if (TextUtils.isEmpty(shareLink)) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam(shareLink));
            }
            return;
        }
        String nickName = nickname;
        // With no nickname given, the current user's "nickname" field is used, and null if that
        // field is absent.
        if (TextUtils.isEmpty(nickName)) {
            Object objNickName = TDSUser.currentUser().get("nickname");
            nickName = objNickName == null ? null : objNickName.toString();
        }
        String userId = TDSUser.getCurrentUser().getObjectId();
        String shareAddress = ShareUtil.generateShareEncodeMessage(shareLink, nickName, userId, "invitation");
        String shareMessage = ShareUtil.appendQueryData(shareAddress, extras);
        if (callback != null) {
            callback.onSuccess(shareMessage);
        }
    }

    public String getShareLink() {
        return shareLink;
    }

    public TapConfig getTapConfig() {
        return tapConfig;
    }

    /**
     * Reverse lookup by a linear scan over the values. If several URIs share the identity, HashMap
     * iteration order decides which one is returned.
     */
    public String getTrackShareUri(String identity) {
        if (TextUtils.isEmpty(identity)) {
            return null;
        }
        if (trackShareUriCache != null) {
            for (Map.Entry<String, String> entry : trackShareUriCache.entrySet()) {
                if (entry.getValue().equals(identity)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * A repeat call does nothing, so the first TapConfig and activity stay in place. The activity
     * must be non-null because its Application is read here.
     */
    public void init(Activity activity, TapConfig tapConfig) {
        if (hasInit) {
            return;
        }

        this.tapConfig = tapConfig;
        TDSFriendsPlatform.getInstance().setActivity(activity);
        NetUtil.initSkyNet(activity.getApplication(), tapConfig);
        hasInit = true;
        // Prefetches the game config with no callback, so a failure here is silent and online
        // fetches again.
        getGameConfig(null);
    }
    /**
     * Runs without any init or login check and tears down the socket and both caches.
     */
    public void offline() {
        TDSFriendWSService.getInstance().disconnect();
        ThirdPartyFriendCache.getInstance().clearCache();
        FriendResultCache.getInstance().clearCache();
    }

    /**
     * The socket connects only when the config is valid and enableWS is true. The callback
     * succeeds in either case once the config step succeeds.
     */
    public void online(final Callback<Void> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }
        getGameConfig(new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (gameRichPresenceConfig != null && gameRichPresenceConfig.isValid() && gameRichPresenceConfig.enableWS()) {
                    TDSFriendWSService.getInstance().connect(gameRichPresenceConfig.getWsUrl());
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(TDSFriendError error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * A stored invitation is replayed once to the new listener and then dropped. Passing null
     * keeps it stored.
     */
    public void registerFriendStatusChangedListener(FriendStatusChangedListener listener) {
        HandleMessageService.getInstance().setFriendStatusChangedListener(listener);
        if (shareUriCache != null && listener != null) {
            listener.onReceivedInvitationLink(shareUriCache);
            shareUriCache = null;
        }
    }

    public void removeFriendStatusChangedListener() {
        HandleMessageService.getInstance().removeFriendChangeListener();
    }

    /**
     * Once a URI is removed, a later addTrackShareUri for it sends the click event again.
     */
    public void removeTrackShareUri(String shareUri) {
        if (TextUtils.isEmpty(shareUri)) {
            return;
        }
        if (trackShareUriCache != null) {
            trackShareUriCache.remove(shareUri);
        }
    }

    public void searchUserById(String userId, final Callback<TDSFriendInfo> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            SearchFriendService.getInstance().searchById(userId, callback);
        }
    }

    public void searchUserByNickname(String nickname, final ListCallback<TDSFriendInfo> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            SearchFriendService.getInstance().searchByNickName(nickname, callback);
        }
    }

    public void searchUserByShortCode(String shortCode, Callback<TDSFriendInfo> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            SearchFriendService.getInstance().searchByShortCode(shortCode, callback);
        }
    }

    /**
     * Goes through generateFriendInvitationLink and forwards only a failure to the callback.
     */
    public void sendFriendInvitation(final Callback<Boolean> callback) {
        TDSFriendCommonCore.this.generateFriendInvitationLink(new Callback<String>() {
            @Override
            public void onSuccess(String shareMessage) {
            }

            @Override
            public void onFail(TDSFriendError error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    public void sendTrackEvent(String eventName, Map<String, String> param) {
        TrackEventService.getInstance().trackEvent(eventName, param);
    }

    public void setRichPresence(String type, String value, Callback<Void> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            RichStateService.getInstance().setRichPresence(type, value, callback);
        }
    }

    /**
     * Hands the whole map to the map-taking setRichPresence overload of RichStateService.
     */
    public void setRichPresences(Map<String, String> mapStates, Callback<Void> callback) {
        if (!checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
        } else {
            RichStateService.getInstance().setRichPresence(mapStates, callback);
        }
    }

    /**
     * No validation is done here; while the link is empty, generateFriendInvitationLink reports
     * invalidParam.
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
