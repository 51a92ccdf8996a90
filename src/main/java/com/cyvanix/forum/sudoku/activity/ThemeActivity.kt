/*
 * Lets the user pick an app theme from a two-column grid of every AppThemeEnum value, toggle
 * automatic switching to the black theme, and open the background picker. themeList is the same
 * list object ThemeAdapter holds, and it stays empty until onLoadData fills it and notifies the
 * adapter. Each choice is written to AppConfigUtil and then applyTheme is called. onInitTheme
 * recolors the title bar, icons, list and adapter from whichever theme it is given.
 */
package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.adapter.ThemeAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class ThemeActivity : AppActivity() {
    private val themeList = mutableListOf<AppThemeEnum>()
    /**
     * Adding to themeList and then notifying this adapter is how grid rows appear, since both
     * share one list.
     */
    private val adapter = ThemeAdapter(themeList)

    override fun onInitValues(bundle:Bundle?) {
        super.onInitValues(bundle)
    }
    override fun onInitView() {
        setContentView(R.layout.theme_activity_layout)
        findViewById<BaseRecyclerView>(R.id.recyclerView).toGridView(2)
        findViewById<BaseRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter.setOnItemClickListener { holder, theme, position -> onThemeSelected(holder, theme, position) }

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatImageView>(R.id.icThemeBg).setOnClickListener { onThemeBgClick(it) }
        findViewById<AppCompatImageView>(R.id.icAuto).setOnClickListener { onAutoThemeClick(it) }
        // Sets the auto icon from the stored flag so it is correct before any click.
        updateAutoIcon()
    }

    override fun onLoadData() {
        themeList.addAll(AppThemeEnum.values())
        adapter.notifyDataSetChanged()
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        adapter.setTheme(theme)
        setStatusBarColor(theme.titleColor)
        findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<BaseRecyclerView>(R.id.recyclerView).setBackgroundColor(theme.bgColor)
        findViewById<AppCompatImageView>(R.id.icThemeBg).tintDrawable(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.icAuto).tintDrawable(theme.textTitleColor)
    }

    private fun onBackClick(view: View) {
        // When Tools.cantOnclik returns true the click is dropped. The background and auto buttons
        // use the same guard, but grid item selection does not.
        if (Tools.cantOnclik()) {
            return
        }
        finish()
    }

    private fun onThemeBgClick(view: View) {
        if (Tools.cantOnclik()) {
            return
        }
        startActivity(ThemeBgActivity::class.java)
    }

    private fun onAutoThemeClick(view: View) {
        if (Tools.cantOnclik()) {
            return
        }
        // Flips the stored flag, then refreshes the icon before applyTheme so both reflect the new
        // value.
        AppConfigUtil.IS_THEME_BLACK_AUTO.set(!AppConfigUtil.IS_THEME_BLACK_AUTO.get<Boolean>())
        updateAutoIcon()
        applyTheme()
    }

    private fun updateAutoIcon() {
        if (AppConfigUtil.IS_THEME_BLACK_AUTO.get()) {
            findViewById<AppCompatImageView>(R.id.icAuto).setImageResource(R.drawable.ic_auto)
        } else {
            findViewById<AppCompatImageView>(R.id.icAuto).setImageResource(R.drawable.ic_auto_off)
        }
    }

    private fun onThemeSelected(holder:ThemeAdapter.Holder, info: AppThemeEnum, actualPosition:Int) {
        AppConfigUtil.APP_THEME_NAME.set(info.name)
        // Auto is switched off only when all three hold: auto is on, AppThemeEnum.isNightMode() is
        // true, and the chosen name differs from ThemeBlack. Choosing ThemeBlack at night, or any
        // theme when not in night mode, leaves auto on.
        if (AppConfigUtil.IS_THEME_BLACK_AUTO.get() && AppThemeEnum.isNightMode() && info.name != AppThemeEnum.ThemeBlack.name) {
            AppConfigUtil.IS_THEME_BLACK_AUTO.set(false)
            updateAutoIcon()
        }
        applyTheme()
        // Rebinds every cell after the stored theme name has changed.
        adapter.notifyDataSetChanged()
    }
}
