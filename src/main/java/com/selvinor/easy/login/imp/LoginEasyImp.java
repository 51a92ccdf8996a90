/*
 * Login entry contract in which login and the login check take an int account type, and logout
 * reports through a callback.
 */
package com.selvinor.easy.login.imp;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LoginEasyImp {
    boolean checkAndLogin();
    boolean isLogin(int type);

    void login(int type);
    void logout(Function1<? super Boolean, Unit> result);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
