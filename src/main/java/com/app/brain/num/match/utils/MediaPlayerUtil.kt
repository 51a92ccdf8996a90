/*
 * Plays one audio resource at a time through a single shared instance held in the companion
 * object. Every create overload routes to load on that instance, which replaces the MediaPlayer
 * only when the resource id changes, and marks a start as pending. play then starts playback.
 * pause stops at once, while schedulePause defers the pause by 1500 ms on the main looper, and any
 * later play cancels that deferred pause. config sets the resource and loop flag used by the
 * one-argument create.
 */
package com.app.brain.num.match.utils

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

class MediaPlayerUtil {

    private var mediaPlayer: MediaPlayer? = null



    private var isPlaying = false

    /**
     * Set by every load so the next play calls start even if isPlaying is already true.
     */
    private var pendingStart = false

    private var looping = false

    private var loadedResource = -1

    // Handles the delayed pause requested by schedulePause()
    private val handler = Handler(Looper.getMainLooper())
    { msg ->
        if (msg.what == PAUSE_MESSAGE) {
            mediaPlayer?.pause()
            isPlaying = false
        }
        true
    }



    /**
     * MediaPlayer.stop throws IllegalStateException in states where stopping is not allowed.
     * Ignoring it lets release and the null reset still run, so the next load builds a fresh
     * player.
     */
    fun release() {
        isPlaying = false
        try {
            try {
                mediaPlayer?.stop()
            } catch (ignore: IllegalStateException) {
            }
            mediaPlayer?.release()
        } catch (ignore: Exception) {

        }
        mediaPlayer = null
    }

    private fun load(context: Context, resource: Int, isLoop: Boolean): MediaPlayerUtil {
        val last = loadedResource
        // Storing the id in the companion object lets a later create(context) reload the same
        // resource.
        Companion.resource = resource
        loadedResource = resource
        if (resource != last) {
            release()
        }
        // An id of -1 means no resource. The player then stays null and every later call on it is
        // skipped by the safe calls.
        if (mediaPlayer == null && resource != -1) {
            mediaPlayer = MediaPlayer.create(context, resource)
            mediaPlayer?.setVolume(0.6f, 0.6f)
            mediaPlayer?.isLooping = isLoop
            looping = isLoop
        }
        pendingStart = true
        return this
    }

     fun schedulePause() {
        if (isPlaying) {
            handler.sendEmptyMessageDelayed(PAUSE_MESSAGE, 1500)

        }
    }

     fun pause() {
        if (isPlaying) {
            mediaPlayer?.pause()
            isPlaying = false
        }
    }

    fun play() {
        // Clears any pending schedulePause so it cannot pause playback that is starting now.
        handler.removeMessages(PAUSE_MESSAGE)
        try {
            if (!isPlaying || pendingStart) {
                mediaPlayer?.isLooping = looping
                mediaPlayer?.start()
                isPlaying = true
                pendingStart = false
            }
        } catch (ignore: IllegalStateException) {

        }
    }

    companion object {
        private const val PAUSE_MESSAGE = 1200

        private var resource = -1

        private var isLoop = false

        private var instance = MediaPlayerUtil()


        fun create(context: Context): MediaPlayerUtil {
            return instance.load(context, resource, isLoop)
        }

        fun create(context: Context, resource: Int): MediaPlayerUtil {
            return instance.load(context, resource, isLoop)
        }

        fun create(context: Context, resource: Int, isLoop: Boolean): MediaPlayerUtil {
            return instance.load(context, resource, isLoop)
        }

        fun config(resource: Int, isLoop: Boolean) {
            this.resource = resource
            this.isLoop = isLoop
        }
    }

}
