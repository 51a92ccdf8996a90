/*
 * Offers a gift of extra tool tips in exchange for watching a rewarded video, and logs each step
 * of the flow to analytics under the nm_tools_gift event. The continue button requests the video.
 * A granted reward adds four to the stored tip count, reports true through onRewardGranted and
 * closes the dialog, while a missed reward only logs and leaves the dialog open. The cancel button
 * reports false and closes. show and dismiss share the busy flag and animate the backdrop and
 * card, and the real dismissal waits for the end of the closing animation.
 */
package com.app.brain.num.match.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.animation.OvershootInterpolator;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogTipGiftLayoutBinding;

import app.ad.AdFacade;
import app.analytics.Analytics;
import app.data.PrefsStore;

import app.tint.listener.AnimatorCallbacks;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class TipGiftDialog extends AppDialog {
    public final NmDialogTipGiftLayoutBinding binding;
    
    /**
     * True while the opening or closing card animation runs. show and dismiss do nothing while it
     * is set, so a dismiss that arrives mid-open, such as from a quick reward callback, is
     * dropped.
     */
    public boolean busy;
    
    
    public TipGiftDialog(Context context) {
        super(context, R.layout.nm_dialog_tip_gift_layout);
        this.binding = NmDialogTipGiftLayoutBinding.bind(this);
    }
    
    /**
     * Hook for subclasses. It is called with true after a reward and with false on cancel, in both
     * cases before dismiss is called.
     */
    public void onRewardGranted(boolean isGranted) {
        // override me
    }
    
    @Override
    public void onAttachContent(Context context) {
        // Logged every time content is attached, before any button is pressed.
        Analytics.logEventToAll("nm_tools_gift", MapsKt.mapOf(TuplesKt.to("data", "dialog_show")));
        binding.continueButton.setOnClickListener((v) -> {
            Analytics.logEventToAll("nm_tools_gift", MapsKt.mapOf(TuplesKt.to("data", "dialog_clicked")));
            AdFacade.showVideoForAdId(context, "gift", (info, rewarded) -> {
                if (rewarded) {
                    Analytics.logEventToAll("nm_tools_gift", MapsKt.mapOf(TuplesKt.to("data", "dialog_rewarded")));
                    // Reads the stored count and writes it back plus four, e.g. 3 becomes 7. This
                    // happens before onRewardGranted, so a subclass sees the new value.
                    PrefsStore.INSTANCE.setToolsTipNum(PrefsStore.INSTANCE.getToolsTipNum() + 4);
                    onRewardGranted(true);
                    dismiss();
                } else {
                    // The dialog stays open so the user can try the video again or cancel.
                    Analytics.logEventToAll("nm_tools_gift", MapsKt.mapOf(TuplesKt.to("data", "dialog_not_rewarded")));
                }
            });
        });
        binding.cancelButton.setOnClickListener((v) -> {
            onRewardGranted(false);
            dismiss();
        });
    }
    
    @Override
    public void show() {
        if (!busy) {
            busy = true;
            super.show();
            
            binding.contentLayout.setAlpha(0f);
            binding.contentLayout.animate().alpha(1f);
            
            binding.cardView.setScaleX(0.8f);
            binding.cardView.setScaleY(0.8f);
            // Restores alpha to 1 because dismiss leaves the card transparent.
            binding.cardView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setInterpolator(new OvershootInterpolator(4f))
                    .setListener(new AnimatorCallbacks() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, animation);
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            busy = false;
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationRepeat(this, animation);
                        }
                        
                        @Override
                        public void onAnimationStart(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationStart(this, animation);
                        }
                    });
        }
    }
    
    @Override
    public void dismiss() {
        if (!busy) {
            busy = true;
            binding.contentLayout.animate().alpha(0f);
            binding.cardView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f)
                    .setListener(new AnimatorCallbacks() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, animation);
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The dialog is removed only once the shrink-and-fade ends, and busy
                            // is then cleared so the dialog can be shown again.
                            TipGiftDialog.super.dismiss();
                            busy = false;
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationRepeat(this, animation);
                        }
                        
                        @Override
                        public void onAnimationStart(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationStart(this, animation);
                        }
                    });
        }
    }
}
