/*
 * Binds each IndexOtherGameInfo entry in the home screen's other-games list to a card inflated
 * from index_other_game_item_layout. Holder looks up the image, the tip text, the new badge and
 * the no-ads badge once per view. onBindViewHolder fills these from the entry, and it reads the
 * OTHER_GAME_NOADS_NO_WAR config value only for the entry named other_game_noads_nowar. Every
 * card's touches go through applyPressAlpha, which dims the card while it is pressed and turns the
 * release into a click.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.list.IndexOtherGameInfo;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;

import java.util.List;

/**
 * 首页其他游戏适配器
 *
 */
public final class IndexOtherGameAdapter extends BaseRecyclerAdapter<IndexOtherGameAdapter.Holder, IndexOtherGameInfo> {
    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final ImageView newIcon;
        public final AppCompatImageView noAdsIcon;
        public final TextView tip;
        public final androidx.appcompat.widget.AppCompatImageView image;
        public Holder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivImage);
            this.noAdsIcon = itemView.findViewById(R.id.ivNoads);
            this.tip = itemView.findViewById(R.id.tvTip);
            this.newIcon = itemView.findViewById(R.id.ivNew);
            // The listener consumes the whole touch stream, so clicks reach the item only through
            // the performClick call in applyPressAlpha.
            itemView.setOnTouchListener((view, motionEvent) -> applyPressAlpha(view, motionEvent));
        }

        @Override
        public void onInitView(View itemView) {

        }

        public final AppCompatImageView getImage() {
            return image;
        }

        public final ImageView getNewIcon() {
            return newIcon;
        }

        public final AppCompatImageView getNoAdsIcon() {
            return noAdsIcon;
        }

        public final TextView getTip() {
            return tip;
        }
    }

    public IndexOtherGameAdapter(List<IndexOtherGameInfo> list) {
        super(list, R.layout.index_other_game_item_layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, IndexOtherGameInfo info, int i) {
        holder.getImage().setImageResource(info.getImgResId());
        holder.getTip().setTextColor(info.getTipColor());
        // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not shift
        // between new and old entries.
        if(info.isNew()) {
            holder.getNewIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getNewIcon().setVisibility(View.INVISIBLE);
        }
        // Only this one entry changes the no-ads badge. The config value is cast to Boolean and
        // then unboxed, so it must hold a non-null Boolean or the unboxing throws.
        if("other_game_noads_nowar".equals(info.getName())) {
            boolean isNoAds = (Boolean) AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.get();
            ImageView noAdsIcon = holder.getNoAdsIcon();
            if(isNoAds) {
                noAdsIcon.setVisibility(View.GONE);
            } else {
                noAdsIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fades the view to 0.7 alpha on ACTION_DOWN and restores full alpha on ACTION_UP or
     * ACTION_CANCEL. Only ACTION_UP also calls performClick, so a cancelled gesture does not
     * click. Other actions, such as ACTION_MOVE, leave the alpha unchanged. Returning true for
     * every event keeps the later MOVE and UP events coming to this listener.
     */
    public static boolean applyPressAlpha(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.7f);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1f);
            view.performClick();
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return true;
    }

    @Override
    public Holder onGetHolder(View view, int i) {
        return new Holder(view);
    }


}
