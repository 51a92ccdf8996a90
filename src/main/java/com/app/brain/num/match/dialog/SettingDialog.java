/*
 * Settings panel with music and sound switches and rows for tutorial, rate, feedback, privacy and
 * terms, each forwarding to a SettingListener supplied through setListener. show and dismiss fade
 * the backdrop and scale the card, and they share the animating flag, so a call made while either
 * animation runs is dropped. show refreshes the switches from PrefsStore each time it opens. The
 * switches themselves write nothing, which leaves any saving to the listener. The dialog is only
 * actually dismissed when the closing animation ends.
 */
package com.app.brain.num.match.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogSettingLayoutBinding;
import com.app.sdk.AppRate;

import app.data.PrefsStore;

import app.tint.listener.AnimatorCallbacks;

public final class SettingDialog extends AppDialog {
    public NmDialogSettingLayoutBinding binding;
    /**
     * May be null. Every click handler checks it before calling, so without a listener a click has
     * only its local effect, if any.
     */
    public SettingListener listener;
    /**
     * True from the start of a show or dismiss until its card animation ends. While it is true,
     * both methods return without doing anything.
     */
    public boolean animating;
    
    public SettingDialog(Context context) {
        super(context, R.layout.nm_dialog_setting_layout);
        binding = NmDialogSettingLayoutBinding.bind(this);
    }
    
    public SettingDialog setListener(SettingListener listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void onAttachContent(Context context) {
        // Consumes taps on the card so that only taps on contentLayout outside the card close the
        // dialog.
        binding.cardView.setOnClickListener((v) -> {
            // swallow clicks on the card itself
        });
        binding.contentLayout.setOnClickListener((v) -> {
            dismiss();
        });
        
        binding.cancelButton.setOnClickListener((v) -> {
            dismiss();
        });
        // Passes the switch state as it is after the click has toggled it.
        binding.musicSwitch.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onSoundChanged(binding.musicSwitch.isChecked());
            }
        });
        binding.soundSwitch.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onVibrationChanged(binding.soundSwitch.isChecked());
            }
        });
        
        // This row closes the dialog before notifying the listener; the other rows leave the
        // dialog open.
        binding.tutorialLayout.setOnClickListener((v) -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onFeedbackRequested();
            }
        });
        binding.rateLayout.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onShareRequested();
            }
        });
        binding.feedbackLayout.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onRestartRequested();
            }
        });
        
        binding.privacyLayout.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onPrivacyClick();
            }
        });
        
        binding.termLayout.setOnClickListener((v) -> {
            if (this.listener != null) {
                this.listener.onRateRequested();
            }
        });
    }
    
    @Override
    public void show() {
        // Dropped while an animation runs, so a show during the closing animation does not reopen
        // the dialog.
        if (!animating) {
            animating = true;
            
            super.show();
            // Read on every show so the switches reflect the stored values each time the dialog
            // opens.
            binding.musicSwitch.setChecked(PrefsStore.INSTANCE.isMusicSwitchOn());
            binding.soundSwitch.setChecked(PrefsStore.INSTANCE.isSoundSwitchOn());
            
            binding.contentLayout.setAlpha(0f);
            binding.contentLayout.animate().alpha(1f);
            
            binding.cardView.setScaleX(0.8f);
            binding.cardView.setScaleY(0.8f);
            // Alpha is restored to 1 because dismiss leaves the card at 0. The overshoot with
            // tension 4 makes the card grow slightly past full size before settling.
            binding.cardView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setInterpolator(new OvershootInterpolator(4f))
                    .setListener(new AnimatorCallbacks() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, animation);
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clears the guard only when the card animation finishes; the backdrop
                            // fade has no listener.
                            animating = false;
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
            // Only hides the rate row; nothing in this class makes it visible again.
            if (!AppRate.canRate()) {
                binding.rateLayout.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void dismiss() {
        if (!animating) {
            animating = true;
            binding.contentLayout.animate().alpha(0f);
            binding.cardView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f)
                    .setListener(new AnimatorCallbacks() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            AnimatorCallbacks.DefaultImpls.onAnimationCancel(this, animation);
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removal is deferred to here so the animation plays on the
                            // still-attached dialog. animating stays true until then, so repeated
                            // dismiss calls are ignored.
                            SettingDialog.super.dismiss();
                            animating = false;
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
    
    public interface SettingListener {
        void onSoundChanged(boolean isOn);
        
        void onVibrationChanged(boolean isOn);
        
        void onRateRequested();
        
        void onShareRequested();
        
        void onFeedbackRequested();
        
        void onRestartRequested();
        
        void onPrivacyClick();
    }
}
