/*
 * Supplies ViewPager pages for a list of ads, each an inflated card with an image, a title, a
 * text, a button and a slot that holds a TextureView for video. instantiateItem gets a Holder from
 * the per-type cache or inflates a new one, fills it from the ad at that position and records it
 * by position; destroyItem hands the holder's player to a background release, detaches the view
 * and parks the holder in the cache. Each Holder owns at most one MediaPlayer, prepared on a
 * worker thread and given the texture's Surface once it exists. The listener's current item
 * decides which page plays and which pages are drawn shrunk.
 */
package com.ew.nativead.card.adapter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ew.nativead.card.R;
import com.ew.nativead.card.info.ConfigInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardPagerAdapter extends PagerAdapter {

    /**
     * Live holders keyed by page position: instantiateItem adds them, destroyItem removes them,
     * findHolder reads them.
     */
    private final Map<Integer, Holder> holderMap;
    // Detached holders kept for reuse, keyed by ad type
    private final Map<Integer, List<Holder>> holderCacheMap;
    /**
     * Every page position is used as an index into allAd(), by getCount, instantiateItem,
     * destroyItem and the video preparation thread alike.
     */
    final ConfigInfo configInfo;
    private AdapterListener listener;

    public CardPagerAdapter(ConfigInfo configInfo) {
        this.configInfo = configInfo;
        holderMap = new LinkedHashMap();
        holderCacheMap = new LinkedHashMap();

        // Until setListener is called, clicks do nothing and page 0 counts as current, so only the
        // first page plays and keeps full size.
        listener = new AdapterListener() {
            @Override
            public void onClick(ConfigInfo.AdInfo info) {

            }

            @Override
            public int onGetCurrentItem() {
                return 0;
            }
        };
    }

    /**
     * A cached holder's player was already handed off in destroyItem, so init(position) builds a
     * fresh player for the new page whether the holder is reused or newly inflated.
     */
    private Holder createHolder(int type, final ViewGroup container, final int position) {
        if (holderCacheMap.containsKey(type)) {
            List<Holder> cacheList = holderCacheMap.get(type);
            if (cacheList != null && !cacheList.isEmpty()) {
                Holder holder = CollectionsKt.first(cacheList);
                // Taking it out of the list keeps one holder from backing two pages at once.
                cacheList.remove(holder);
                Log.i("nac", "use holder cache:" + type + ",size:" + cacheList.size());
                return holder.init(position);
            }
        }
        return new Holder(createLayout(container,type)).init(position);
    }

    private View createLayout(ViewGroup container, int type) {
        // attachToRoot is false because instantiateItem adds the view to the container itself.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.nac_item_video_layout,container,false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Holder holder = (Holder) object;
        ConfigInfo.AdInfo info = configInfo.allAd().get(position);
        // The player is handed off before the view leaves the pager, and the image is made visible
        // so a reused holder shows a picture until its next video frame renders.
        holder.onDestroy();
        holder.getIvImage().setVisibility(View.VISIBLE);
        container.removeView(holder.getItemView());

        Context context = container.getContext();
        int type = info.getType(context);
        // A list is made when the type has no entry or a null entry, then stored back, so the next
        // createHolder for this type finds the holder.
        List<Holder> cacheList = new ArrayList();
        if (holderCacheMap.containsKey(type)) {
            cacheList = holderCacheMap.get(type);
            if (cacheList == null) {
                cacheList = new ArrayList();
            }
        }
        cacheList.add(holder);
        holderCacheMap.put(type, cacheList);
        holderMap.remove(position);
    }


    /**
     * Returns null for any position that is not currently instantiated.
     */
    public final Holder findHolder(int position) {
        return holderMap.get(position);
    }


    @Override
    public int getCount() {
        return configInfo.allAd().size();
    }


    public final AdapterListener getListener() {
        return listener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        final ConfigInfo.AdInfo info = configInfo.allAd().get(position);
        final Holder holder = createHolder(info.getType(context), container, position);
        holderMap.put(position, holder);

        String button = configInfo.getButton();
        // Labels longer than 8 characters drop to 14sp so they fit the button.
        if (button != null && button.length() > 8) {
            holder.getTvGo().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        }

        holder.getTvGo().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onClick(info);
            }
        });
        holder.getTvTitle().setText(info.getTitle());
        holder.getTvContent().setText(info.getSdecs());
        holder.getTvGo().setText(button);

        // Only the current page keeps its layout scale; the others start at 60% in both
        // directions.
        if (position != listener.onGetCurrentItem()) {
            holder.getItemView().setScaleY(0.6F);
            holder.getItemView().setScaleX(0.6F);
        }
        // Image-type ads load the image URL; every other type loads the video URI into the same
        // view, which stays as the placeholder until playback hides it.
        RequestBuilder<Drawable> request = info.getType(context) == ConfigInfo.TYPE_IMAGE ? Glide.with(context).load(info.getImg()) : Glide.with(context).load(info.getVideoUri(context));
        request.into(holder.getIvImage());
        container.addView(holder.getItemView());
        return holder;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches a page object to its view by the holder's root view.
        return Intrinsics.areEqual(view, ((Holder) object).getItemView());
    }

    /**
     * Each player, live or cached, is released on its own DestroyHolderThread, and both maps are
     * emptied afterwards.
     */
    public final void onDestroy() {
        for (Holder holder : holderMap.values()) {
            holder.onDestroy();
        }

        for (List<Holder> holders : holderCacheMap.values()) {
            for (Holder holder : holders) {
                holder.onDestroy();
            }
        }
        holderMap.clear();
        holderCacheMap.clear();
    }

    public final void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public interface AdapterListener {
        void onClick(ConfigInfo.AdInfo info);

        int onGetCurrentItem();
    }

    public final class Holder {
        private final View itemView;
        private final AppCompatImageView ivImage;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvGo;
        private final FrameLayout textureViewLayout;
        /**
         * Set by init and taken back to null by DestroyHolderThread's constructor, so a null value
         * means init may build a new player.
         */
        private MediaPlayer mediaPlayer;

        public Holder(View itemView) {
            this.itemView = itemView;
            this.ivImage = itemView.findViewById(R.id.ivImage);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvContent = itemView.findViewById(R.id.tvContent);
            this.tvGo = itemView.findViewById(R.id.tvGo);

            textureViewLayout = itemView.findViewById(R.id.textureViewLayout);
        }

        public final View getItemView() {
            return itemView;
        }

        public final AppCompatImageView getIvImage() {
            return ivImage;
        }

        public final FrameLayout getTextureViewLayout() {
            return textureViewLayout;
        }

        public final TextView getTvContent() {
            return tvContent;
        }

        public final TextView getTvGo() {
            return tvGo;
        }

        public final TextView getTvTitle() {
            return tvTitle;
        }

        public final MediaPlayer getMediaPlayer() {
            return mediaPlayer;
        }

        /**
         * Does nothing when the layout has no texture slot or a player already exists. Otherwise
         * it swaps in a new TextureView, makes a looping player, wires its listeners and starts
         * preparation on a worker thread. It returns this so createHolder can chain it.
         */
        public final Holder init(final int position) {
            final FrameLayout layout = textureViewLayout;
            if (layout != null && mediaPlayer == null) {
                layout.removeAllViews();

                TextureView textureView = new TextureView(itemView.getContext());
                textureView.setSurfaceTextureListener(new SurfaceTextureListener());
                layout.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                mediaPlayer = new MediaPlayer();

                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(true);
                }

                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            // Returning false reports the error as unhandled; no completion
                            // listener is set here, so the page simply keeps its image.
                            return false;
                        }
                    });
                }

                player = mediaPlayer;
                if (player != null) {
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public final void onPrepared(MediaPlayer mp) {
                            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                    // First video frame rendered: hide the placeholder image
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        getIvImage().setVisibility(View.GONE);
                                    }
                                    return true;
                                }
                            });
                            // Only the current page starts on prepare and hides its image at once;
                            // the other pages stay prepared, paused and showing their image.
                            if (position == listener.onGetCurrentItem()) {
                                mp.start();
                                getIvImage().setVisibility(View.GONE);
                            }

                            mp.setLooping(true);
                        }
                    });
                }

                // Set the data source and prepare off the main thread
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            MediaPlayer videoPlayer = Holder.this.getMediaPlayer();
                            if (videoPlayer != null) {
                                // DestroyHolderThread locks the same player, so release waits
                                // until setDataSource and prepare have finished.
                                synchronized (videoPlayer) {
                                    Context context = Holder.this.getItemView().getContext();
                                    // position is the one captured when init ran, so the thread
                                    // loads the ad of the page this holder was built for.
                                    ConfigInfo.AdInfo info = configInfo.allAd().get(position);
                                    videoPlayer.setDataSource(context, info.getVideoUri(context));
                                    videoPlayer.prepare();
                                }
                            }
                        } catch (Exception e) {
                            // Failures such as an unreadable source are only printed, and the page
                            // keeps showing its image.
                            e.printStackTrace();
                        }

                    }
                }).start();
            }

            return this;
        }

        /**
         * Returns at once; the player is detached in the thread's constructor on the calling
         * thread, so getMediaPlayer is already null afterwards.
         */
        public final void onDestroy() {
            (new DestroyHolderThread(this)).start();
        }

        public final void setMediaPlayer(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public final class SurfaceTextureListener implements TextureView.SurfaceTextureListener {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The Surface is kept so onSurfaceTextureDestroyed can release it; if the player
                // is already detached, nothing is attached.
                surface = new Surface(surfaceTexture);
                try {
                    MediaPlayer player = Holder.this.getMediaPlayer();
                    if (player != null) {
                        player.setSurface(surface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Losing the surface also tears down the player and shows the image; a new player
                // is made only when createHolder calls init again.
                Holder.this.onDestroy();
                Holder.this.getIvImage().setVisibility(View.VISIBLE);
                // Returning true lets the TextureView release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        }
    }

    /** Stops and releases a holder's player off the caller's thread; the holder drops it first. */
    static final class DestroyHolderThread extends Thread {
        private final Holder holder;
        /**
         * Captured on the caller's thread in the constructor, before the holder's field is
         * cleared.
         */
        private final MediaPlayer player;

        DestroyHolderThread(Holder holder) {
            this.holder = holder;
            this.player = holder.getMediaPlayer();
            holder.setMediaPlayer(null);
        }

        @Override
        public void run() {
            if (player == null) {
                return;
            }
            synchronized (player) {
                try {
                    // stop throws IllegalStateException in player states that cannot be stopped;
                    // release below still runs either way.
                    player.stop();
                } catch (IllegalStateException e) {
                    // never prepared: nothing to stop
                }
                // Runs inside the lock, so it never overlaps a prepare that is still in progress
                // on the holder's worker thread.
                player.release();
            }
        }
    }
}
