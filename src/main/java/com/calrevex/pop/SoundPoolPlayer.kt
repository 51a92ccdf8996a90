/*
 * Wraps a three-stream SoundPool for short sound resources. loadSounds must run first. A sample
 * plays only after onLoadComplete has recorded status 0 for it, so calls made before loading
 * finishes, or for resources that were never loaded, do nothing.
 */
package com.calrevex.pop

import android.content.Context
import android.media.SoundPool

class SoundPoolPlayer(val context: Context) : SoundPool.OnLoadCompleteListener {
    private val soundPool: SoundPool
    private val soundIds = mutableMapOf<Int, Int>()
    /**
     * Keyed by sample id, not by resource id.
     */
    private val loadStatus = mutableMapOf<Int, Int>()

    init {
        soundPool = SoundPool.Builder().run {
            setMaxStreams(3)
            build()
        }
        soundPool.setOnLoadCompleteListener(this)
    }

    fun play(resId: Int) {
        playWithVolume(resId, 1f)
    }

    fun playWithVolume(resId: Int, volumnRatio: Float) {
        if (soundIds.containsKey(resId)) {
            val soundId = soundIds[resId] ?: -1
            if (soundId >= 0) {
                // status 0 means the sample loaded successfully
                val loadOk = loadStatus[soundId] ?: -1
                if(loadOk==0){
                    // Same ratio for left and right volume, priority 1, no loop, normal rate.
                    soundPool.play(soundId, volumnRatio, volumnRatio, 1, 0, 1f)
                }
            }
        }
    }

    fun loadSounds(resIdArray: IntArray) {
        for (resId in resIdArray) {
            val soundId = soundPool.load(context, resId, 1)
            soundIds[resId] = soundId
        }
    }

    fun release() {
        try {
            soundPool.release()
        } catch (e:Exception){

        }
        soundPool.setOnLoadCompleteListener(null)
    }

    override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
        // Runs once per loaded sample with its load status.
        loadStatus[sampleId] = status
    }

    companion object {
        fun create(context: Context): SoundPoolPlayer {
            return SoundPoolPlayer(context)
        }
    }
}
