/*
 * Contract for one login provider: start or check a login, log out through a callback, and take
 * activity results.
 */
package com.selvinor.easy.login.imp;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HandlerImp {
    boolean checkAndLogin();
    boolean isLogin();
    void login();
    void logout(Function1<? super Boolean, Unit> result);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
