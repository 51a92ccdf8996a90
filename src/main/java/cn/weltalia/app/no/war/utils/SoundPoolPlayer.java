/*
 * Plays short sound effects through a SoundPool limited to three simultaneous streams. loadSounds
 * maps each resource id to the pool's sample id, and onLoadComplete records each sample's load
 * status. playWithVolume plays a sample only when the sound setting is on and its load finished
 * with status 0.
 */
package cn.weltalia.app.no.war.utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Build;

import com.cyvanix.framework.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {
    public final Context context;

    public final SoundPool soundPool;

    public final Map<Integer, Integer> soundIds;

    public final Map<Integer, Integer> loadStatus;


    static {
        new Companion();
    }

    public SoundPoolPlayer(Context context) {
        soundIds = new LinkedHashMap();
        loadStatus = new LinkedHashMap();
        this.context = context;

        // On the older constructor, stream type 3 is AudioManager.STREAM_MUSIC.
        soundPool = Build.VERSION.SDK_INT >= 21
                ? new SoundPool.Builder().setMaxStreams(3).build()
                // Deprecated in API 21.
                : new SoundPool(3, 3, 5);

        soundPool.setOnLoadCompleteListener(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final SoundPoolPlayer create(Context context) {
            return new SoundPoolPlayer(context);
        }
    }

    public final void play(int resId) {
        Object value = AppConfigUtil.SETTING_SOUND_SWITCH.c();
        if ((Boolean) value) {
            playWithVolume(resId, 1.0f);
        }
    }

    public final void loadSounds(int[] resIdArray) {
        for (int resId : resIdArray) {
            // load runs asynchronously: the sample id is stored at once but becomes playable only
            // after onLoadComplete. Loading the same resId again replaces its mapping.
            int soundId = soundPool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
    }

    public final void playWithVolume(int resId, float volume) {
        Object value = AppConfigUtil.SETTING_SOUND_SWITCH.c();
        if (((Boolean) value).booleanValue() && soundIds.containsKey(resId)) {
            Integer storedId = soundIds.get(resId);
            // A missing id becomes -1, and a sample with no recorded status also reads -1, so
            // sounds requested before loading finishes are skipped, not queued.
            int soundId = storedId == null ? -1 : storedId;
            if (soundId >= 0) {
                Integer storedStatus = loadStatus.get(soundId);
                int status = storedStatus != null ? storedStatus : -1;
                // A load status of 0 means the sample loaded successfully.
                if (status == 0) {
                    // Priority 1, loop 0 plays once, and rate 1.0 is normal speed.
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                }
            }
        }
    }

    public final void release() {
        try {
            soundPool.release();
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        soundPool.setOnLoadCompleteListener(null);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        loadStatus.put(sampleId, status);
    }
}
