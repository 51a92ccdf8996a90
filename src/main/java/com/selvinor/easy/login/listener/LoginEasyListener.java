/*
 * Callbacks reporting a login with its account, a failure, a cancel, or a logout.
 */
package com.selvinor.easy.login.listener;

import com.selvinor.easy.login.info.AccountInfo;

public interface LoginEasyListener {
    void onSuccess(AccountInfo accountInfo);
    void onFail();
    void onCancel();
    void onLogout();
}
