/*
 * Holds the fields returned by one login as string key-value pairs, tagged with an int account
 * type. Callers fill it through chained put calls. getId, getToken, getName and getHeadUrl then
 * pick the map key that matches the type, so the same accessor reads different keys for different
 * types. allType lists the eight type constants.
 */
package com.selvinor.easy.login.info;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountInfo {

    public static final Companion Companion = new Companion(null);
    public static final int TYPE_QQ = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_GOOGLE = 2;
    public static final int TYPE_FACEBOOK = 3;
    public static final int TYPE_FAST = 99;
    public static final int TYPE_OPPO = 4;
    public static final int TYPE_VIVO = 5;
    public static final int TYPE_TAPTAP = 6;

    /**
     * Keeps insertion order, and keys are unique, so a repeated put replaces the earlier value.
     */
    private final Map<String,String> dataMap;
    private final int accountType;

    public AccountInfo(int accountType) {
        this.accountType = accountType;
        this.dataMap = new LinkedHashMap<>();
    }

    public final int getAccountType() {
        return accountType;
    }

    /**
     * A null value is skipped, leaving any earlier value for that key in place. Returns this so
     * calls can be chained, as in new AccountInfo(TYPE_GOOGLE).put("id", "42").put("idToken",
     * "t").
     */
    public final AccountInfo put(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value != null) {
            dataMap.put(key, value);
        }
        return this;
    }
    public final String get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return dataMap.get(key);
    }

    /**
     * TYPE_QQ and TYPE_WECHAT share the "openId" key, and each other listed type maps to its own
     * key. A type outside the constants returns null. Example: a TYPE_VIVO info holding "openId" =
     * "7" returns "7".
     */
    public final String getId() {
        int type = this.accountType;
        if (type != TYPE_QQ && type != TYPE_WECHAT) {
            if (type == TYPE_GOOGLE){
                return get("id");
            }else  if (type == TYPE_FACEBOOK){
                return get("userId");
            }else if (type == TYPE_OPPO){
                return get("ssoid");
            }else if (type == TYPE_VIVO){
                return get("openId");
            }else if (type == TYPE_TAPTAP){
                return get("openid");
            }else if (type == TYPE_FAST){
                return get("");
            }
        } else {
            return get("openId");
        }
        return null;
    }

    /**
     * TYPE_FACEBOOK, TYPE_OPPO, TYPE_VIVO and TYPE_TAPTAP all read "token", while TYPE_QQ reads
     * "accessToken". An unknown type returns null.
     */
    public final String getToken() {
        int type = this.accountType;
        if (type != TYPE_QQ) {
            if (type != TYPE_WECHAT) {
                if (type == TYPE_GOOGLE){
                    return get("idToken");
                }else  if (type == TYPE_FACEBOOK ||type == TYPE_OPPO ||type == TYPE_VIVO ||type == TYPE_TAPTAP){
                    return get("token");
                }else if (type == TYPE_FAST){
                    return get("");
                }
            }else{
                return get("");
            }
            return null;
        } else {
            return get("accessToken");
        }
    }

    /**
     * TYPE_QQ and TYPE_TAPTAP both read "nickname", and TYPE_OPPO and TYPE_VIVO share "userName".
     * An unknown type returns null.
     */
    public final String getName() {
        int type = this.accountType;
        if (type != TYPE_QQ) {
            if (type == TYPE_WECHAT) {
                return get("");
            }else  if (type == TYPE_GOOGLE){
                return get("displayName");
            }else  if (type == TYPE_FACEBOOK){
                return get("name");
            }else  if (type == TYPE_OPPO ||type == TYPE_VIVO){
                return get("userName");
            }else if (type == TYPE_TAPTAP){
                return get("nickname");
            }else if (type == TYPE_FAST){
                return get("");
            }

            return null;
        } else {
            return get("nickname");
        }
    }

    /**
     * TYPE_OPPO and TYPE_VIVO have no branch here, so they return null like any unknown type.
     */
    public final String getHeadUrl() {
        int type = this.accountType;
        if (type != TYPE_QQ) {
            if (type != TYPE_WECHAT) {
                if (type == TYPE_GOOGLE){
                    return get("photoUrl");
                }else  if (type == TYPE_FACEBOOK){
                    return get("headUrl");
                }else if (type == TYPE_TAPTAP){
                    return get("avatar");
                }else if (type == TYPE_FAST){
                    return get("");
                }
                return null;
            } else {
                return get("");
            }
        } else {
            return get("figureurl_qq_2");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Returns a new list on each call, in the order 0, 1, 2, 3, 99, 4, 5, 6. That is TYPE_QQ
     * through TYPE_FACEBOOK, then TYPE_FAST, then TYPE_OPPO through TYPE_TAPTAP.
     */
    public static List<Integer> allType() {
        return CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 99,4,5,6});
    }
}
