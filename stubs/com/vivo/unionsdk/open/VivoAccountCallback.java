/* Stand-in for the Vivo union SDK (Vivo sign-in): the account callback. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String token);

    void onVivoAccountLogout(int status);

    void onVivoAccountLoginCancel();
}
