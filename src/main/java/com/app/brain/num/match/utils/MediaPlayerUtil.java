/*
 * Plays one background track through a single shared instance. Companion.config stores a default
 * resource and looping flag in static fields, and the Companion.create overloads pass those
 * defaults, or explicit values, through prepare to loadPlayer. loadPlayer replaces the MediaPlayer
 * only when the resource changes and marks that the next play must start it. play starts the
 * player and cancels any pending delayed pause; pause stops it at once, and schedulePause posts a
 * message that handleMessage turns into a pause 1.5 seconds later on the main thread.
 */
package com.app.brain.num.match.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * media player 工具，音乐播放器
 */
public final class MediaPlayerUtil {

    public static boolean getLooping() {
        return looping;
    }

    public static int getResourceId() {
        return resourceId;
    }

    public static MediaPlayerUtil getInstance() {
        return instance;
    }

    public static MediaPlayerUtil prepare(MediaPlayerUtil util, Context context, int resource, boolean loop) {
        util.loadPlayer(context, resource, loop);
        return util;
    }

    public static void setLooping(boolean loop) {
        looping = loop;
    }

    public static void setResourceId(int resource) {
        resourceId = resource;
    }

    /**
     * 处理延时暂停消息
     */
    public static boolean handleMessage(MediaPlayerUtil util, Message message) {
        // Only message 1200, posted by schedulePause, pauses; every message is reported as
        // handled, and playing is cleared even when no player exists.
        if (message.what == 1200) {
            MediaPlayer mediaPlayer = util.player;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }

            util.playing = false;
        }

        return true;
    }

    public final Handler handler;

    {
        // The handler is bound to the main looper, so delayed pauses run on the main thread
        // whichever thread posts them.
        handler = new Handler(Looper.getMainLooper(), message -> handleMessage(this, message));
    }

    public MediaPlayer player;
    public boolean playing;
    private int loadedResourceId = -1;
    private boolean playerLooping;
    public static int resourceId = -1;
    /**
     * Shared instance used by every Companion.create overload.
     */
    public static MediaPlayerUtil instance = new MediaPlayerUtil();
    public static boolean looping;
    public static final MediaPlayerUtil.Companion companion = new MediaPlayerUtil.Companion();

    public MediaPlayerUtil(){
    }

    public final void release() {
        playing = false;

        try {
            if (this.player != null) {
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    try {
                        // stop throws IllegalStateException in states where stopping is not
                        // allowed; ignoring it lets release still run.
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                    }
                }

                mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {
        }

        this.player = null;
    }

    public final MediaPlayerUtil loadPlayer(Context context, int resource, boolean looping) {
        int last = this.loadedResourceId;
        // Writes the static resourceId too, so the default used by create(context) becomes the
        // last loaded resource.
        resourceId = resource;
        this.loadedResourceId = resource;
        // A different resource releases the old player so a new one is created below; the same
        // resource keeps the existing player and its looping value, e.g. loading resource 7 twice
        // creates only one player.
        if (last != resourceId) {
            this.release();
        }

        if (this.player == null && resourceId != -1) {
            this.player = MediaPlayer.create(context, resourceId);
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.6F, 0.6F);
            }

            mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
            this.playerLooping = looping;
        }

        // Set on every load, so the next play calls start even when playing is already true.
        this.needsStart = true;
        return this;
    }

    public boolean needsStart;

    /**
     * 1.5秒后暂停
     */
    public final void schedulePause() {
        if (this.playing) {
            // Posted only while playing; a play before it fires removes it, so the pause 1.5
            // seconds later happens only if no play comes in between.
            this.handler.sendEmptyMessageDelayed(1200, 1500L);
        }

    }

    /**
     * 暂停
     */
    public final void pause() {
        if (this.playing) {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }

            this.playing = false;
        }

    }

    /**
     * 播放
     */
    public final void play() {
        this.handler.removeMessages(1200);

        try {
            // start is skipped only when already playing and no load has happened since; an
            // IllegalStateException from the player leaves playing and needsStart unchanged.
            if (!this.playing || this.needsStart) {
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    // Looping follows the value the player was loaded with.
                    mediaPlayer.setLooping(this.playerLooping);
                }

                mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }

                this.playing = true;
                this.needsStart = false;
            }
        } catch (IllegalStateException e) {
        }

    }

    public static final class Companion {
        public final void config(int resource, boolean loop) {
            MediaPlayerUtil.setResourceId(resource);
            MediaPlayerUtil.setLooping(loop);
        }

        public final MediaPlayerUtil create(Context context) {
            return MediaPlayerUtil.prepare(MediaPlayerUtil.getInstance(), context, MediaPlayerUtil.getResourceId(), MediaPlayerUtil.getLooping());
        }

        public final MediaPlayerUtil create(Context context, int resource) {
            return MediaPlayerUtil.prepare(MediaPlayerUtil.getInstance(), context, resource, MediaPlayerUtil.getLooping());
        }

        public final MediaPlayerUtil create(Context context, int resource, boolean loop) {
            return MediaPlayerUtil.prepare(MediaPlayerUtil.getInstance(), context, resource, loop);
        }

        private Companion() {
        }
    }
}
