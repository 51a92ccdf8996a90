/*
 * A floating number pad that pops up centred on a point, sends key presses to a
 * NumKeyboardListener and closes itself after each digit or delete. The constructor inflates the
 * key layout into this view and wires keys 1 to 9 and delete to NumKeyClickListener instances,
 * plus separate handlers for the sign toggle and reset. showAt places and animates the pad, and
 * the visible flag decides whether it pops in from nothing or slides from its current place. hide
 * clears that flag.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.utils.DeviceUtil;

public final class DialogNumKeyboardView extends LinearLayout {
    public boolean visible;
    public boolean easyMode;
    public DialogNumKeyboardView.NumKeyboardListener numClickListener;

    public DialogNumKeyboardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DialogNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(this.getContext(), R.layout.dialog_num_key_layout, this);
        // A clickable root consumes taps that land between keys, so they do not pass to views
        // behind the pad.
        this.setClickable(true);
        ((TextView)this.findViewById(R.id.tvNum1)).setOnClickListener(new NumKeyClickListener(1));
        ((TextView)this.findViewById(R.id.tvNum2)).setOnClickListener(new NumKeyClickListener(2));
        ((TextView)this.findViewById(R.id.tvNum3)).setOnClickListener(new NumKeyClickListener(3));
        ((TextView)this.findViewById(R.id.tvNum4)).setOnClickListener(new NumKeyClickListener(4));
        ((TextView)this.findViewById(R.id.tvNum5)).setOnClickListener(new NumKeyClickListener(5));
        ((TextView)this.findViewById(R.id.tvNum6)).setOnClickListener(new NumKeyClickListener(6));
        ((TextView)this.findViewById(R.id.tvNum7)).setOnClickListener(new NumKeyClickListener(7));
        ((TextView)this.findViewById(R.id.tvNum8)).setOnClickListener(new NumKeyClickListener(8));
        ((TextView)this.findViewById(R.id.tvNum9)).setOnClickListener(new NumKeyClickListener(9));
        ((AppCompatImageView)this.findViewById(R.id.ivDel)).setOnClickListener(new NumKeyClickListener(0));
        ((AppCompatImageView)this.findViewById(R.id.ivSign)).setOnClickListener(new View.OnClickListener() {
            // Flips the stored sign flag, whose value must be a Boolean for the cast, shows the
            // matching icon and reports the new value. Unlike the digit keys, this does not hide
            // the pad.
            public final void onClick(View it) {
                AppConfigUtil signConfig = AppConfigUtil.GAME_CONFIG_IS_SIGN;
                boolean isSign = !(Boolean)signConfig.get();
                signConfig.set(isSign);
                ((AppCompatImageView)DialogNumKeyboardView.this.findViewById(R.id.ivSign)).setImageResource(isSign ? R.drawable.black_ic_sign_yes : R.drawable.black_ic_sign_off);
                DialogNumKeyboardView.NumKeyboardListener listener = DialogNumKeyboardView.this.getOnNumClickListener();
                if (listener != null) {
                    listener.onSignChanged(isSign);
                }
            }
        });
        ((AppCompatImageView)this.findViewById(R.id.ivReset)).setOnClickListener(new View.OnClickListener() {
            // Only forwards the event to the listener; the pad stays open.
            public final void onClick(View it) {
                DialogNumKeyboardView.NumKeyboardListener listener = DialogNumKeyboardView.this.getOnNumClickListener();
                if (listener != null) {
                    listener.onReset();
                }

            }
        });
    }

    /**
     * showAt reads this flag, so a change takes effect on the next show.
     */
    public final void setEasyMode(boolean b) {
        this.easyMode = b;
    }

    public final DialogNumKeyboardView.NumKeyboardListener getOnNumClickListener() {
        return this.numClickListener;
    }

    public final void setOnNumClickListener(DialogNumKeyboardView.NumKeyboardListener listener) {
        this.numClickListener = listener;
    }

    /**
     * 4 is View.INVISIBLE, so the pad keeps its layout space. Clearing visible makes the next
     * showAt run the pop-in animation.
     */
    public final void hide() {
        this.setVisibility(4);
        this.animate().alpha(0.0F);
        this.visible = false;
    }

    /**
     * x and y are the point to centre on, applied as translation offsets. The right edge is
     * bounded by DeviceUtil's screen width and the bottom edge by widthMax.
     */
    public final void showAt(float x, float y, float widthMax) {
        if (this.easyMode) {
            ((AppCompatImageView)this.findViewById(R.id.ivSign)).setVisibility(View.INVISIBLE);
        } else {
            ((AppCompatImageView)this.findViewById(R.id.ivSign)).setVisibility(View.VISIBLE);
        }

        // 0 is View.VISIBLE. The clamp below keeps left between 0 and the screen width minus the
        // pad width: a width of 300 on a 1080 screen with x 1000 gives left 850, clamped to 780.
        this.setVisibility(0);
        float left = x - (float)this.getWidth() / 2.0F;
        if (left < 0.0F) {
            left = 0.0F;
        } else if (left > (float)DeviceUtil.getScreenWidth() - (float)this.getWidth()) {
            left = (float)DeviceUtil.getScreenWidth() - (float)this.getWidth();
        }

        // The vertical centre uses half the height.
        float top = y - (float)this.getHeight() / 2.0F;
        // The same clamp applies vertically against widthMax: with a height of 200 and widthMax
        // 900, y 850 gives top 750, clamped to 700.
        if (top < 0.0F) {
            top = 0.0F;
        } else if (top > widthMax - (float)this.getHeight()) {
            top = widthMax - (float)this.getHeight();
        }

        ViewPropertyAnimator animator;
        BaseInterpolator interpolator;
        // On a first show, the pad jumps to the target, starts transparent and at zero scale, then
        // grows with an overshoot.
        if (!this.visible) {
            this.setTranslationX(left);
            this.setTranslationY(top);
            this.setAlpha(0.0F);
            this.setScaleX(0.0F);
            this.setScaleY(0.0F);
            animator = this.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F);
            interpolator = new OvershootInterpolator();
        } else {
            // When the pad is already shown, it slides from its current place to the new one.
            animator = this.animate().translationX(left).translationY(top);
            interpolator = new DecelerateInterpolator();
        }

        // ViewPropertyAnimator starts on the next frame, so setting the interpolator after queuing
        // the properties still applies to this run.
        animator.setInterpolator(interpolator);
        this.visible = true;
    }

    public final class NumKeyClickListener implements View.OnClickListener {
        // 0 表示删除键
        public final int number;

        @Override
        public void onClick(View v) {
            // Each key press reaches the listener first and then the pad hides, so one press
            // yields one value.
            if (this.number == 0) {
                DialogNumKeyboardView.NumKeyboardListener numKeyboardListener = DialogNumKeyboardView.this.getOnNumClickListener();
                if (numKeyboardListener != null) {
                    numKeyboardListener.onDelete();
                }
            } else {
                DialogNumKeyboardView.NumKeyboardListener numKeyboardListener = DialogNumKeyboardView.this.getOnNumClickListener();
                if (numKeyboardListener != null) {
                    numKeyboardListener.onNumberClick(this.number);
                }
            }

            DialogNumKeyboardView.this.hide();
        }

        /**
         * Digit keys pass 1 to 9 and the delete key passes 0.
         */
        public NumKeyClickListener(int number) {
            this.number = number;
        }
    }

    /**
     * Receives the pad's events; each call is skipped while no listener is set.
     */
    public interface NumKeyboardListener {
        void onNumberClick(int number);

        void onDelete();

        /**
         * Called with the value just stored.
         */
        void onSignChanged(boolean isSign);

        void onReset();
    }
}
