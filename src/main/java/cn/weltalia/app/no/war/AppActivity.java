/*
 * Base activity that reports each lifecycle step to AppSdk and owns a background-music player.
 * onCreate sets the cutout mode and status bar colour, then creates the player from getBgmResId.
 * onPause and onResume pause or play the player only when the music setting is on. getMediaPlayer
 * throws if it is called before onCreate has assigned the player, so subclasses must not reach it
 * earlier.
 */
package cn.weltalia.app.no.war;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.MediaPlayerUtil;

import com.app.sdk.AppSdk;
import com.cyvanix.framework.tjbase.TJActivity;
import com.cyvanix.framework.ui.BaseTitleBar;

import d.j.a.a_2;

import f.p.c.Intrinsics;

public abstract class AppActivity extends TJActivity {

    public final int getBgmResId(){return R.raw.walk_in_the_park;}

    public MediaPlayerUtil mediaPlayer;

    public final MediaPlayerUtil getMediaPlayer() {
        if (mediaPlayer == null) {
            // 尚未初始化时抛出异常
            Intrinsics.u("mediaPlayer");
            throw null;
        }
        return mediaPlayer;
    }

    public final void setMediaPlayer(MediaPlayerUtil mediaPlayer) {
        Intrinsics.e(mediaPlayer, "<set-?>");
        this.mediaPlayer = mediaPlayer;
    }


    @Override
    public void onPause() {
        super.onPause();
            AppSdk.onPause(this);
            // The setting is read on every pause and resume, so a change takes effect at the next
            // lifecycle step. The cast assumes value() holds a Boolean.
            boolean value = (Boolean) AppConfigUtil.SETTING_MUSIC_SWITCH.value();
            if (value) {
                getMediaPlayer().schedulePause();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSdk.onResume(this);
            boolean value = (Boolean) AppConfigUtil.SETTING_MUSIC_SWITCH.value();
            if (value) {
                getMediaPlayer().play();
            }
    }

    @Override
    public void onInitValues(Bundle bundle) {

    }

    @Override
    public void onInitTitleBar(BaseTitleBar baseTitleBar) {
        Intrinsics.e(baseTitleBar, "titleBar");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is applied before super.onCreate, so the window attributes are already in place
        // when the base class runs.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 设置允许使用刘海屏区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        AppSdk.onCreate(this);
        int toolBarColor = Color.parseColor("#3FABDC");
        // From 5.0 the status bar is coloured directly. setStatusBarColor only takes effect once
        // translucent status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both
        // flags are changed first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a_2 tintManager = new a_2(getActivity());
            tintManager.c(true);
            tintManager.b(toolBarColor);
        }
        // 初始化MediaPlayer
        MediaPlayerUtil.Companion companion = MediaPlayerUtil.Companion;
        // Only the application context is handed to the player, not this activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.d(applicationContext, "context.applicationContext");
        // Each activity creates its own player here, and setMediaPlayer rejects null.
        setMediaPlayer(companion.create(applicationContext, getBgmResId(), true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSdk.onDestroy(this);
    }

}
