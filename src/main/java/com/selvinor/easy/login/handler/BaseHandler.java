/*
 * Base class for the account login handlers, plus a factory that picks one handler by account
 * type. Companion.createHandler maps the type code to a concrete handler and passes the activity
 * and listener to its constructor. Callers then drive that handler through the HandlerImp methods.
 */
package com.selvinor.easy.login.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.selvinor.easy.login.LoginEasy;
import com.selvinor.easy.login.anno.AccountType;
import com.selvinor.easy.login.imp.HandlerImp;
import com.selvinor.easy.login.listener.LoginEasyListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseHandler implements HandlerImp {

    private final Handler handler;

    public BaseHandler(Activity activity, LoginEasyListener listener){
        // A Handler made without a Looper binds to the current thread's Looper. Handlers must
        // therefore be built on a thread that has one, such as the main thread, or this line
        // throws.
        handler = new Handler();
    }

    public final Handler getHandler() {
        return handler;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void init(@AccountType int type, Context context){
        }

        /**
         * Returns null for any code outside 0 to 5, for example 6 or -1, so callers must check the
         * result.
         */
        public final BaseHandler createHandler(@AccountType int type, Activity activity, LoginEasyListener listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(listener, "listener");
            BaseHandler hand = null;


            // 0 QQ, 1 WeChat, 2 Google, 3 Facebook, 4 OPPO, 5 vivo
            switch (type)
            {
                case 1:
                    hand = new WeChatHandler(activity,listener);
                   break;
                case 0:
                    hand = new QQHandler(activity,listener);
                    break;
                case 2:
                    // Google is the only handler that needs extra input: the client id held by
                    // LoginEasy, which it later uses to request an id token.
                    hand = new GoogleHandler(LoginEasy.Companion.getGoogleClientId$Library_release(), activity, listener);
                    break;
                case 4:
                    hand = new OppoHandler(activity,listener);
                    break;
                case 5:
                    hand = new VivoHandler(activity,listener);
                    break;
                case 3:
                    hand = new FacebookHandler(activity,listener);
                    break;
                default:
                   break;

            }

            return hand;
        }

    }

}
