/*
 * Closing screen for the tutorial, showing a full medal, confetti and two buttons that close the
 * dialog and then tell a TutorialListener whether to replay or continue. The binding is created in
 * onAttachContent, and setupProgress, called from onAttachedToWindow, fills in the views through
 * it. Content must therefore be attached before the window attach. A cancel is reported to the
 * listener as a replay.
 */
package com.app.brain.num.match.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogTutorialCompleteLayoutBinding;

@SuppressLint("ViewConstructor")
public final class TutorialCompleteDialog extends AppDialog {
    /**
     * Null until onAttachContent binds it, and every method that touches views depends on that
     * having happened.
     */
    public NmDialogTutorialCompleteLayoutBinding binding;
    public TutorialCompleteDialog.TutorialListener listener;
    
    
    public TutorialCompleteDialog(Context context) {
        super(context, R.layout.nm_dialog_tutorial_complete_layout);
    }
    
    /**
     * Only the medal uses the progress value; the progress text is a fixed title string. The
     * target score and score title rows are hidden, and confetti starts each time this runs.
     */
    public final TutorialCompleteDialog setupProgress(float mProgress) {
        binding.medalProgressView.setProgress(mProgress);
        binding.tvProgress.setText(getResources().getString(R.string.nm_dialog_tutorial_title));
        
        binding.confettiAnimLayout.play();
        binding.llTargetScore.setVisibility(View.GONE);
        binding.tvScoreTitle.setVisibility(View.GONE);
        
        return this;
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Always passes 1, so the medal shows as complete.
        setupProgress(1f);
        // The buttons' texts follow their ids: btHome reads continue and btReplay reads
        // replay, matching the listeners below.
        binding.btHome.setText(getResources().getString(R.string.nm_dialog_tutorial_bt_continue));
        binding.btReplay.setText(getResources().getString(R.string.nm_dialog_tutorial_bt_replay));
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void onAttachContent(Context context) {
        binding = NmDialogTutorialCompleteLayoutBinding.bind(this);
        // Both buttons call dismiss before notifying the listener, and a null listener only
        // dismisses.
        binding.btReplay.setOnClickListener((v) -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onReplay();
            }
        });
        binding.btHome.setOnClickListener((v) -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onContinue();
            }
        });
    }
    
    public TutorialCompleteDialog setListener(TutorialListener listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void onCancel() {
        // After the default cancel handling, a cancel is handled the same as pressing replay.
        super.onCancel();
        if (this.listener != null) {
            this.listener.onReplay();
        }
    }
    
    public interface TutorialListener {
        void onReplay();
        
        void onContinue();
    }
}
