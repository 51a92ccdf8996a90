/*
 * Defines the app's selectable color themes as an enum whose color fields are mutable ARGB ints
 * parsed from hex strings. Four background fields per theme get an alpha prefix taken from the
 * stored theme-alpha config: a base ALPHA and a stronger ALPHA_DEEP. The companion's refresh
 * rebuilds both prefixes from a new alpha, optionally persists the base one, and rewrites those
 * four fields on every theme in place. defTheme picks the active theme from config, switching to
 * ThemeBlack when auto-black is enabled and night mode is set.
 */
package com.cyvanix.forum.sudoku.info.enums

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.LogUtil
import android.graphics.Color
import kotlin.math.min

/**
 * Alpha prefix read from config as a hex string and spliced in front of six-digit RGB values to
 * form "#AARRGGBB". refresh later replaces it with a zero-padded two-digit value.
 */
private var ALPHA = AppConfigUtil.APP_THEME_ALPHA.get<String>()

/**
 * Config alpha is a hex string, scaled by 1.2 and capped at 0xff, e.g. "80" → 153.
 */
private val alphaDeep = minOf(
    0xff,
    (AppConfigUtil.APP_THEME_ALPHA.get<String>().toInt(16) * 1.2f).toInt()
)

/**
 * Hex form of alphaDeep, which may be a single digit for values below 16.
 */
private val tempAlphaDeep = alphaDeep.toString(16)

/**
 * Padding keeps the prefix at two digits so "#" plus prefix plus RGB is a valid 9-character ARGB
 * string, e.g. alphaDeep 12 gives "c", which becomes "0c".
 */
private var ALPHA_DEEP = if (tempAlphaDeep.length == 1) "0$tempAlphaDeep" else tempAlphaDeep

/**
 * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for
 * strings it cannot parse.
 */
private fun pColor(color: String): Int {
    return Color.parseColor(color)
}

/**
 * Every field is a var so refresh can overwrite the alpha-dependent backgrounds at runtime. All
 * color fields hold packed ARGB ints. The first two fields hold resource ids for the title string
 * and the preview image.
 */
enum class AppThemeEnum(
        var titleRes:Int,
        var preImgRes:Int,
        var titleColor:Int,
        var bgColor:Int,
        var bgSubColor:Int,
        var bgOrderColor:Int,
        var bgDeepColor:Int,
        var levelItemBg:Int,
        /**基础字体颜色*/
        var textColor:Int,
        /**子字体颜色*/
        var textSubColor:Int,
        /**标题字体颜色*/
        var textTitleColor:Int,
        /**游戏的基本字体颜色*/
        var gameTextBaseColor:Int,
        /**游戏正确的字体颜色*/
        var gameTextRightColor:Int,
        /**游戏错误的字体颜色*/
        var gameTextErrorColor:Int,
        /**游戏子字体颜色*/
        var gameTextSubColor:Int,
        var gameBlockChoose:Int,
        var gameBlockLike:Int,
        var gameBlockRow:Int,
        var indicatorColor:Int,
        var indicatorBgColor:Int,
        var menuBg:Int,
        var menuLineBg:Int,
        var imgBg: Int,
        var gameBg:Int
    ) {
    /**
     * Arguments that interpolate ALPHA or ALPHA_DEEP are evaluated once, when the enum is first
     * loaded. Later alpha changes reach them only through refresh, which rewrites exactly the
     * fields built with a prefix here: bgColor, bgSubColor, bgOrderColor and imgBg.
     */
    ThemeDef(
            R.string.theme_item_title_def,
            R.drawable.img_theme_pre_def,
            pColor("#38b1ff"),
            pColor("#${ALPHA}f9f9f9"),
            pColor("#${ALPHA}ffffff"),
            pColor("#${ALPHA_DEEP}ffffff"),
            pColor("#bfbfbf"),
            pColor("#ffffff"),
            pColor("#444444"),
            pColor("#666666"),
            pColor("#ffffff"),
            pColor("#464646"),
            pColor("#57a8dc"),
            pColor("#d73e41"),
            pColor("#ffffff"),
            pColor("#5aade2"),
            pColor("#d2f4d3"),
            pColor("#d9ebf6"),
            pColor("#38b1ff"),
            pColor("#ffffff"),
            pColor("#ffffff"),
            pColor("#e5f7ff"),
            pColor("#${ALPHA}ffffff"),
            pColor("#1238b1ff"),
        ),
    /**
     * The dark theme uses ALPHA_DEEP for all four translucent fields, including bgColor and
     * bgSubColor. refresh does the same for this theme.
     */
    ThemeBlack(
            R.string.theme_item_title_black,
            R.drawable.img_theme_pre_black,
            pColor("#000000"),
            pColor("#${ALPHA_DEEP}0b0b0b"),
            pColor("#${ALPHA_DEEP}1a1a1a"),
            pColor("#${ALPHA_DEEP}111111"),
            pColor("#000000"),
            pColor("#1a1a1a"),
            pColor("#a0a0a0"),
            pColor("#6f6f6f"),
            pColor("#a1a1a1"),
            pColor("#a1a1a1"),
            pColor("#aa38b1ff"),
            pColor("#aaD81B60"),
            pColor("#aaffffff"),
            pColor("#4038b1ff"),
            pColor("#3a9cf290"),
            pColor("#3d3d3d"),
            pColor("#38b1ff"),
            pColor("#000000"),
            pColor("#0b0b0b"),
            pColor("#1a1a1a"),
            pColor("#${ALPHA_DEEP}111111"),
            pColor("#aa000000"),
    ),
    ThemePink(
            R.string.theme_item_title_pink,
            R.drawable.img_theme_pre_pink,
            pColor("#ff76a6"),
            pColor("#${ALPHA}f9f9f9"),
            pColor("#${ALPHA}ffffff"),
            pColor("#${ALPHA_DEEP}ffffff"),
            pColor("#bfbfbf"),
            pColor("#ffa9d8"),
            pColor("#444444"),
            pColor("#666666"),
            pColor("#ffffff"),
            pColor("#555555"),
            pColor("#57a8dc"),
            pColor("#d73e41"),
            pColor("#ffffff"),
            pColor("#5aade2"),
            pColor("#d2f4d3"),
            pColor("#d9ebf6"),
            pColor("#38b1ff"),
            pColor("#ffffff"),
            pColor("#ffffff"),
            pColor("#fee9f1"),
            pColor("#${ALPHA}ffffff"),
            pColor("#12ff76a6"),
    ),
    ThemeRed(
            R.string.theme_item_title_red,
            R.drawable.img_theme_pre_red,
            pColor("#e42331"),
            pColor("#${ALPHA}f9f9f9"),
            pColor("#${ALPHA}ffffff"),
            pColor("#${ALPHA_DEEP}ffffff"),
            pColor("#bfbfbf"),
            pColor("#ff8383"),
            pColor("#444444"),
            pColor("#666666"),
            pColor("#ffffff"),
            pColor("#555555"),
            pColor("#57a8dc"),
            pColor("#d73e41"),
            pColor("#ffffff"),
            pColor("#5aade2"),
            pColor("#d2f4d3"),
            pColor("#d9ebf6"),
            pColor("#38b1ff"),
            pColor("#ffffff"),
            pColor("#ffffff"),
            pColor("#e8e8e8"),
            pColor("#${ALPHA}ffffff"),
            pColor("#12e42331"),
    ),
    ThemeYellow(
            R.string.theme_item_title_yellow,
            R.drawable.img_theme_pre_yellow,
            pColor("#ffc600"),
            pColor("#${ALPHA}fff8e0"),
            pColor("#${ALPHA}ffffff"),
            pColor("#${ALPHA_DEEP}ffffff"),
            pColor("#bfbfbf"),
            pColor("#fbdd73"),
            pColor("#444444"),
            pColor("#666666"),
            pColor("#ffffff"),
            pColor("#555555"),
            pColor("#57a8dc"),
            pColor("#d73e41"),
            pColor("#ffffff"),
            pColor("#5aade2"),
            pColor("#d2f4d3"),
            pColor("#d9ebf6"),
            pColor("#38b1ff"),
            pColor("#ffffff"),
            pColor("#ffffff"),
            pColor("#fff8e0"),
            pColor("#${ALPHA}ffffff"),
            pColor("#12ffc600"),
    ),
    /**
     * This constant uses the green title and preview resources. Its enum name is what defTheme
     * compares against the stored theme name, so renaming it changes which saved setting selects
     * it.
     */
    ThemeBlue(
            R.string.theme_item_title_green,
            R.drawable.img_theme_pre_green,
            pColor("#0aea9e"),
            pColor("#${ALPHA}e0ffef"),
            pColor("#${ALPHA}ffffff"),
            pColor("#${ALPHA_DEEP}ffffff"),
            pColor("#bfbfbf"),
            pColor("#abf260"),
            pColor("#444444"),
            pColor("#666666"),
            pColor("#ffffff"),
            pColor("#555555"),
            pColor("#57a8dc"),
            pColor("#d73e41"),
            pColor("#ffffff"),
            pColor("#5aade2"),
            pColor("#d2f4d3"),
            pColor("#d9ebf6"),
            pColor("#38b1ff"),
            pColor("#ffffff"),
            pColor("#ffffff"),
            pColor("#f1ffe0"),
            pColor("#${ALPHA}ffffff"),
            pColor("#120aea9e"),
    ),
    ;

    /**
     * True only for ThemeDef.
     */
    val isBaseTheme:Boolean
        get() = this==ThemeDef

    /**
     * True only for ThemeBlack.
     */
    val isBlack:Boolean
        get() = this==ThemeBlack

    /**
     * Applies a fixed preview alpha to all themes, not just this one, because refresh works on the
     * whole enum. Traced: 120 is "78" for ALPHA, and 120 × 1.2 = 144 is "90" for ALPHA_DEEP.
     * Preview mode leaves the stored config alpha unchanged.
     */
    fun toFillColor(){
        refresh(120,true)
    }

    companion object{
        /**
         * Flag set by callers. defTheme reads it only when the auto-black config is on.
         */
        var nightMode = false

        /**
         * Computed on every access, so a config change takes effect on the next read. Night mode
         * with auto-black wins over the stored name. A null or unmatched name falls back to
         * ThemeDef.
         */
        val defTheme:AppThemeEnum get() {
            val isBlackDarkMode:Boolean = AppConfigUtil.IS_THEME_BLACK_AUTO.get()
            if(isBlackDarkMode && isNightMode()){
                return ThemeBlack
            }
            val themeName:String? = AppConfigUtil.APP_THEME_NAME.get()
            val values = values()
            for (item in values) {
                // The match is an exact, case-sensitive comparison with the enum constant's name.
                if(item.name == themeName){
                    return item
                }
            }
            return ThemeDef
        }

        /**
         * Parses the stored hex string as base 16, e.g. "80" gives 128. A non-hex value makes
         * toInt throw NumberFormatException, both in the log line and in the return.
         */
        val alpha:Int get() {
            val alphaStr = AppConfigUtil.APP_THEME_ALPHA.get<String>()
            LogUtil.i("ALPHA:${alphaStr.toInt(16)}")
            return AppConfigUtil.APP_THEME_ALPHA.get<String>().toInt(16)
        }

        fun isNightMode():Boolean{
            return nightMode
        }

        /**
         * alpha is expected to be in 0..255 so each prefix stays at most two hex digits. isPreview
         * only controls whether the new base alpha is persisted; the enum fields are updated
         * either way.
         */
        fun refresh(alpha:Int,isPreview:Boolean = false){
            val alphaStr1 = alpha.toString(16)
            ALPHA = if(alphaStr1.length==1){
                "0$alphaStr1"
            }else{
                alphaStr1
            }

            // The deep alpha is 1.2 times the base, capped at 255. For example, 200 gives 240
            // ("f0"), and 220 gives 264, which is capped to 255 ("ff").
            val alphaStr2 = min(255,(alpha*1.2f).toInt()).toString(16)
            ALPHA_DEEP = if(alphaStr2.length==1){
                "0$alphaStr2"
            }else{
                alphaStr2
            }
            // Only the base prefix is stored. On the next start, alphaDeep is derived again from
            // it with the same 1.2 factor and cap.
            if(!isPreview){
                AppConfigUtil.APP_THEME_ALPHA.set(ALPHA)
            }

            // These assignments repeat the prefixed constructor arguments for each theme, so
            // adding a theme or changing a prefixed color means editing both places. Fields
            // without a prefix keep their constructor values.
            ThemeDef.bgColor = pColor("#${ALPHA}f9f9f9")
            ThemeBlack.bgColor = pColor("#${ALPHA_DEEP}0b0b0b")
            ThemePink.bgColor = pColor("#${ALPHA}f9f9f9")
            ThemeRed.bgColor = pColor("#${ALPHA}f9f9f9")
            ThemeYellow.bgColor = pColor("#${ALPHA}fff8e0")
            ThemeBlue.bgColor = pColor("#${ALPHA}e0ffef")

            ThemeDef.bgSubColor = pColor("#${ALPHA}ffffff")
            ThemeBlack.bgSubColor = pColor("#${ALPHA_DEEP}1a1a1a")
            ThemePink.bgSubColor = pColor("#${ALPHA}ffffff")
            ThemeRed.bgSubColor = pColor("#${ALPHA}ffffff")
            ThemeYellow.bgSubColor = pColor("#${ALPHA}ffffff")
            ThemeBlue.bgSubColor = pColor("#${ALPHA}ffffff")

            ThemeDef.bgOrderColor = pColor("#${ALPHA_DEEP}ffffff")
            ThemeBlack.bgOrderColor = pColor("#${ALPHA_DEEP}111111")
            ThemePink.bgOrderColor = pColor("#${ALPHA_DEEP}ffffff")
            ThemeRed.bgOrderColor = pColor("#${ALPHA_DEEP}ffffff")
            ThemeYellow.bgOrderColor = pColor("#${ALPHA_DEEP}ffffff")
            ThemeBlue.bgOrderColor = pColor("#${ALPHA_DEEP}ffffff")

            // imgBg follows the same rule as bgSubColor: base alpha for the light themes, deep
            // alpha over 111111 for ThemeBlack.
            ThemeDef.imgBg = pColor("#${ALPHA}ffffff")
            ThemeBlack.imgBg = pColor("#${ALPHA_DEEP}111111")
            ThemePink.imgBg = pColor("#${ALPHA}ffffff")
            ThemeRed.imgBg = pColor("#${ALPHA}ffffff")
            ThemeYellow.imgBg = pColor("#${ALPHA}ffffff")
            ThemeBlue.imgBg = pColor("#${ALPHA}ffffff")
        }
    }
}
