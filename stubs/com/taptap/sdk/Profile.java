/* Stand-in for TapSDK (TapTap sign-in): the signed-in player's profile. */
package com.taptap.sdk;

public class Profile {
    public final String openid;
    public final String unionid;
    public final String name;
    public final String avatar;

    public Profile(String openid, String unionid, String name, String avatar) {
        this.openid = openid;
        this.unionid = unionid;
        this.name = name;
        this.avatar = avatar;
    }
}
