/*
 * A static entry point for friend operations, where each method passes its arguments to the
 * TDSFriendsCore singleton or to TDSFriendCommon statics. Accepting, declining and deleting a
 * request all go through handleFriendRequest, with a Constants.FriendRequestAction value choosing
 * the action. parseFriendInvitationLink adds a step: a successfully parsed link is recorded for
 * share tracking before it is returned.
 */
package com.tapsdk.friends;

import cn.leancloud.b_2;

import com.tapsdk.friends.constants.Constants;
import com.tapsdk.friends.entities.TDSFriendInfo;
import com.tapsdk.friends.entities.TDSFriendLinkInfo;
import com.tapsdk.friends.entities.TDSFriendshipRequest;
import com.tapsdk.friends.entities.ThirdPartyFriendRequestConfig;
import com.tapsdk.friends.entities.ThirdPartyFriendResult;

import java.util.Map;

/**
 * Extending TDSFriendCommon also makes that class's static methods reachable through this class
 * name.
 */
public class TDSFriends extends TDSFriendCommon {

    /**
     * Overload without extras; it passes null extras on to handleFriendRequest.
     */
    public static void acceptFriendRequest(final b_2 friendship, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().handleFriendRequest(Constants.FriendRequestAction.ACCEPT, friendship, null, callback);
    }

    public static void acceptFriendRequest(final b_2 friendship, final Map<String, Object> extras, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().handleFriendRequest(Constants.FriendRequestAction.ACCEPT, friendship, extras, callback);
    }

    public static void addFriend(String userId, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().addFriend(userId, callback);
    }

    public static void addFriend(String userId, final Map<String, Object> extras, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().addFriend(userId, extras, callback);
    }

    /**
     * Unlike addFriend, there is no overload without extras here, so callers pass extras or null
     * themselves.
     */
    public static void addFriendByShortCode(String shortCode, final Map<String, Object> extras, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().addFriendByShortCode(shortCode, extras, callback);
    }

    public static void blockFriend(String userId, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().blockFriend(userId, callback);
    }

    public static void checkFriendship(String userId, final Callback<Boolean> callback) {
        TDSFriendsCore.getInstance().checkFriendship(userId, callback);
    }

    /**
     * Decline takes no extras and always passes null.
     */
    public static void declineFriendRequest(final b_2 friendship, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().handleFriendRequest(Constants.FriendRequestAction.DECLINE, friendship, null, callback);
    }

    public static void deleteFriend(String userId, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().deleteFriend(userId, callback);
    }

    /**
     * Deletion goes through the same handleFriendRequest as accept and decline, but its callback
     * is typed Boolean.
     */
    public static void deleteFriendRequest(b_2 friendship, final Callback<Boolean> callback) {
        TDSFriendsCore.getInstance().handleFriendRequest(Constants.FriendRequestAction.DELETE, friendship, null, callback);
    }

    public static void generateFriendInvitationLink(Callback<String> callback) {
        TDSFriendCommon.generateFriendInvitationLink(callback);
    }

    public static void generateFriendInvitationLink(String nickname, Map<String, Object> extras, Callback<String> callback) {
        TDSFriendCommon.generateFriendInvitationLink(nickname, extras, callback);
    }

    public static void handFriendInvitationLink(String link, Callback<Void> callback) {
        TDSFriendsCore.getInstance().handInvitationLink(link, callback);
    }

    /**
     * Only a non-null parse result is tracked, with the link stored as key and its identity as
     * value. A later getTrackShareUri with that identity then returns this link, and the click
     * event is sent only the first time a link is seen.
     */
    public static TDSFriendLinkInfo parseFriendInvitationLink(final String link) {
        TDSFriendLinkInfo linkInfo = TDSFriendCommon.parseFriendInvitationLink(link);
        if (linkInfo != null) {
            TDSFriendCommon.addTrackShareUri(link, linkInfo.getIdentity(), Constants.TrackEvent.TYPE_SEND_FRIEND_REQUEST);
        }
        return linkInfo;
    }

    /**
     * skip and limit pass through unchanged, and paging is left to the core.
     */
    public static void queryBlockList(int skip, int limit, ListCallback<TDSFriendInfo> callback) {
        TDSFriendsCore.getInstance().queryBlockList(skip, limit, callback);
    }

    public static void queryFriendList(final int skip, final int limit, final ListCallback<TDSFriendInfo> callback) {
        TDSFriendsCore.getInstance().queryFriendList(skip, limit, callback);
    }

    /**
     * The int state is passed unchanged, so its meaning is defined by TDSFriendsCore.
     */
    public static void queryFriendRequestList(final int state, final int skip, final int limit, final ListCallback<b_2> callback) {
        TDSFriendsCore.getInstance().queryFriendRequestList(state, skip, limit, callback);
    }

    public static void queryFriendRequestWithFriendStateList(final int state, final int skip, final int limit, final ListCallback<TDSFriendshipRequest> callback) {
        TDSFriendsCore.getInstance().queryFriendRequestWithFriendStateList(state, skip, limit, callback);
    }

    /**
     * config and nextUrl both pass through unchanged to TDSFriendsCore.
     */
    public static void queryThirdPartyFriendList(ThirdPartyFriendRequestConfig config, String nextUrl, final Callback<ThirdPartyFriendResult> callback) {
        TDSFriendsCore.getInstance().queryThirdPartyFriendList(config, nextUrl, callback);
    }

    public static void unblockFriend(String userId, final Callback<Void> callback) {
        TDSFriendsCore.getInstance().unblockFriend(userId, callback);
    }

}
