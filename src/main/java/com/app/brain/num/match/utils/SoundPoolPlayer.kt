/*
 * Plays short sound effects from a SoundPool limited to three simultaneous streams. loadSounds
 * maps each resource id to the sample id returned by SoundPool. onLoadComplete records each
 * sample's status as loading finishes asynchronously. Playback goes through both maps and only
 * plays when GameStore.isSoundSwitchOn() returns true and the status is 0, so a sound requested
 * before its load finishes is skipped.
 */
package com.app.brain.num.match.utils

import android.content.Context
import android.media.SoundPool
import app.util2.GameStore

class SoundPoolPlayer(
        private val context: Context
) : SoundPool.OnLoadCompleteListener {

    private val soundPool: SoundPool

    /**
     * Maps resource ids to SoundPool sample ids.
     */
    private val soundIds = mutableMapOf<Int, Int>()

    /**
     * Keyed by SoundPool sample id and filled only by onLoadComplete.
     */
    private val loadStatus = mutableMapOf<Int, Int>()

    companion object {
        fun create(context: Context): SoundPoolPlayer {
            return SoundPoolPlayer(context)
        }
    }

    init {
        val builder = SoundPool.Builder().run {
            setMaxStreams(3)
            build()
        }
        soundPool = builder
        soundPool.setOnLoadCompleteListener(this)
    }

    fun play(soundId: Int) {
        if (GameStore.isSoundSwitchOn()) {
            playWithVolume(soundId, 1f)
        }
    }

    fun playWithVolume(soundId: Int, volume: Float) {
        if (!GameStore.isSoundSwitchOn()) return
        if (soundIds.containsKey(soundId)) {
            val poolId = soundIds[soundId] ?: -1
            if (poolId < 0) return
            // A load status of 0 means the sample loaded successfully
            val status = loadStatus[poolId] ?: -1
            if (status == 0) {
                // Uses equal left and right volume, priority 1, no repeat (0) and normal rate
                // (1f).
                soundPool.play(poolId, volume, volume, 1, 0, 1f)
            }
        }
    }

    fun loadSounds(vararg resIdArray: Int) {
        resIdArray.forEach { resId ->
            val id = soundPool.load(context, resId, 1)
            soundIds[resId] = id
        }
    }

    /**
     * Exceptions from release are swallowed, so the listener is still detached afterwards.
     */
    fun release() {
        try {
            soundPool.release()
        } catch (e:Exception){

        }
        soundPool.setOnLoadCompleteListener(null)
    }

    override fun onLoadComplete(pool: SoundPool?, soundId: Int, status: Int) {
        loadStatus[soundId] = status
    }
}
