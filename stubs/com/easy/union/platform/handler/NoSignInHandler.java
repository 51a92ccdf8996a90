/*
 * Shared body of the Mi, Oppo and Vivo channel (union) SDK handler stand-ins (vendor sign-in services,
 * not rebuilt): it signs nobody in (login answers false, so the caller goes on with its own logic) and
 * does nothing on init, the puzzle-zone jump or the privacy consent.
 */
package com.easy.union.platform.handler;

import android.app.Activity;
import android.app.Application;

import com.selvinor.easy.union.handler.BaseHandler;
import com.selvinor.easy.union.info.UnionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class NoSignInHandler extends BaseHandler {

    NoSignInHandler(UnionInfo unionInfo) {
        super(unionInfo);
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public boolean login(Activity activity, Function1<? super Boolean, Unit> result) {
        return false;
    }

    @Override
    public void jumpLeisureSubject() {
    }

    @Override
    public void onPrivacyAgreed(Activity activity) {
    }
}
