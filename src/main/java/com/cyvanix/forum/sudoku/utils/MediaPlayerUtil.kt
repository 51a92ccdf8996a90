/*
 * Keeps one shared MediaPlayer for a sound resource, reached through a single companion instance
 * that every create() reloads. load() swaps the player only when the resource changes, and sets
 * needRestart so the next play() calls start() again. play() cancels any pause that is still
 * waiting, so a schedulePause() followed within 1500 ms by play() keeps the sound running.
 */
package com.cyvanix.forum.sudoku.utils

import android.content.Context
import android.media.MediaPlayer
import com.cyvanix.framework.utils.BaseHandler
import com.cyvanix.framework.utils.LogUtil

class MediaPlayerUtil {
    /**
     * Null after release() or when the resource is -1; every call uses ?., so it then does
     * nothing.
     */
    var player: MediaPlayer? = null
    var playing=false
    var needRestart=false
    /**
     * -1 means nothing loaded; load() with -1 releases the player and creates none.
     */
    private var loadedResource = -1
    private var looping = false
    // Pauses playback once the delayed pause message arrives
    private val handler=BaseHandler{
        if(it.what == PAUSE_WHAT){
            player?.pause()
            playing=false
        }
        true
    }

    companion object{
        /**
         * All create() overloads reload this one object and return it.
         */
        private var instance =MediaPlayerUtil()
        /**
         * load() also overwrites this with each new resource, so create(context) reuses the last
         * sound loaded.
         */
        private var defaultResource = -1
        private var defaultIsLoop = false
        const val PAUSE_WHAT=1200
        fun create(context: Context): MediaPlayerUtil {
            return create(context,defaultResource,defaultIsLoop)
        }
        fun create(context: Context, resource: Int): MediaPlayerUtil {
            return create(context,resource,defaultIsLoop)
        }

        fun create(context: Context, resource: Int, isLoop:Boolean): MediaPlayerUtil {
            instance.load(context, resource, isLoop)
            return instance
        }
        fun config(resource:Int,isLoop:Boolean){
            defaultResource=resource
            defaultIsLoop=isLoop
        }
    }
    /**
     * loadedResource is kept, so a later load() of the same resource skips the release branch but
     * still recreates the player through the null check.
     */
    fun release(){
        playing=false
        try {
            player?.stop()
            player?.release()
        }catch(e:Exception){
            LogUtil.exception(e)
        }
        player=null
    }

    fun load(context: Context,resource: Int,isLoop:Boolean):MediaPlayerUtil{
        // Switching to another resource drops the current player
        if(resource != loadedResource){
            loadedResource=resource
            defaultResource=resource
            release()
        }
        if(player == null&&resource!=-1) {
            player = MediaPlayer.create(context, resource)
            player?.setVolume(0.4f, 0.4f)
            // Stored because play() applies it again before every start().
            player?.isLooping = isLoop
            looping=isLoop
        }
        needRestart=true
        return this
    }

    /**
     * Does nothing unless playing; a play() in the next 1500 ms removes the message.
     */
    fun schedulePause() {
        if(playing){
            handler.sendEmptyMessageDelayed(PAUSE_WHAT,1500)
        }
    }

    fun pause(){
        if(playing){
            player?.pause()
            playing=false
        }
    }

    fun play(){
        handler.removeMessages(PAUSE_WHAT)
        try {
            if(!playing||needRestart) {
                player?.isLooping=looping
                player?.start()
                playing = true
                needRestart=false
            }
        }catch (e:IllegalStateException){
            LogUtil.exception(e)
        }
    }

}
