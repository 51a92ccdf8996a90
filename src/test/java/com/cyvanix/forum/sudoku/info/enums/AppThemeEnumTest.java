/*
 * Robolectric tests of AppThemeEnum's companion. They check which theme getDefTheme picks from the
 * stored name and the night flag, and how refresh stores the alpha and sets each theme's
 * background alpha. tearDown turns night mode off because the companion keeps that flag from one
 * test to the next.
 */
package com.cyvanix.forum.sudoku.info.enums;

import static org.junit.Assert.assertEquals;


import org.robolectric.RuntimeEnvironment;

import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme every screen takes (AppThemeEnum.defTheme) and the background alpha (refresh / alpha). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppThemeEnumTest {
    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppThemeEnum.Companion.setNightMode(false);
    }

    @Test
    public void savedThemeIsTheDefaultUnlessAutoBlackAtNight() {
        assertEquals(AppThemeEnum.ThemeDef, AppThemeEnum.Companion.getDefTheme());
        AppConfigUtil.APP_THEME_NAME.set("ThemePink");
        assertEquals(AppThemeEnum.ThemePink, AppThemeEnum.Companion.getDefTheme());

        AppConfigUtil.IS_THEME_BLACK_AUTO.set(true);
        assertEquals(AppThemeEnum.ThemePink, AppThemeEnum.Companion.getDefTheme());
        AppThemeEnum.Companion.setNightMode(true);
        // With automatic black on, night mode overrides the saved pink theme.
        assertEquals(AppThemeEnum.ThemeBlack, AppThemeEnum.Companion.getDefTheme());

        AppConfigUtil.IS_THEME_BLACK_AUTO.set(false);
        AppConfigUtil.APP_THEME_NAME.set("NoSuchTheme");
        // An unknown saved name falls back to ThemeDef.
        assertEquals(AppThemeEnum.ThemeDef, AppThemeEnum.Companion.getDefTheme());
    }

    @Test
    public void refreshStoresTheAlphaAndRecoloursTheBackgrounds() {
        AppThemeEnum.Companion.refresh(5, false);
        // The alpha is stored as a two-digit string, so 5 becomes "05".
        assertEquals("05", AppConfigUtil.APP_THEME_ALPHA.get());
        assertEquals(5, AppThemeEnum.Companion.getAlpha());
        // >>> 24 takes the top byte of the ARGB colour, which is its alpha. The black theme gets 6
        // where the default theme gets 5.
        assertEquals(5, AppThemeEnum.ThemeDef.getBgColor() >>> 24);
        assertEquals(6, AppThemeEnum.ThemeBlack.getBgColor() >>> 24);

        AppThemeEnum.Companion.refresh(200, true);
        // With true as the second argument, the stored alpha stays 5 while the backgrounds take
        // 200. In both calls the black theme's alpha is 1.2 times the given one (5 to 6, 200 to
        // 240).
        assertEquals(5, AppThemeEnum.Companion.getAlpha());
        assertEquals(200, AppThemeEnum.ThemeDef.getBgColor() >>> 24);
        assertEquals(240, AppThemeEnum.ThemeBlack.getBgColor() >>> 24);
    }
}
