/*
 * Routes follow, unfollow, block and unblock requests and relationship-list queries from one
 * shared instance to one of two backends. `GameFriendService` handles in-game users and reports a
 * `HandleResult`, while `ThirdPartyFriendService` handles TapTap platform users and reports `Void`
 * or `ThirdPartyFriendResult`. Each id-based method first asks `TDSFriendCommonCore` to check
 * login state and the argument, and sends the request only when that check returns true. Each
 * short-code method looks the user up first and then re-enters the matching id-based method.
 * `followUser` also sends a follow tracking event whose source depends on a share URI that
 * `handInvitationLink` stores before it delegates, so that store must happen first.
 */
package com.tapsdk.friends;

import android.text.TextUtils;

import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.friends.constants.Constants;
import com.tapsdk.friends.entities.FriendRequestConfig;
import com.tapsdk.friends.entities.FriendResult;
import com.tapsdk.friends.entities.HandleResult;
import com.tapsdk.friends.entities.TDSFriendInfo;
import com.tapsdk.friends.entities.TDSFriendLinkInfo;
import com.tapsdk.friends.entities.ThirdPartyFriendRequestConfig;
import com.tapsdk.friends.entities.ThirdPartyFriendResult;
import com.tapsdk.friends.exceptions.TDSFriendError;
import com.tapsdk.friends.service.GameFriendService;
import com.tapsdk.friends.service.ThirdPartyFriendService;
import com.tapsdk.friends.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class TDSFollowsCore {

    /**
     * Holds the single `TDSFollowsCore`; the JVM builds it once, when the enum is first
     * initialized, which makes the lazy creation thread-safe without locking.
     */
    public enum Singleton {
        INSTANCE;
        private final TDSFollowsCore instance;

        Singleton() {
            instance = new TDSFollowsCore();
        }
    }

    /**
     * Returns the same object on every call because it always reads the one enum constant's field.
     */
    public static TDSFollowsCore getInstance() {
        return Singleton.INSTANCE.instance;
    }

    /**
     * 屏蔽TapTap平台用户
     *
     * @param currentUser 被屏蔽的Tap用户
     * @param callback    屏蔽操作回调
     */
    public void blockTapUser(TDSUser currentUser, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(currentUser, callback)) {
            // `currentUser` is dereferenced only after the check returned true, so the request
            // goes out with its object id.
            ThirdPartyFriendService.getInstance().blockTapUser(currentUser.getObjectId(), callback);
        }
    }

    /**
     * 屏蔽TapTap平台用户
     *
     * @param userId   被屏蔽的Tap用户 id
     * @param callback 屏蔽操作回调
     */
    public void blockTapUser(String userId, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndUser(userId, callback)) {
            // The id overload validates with `checkLoginStateAndUser` rather than
            // `checkLoginStateAndParam`, so the user id is checked by a different helper than the
            // `TDSUser` overload uses.
            ThirdPartyFriendService.getInstance().blockTapUser(userId, callback);
        }
    }

    /**
     * 屏蔽TapTap平台用户
     *
     * @param shortCode 该用户的短码
     * @param callback  屏蔽操作回调
     */
    public void blockTapUserByShortCode(String shortCode, Callback<Void> callback) {
        // Resolves the short code first; the id overload is called inside the success handler, so
        // its login and parameter check runs only after the search has finished.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                // Takes the object id from the user embedded in the search result and hands the
                // caller's callback through unchanged, so the final result reaches the caller
                // directly.
                blockTapUser(friendInfo.getUser().getObjectId(), callback);
            }

            @Override
            public void onFail(TDSFriendError error) {
                // Lookup failures go straight to the caller; a null callback is tolerated here and
                // the error is dropped.
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * 屏蔽用户
     *
     * @param userId   被屏蔽用户的 id
     * @param callback 屏蔽操作回调
     */
    public void blockUser(String userId, Callback<HandleResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(userId, callback)) {
            // In-game users are blocked through `GameFriendService`, which reports a
            // `HandleResult` rather than `Void`.
            GameFriendService.getInstance().blockUser(userId, callback);
        }
    }

    /**
     * 屏蔽用户
     *
     * @param shortCode 被屏蔽用户的短码
     * @param callback  屏蔽操作回调
     */
    public void blockUserByShortCode(String shortCode, Callback<HandleResult> callback) {
        // Same lookup-then-delegate chain as the Tap variant, ending in `blockUser` and its
        // in-game check.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                blockUser(friendInfo.getUser().getObjectId(), callback);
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
     * 关注Tap用户
     *
     * @param currentUser 被关注的Tap用户
     * @param callback    关注操作回调
     */
    public void followTapUser(TDSUser currentUser, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(currentUser, callback)) {
            // Follow for a TapTap platform user goes to `ThirdPartyFriendService` with the user's
            // object id.
            ThirdPartyFriendService.getInstance().followTapUser(currentUser.getObjectId(), callback);
        }
    }

    /**
     * 关注Tap用户
     *
     * @param userId   被关注的Tap用户 id
     * @param callback 关注操作回调
     */
    public void followTapUser(String userId, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndUser(userId, callback)) {
            // Validated with `checkLoginStateAndUser`, as in the other Tap id overloads.
            ThirdPartyFriendService.getInstance().followTapUser(userId, callback);
        }
    }
    /**
     * 关注Tap用户
     *
     * @param shortCode 该用户的短码
     * @param callback  关注操作回调
     */
    public void followTapUserByShortCode(String shortCode, Callback<Void> callback) {
        // The search result's user id feeds `followTapUser(String, ...)`, so the id check runs
        // after the lookup.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                followTapUser(friendInfo.getUser().getObjectId(), callback);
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
     * 关注用户
     *
     * @param userId   被关注用户的 id
     * @param attrs    自定义的follow入参
     * @param callback 关注操作回调
     */
    public void followUser(String userId, Map<String, Object> attrs, Callback<HandleResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(userId, callback)) {
            // Reads the share link stored for this user id, if one exists; both the source label
            // and the later removal depend on this value captured before the request.
            String shareUri = TDSFriendCommonCore.getInstance().getTrackShareUri(userId);
            // Example: after `handInvitationLink` stored a link for id "u1", `followUser("u1",
            // ...)` finds it and labels the event "ShareLink"; a direct call with no stored link
            // gives an empty value and "Game".
            String source = TextUtils.isEmpty(shareUri) ? "Game" : "ShareLink";
            // The caller's callback is wrapped so that a tracking event is sent after the outcome
            // is delivered, on both the success path and the failure path.
            GameFriendService.getInstance().followUser(userId, attrs, new Callback<HandleResult>() {
                @Override
                public void onFail(TDSFriendError error) {
                    // The caller hears about the failure before the tracking event is built and
                    // sent.
                    if (callback != null) {
                        callback.onFail(error);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("source", source);
                    // Failure is recorded as the string "-1"; success below uses "0".
                    map.put("success", "-1");
                    map.put("objUserId", userId);
                    // The current user is read when the response arrives, not when `followUser`
                    // was called.
                    map.put("sourceUserId", TDSUser.currentUser().getObjectId());
                    // The failure event carries the error's `detailMessage`; the success event has
                    // no `"error"` key.
                    map.put("error", error.detailMessage);
                    TDSFriendCommonCore.getInstance().sendTrackEvent(Constants.TrackEvent.NAME_FOLLOW.value, map);
                }

                @Override
                public void onSuccess(HandleResult result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("source", source);
                    map.put("success", "0");
                    map.put("objUserId", userId);
                    map.put("sourceUserId", TDSUser.currentUser().getObjectId());
                    // The stored share link is removed only after a successful follow, so a failed
                    // attempt from a link keeps its entry and a retry is still labelled
                    // "ShareLink".
                    TDSFriendCommonCore.getInstance().removeTrackShareUri(shareUri);
                    TDSFriendCommonCore.getInstance().sendTrackEvent(Constants.TrackEvent.NAME_FOLLOW.value, map);
                }
            });
        }
    }

    /**
     * 关注用户
     *
     * @param shortCode 被关注用户的短码
     * @param attrs     自定义的follow入参
     * @param callback  关注操作回调
     */
    public void followUserByShortCode(String shortCode, Map<String, Object> attrs, Callback<HandleResult> callback) {
        // The caller's custom attrs are carried unchanged through the lookup into `followUser`.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                followUser(friendInfo.getUser().getObjectId(), attrs, callback);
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
     * 处理游戏外邀请链接
     *
     * @param link     游戏外邀请链接
     * @param callback 关注操作回调
     */
    public void handInvitationLink(String link, Callback<HandleResult> callback) {
        // A null parse result or a link without an identity is reported as an invalid parameter,
        // and no follow is attempted.
        TDSFriendLinkInfo linkInfo = ShareUtil.parseShareLink(link);
        if (linkInfo != null && null != linkInfo.getIdentity()) {
            // Must run before `followUser`, because `followUser` reads this stored link back to
            // choose the "ShareLink" source and removes it on success.
            TDSFriendCommonCore.getInstance().addTrackShareUri(link, linkInfo.getIdentity(), Constants.TrackEvent.TYPE_FOLLOW);
            // Follows the identity from the link with no custom attrs.
            followUser(linkInfo.getIdentity(), null, callback);
        } else {
            if (callback != null) {
                // The original link string is passed into the error; a null callback silently ends
                // the call.
                callback.onFail(TDSFriendError.invalidParam(link));
            }
        }
    }

    /**
     * 查询当前用户的屏蔽列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryBlockList(final FriendRequestConfig requestConfig, final String pageToken, final Callback<FriendResult> callback) {
        // Only the request config goes through the check; `pageToken` is handed to the service
        // as-is.
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            GameFriendService.getInstance().queryBlockList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询当前用户关注的用户列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryFolloweeList(final FriendRequestConfig requestConfig, final String pageToken, final Callback<FriendResult> callback) {
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Same guard-then-delegate shape as the block list query, for the users the current
            // user follows.
            GameFriendService.getInstance().queryFolloweeList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询当前用户的关注者列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryFollowerList(final FriendRequestConfig requestConfig, final String pageToken, final Callback<FriendResult> callback) {
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Lists the users who follow the current user; pagination is passed through untouched.
            GameFriendService.getInstance().queryFollowerList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询当前用户的双向好友列表，即双方互相关注对方的列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryMutualFriendList(final FriendRequestConfig requestConfig, final String pageToken, final Callback<FriendResult> callback) {
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Mutual friends are fetched with a separate service call rather than derived here
            // from the followee and follower lists.
            GameFriendService.getInstance().queryMutualFriendList(requestConfig, pageToken, callback);
        }

    }

    /**
     * 查询第三方平台屏蔽列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryThirdPartyBlockList(ThirdPartyFriendRequestConfig requestConfig, final String pageToken, final Callback<ThirdPartyFriendResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Third-party queries use a `ThirdPartyFriendRequestConfig` and answer with
            // `ThirdPartyFriendResult`, not `FriendResult`.
            ThirdPartyFriendService.getInstance().queryThirdPartyBlockList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询第三方平台关注列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryThirdPartyFolloweeList(ThirdPartyFriendRequestConfig requestConfig, final String pageToken, final Callback<ThirdPartyFriendResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Same guard as the in-game queries, but the request goes to
            // `ThirdPartyFriendService`.
            ThirdPartyFriendService.getInstance().queryThirdPartyFolloweeList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询第三方平台关注者列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryThirdPartyFollowerList(ThirdPartyFriendRequestConfig requestConfig, final String pageToken, final Callback<ThirdPartyFriendResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // Third-party follower list; the page token is passed through unchecked.
            ThirdPartyFriendService.getInstance().queryThirdPartyFollowerList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 查询第三方平台双向好友列表，即双方互相关注对方的列表
     *
     * @param requestConfig 查询请求配置
     * @param pageToken     查询的页面
     * @param callback      查询操作回调
     */
    public void queryThirdPartyMutualList(ThirdPartyFriendRequestConfig requestConfig, final String pageToken, final Callback<ThirdPartyFriendResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            // The public name says "Mutual", but the call goes to `queryThirdPartyFriendList` on
            // the service.
            ThirdPartyFriendService.getInstance().queryThirdPartyFriendList(requestConfig, pageToken, callback);
        }
    }

    /**
     * 解除对TapTap平台用户的屏蔽
     *
     * @param currentUser 被解除屏蔽的Tap用户
     * @param callback    解除屏蔽操作回调
     */
    public void unblockTapUser(TDSUser currentUser, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(currentUser, callback)) {
            // Unblocking a `TDSUser` dereferences it only after `checkLoginStateAndParam` accepts
            // it.
            ThirdPartyFriendService.getInstance().unblockTapUser(currentUser.getObjectId(), callback);
        }

    }

    /**
     * 解除对TapTap平台用户的屏蔽
     *
     * @param userId   被解除屏蔽的Tap用户 id
     * @param callback 解除屏蔽操作回调
     */
    public void unblockTapUser(String userId, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndUser(userId, callback)) {
            // The id overload uses `checkLoginStateAndUser`, matching the other Tap id methods.
            ThirdPartyFriendService.getInstance().unblockTapUser(userId, callback);
        }

    }

    /**
     * 解除对TapTap平台用户的屏蔽
     *
     * @param shortCode 该用户的短码
     * @param callback  解除屏蔽操作回调
     */
    public void unblockTapUserByShortCode(String shortCode, Callback<Void> callback) {
        // Lookup then re-entry into `unblockTapUser(String, ...)`, so login is checked after the
        // search returns.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                unblockTapUser(friendInfo.getUser().getObjectId(), callback);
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
     * 解除对用户的屏蔽
     *
     * @param userId   被解除屏蔽用户的 id
     * @param callback 屏蔽操作回调
     */
    public void unblockUser(String userId, Callback<HandleResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(userId, callback)) {
            // In-game unblock reports a `HandleResult` through the caller's callback.
            GameFriendService.getInstance().unblockUser(userId, callback);
        }
    }

    /**
     * 解除对用户的屏蔽
     *
     * @param shortCode 被解除屏蔽用户的短码
     * @param callback  屏蔽操作回调
     */
    public void unblockUserByShortCode(String shortCode, Callback<HandleResult> callback) {
        // Resolves the short code, then runs the in-game unblock with its own check.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                unblockUser(friendInfo.getUser().getObjectId(), callback);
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
     * 取消关注 TapTap 用户
     *
     * @param currentUser 被取消关注的Tap用户
     * @param callback    取消关注操作回调
     */
    public void unfollowTapUser(TDSUser currentUser, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(currentUser, callback)) {
            // Tap unfollow by `TDSUser`; the object id is read only after the check passes.
            ThirdPartyFriendService.getInstance().unfollowTapUser(currentUser.getObjectId(), callback);
        }

    }

    /**
     * 取消关注 TapTap 用户
     *
     * @param userId   被取消关注的Tap用户 id
     * @param callback 取消关注操作回调
     */
    public void unfollowTapUser(String userId, Callback<Void> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndUser(userId, callback)) {
            // Same `checkLoginStateAndUser` guard as the other string-id Tap methods.
            ThirdPartyFriendService.getInstance().unfollowTapUser(userId, callback);
        }

    }

    /**
     * 取消关注 TapTap 用户
     *
     * @param shortCode 该用户的短码
     * @param callback  取消关注操作回调
     */
    public void unfollowTapUserByShortCode(String shortCode, Callback<Void> callback) {
        // The search result's user id is passed to the id overload together with the caller's
        // callback.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                unfollowTapUser(friendInfo.getUser().getObjectId(), callback);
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
     * 取消关注用户
     *
     * @param userId   被取消关注用户的 id
     * @param callback 关注操作回调
     */
    public void unfollowUser(String userId, Callback<HandleResult> callback) {
        // 前置检查
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(userId, callback)) {
            // Unlike `followUser`, unfollowing sends no tracking event and does not touch stored
            // share links.
            GameFriendService.getInstance().unfollowUser(userId, callback);
        }
    }

    /**
     * 取消关注用户
     *
     * @param shortCode 被取消关注用户的短码
     * @param callback  关注操作回调
     */
    public void unfollowUserByShortCode(String shortCode, Callback<HandleResult> callback) {
        // The final method follows the shared short-code pattern: search, then delegate to
        // `unfollowUser` with the found id.
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                unfollowUser(friendInfo.getUser().getObjectId(), callback);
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
