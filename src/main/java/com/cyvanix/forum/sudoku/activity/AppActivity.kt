/*
 * Base activity for the app's screens: it ties the lifecycle to the AppSdk hooks, a looping
 * background music player and the shared AppThemeEnum. onCreate reads night mode from the current
 * configuration, calls onInitTheme and creates the player; onResume then calls applyTheme and
 * starts music, and onPause pauses it, both only when the music setting is on. Subclasses take
 * theme colors by overriding onInitTheme, which applyTheme calls again each time the screen
 * resumes or the configuration changes. Setting sdkDisabled to true before onCreate skips every
 * AppSdk call.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.app.sdk.AppSdk
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.MediaPlayerUtil
import com.cyvanix.framework.tjbase.TJActivity
import com.cyvanix.framework.ui.BaseTitleBar

abstract class AppActivity : TJActivity() {
    /**
     * Created in onCreate; onPause and onResume use it, so they rely on onCreate having run first.
     */
    lateinit var mediaPlayer: MediaPlayerUtil
    var appTheme = AppThemeEnum.defTheme
    var sdkDisabled = false

    override fun onInitValues(bundle: Bundle?) {
        isAutoDestroyDB = false
    }

    override fun onInitTitleBar(titleBar: BaseTitleBar) {

    }

    /**
     * Masks uiMode down to its night bits and compares them with the night flag, so an undefined
     * night setting counts as day.
     */
    fun isNightMode(newConfig: Configuration): Boolean {
        val flag = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return flag == Configuration.UI_MODE_NIGHT_YES
    }


    open fun onNightModeChanged(nightMode: Boolean) {
        
    }

    open fun onRefresh2() {
        
    }

    open fun onUserStateChanged() {
    }

    /**
     * Resolves the theme again from AppThemeEnum.defTheme, then either draws the saved background
     * bitmap or fills appBg with the theme's gameBg color, and in both cases ends by calling
     * onInitTheme.
     */
    fun applyTheme() {
        val theme = AppThemeEnum.defTheme
        if (theme.name != this.appTheme.name) {
            this.appTheme = theme
        }
        val bgBitmap = ApiConfig.getThemeBgBitmap()
        val rootView = findViewById<View>(R.id.appBg)
        // The bitmap path needs a saved bitmap, an appBg view in the current layout and the save
        // flag on; screens without appBg get a null rootView, hence the safe call in the else
        // branch.
        if (bgBitmap != null && rootView != null && AppConfigUtil.THEME_BG_SAVE.get() as Boolean) {
            rootView.setBackgroundDrawable(BitmapDrawable(bgBitmap))
            val alpha = AppConfigUtil.APP_THEME_ALPHA.get() as String
            // The stored alpha is a hex string, so "80" parses to 128 before it is passed to
            // refresh.
            AppThemeEnum.refresh(alpha.toInt(16))
            onInitTheme(theme)
        } else {
            rootView?.setBackgroundColor(theme.gameBg)
            this.appTheme.toFillColor()
            onInitTheme(theme)
        }
    }

    open fun onInitTheme(theme: AppThemeEnum) {
        
    }


    fun setStatusBarColor(statusColor :Int) {
        // Hides the navigation bar, clears translucent status so statusBarColor takes effect, and
        // leaves the navigation bar transparent.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusColor
        window.navigationBarColor = Color.TRANSPARENT
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppThemeEnum.nightMode = isNightMode(newConfig)
        // Posting defers applyTheme to a later turn of the handler instead of running it inside
        // this callback, after nightMode has already been updated.
        handler.post {
            applyTheme()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (sdkDisabled.not()) {
            AppSdk.onCreate(this)
        }
        val newConfiguration = resources.configuration
        AppThemeEnum.nightMode = isNightMode(newConfiguration)
        onInitTheme(appTheme)
        mediaPlayer =
            MediaPlayerUtil.create(context.applicationContext, R.raw.landras_dream, true)
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            if (sdkDisabled.not()) {
                AppSdk.onDestroy(this)
            }
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        

    }

    override fun onPause() {
        super.onPause()
        if (sdkDisabled.not()) {
            AppSdk.onPause(this)
        }
        val isSettingMusicOn = AppConfigUtil.SETTING_MUSIC_SWITCH.get() as Boolean
        if (isSettingMusicOn) {
            mediaPlayer.schedulePause()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
    }


    override fun onResume() {
        super.onResume()
        if (sdkDisabled.not()) {
            AppSdk.onResume(this)
        }
        applyTheme()
        val isSettingMusicOn = AppConfigUtil.SETTING_MUSIC_SWITCH.get() as Boolean
        if (isSettingMusicOn) {
            mediaPlayer.play()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
