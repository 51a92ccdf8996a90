/*
 * Shows a two-page calendar tip that the user pages through with a button or a horizontal swipe,
 * and stops it being offered again once the user finishes it. tabState records the page in view.
 * The button and SwipeListener both call showFirstTip or showSecondTip, which switch the
 * indicators and text and slide the medal and trophy views. Touches reach SwipeListener through
 * onTouchEvent, which feeds gestureDetector, and the listener is wired in onAttachContent.
 */
package com.app.brain.num.match.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogCalendarTipLayoutBinding;

import app.data.GestureHandler;
import app.data.GestureListener;
import app.data.PrefsStore;

public final class CalendarTipDialog extends AppDialog {
    public NmDialogCalendarTipLayoutBinding binding;
    public final GestureHandler gestureDetector;
    
    /**
     * Starts at 1 to match the first indicator selected in onAttachContent. Each show method
     * returns early when already on its page, so repeated swipes in one direction do not restart
     * the slide.
     */
    public int tabState = 1; // 1 - first tip shown, 2 - second tip shown
    
    public CalendarTipDialog(Context context) {
        super(context, R.layout.nm_dialog_calendar_tip_layout);
        binding = NmDialogCalendarTipLayoutBinding.bind(this);
        gestureDetector = new GestureHandler(context);
    }
    
    @Override
    public void onAttachContent(Context context) {
        binding.medalView.setProgress(0.8f);
        binding.indicatorView1.setSelected(true);
        // On the first page the button only advances. On the second page it clears the stored
        // flag, so the tip is not offered again, and then closes.
        binding.btContent.setOnClickListener((v) -> {
            if (tabState == 1) {
                showSecondTip();
            } else {
                PrefsStore.INSTANCE.setCanShowCalendarTip(false);
                dismiss();
            }
        });
        gestureDetector.setListener(new SwipeListener());
    }
    
    public final void showFirstTip() {
        if (tabState == 1) {
            return;
        }
        tabState = 1;
        binding.indicatorView1.setSelected(true);
        binding.indicatorView2.setSelected(false);
        binding.tvDesc.setText(R.string.nm_calendar_tip_1);
        // Puts the medal just past the left edge and slides it back to centre while the trophy
        // slides out to the right. For a 1000px dialog and a 200px medal the start offset is -500
        // - 100 = -600.
        binding.medalView.setTranslationX(-getWidth() / 2f - binding.medalView.getWidth() / 2f);
        binding.medalView.animate().translationX(0f);
        binding.trophyImageView.animate().translationX(getWidth() / 2f + binding.trophyImageView.getWidth() / 2f);
    }
    
    public final void showSecondTip() {
        if (tabState == 2) {
            return;
        }
        tabState = 2;
        
        binding.tvDesc.setText(R.string.nm_calendar_tip_2);
        binding.trophyImageView.setData(1, "xxxx.xx.xx");
        binding.trophyImageView.setVisibility(View.VISIBLE);
        binding.indicatorView1.setSelected(false);
        binding.indicatorView2.setSelected(true);
        
        binding.trophyImageView.setTranslationX(getWidth() / 2f + binding.trophyImageView.getWidth() / 2f);
        // This is a relative move: the medal slides left by half the dialog width plus its full
        // width from wherever it sits, e.g. 500 + 200 = 700px for a 1000px dialog and a 200px
        // medal.
        binding.medalView.animate().translationXBy(-getWidth() / 2f - binding.medalView.getWidth());
        binding.trophyImageView.animate().translationX(0f);
    }
    
    /**
     * Does nothing and skips the superclass handling, so a cancel leaves the stored tip flag
     * unchanged.
     */
    @Override
    public void onCancel() {
        // ignore
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so all touches on the dialog are consumed and passed to
        // gestureDetector for fling detection.
        gestureDetector.onTouchEvent(event);
        return true;
    }
    
    public final class SwipeListener extends GestureListener {
        @Override
        public void onFling(float vX, float vY) {
            // A positive horizontal velocity goes back to the first page and a negative one goes
            // forward to the second. A velocity of exactly zero does nothing.
            if (vX > 0) {
                showFirstTip();
            } else if (vX < 0) {
                showSecondTip();
            }
        }
        
        @Override
        public void onSingleTap(float x, float y) {
            // ignore
        }
        
        @Override
        public void onScroll(float distanceX, float distanceY, float x, float y) {
            // ignore
        }
        
        @Override
        public void onPointerStateChanged(int pointerState) {
            // ignore
        }
    }
}
