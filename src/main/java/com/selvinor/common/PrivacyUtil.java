package com.selvinor.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

/**
 * 隐私协议相关
 */
public final class PrivacyUtil {

    public static final PrivacyUtil INSTANCE;


    public final String getPrivacyHtmlPath() {
        String path;
        Locale locale = Locale.getDefault();

        Intrinsics.checkExpressionValueIsNotNull(locale, "locale");
        // Both branches assign the same path, so every locale gets the same page.
        if (StringsKt.equals(locale.getCountry(), "CN",true)) {
            path = "file:///android_asset/html/privacy.htm";
        }else{
            path = "file:///android_asset/html/privacy.htm";
        }
        return path;
    }

    public final String getTermsHtmlPath() {
        String path;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "locale");
        if (StringsKt.equals(locale.getCountry(), "CN",true)) {
            path = "file:///android_asset/html/term.htm";
        }else{
            path = "file:///android_asset/html/term.htm";
        }
        return path;
    }

    private PrivacyUtil() {
    }

    static {
        PrivacyUtil instance = new PrivacyUtil();
        INSTANCE = instance;
    }

}
