/*
 * Request message whose Info entry holds a test flag, a version number, a token, a country and a
 * package name. BaseRequest.Companion.toInitRequest fills it in.
 */
package com.selvinor.adeasy.msg.request;

import kotlin.jvm.internal.Intrinsics;

public final class InitRequest extends BaseRequest<InitRequest.Info> {
    /**
     * Until set, isTest is false, ver is 0 and the three strings are empty. The string setters
     * reject null, while the boolean and int setters accept any value.
     */
    public final class Info {
        private boolean isTest;
        private int ver;
        private String token = "";
        private String country = "";
        private String pkg = "";

        public final String getCountry() {
            return this.country;
        }

        public final String getPkg() {
            return this.pkg;
        }

        public final String getToken() {
            return this.token;
        }

        public final int getVer() {
            return this.ver;
        }

        public final boolean isTest() {
            return this.isTest;
        }

        public final void setCountry(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.country = str;
        }

        public final void setPkg(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.pkg = str;
        }

        public final void setTest(boolean z) {
            this.isTest = z;
        }

        public final void setToken(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.token = str;
        }

        public final void setVer(int i) {
            this.ver = i;
        }
    }
}
