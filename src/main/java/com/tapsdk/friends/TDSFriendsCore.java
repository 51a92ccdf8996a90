/*
 * Runs the logged-in user's friend operations on top of LeanCloud friendship APIs. These cover
 * listing friends, blocked users and friend requests; sending, accepting, declining and deleting
 * requests; removing, blocking and unblocking friends; and checking whether someone is a friend.
 * Most public entry points first ask TDSFriendCommonCore whether the SDK is set up and a user is
 * logged in, then validate the id. They then subscribe to an RxJava stream from TDSUser and turn
 * onNext or onError into the caller's Callback or ListCallback. Queries that return users also
 * look up rich presence through RichStateService and pair each user with the state at the same
 * index. Invitation links and short codes are first resolved to a user id and then passed to
 * addFriend or checkFriendship, and addFriend tags its tracking event with a share uri that
 * handInvitationLink records beforehand.
 */
package com.tapsdk.friends;

import android.text.TextUtils;

import cn.leancloud.LCException;
import cn.leancloud.LCFriendshipRequest;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.json.JSONObject;

import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.friends.constants.Constants;
import com.tapsdk.friends.entities.TDSFriendInfo;
import com.tapsdk.friends.entities.TDSFriendLinkInfo;
import com.tapsdk.friends.entities.TDSFriendRichState;
import com.tapsdk.friends.entities.TDSFriendshipRequest;
import com.tapsdk.friends.entities.ThirdPartyFriendRequestConfig;
import com.tapsdk.friends.entities.ThirdPartyFriendResult;
import com.tapsdk.friends.exceptions.TDSFriendError;
import com.tapsdk.friends.service.RichStateService;
import com.tapsdk.friends.service.ThirdPartyFriendService;
import com.tapsdk.friends.utils.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import friendship.LCFriendship;
import friendship.LCFriendshipBlock;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Holds no fields of its own. Every method works from TDSUser.getCurrentUser() or
 * TDSUser.currentUser() and the shared TDSFriendCommonCore, so the single instance can serve all
 * callers.
 */
public class TDSFriendsCore {

    /**
     * Enum-held singleton. The JVM creates INSTANCE, and with it the one TDSFriendsCore, once when
     * the enum is first used. Enum initialisation is thread-safe, so no locking is needed here.
     */
    public enum Singleton {
        INSTANCE;
        private final TDSFriendsCore instance;

        Singleton() {
            instance = new TDSFriendsCore();
        }
    }

    /**
     * Returns the TDSFriendsCore built in the Singleton constructor; each call yields the same
     * object.
     */
    public static TDSFriendsCore getInstance() {
        return Singleton.INSTANCE.instance;
    }

    /**
     * Public entry for one page of friends. It fails with initOrLoginError when
     * TDSFriendCommonCore reports the SDK is not set up or no user is logged in. Otherwise it
     * passes skip and limit unchanged to getFriendListFromServer; unlike the friend-request
     * queries, no clamping happens.
     */
    public void queryFriendList(int skip, int limit, final ListCallback<TDSFriendInfo> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }
        getFriendListFromServer(skip, limit, callback);
    }

    /**
     * Fetches a page of the current user's friendships, then makes a second asynchronous call for
     * their rich presence before answering. It does no init or login check itself, so it relies on
     * getCurrentUser() returning a user when called directly.
     */
    public void getFriendListFromServer(int skip, int limit, final ListCallback<TDSFriendInfo> callback) {
        LCQuery<LCFriendship> query = TDSUser.getCurrentUser().friendshipQuery();
        // skip and limit go to the query exactly as the caller gave them; negative values are not
        // adjusted here.
        query.o0(skip);
        query.i0(limit);
        query.v()
                .subscribe(new Observer<List<LCFriendship>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<LCFriendship> lcFriendships) {
                        // A null or empty page ends the call at once with a new empty list, so
                        // RichStateService is never asked about zero ids.
                        if ((null == lcFriendships)
                                || (0 == lcFriendships.size())) {
                            if (callback != null) {
                                callback.onSuccess(new ArrayList<TDSFriendInfo>());
                            }
                        } else {
                            // The two lists grow in step: each entry is added to both or to
                            // neither. Index i in followeeList and userIds therefore always names
                            // the same user, and the pairing in onSuccess below depends on that.
                            final List<TDSUser> followeeList = new ArrayList<>();
                            List<String> userIds = new ArrayList<>();
                            for (LCFriendship friendship : lcFriendships) {
                                // Null friendship records are skipped, and so are records whose
                                // cast user comes back null. The result can hold fewer entries
                                // than the page: a page of 10 records with one null yields 9
                                // friends.
                                if (null == friendship) {
                                    continue;
                                }
                                // The value from each friendship's a() is cast to TDSUser through
                                // LCUser.cast so it can be stored as a TDSUser.
                                TDSUser user = (TDSUser) LCUser.cast(
                                        friendship.a(),
                                        TDSUser.class);
                                if (null != user) {
                                    followeeList.add(user);
                                    userIds.add(user.getObjectId());
                                }
                            }

                            // rich states come back in the same order as the requested user ids
                            RichStateService.getInstance()
                                    .queryFriendsRichPresence(userIds,
                                            new ListCallback<TDSFriendRichState>() {
                                                @Override
                                                public void onSuccess(List<TDSFriendRichState> richStateList) {
                                                    // The loop runs over the rich-state list and reads
                                                    // followeeList at the same position. With three
                                                    // followees and three states, TDSFriendInfo 0 pairs
                                                    // followee 0 with state 0, and so on up to 2.
                                                    int len = richStateList.size();
                                                    List<TDSFriendInfo> resultList = new ArrayList<>();
                                                    for (int i = 0; i < len; ++i) {
                                                        resultList.add(new TDSFriendInfo(
                                                                followeeList.get(i),
                                                                richStateList.get(i)
                                                        ));
                                                    }
                                                    if (callback != null) {
                                                        callback.onSuccess(resultList);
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

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Forwards to ThirdPartyFriendService only when checkLoginStateAndParam returns true. When it
     * returns false this method does nothing more, so any failure the callback sees must come from
     * that check.
     */
    public void queryThirdPartyFriendList(ThirdPartyFriendRequestConfig requestConfig,
                                          String accessTokenKey,
                                          Callback<ThirdPartyFriendResult> callback) {
        if (TDSFriendCommonCore.getInstance().checkLoginStateAndParam(requestConfig, callback)) {
            ThirdPartyFriendService.getInstance()
                    .queryThirdPartyFriendList(requestConfig, accessTokenKey, callback);
        }
    }

    /**
     * Sends a plain friend request by delegating with null attributes.
     */
    public void addFriend(final String userId, final Callback<Void> callback) {
        addFriend(userId, null, callback);
    }

    /**
     * Sends a friend request from the current user to userId with optional attributes, then sends
     * a tracking event for both success and failure. Steps run in order: init and login check,
     * empty-id check, share-uri lookup, then the network call. The share uri must be read before
     * the call because both observer branches use it.
     */
    public void addFriend(final String userId, Map<String, Object> attr, final Callback<Void> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        // TextUtils.isEmpty covers both null and "", and the error carries the rejected id.
        if (TextUtils.isEmpty(userId)) {
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidParam(userId));
            }
            return;
        }

        // a non-empty share uri means this request came from an invitation link
        final String shareUri = TDSFriendCommonCore.getInstance()
                .getTrackShareUri(userId);

        // The try covers LCObject.createWithoutData, which declares LCException; that failure is
        // reported through lcError. Failures of the request itself come later through onError and
        // are reported through throwError.
        try {
            // Builds a pointer-only user from the id, so the followee is not fetched before the
            // request is sent.
            TDSUser followee =
                    LCObject.createWithoutData(TDSUser.class, userId);
            TDSUser.getCurrentUser()
                    .applyFriendshipInBackground(followee, attr)
                    .subscribe(new Observer<LCFriendshipRequest>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull LCFriendshipRequest lcFriendshipRequest) {

                            // The caller hears of success first. The tracking map is built and
                            // sent afterwards in the same onNext.
                            if (null != callback) {
                                callback.onSuccess(null);
                            }

                            Map<String, String> mapTrackedData = new HashMap<>();

                            // Source is ShareLink when a share uri was recorded for this user, as
                            // handInvitationLink does, and Game otherwise. removeTrackShareUri is
                            // called only on this success path, never in onError.
                            if (TextUtils.isEmpty(shareUri)) {
                                mapTrackedData.put("source", "Game");
                            } else {
                                mapTrackedData.put("source", "ShareLink");
                                TDSFriendCommonCore.getInstance().removeTrackShareUri(shareUri);
                            }

                            // success is "0" here and "-1" in onError. Both events carry
                            // sourceUserId and objUserId, and only the failure event adds an error
                            // entry.
                            mapTrackedData.put("success", "0");
                            mapTrackedData.put("sourceUserId",
                                    TDSUser.currentUser().getObjectId());
                            mapTrackedData.put("objUserId", userId);

                            TDSFriendCommonCore.getInstance()
                                    .sendTrackEvent(
                                            Constants.TrackEvent.NAME_SEND_FRIEND_REQUEST.value,
                                            mapTrackedData
                                    );
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                            if (null != callback) {
                                callback.onFail(TDSFriendError.throwError(e));
                            }

                            Map<String, String> mapTrackedData = new HashMap<>();

                            // Uses the same Game or ShareLink rule as the success path, based on
                            // the shareUri captured before the request.
                            mapTrackedData.put(
                                    "source",
                                    TextUtils.isEmpty(shareUri) ? "Game" : "ShareLink");
                            mapTrackedData.put("success", "-1");
                            mapTrackedData.put("objUserId", userId);
                            mapTrackedData.put(
                                    "sourceUserId",
                                    TDSUser.currentUser().getObjectId()
                            );
                            // The exception message goes into the map as it is; it can be null,
                            // which HashMap accepts.
                            mapTrackedData.put("error", e.getMessage());
                            TDSFriendCommonCore.getInstance()
                                    .sendTrackEvent(
                                            Constants.TrackEvent.NAME_SEND_FRIEND_REQUEST.value,
                                            mapTrackedData
                                    );
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (LCException lce) {
            // Reached only when building the followee pointer throws. No tracking event is sent on
            // this path.
            if (callback != null) {
                callback.onFail(TDSFriendError.lcError(lce));
            }
        }
    }

    /**
     * Removes userId from the current user's friends through unfollowInBackground. It uses the
     * same init, login and empty-id checks as addFriend. The server's JSON reply is ignored, and
     * success is reported as a null Void.
     */
    public void deleteFriend(String userId, final Callback<Void> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam(userId));
            }
            return;
        }

        TDSUser.getCurrentUser()
                .unfollowInBackground(userId)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        // Any emitted reply counts as success; its content is not inspected.
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (null != callback) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Answers whether userId is one of the current user's friends. It builds the current user's
     * friendship query, gives it the "followee" key with a pointer to userId, and reads the
     * Integer that the query stream emits.
     */
    public void checkFriendship(String userId, final Callback<Boolean> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam(userId));
            }
            return;
        }

        LCQuery<LCFriendship> query = TDSUser.getCurrentUser()
                .friendshipQuery();
        // LCObject.createWithoutData declares LCException; the catch below handles it, while query
        // errors arrive through onError.
        try {
            query.y0("followee",
                    LCObject.createWithoutData(TDSUser.class, userId));
            // a positive count means the user is already a friend
            query.o()
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Integer isFriend) {
                            if (null != callback) {
                                // The Integer is turned into a Boolean: 0 gives false, while 1, or
                                // any larger value, gives true.
                                callback.onSuccess(isFriend > 0);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (null != callback) {
                                callback.onFail(TDSFriendError.throwError(e));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (LCException lce) {
            // Only a failure to build the pointer lands here. It is reported through lcError
            // rather than throwError.
            if (null != callback) {
                callback.onFail(TDSFriendError.lcError(lce));
            }
        }
    }

    /**
     * Resolves a short code to a user through searchUserByShortCode, then reuses checkFriendship
     * with that user's object id. The init and login check therefore runs again inside
     * checkFriendship, and the final answer or error comes from there.
     */
    public void checkFriendshipByShortCode(String code, final Callback<Boolean> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        // Unlike the id-based checks, this error carries a fixed message instead of the rejected
        // input.
        if (TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onFail(TDSFriendError.invalidParam(
                        " checkFriendship invalid code"));
            }
            return;
        }

        TDSFriendCommonCore.getInstance().searchUserByShortCode(code, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                // The caller's callback is passed on unchanged, so the Boolean reaches the caller
                // directly from checkFriendship.
                checkFriendship(friendInfo.getUser().getObjectId(), callback);
            }

            @Override
            public void onFail(TDSFriendError error) {
                // A lookup failure is forwarded as is, and checkFriendship is not called.
                if (null != callback) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Resolves shortCode to a user, then calls addFriend with its object id and attrs. This method
     * does no init, login or empty-code check of its own. Those checks happen in
     * searchUserByShortCode and, after the lookup, in addFriend, which also sends the tracking
     * event.
     */
    public void addFriendByShortCode(String shortCode, final Map<String, Object> attrs,
                                     final Callback<Void> callback) {
        TDSFriendCommonCore.getInstance().searchUserByShortCode(shortCode, new Callback<TDSFriendInfo>() {
            @Override
            public void onSuccess(TDSFriendInfo friendInfo) {
                addFriend(friendInfo.getUser().getObjectId(), attrs, callback);
            }

            @Override
            public void onFail(TDSFriendError error) {
                if (null != callback) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Applies one action to an existing friendship request. ACCEPT passes attributes on, while
     * DECLINE and DELETE ignore them. The callback is a raw Callback: ACCEPT and DECLINE report
     * null, and DELETE reports the Boolean its stream emits.
     */
    public void handleFriendRequest(
            Constants.FriendRequestAction action,
            LCFriendshipRequest request,
            Map<String, Object> attributes,
            final Callback callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        // Only the request is null-checked here; attributes may be null and go straight to
        // acceptFriendshipRequest.
        if (null == request) {
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidParam(null));
            }
            return;
        }

        // shared by the accept and decline actions
        Observer<LCFriendshipRequest> observer = new Observer<LCFriendshipRequest>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            // Both accept and decline report success with null, whatever request object the stream
            // emits.
            @Override
            public void onNext(@NonNull LCFriendshipRequest lcFriendshipRequest) {
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (null != callback) {
                    callback.onFail(TDSFriendError.throwError(e));
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // Enum constants are compared with ==, which is correct because each constant exists
        // exactly once.
        if (Constants.FriendRequestAction.ACCEPT == action) {
            TDSUser.currentUser().acceptFriendshipRequest(request, attributes)
                    .subscribe(observer);
        } else if (Constants.FriendRequestAction.DECLINE == action) {
            TDSUser.currentUser().declineFriendshipRequest(request)
                    .subscribe(observer);
        } else if (Constants.FriendRequestAction.DELETE == action) {
            // DELETE needs its own observer because its stream emits a Boolean, not an
            // LCFriendshipRequest.
            TDSUser.currentUser().deleteFriendshipRequest(request)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean isSuccess) {
                            if (null != callback) {
                                // The Boolean from the stream is passed to the caller as it is, so
                                // false arrives as a success with value false, not as a failure.
                                callback.onSuccess(isSuccess);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (null != callback) {
                                callback.onFail(TDSFriendError.throwError(e));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Any action other than ACCEPT, DECLINE or DELETE fails with invalidAction, naming the
            // action's value and this method.
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidAction(
                        action.value,
                        "handleFriendRequest"
                ));
            }
        }
    }

    /**
     * Blocks userId for the current user through blockFriendInBackground. Checks run in the same
     * order as deleteFriend, the JSON reply is dropped, and success is a null Void.
     */
    public void blockFriend(String userId, final Callback<Void> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidParam(userId));
            }
            return;
        }

        TDSUser.getCurrentUser()
                .blockFriendInBackground(userId)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {

                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (null != callback) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reverses blockFriend through unblockFriendInBackground. Validation and result handling match
     * blockFriend.
     */
    public void unblockFriend(String userId, final Callback<Void> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidParam(userId));
            }
            return;
        }

        TDSUser.getCurrentUser()
                .unblockFriendInBackground(userId)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (null != callback) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists blocked users one page at a time. It uses the same skip and limit passing, null
     * filtering and rich-presence pairing as getFriendListFromServer. The query, though, comes
     * from LCUser.friendshipBlockQuery rather than from the current user's friendship query.
     */
    public void queryBlockList(int skip, int limit, final ListCallback<TDSFriendInfo> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }

        LCQuery<LCFriendshipBlock> query = LCUser.friendshipBlockQuery(LCFriendshipBlock.class);
        query.o0(skip);
        query.i0(limit);
        query.v()
                .subscribe(new Observer<List<LCFriendshipBlock>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<LCFriendshipBlock> lcFriendshipBlocks) {
                        // An empty page returns a new empty list without calling RichStateService.
                        if ((null == lcFriendshipBlocks)
                                || (0 == lcFriendshipBlocks.size())) {
                            if (callback != null) {
                                callback.onSuccess(new ArrayList<TDSFriendInfo>());
                            }
                        } else {
                            final List<TDSUser> followeeList = new ArrayList<>();
                            List<String> userIds = new ArrayList<>();
                            // Each non-null block record's a() value is cast to TDSUser and
                            // collected together with its id, so positions line up for the pairing
                            // below. Records that are null or cast to null are dropped.
                            for (LCFriendshipBlock friendship : lcFriendshipBlocks) {
                                if (null == friendship) {
                                    continue;
                                }
                                TDSUser user = (TDSUser) LCUser.cast(
                                        friendship.a(),
                                        TDSUser.class);
                                if (null != user) {
                                    followeeList.add(user);
                                    userIds.add(user.getObjectId());
                                }
                            }

                            // Blocked users also get their rich presence looked up. If that lookup
                            // fails, the whole call fails and no blocked users are returned.
                            RichStateService.getInstance()
                                    .queryFriendsRichPresence(userIds,
                                            new ListCallback<TDSFriendRichState>() {
                                                @Override
                                                public void onSuccess(List<TDSFriendRichState> richStateList) {
                                                    int len = richStateList.size();
                                                    List<TDSFriendInfo> resultList = new ArrayList<>();
                                                    for (int i = 0; i < len; ++i) {
                                                        resultList.add(new TDSFriendInfo(
                                                                followeeList.get(i),
                                                                richStateList.get(i)
                                                        ));
                                                    }
                                                    if (callback != null) {
                                                        callback.onSuccess(resultList);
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

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pages through friend requests with the given status. The status value and the two true flags
     * go to friendshipRequestQuery unchanged. The LCFriendshipRequest list is sent to the caller
     * as received, with no rich-state lookup.
     */
    public void queryFriendRequestList(int status, int skip, int limit, final ListCallback<LCFriendshipRequest> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }
        int realSkip = skip;
        // A negative skip is clamped to 0: skip -1 or -5 becomes 0, while skip 3 stays 3. limit is
        // passed on without any adjustment.
        if (skip <= -1) {
            realSkip = 0;
        }
        LCQuery<LCFriendshipRequest> query = TDSUser.getCurrentUser().friendshipRequestQuery(status, true, true);
        query.o0(realSkip);
        query.i0(limit);
        query.v()
                .subscribe(new Observer<List<LCFriendshipRequest>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<LCFriendshipRequest> lcFriendshipRequests) {
                        // The emitted list goes to the caller as it is; no empty-page case is
                        // handled here.
                        if (null != callback) {
                            callback.onSuccess(lcFriendshipRequests);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (null != callback) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turns an invitation link into a friend request. ShareUtil parses the link, and if parsing
     * yields nothing or no identity, the call fails with invalidParam carrying the link.
     */
    public void handInvitationLink(String shareLink, Callback<Void> callback) {
        TDSFriendLinkInfo linkInfo = ShareUtil.parseShareLink(shareLink);

        if ((null == linkInfo) || (null == linkInfo.getIdentity())) {
            if (null != callback) {
                callback.onFail(TDSFriendError.invalidParam(shareLink));
            }
            return;
        }
        // Must run before addFriend. addFriend reads the share uri recorded for this identity to
        // mark its tracking event as ShareLink, and calls removeTrackShareUri once the request
        // succeeds.
        TDSFriendCommonCore.getInstance()
                .addTrackShareUri(shareLink, linkInfo.getIdentity(), Constants.TrackEvent.TYPE_SEND_FRIEND_REQUEST);

        // Goes through the two-argument addFriend, so the request is sent with null attributes.
        // That call is where the init and login checks happen, since this method does not check
        // them first.
        addFriend(linkInfo.getIdentity(), callback);
    }

    /**
     * Works like queryFriendRequestList, with the same clamping of negative skip. It also pairs
     * each request with a TDSFriendInfo built from the request's d() user and that user's rich
     * presence, and returns TDSFriendshipRequest objects.
     */
    public void queryFriendRequestWithFriendStateList(int status, int skip, int limit, final ListCallback<TDSFriendshipRequest> callback) {
        if (!TDSFriendCommonCore.getInstance().checkInitAndLoginState()) {
            if (callback != null) {
                callback.onFail(TDSFriendError.initOrLoginError());
            }
            return;
        }
        int realSkip = skip;
        if (skip <= -1) {
            realSkip = 0;
        }
        LCQuery<LCFriendshipRequest> query = TDSUser.getCurrentUser().friendshipRequestQuery(status, true, true);
        query.o0(realSkip);
        query.i0(limit);
        query.v()
                .subscribe(new Observer<List<LCFriendshipRequest>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<LCFriendshipRequest> lcFriendshipRequests) {
                        // An empty page returns Collections.emptyList(), which cannot be modified,
                        // unlike the new ArrayList that the friend and block queries return.
                        if (lcFriendshipRequests.size() <= 0) {
                            if (callback != null) {
                                callback.onSuccess(Collections.<TDSFriendshipRequest>emptyList());
                            }
                            return;
                        }

                        final List<String> userIds = new ArrayList<>();
                        final List<TDSUser> followeeList = new ArrayList<>();
                        // No request is skipped here, so index i in userIds, followeeList and
                        // lcFriendshipRequests names the same request. For example, the user of
                        // request 2 sits at userIds index 2 and followeeList index 2.
                        for (LCFriendshipRequest request : lcFriendshipRequests) {
                            userIds.add(request.d().getObjectId());
                            followeeList.add(LCUser.cast(request.d(), TDSUser.class));
                        }

                        RichStateService.getInstance()
                                .queryFriendsRichPresence(
                                        userIds,
                                        new ListCallback<TDSFriendRichState>() {
                                            @Override
                                            public void onSuccess(List<TDSFriendRichState> richStateList) {
                                                List<TDSFriendshipRequest> list = new ArrayList<>();
                                                // The loop length is the number of requests, and
                                                // rich state i is paired with request i and user i.
                                                // Two requests produce two TDSFriendshipRequest
                                                // objects in the original order.
                                                int len = userIds.size();
                                                for (int i = 0; i < len; i++) {
                                                    list.add(new TDSFriendshipRequest(
                                                            lcFriendshipRequests.get(i),
                                                            new TDSFriendInfo(
                                                                    followeeList.get(i),
                                                                    richStateList.get(i)
                                                            )
                                                    ));
                                                }
                                                if (callback != null) {
                                                    callback.onSuccess(list);
                                                }
                                            }

                                            @Override
                                            public void onFail(TDSFriendError error) {
                                                if (callback != null) {
                                                    callback.onFail(error);
                                                }
                                            }
                                        }
                                );
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Query errors are wrapped by TDSFriendError.throwError before they reach
                        // the caller.
                        if (null != callback) {
                            callback.onFail(TDSFriendError.throwError(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
