/*
 * Plays a background track through one MediaPlayer owned by a single shared instance in the
 * companion. Every companion create overload goes to that instance. It keeps the current player
 * while the resource id stays the same and releases it when the id changes, so calling config or
 * create with a new id swaps the track. After create, start plays the track. schedulePause queues
 * a pause 1.5 s later through the handler, and a start before then removes it, so a quick pause
 * and resume does not interrupt the music.
 */
package cn.weltalia.app.no.war.utils

import android.content.Context
import android.media.MediaPlayer
import com.cyvanix.framework.utils.BaseHandler
import com.cyvanix.framework.utils.LogUtil

class MediaPlayerUtil {
    companion object {
        /**
         * Shared by every companion call; a currentResId of -1 means no track is chosen, so create
         * builds no player.
         */
        private var instance = MediaPlayerUtil()
        private var currentResId = -1
        private const val PAUSE_BGM_MUSIC_WHAT = 1200
        private var defaultLoop = false

        fun create(context: Context): MediaPlayerUtil {
            return instance.create(context, currentResId, defaultLoop)
        }

        fun create(context: Context, resource: Int): MediaPlayerUtil {
            return instance.create(context, resource, defaultLoop)
        }

        fun create(context: Context, resource: Int, isLoop: Boolean): MediaPlayerUtil {
            return instance.create(context, resource, isLoop)
        }

        fun config(resId: Int, isLoop: Boolean) {
            // Releasing here leaves mMediaPlayer null, so the next create with this id builds a
            // fresh player instead of reusing the old track.
            if (resId != currentResId) instance.release()
            currentResId = resId
            defaultLoop = isLoop
        }
    }

    private var mMediaPlayer: MediaPlayer? = null
    private var isPlay = false
    private var waitStart=false
    //背景音乐
    private val mHandler = BaseHandler {
        when (it.what) {
            PAUSE_BGM_MUSIC_WHAT -> {
                mMediaPlayer?.pause()
                isPlay = false
            }
        }
        true
    }

    fun release() {
        isPlay = false
        try {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        mMediaPlayer = null
    }

    private fun create(context: Context, resId: Int, loop:Boolean): MediaPlayerUtil {
        // A new id frees the old player before a new one is made; the same id keeps the existing
        // player and its position.
        if (resId != currentResId) {
            currentResId = resId
            release()
        }
        if (mMediaPlayer == null && resId != -1) {
            // 设置播放音量
            mMediaPlayer = MediaPlayer.create(context, resId)
            mMediaPlayer?.setVolume(1f, 1f)
            // 设置循环播放
            mMediaPlayer?.isLooping = loop
        }
        // Lets the next start call MediaPlayer.start even when isPlay is still true from an
        // earlier start.
        waitStart=true
        return this
    }

    fun schedulePause() {
        if (isPlay) {
            mHandler.sendEmptyMessageDelayed(PAUSE_BGM_MUSIC_WHAT, 1500)
        }
    }

    fun start() {
        // Cancels any pause queued by schedulePause within its 1500 ms window.
        mHandler.removeMessages(PAUSE_BGM_MUSIC_WHAT)
        try {
            if (!isPlay || waitStart) {
                mMediaPlayer?.start()
                isPlay = true
                waitStart=false
            }
        } catch (e: IllegalStateException) {
            LogUtil.exception(e)
        }
    }

}
