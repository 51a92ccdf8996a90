/*
 * Base activity for the app's screens that sets up the window, forwards lifecycle events to AppSdk
 * and drives a shared background-music player. onCreate must run first, because onPause and
 * onResume use the player it creates. Music starts on resume and pauses on pause only while the
 * music setting is on.
 */
package cn.weltalia.app.no.war

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.MediaPlayerUtil
import com.app.sdk.AppSdk
import com.cyvanix.framework.tjbase.TJActivity
import com.cyvanix.framework.ui.BaseTitleBar

abstract class AppActivity : TJActivity() {
    /**
     * Assigned at the end of onCreate, so onPause and onResume expect it to be set.
     */
    lateinit var mediaPlayer: MediaPlayerUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        // 关键代码：在 super.onCreate 之前修改 WindowManager.LayoutParams
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The display cutout mode only takes effect once the edited attributes are assigned
            // back to the window.
            val homeAttr = window.attributes
            homeAttr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = homeAttr
        }
        super.onCreate(savedInstanceState)
        AppSdk.onCreate(this)
        val titleBarBackColor = Color.parseColor("#3FABDC")
        // 沉浸式状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor has no effect unless the window draws its own system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = titleBarBackColor
        mediaPlayer = MediaPlayerUtil.create(context.applicationContext, getBgMusicRes(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSdk.onDestroy(this)
    }

    override fun onInitTitleBar(titleBar: BaseTitleBar) {}

    override fun onInitValues(bundle: Bundle?) {}
    override fun onPause() {
        super.onPause()
        AppSdk.onPause(this)
        if (AppConfigUtil.SETTING_MUSIC_SWITCH.value<Boolean>()){
            mediaPlayer.schedulePause()
        }
    }
    override fun onResume() {
        super.onResume()
        AppSdk.onResume(this)
        if (AppConfigUtil.SETTING_MUSIC_SWITCH.value<Boolean>()){
            mediaPlayer.start()
        }
    }

    /**
     * Returns one fixed raw resource, so every subclass gets the same track.
     */
    fun getBgMusicRes():Int{
        return R.raw.walk_in_the_park
    }
}
