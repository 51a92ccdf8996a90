package com.cyvanix.forum.sudoku.info.enums;

import android.graphics.Color;

import com.cyvanix.forum.sudoku.utils.AppConfigUtil;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 6, 0}, k = 2, xi = 48, d1 = {"\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0004\u001a\u0010\u0010\u0007\u001a\u00020\u00052\u0006\u0010\b\u001a\u00020\u0001H\u0002\"\u0016\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001X\u0082\u000e\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082\u000e\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\t"}, d2 = {"ALPHA", "", "kotlin.jvm.PlatformType", "ALPHA_DEEP", "alphaDeep", "", "tempAlphaDeep", "pColor", "string", "sudokuForum_release"})
public final class AppThemeEnumKt {
    static String ALPHA = ((String) AppConfigUtil.APP_THEME_ALPHA.get());
    @NotNull
    static String ALPHA_DEEP;
    private static final int alphaDeep = Math.min(255, (int) (Integer.parseInt((String) AppConfigUtil.APP_THEME_ALPHA.get(), 16) * 1.2f));
    @NotNull
    private static final String tempAlphaDeep;

    static final int pColor(String str) {
        return Color.parseColor(str);
    }

    static {
        String toString = Integer.toString(alphaDeep, 16);
        tempAlphaDeep = toString;
        ALPHA_DEEP = tempAlphaDeep.length() == 1 ? "0" + tempAlphaDeep : tempAlphaDeep;
    }
}
