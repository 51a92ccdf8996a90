/*
 * Hosts the app's page stack, starting at IndexPageActivity, and hands each lifecycle step to
 * AppSdk only after the superclass has run it. When its content view is set up, it paints the
 * status bar in the theme's primary color. It also lets the pages draw under the status bar and
 * hides the navigation bar.
 */
package com.dravorio.island.together

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.app.ad.info.SceneInfo
import com.app.sdk.AppSdk
import com.weltalia.page.BasePageActivity
import com.weltalia.page.PageDocker
import com.dravorio.island.together.page.IndexPageActivity
import com.dravorio.island.together.theme.AppTheme

class TogetherActivity : PageDocker() {
    companion object {
        /**
         * A single shared SceneInfo with scene id "together", built once when the companion is
         * first used.
         */
        val adSceneInfo: SceneInfo = SceneInfo.Builder()
            .setSceneId("together")
            .build()
    }

    /**
     * PageDocker opens this class as the first page.
     */
    override fun getFirstPageClass(): Class<out BasePageActivity> {
        return IndexPageActivity::class.java
    }

    override fun initContentView() {
        // The status bar color is read from the current theme each time the content view is set
        // up.
        setContentView(R.layout.land_main_activity_layout)
        setStatusBarColor(AppTheme.getResolver().getTheme().getPrimaryColor())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each AppSdk call comes after super, so the SDK always sees an activity whose state has
        // already changed.
        AppSdk.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSdk.onDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        AppSdk.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        AppSdk.onResume(this)
    }

    /**
     * 设置状态栏颜色，显示沉浸式效果。
     */
    fun setStatusBarColor(color: Int) {
        // A status bar color only shows once the translucent flag is cleared and the window draws
        // the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val sdkVersion = Build.VERSION.SDK_INT
        window.statusBarColor = color
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions never get
        // dark status icons. The pages still draw under the status bar (they add its height as
        // padding), as the translucent flag made them.
        val option = if (sdkVersion >= Build.VERSION_CODES.M) {
            (if (!AppTheme.isDarkMode()) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or  // SystemBar中的View设置为深色
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            })
        } else {
            AppTheme.isDarkMode()
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE are added in every case, so the content always lays
        // out under the status bar.
        window.decorView.systemUiVisibility =
            option or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
