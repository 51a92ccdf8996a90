/*
 * Loads short sound effects into a SoundPool limited to three streams and plays them by their
 * resource ids. loadSounds maps each resource id to the sample id the pool returns. onLoadComplete
 * records each sample's load status as it arrives. As a result, play stays silent until that
 * sample reports status 0, and also while the sound setting switch is off.
 */
package cn.weltalia.app.no.war.utils

import android.content.Context
import android.media.SoundPool
import com.cyvanix.framework.utils.LogUtil

class SoundPoolPlayer(private val context: Context) : SoundPool.OnLoadCompleteListener {
    companion object {
        fun create(context: Context): SoundPoolPlayer {
            return SoundPoolPlayer(context)
        }
    }

    /**
     * Resource id to SoundPool sample id; loading the same resource again overwrites the entry
     * with the new sample id.
     */
    private val soundIds = mutableMapOf<Int, Int>()
    /**
     * Sample id to load status; a missing entry means loading has not finished, and play treats it
     * as -1.
     */
    private val loadStatus = mutableMapOf<Int, Int>()
    private val soundPool: SoundPool = SoundPool.Builder().run {
        setMaxStreams(3)
        build()
    }

    init {
        soundPool.setOnLoadCompleteListener(this)
    }

    fun playSound(soundId: Int) {
        if (AppConfigUtil.SETTING_SOUND_SWITCH.value()) {
            play(soundId, 1f)
        }
    }

    fun play(soundId: Int, volume: Float) {
        if (AppConfigUtil.SETTING_SOUND_SWITCH.value()) {
            if (soundIds.containsKey(soundId)) {
                val id = soundIds[soundId] ?: -1
                if (id >= 0) {
                    val status = loadStatus[id] ?: -1
                    if (status == 0) {
                        // Equal left and right volume, priority 1, no loop, normal playback rate.
                        soundPool.play(id, volume, volume, 1, 0, 1f)
                    }
                }
            }
        }
    }

    fun loadSounds(resIdArray: IntArray) {
        resIdArray.forEach {
            val soundId = soundPool.load(context, it, 1)
            soundIds[it] = soundId
        }
    }

    fun release() {
        try {
            soundPool.release()
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        // Detaches this object as listener after the pool is released, so no further load statuses
        // are recorded.
        soundPool.setOnLoadCompleteListener(null)
    }

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        loadStatus[sampleId] = status
    }
}
