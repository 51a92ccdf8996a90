/*
 * Base fragment that remembers the theme it last applied and styles itself again when the default
 * theme changes. onInitView applies currentTheme once through onInitTheme. onResume compares the
 * current default with it by name and calls onInitTheme only on a mismatch, so subclasses override
 * onInitTheme to recolour their views.
 */
package com.cyvanix.forum.sudoku.activity;

import android.os.Bundle;
import android.view.View;

import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.framework.tjbase.TJFragmentV4;
import com.cyvanix.framework.ui.BaseTitleBar;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppFragment extends TJFragmentV4 {
    /**
     * Read once at construction; onResume overwrites it whenever the default differs, so it always
     * names the last theme passed to onInitTheme.
     */
    public AppThemeEnum currentTheme = AppThemeEnum.Companion.getDefTheme();

    public void onInitTheme(AppThemeEnum theme) {
        Intrinsics.e(theme, "theme");
    }

    @Override
    public void onInitTitleBar(BaseTitleBar titleBar) {
        Intrinsics.e(titleBar, "titleBar");
    }

    @Override
    public void onInitValue(Bundle bundle) {
    }

    @Override
    public void onInitView(View baseView) {
        Intrinsics.e(baseView, "baseView");
        onInitTheme(currentTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the theme if it was changed while this fragment was in the background
        AppThemeEnum defTheme = AppThemeEnum.Companion.getDefTheme();
        // Compares enum names, so the same constant never triggers a second restyle.
        if(!Intrinsics.areEqual(defTheme.name(),currentTheme.name())){
            currentTheme = defTheme;
            onInitTheme(defTheme);
        }
    }
}
