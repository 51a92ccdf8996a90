/*
 * Wraps one MediaPlayer for a looping background sound, shared through the static instance, which
 * every Companion.create call loads into. load swaps the player only when the resource id changes
 * and marks it for a restart. start plays and cancels any pending delayed pause, pause stops at
 * once, and schedulePause posts message 1200 to pause after 1500 ms. The playing flag records what
 * these calls last requested, and onPauseMessage clears it when the delayed pause runs.
 */
package com.cyvanix.forum.sudoku.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;

import com.cyvanix.framework.utils.BaseHandler;
import com.cyvanix.framework.utils.LogUtil;

public final class MediaPlayerUtil {
    public static final Companion companion = new Companion();
    public final BaseHandler handler;
    /**
     * Default loop flag used by create(Context) and create(Context, int).
     */
    public static boolean looping;
    public MediaPlayer player;
    public boolean playing;
    /**
     * -1 means no resource; load then creates no player.
     */
    public static int defaultResId = -1;
    public static MediaPlayerUtil instance = new MediaPlayerUtil();
    /**
     * Set by load so the next start calls MediaPlayer.start even when playing is already true.
     */
    public boolean needsRestart;
    public int loadedResId = -1;

    public MediaPlayerUtil() {
        this.handler = new BaseHandler(message -> onPauseMessage(this, message));
    }

    /**
     * Returns true for every message; only what == 1200, sent by schedulePause, pauses the player.
     */
    public static final boolean onPauseMessage(MediaPlayerUtil mediaPlayerUtil, Message message) {
        if (message.what != 1200) {
            return true;
        }
        MediaPlayer mediaPlayer = mediaPlayerUtil.player;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        mediaPlayerUtil.playing = false;
        return true;
    }

    /**
     * Stops, then releases, logging any exception; player is set to null either way so the next
     * load creates a new one.
     */
    public final void release() {
        this.playing = false;
        try {
            MediaPlayer player2 = this.player;
            if (player2 != null) {
                player2.stop();
            }
            MediaPlayer player3 = this.player;
            if (player3 != null) {
                player3.release();
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        this.player = null;
    }

    /**
     * The same resId keeps the current player and its position; a new one releases the old player
     * and becomes the default too. MediaPlayer.create can return null, hence the null checks.
     */
    public final MediaPlayerUtil load(Context context, int resId, boolean loop) {
        if (resId != loadedResId) {
            loadedResId = resId;
            defaultResId = resId;
            release();
        }
        if (this.player == null && resId != -1) {
            this.player = MediaPlayer.create(context, resId);
            MediaPlayer player2 = this.player;
            if (player2 != null) {
                player2.setVolume(0.4f, 0.4f);
            }
            MediaPlayer player3 = this.player;
            if (player3 != null) {
                player3.setLooping(loop);
            }
        }
        this.needsRestart = true;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Uses the id and loop flag last given to config.
         */
        public final MediaPlayerUtil create(Context context) {
            MediaPlayerUtil instance = MediaPlayerUtil.getInstance();
            instance.load(context, MediaPlayerUtil.getDefaultResId(), MediaPlayerUtil.isLooping());
            return instance;
        }

        public final MediaPlayerUtil create(Context context, int resId) {
            MediaPlayerUtil instance = MediaPlayerUtil.getInstance();
            instance.load(context, resId, MediaPlayerUtil.isLooping());
            return instance;
        }

        public final MediaPlayerUtil create(Context context, int resId, boolean loop) {
            MediaPlayerUtil instance = MediaPlayerUtil.getInstance();
            instance.load(context, resId, loop);
            return instance;
        }

        /**
         * Only stores the values; nothing is loaded until a create call.
         */
        public final void config(int defaultResId, boolean looping) {
            MediaPlayerUtil.setDefaultResId(defaultResId);
            MediaPlayerUtil.setLooping(looping);
        }
    }

    /**
     * Does nothing when not playing; start removes the message if called within the 1500 ms.
     */
    public final void schedulePause() {
        if (this.playing) {
            this.handler.sendEmptyMessageDelayed(1200, 1500);
        }
    }

    /**
     * Does not cancel a pause already scheduled by schedulePause.
     */
    public final void pause() {
        if (this.playing) {
            MediaPlayer player2 = this.player;
            if (player2 != null) {
                player2.pause();
            }
            this.playing = false;
        }
    }

    /**
     * Removing message 1200 first keeps an earlier schedulePause from stopping the sound just
     * started. If MediaPlayer.start throws, playing and needsRestart stay as they were.
     */
    public final void start() {
        this.handler.removeMessages(1200);
        try {
            if (!this.playing || this.needsRestart) {
                MediaPlayer player3 = this.player;
                if (player3 != null) {
                    player3.start();
                }
                this.playing = true;
                this.needsRestart = false;
            }
        } catch (IllegalStateException e) {
            LogUtil.exception(e);
        }
    }

    public static final MediaPlayerUtil getInstance() {
        return instance;
    }

    public static final boolean isLooping() {
        return looping;
    }

    public static final MediaPlayerUtil prepare(MediaPlayerUtil util, Context context, int resId, boolean loop) {
        return util.load(context, resId, loop);
    }

    public static final void setDefaultResId(int resId) {
        defaultResId = resId;
    }

    public static final void setLooping(boolean loop) {
        looping = loop;
    }

    public static final int getDefaultResId() {
        return defaultResId;
    }
}
