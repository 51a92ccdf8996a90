/*
 * Keeps one shared MediaPlayer for background music. Companion.config sets the default resource
 * and looping flag. The create methods route through prepare on the shared instance, which builds
 * the player lazily. play starts it, and schedulePause pauses it after a delay. A resource change
 * releases the old player first, so the instance holds one track at a time.
 */
package cn.weltalia.app.no.war.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyvanix.framework.utils.BaseHandler;
import com.cyvanix.framework.utils.LogUtil;

public final class MediaPlayerUtil {
    public static final Companion Companion = new Companion();

    public static boolean defaultLooping;

    public static int defaultResId;

    public static MediaPlayerUtil instance;

    public MediaPlayer mediaPlayer;

    public boolean needsStart;

    public boolean playing;

    public final BaseHandler handler;

    public MediaPlayerUtil() {
        // Message 1200 pauses playback after the delay set in schedulePause().
        handler = new BaseHandler(msg -> {
            if (msg.what == 1200) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    mp.pause();
                }
                playing = false;
            }
            return true;
        });
    }

    static {
        defaultResId = -1;

        instance = new MediaPlayerUtil();
    }

    public static final boolean getDefaultLooping() {
        return defaultLooping;
    }

    public static final int getDefaultResId() {
        return defaultResId;
    }

    public static final MediaPlayerUtil getInstance() {
        return instance;
    }

    public static final MediaPlayerUtil prepareFor(MediaPlayerUtil player, Context context, int resId, boolean looping) {
        player.prepare(context, resId, looping);
        return player;
    }

    public static final void setDefaultLooping(boolean looping) {
        defaultLooping = looping;
    }

    public static final void setDefaultResId(int resId) {
        defaultResId = resId;
    }

    public final MediaPlayerUtil prepare(Context context, int resId, boolean looping) {
        // Another resource releases the current player so a new one is built below; the same id
        // keeps the existing player and its old looping setting, since setLooping runs only on
        // creation.
        if (resId != defaultResId) {
            defaultResId = resId;
            release();
        }
        // resId -1 builds no player, so play then only updates the flags; MediaPlayer.create
        // returns null on failure, hence the null checks.
        if (mediaPlayer == null && resId != -1) {
            MediaPlayer mp = MediaPlayer.create(context, resId);
            mediaPlayer = mp;
            if (mp != null) {
                mp.setVolume(1.0f, 1.0f);
            }

            MediaPlayer mp2 = mediaPlayer;
            if (mp2 != null) {
                mp2.setLooping(looping);
            }
        }
        // Forces the next play() to call start() even if playing is already true.
        needsStart = true;
        return this;
    }

    public final void release() {
        playing = false;

        try {
            MediaPlayer mp = mediaPlayer;
            if (mp != null) {
                mp.stop();
            }
            mp = mediaPlayer;
            if (mp != null) {
                mp.release();
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // Cleared even when stop or release threw, so the next prepare builds a fresh player.
        mediaPlayer = null;
    }

    public final void play() {
        // Cancels any pending delayed pause, so play() within 1.5 s of schedulePause keeps the
        // music running without a gap.
        handler.removeMessages(1200);

        try {
            if (!playing || needsStart) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null) {
                    mp.start();
                }
                playing = true;
                needsStart = false;
            }
        } catch (IllegalStateException e) {
            LogUtil.exception(e);
        }
    }

    public final void schedulePause() {
        if (playing) {
            // Posts only while playing; the pause lands 1500 ms later unless play() removes
            // message 1200 first, and one play() clears every queued copy.
            handler.sendEmptyMessageDelayed(1200, 1500L);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void config(int resId, boolean looping) {
            // Releases before the new id is stored, so a later create sees a matching id and
            // builds the player with the new looping flag.
            if (resId != MediaPlayerUtil.getDefaultResId()) {
                MediaPlayerUtil.getInstance().release();
            }
            MediaPlayerUtil.setDefaultResId(resId);
            MediaPlayerUtil.setDefaultLooping(looping);
        }

        public final MediaPlayerUtil create(Context context) {
            return MediaPlayerUtil.prepareFor(MediaPlayerUtil.getInstance(),
                    context, MediaPlayerUtil.getDefaultResId(), MediaPlayerUtil.getDefaultLooping());
        }

        public final MediaPlayerUtil create(Context context, int resId) {
            return MediaPlayerUtil.prepareFor(
                    MediaPlayerUtil.getInstance(), context, resId, MediaPlayerUtil.getDefaultLooping());
        }

        public final MediaPlayerUtil create(Context context, int resId, boolean looping) {
            return MediaPlayerUtil.prepareFor(MediaPlayerUtil.getInstance(), context, resId, looping);
        }
    }
}
