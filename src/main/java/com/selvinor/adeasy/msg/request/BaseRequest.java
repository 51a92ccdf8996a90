/*
 * Common body for outgoing request messages: a code taken from the InnerInfo singleton, a token,
 * and a list of typed info entries. The Companion adds a factory that returns an InitRequest
 * already holding one entry.
 */
package com.selvinor.adeasy.msg.request;

import com.selvinor.adeasy.inner.info.InnerInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class BaseRequest<T> {
    public static final Companion Companion = new Companion(null);
    /**
     * Read once when the request object is created, so a request already built keeps the code it
     * started with.
     */
    private final String code = InnerInfo.Companion.getInstance().getCode();
    private final List<T> infoList = new ArrayList();
    private String token = "";

    public final String getCode() {
        return this.code;
    }

    public final List<T> getInfoList() {
        return this.infoList;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Appends rather than replaces: each call adds one more entry to infoList.
     */
    public final void setFirstInfo(T info) {
        this.infoList.add(info);
    }

    public final void setToken(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.token = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The token is stored in the Info entry only. The request's own token field stays empty
         * unless setToken is called.
         */
        public final InitRequest toInitRequest(boolean z, String country, int i, String token, String pkg) {
            Intrinsics.checkNotNullParameter(country, "country");
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(pkg, "pkg");
            InitRequest initRequest = new InitRequest();
            // Info is a non-static inner class, so it must be created through this request
            // instance.
            InitRequest.Info info = initRequest.new Info();
            info.setTest(z);
            info.setCountry(country);
            info.setVer(i);
            info.setToken(token);
            info.setPkg(pkg);
            initRequest.setFirstInfo(info);
            return initRequest;
        }
    }
}
