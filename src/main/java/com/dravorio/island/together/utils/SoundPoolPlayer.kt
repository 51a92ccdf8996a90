/*
 * Plays short sound effects through one SoundPool that mixes up to three streams. loadSounds must
 * run first: it queues each resource and maps it to the pool's sound ID, and onLoadComplete later
 * records each sound's load status. Play calls check the global sound setting and do nothing until
 * that sound has been queued and has reported status 0.
 */
package com.dravorio.island.together.utils

import android.content.Context
import android.media.SoundPool
import app.view.AppConfig

class SoundPoolPlayer(private val context: Context) : SoundPool.OnLoadCompleteListener {
    private val soundIds = mutableMapOf<Int, Int>() // 存储资源 ID 到声音 ID 的映射
    private val loadedStatus = mutableMapOf<Int, Int>() // 存储声音加载状态（声音 ID -> 加载状态）
    private val soundPool: SoundPool

    companion object {
        fun create(context: Context) = SoundPoolPlayer(context)
    }

    init {
        val builder = SoundPool.Builder()
        builder.setMaxStreams(3) // 最多同时播放 3 个音频文件
        soundPool = builder.build()
        soundPool.setOnLoadCompleteListener(this)
    }

    fun play(soundResId: Int) {
        if (!AppConfig.isSoundOn()) return
        playWithVolume(soundResId, 1.0F)
    }


    /**
     * Silently skips resources never passed to loadSounds or not yet done loading; otherwise plays
     * once, at normal rate and priority 1, with both channels at the given volume.
     */
    fun playWithVolume(soundResId: Int, volume: Float) {
        if (!AppConfig.isSoundOn()) return
        if (soundIds.containsKey(soundResId)) {
            val soundId = soundIds[soundResId]?:-1
            if (soundId >= 0) {
                val status = loadedStatus[soundId] ?: -1
                if (status == 0) {
                    // 加载成功，可以播放音频
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f)
                }
            }
        }
    }

    fun loadSounds(soundResIds: IntArray) {
        for (resId in soundResIds) {
            val soundId = soundPool.load(context, resId, 1)
            soundIds[resId] = soundId
        }
    }

    /**
     * Exceptions from release are swallowed and the listener is cleared afterwards; the pool
     * cannot play after this.
     */
    fun release() {
        //捕获释放soundPool时抛出的异常，防止崩溃
        try {
            soundPool.release()

        } catch (e: Exception) {
        }
        soundPool.setOnLoadCompleteListener(null)
    }

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        loadedStatus[sampleId] = status
    }
}
