/*
 * Plays short sound effects from a SoundPool of up to three streams, gated by the switch in
 * PrefsStore. loadSounds starts loading each resource and maps its resource id to the sample id
 * SoundPool returns. Loading finishes asynchronously, and onLoadComplete records each sample's
 * status. playAtVolume plays a resource only once its sample has reported status 0, so calls made
 * before loading completes are silently ignored.
 */
package com.app.brain.num.match.utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Build;

import app.data.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 音效播放器
 */
public final class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {

    public final SoundPool soundPool;
    public final Map<Integer, Integer> loadedIds;
    public final Map<Integer, Integer> loadStatus;
    public final Context context;

    public SoundPoolPlayer(Context context) {
        super();
        this.context = context;
        this.loadedIds = new LinkedHashMap<Integer, Integer>();
        this.loadStatus = new LinkedHashMap<Integer, Integer>();

        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(3);
            this.soundPool = spb.build(); // 创建SoundPool对象
        } else {
            this.soundPool = new SoundPool(3, 3, 5);
        }

        this.soundPool.setOnLoadCompleteListener(this);
    }

    // 播放音频
    public final void play(int soundId) {
        // The switch is checked here and again in playAtVolume, so direct playAtVolume calls are
        // gated as well.
        if (PrefsStore.instance.isSwitchOn()) {
            this.playAtVolume(soundId, 1.0f);
        }
    }

    // 播放音频并设置音量
    public final void playAtVolume(int soundId, float volume) {
        //如果开关已关闭，那么不播放声音
        if (!PrefsStore.instance.isSwitchOn()) {
            return;
        }
        //如果存在此资源id
        if (loadedIds.containsKey(soundId)) {
            //找到此资源id对应的加载结果id
            Integer loadedIdBox = loadedIds.get(soundId);
            // A missing mapping becomes -1, which the check below rejects.
            Integer loadedId = loadedIdBox != null ? loadedIdBox : -1;
            //如果这个加载结果存在
            if (loadedId >= 0) {
                //加载结果必须是0，也就是成功的，才能播放
                Integer status = loadStatus.get(loadedId);
                // Status 0 means the load succeeded; a sample with no recorded status has not
                // finished loading, and the -1 default keeps it from playing.
                if ((status != null ? status : -1) == 0) {
                    // Same volume on both channels, priority 1, loop 0 so it plays once, and rate
                    // 1.0 for normal speed.
                    soundPool.play(loadedId, volume, volume, 1, 0, 1.0f);
                }
            }
        }
    }

    // 加载音频，参数为资源id数组
    public final void loadSounds(int[] resIdArray) {
        for (int resId : resIdArray) {
            int load = soundPool.load(context, resId, 1);
            // Loading the same resource again replaces its mapping with the new sample id.
            loadedIds.put(resId, load);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 加载完成回调 OnLoadCompleteListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Runs when SoundPool finishes loading a sample; its status is keyed by sample id, the
        // value stored in loadedIds.
        loadStatus.put(sampleId, status);
    }


    ///////////////////////////////////////////////////////////////////////////
    // companion object
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 音效播放器，伴生对象
     */
    public final static class Companion {

        /**
         * 创建音效播放器
         */
        public final SoundPoolPlayer create(Context context) {
            return new SoundPoolPlayer(context);
        }

        private Companion() {
        }
    }

    static {
        new Companion();
    }

}
