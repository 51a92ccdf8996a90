/*
 * Draws a pill-shaped toggle switch and animates its thumb from one end to the other on each
 * accepted touch-down. A single progress value in 0..1 drives both the thumb's horizontal position
 * and how opaque the colored fill is over the grey border, so onDraw reads only that field and the
 * paints. setChecked jumps progress straight to its end value, while animateToggle flips checked
 * and then lets a ValueAnimator rewrite progress frame by frame. Checked true maps to progress 0,
 * with the thumb on the left and the fill fully opaque.
 */
package com.cyvanix.forum.sudoku.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.listener.TJAnimatorListener;
import com.cyvanix.framework.utils.Tools;

public final class SwitchView extends View {
   /**
    * Fill color. The constructor replaces it with the styled color attribute and uses this same
    * value as the fallback.
    */
   @ColorInt
   public int color = -65536;
   /**
    * Border color, drawn beneath the fill and showing through as the fill fades toward progress 1.
    */
   public int colorOff = Color.parseColor("#dfdfdf");
   public final Paint colorPaint = new Paint();
   public final Paint thumbPaint = new Paint();
   public final Paint borderPaint = new Paint();
   public boolean checked = true;
   /**
    * 0 puts the thumb at the left with an opaque fill, and 1 puts it at the right with a
    * transparent fill; values in between come only from the animator.
    */
   public float progress;
   /**
    * Reused by every onDraw, so drawing allocates no rectangle.
    */
   public final RectF rect;
   /**
    * One animator shared by all toggles; animateToggle cancels and re-arms it, so at most one
    * animation runs at a time.
    */
   public final ValueAnimator animator;

   public SwitchView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public SwitchView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.colorPaint.setAntiAlias(true);
      this.colorPaint.setColor(-65536);
      this.thumbPaint.setAntiAlias(true);
      this.thumbPaint.setColor(-1);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setColor(this.colorOff);
      this.rect = new RectF();
      this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
      TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchView);
      this.setColor(a.getColor(R.styleable.SwitchView_color, -65536));
      a.recycle();
   }

   public final boolean isChecked() {
      return this.checked;
   }

   public final void setChecked(boolean value) {
      this.checked = value;
      // Jumps without animation: true lands on 0 and false on 1.
      this.progress = value ? 0.0F : 1.0F;
      this.invalidate();
   }

   @Override
   public void onDraw(Canvas canvas) {
      // The stroke width, and the inset of the track from every edge, is 5% of the height.
      float h2 = (float)this.getHeight() * 0.05F;
      this.colorPaint.setStrokeWidth(h2);
      this.borderPaint.setStrokeWidth(h2);
      this.rect.set(h2, h2, (float)this.getWidth() - h2, (float)this.getHeight() - h2);
      // Using half the inset height as the corner radius rounds both ends fully, giving the pill
      // shape.
      float cornerRadius = this.rect.height() / (float)2;
      canvas.drawRoundRect(this.rect, cornerRadius, cornerRadius, this.borderPaint);
      // Alpha is set after setColor because setColor resets it; at progress 0.5 the fill is drawn
      // at 127 of 255 over the border.
      this.colorPaint.setAlpha((int)((float)255 * (1.0F - this.progress)));
      canvas.drawRoundRect(this.rect, cornerRadius, cornerRadius, this.colorPaint);
      float padding = (float)this.getHeight() * 0.1F;
      // With height 100, the inset is 5, the padding is 10 and the radius is (100 - 30) / 2 = 35.
      float thumbRadius = ((float)this.getHeight() - 2.0F * (h2 + padding)) / (float)2;
      // cx runs from inset + padding + radius to the width minus that same amount; for width 200
      // and height 100 it is 50 at progress 0 and 150 at progress 1.
      float cx = h2 + padding + thumbRadius + (((float)this.getWidth() - 2.0F * (h2 + padding) - 2.0F * thumbRadius) * this.progress);
      float cy = (float)this.getHeight() / (float)2;
      canvas.drawCircle(cx, cy, thumbRadius, this.thumbPaint);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Action 0 is ACTION_DOWN, so each press toggles once, wherever the finger is later lifted.
      if (event.getAction() == 0) {
         // Returning false on the down event also keeps the rest of this gesture from reaching the
         // view.
         if (Tools.cantOnclik()) {
            return false;
         }

         this.animateToggle(this.checked);
      }

      return super.onTouchEvent(event);
   }

   public final void animateToggle(boolean fromChecked) {
      // This sets checked and jumps progress to its end value first; the update listener then
      // overwrites progress from the starting end, so the jump shows only until the first frame.
      this.setChecked(!fromChecked);
      if (this.animator.isRunning()) {
         this.animator.cancel();
      }

      // Clearing listeners before adding new ones keeps a single pair; otherwise each toggle would
      // stack another listener that captured an older fromChecked.
      this.animator.removeAllUpdateListeners();
      this.animator.removeAllListeners();
      this.animator.setDuration(220L);
      this.animator.setInterpolator(new DecelerateInterpolator());
      this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public final void onAnimationUpdate(ValueAnimator it) {
            float fraction;
            // When leaving checked, progress climbs from 0 to 1; when leaving unchecked, it falls
            // from 1 to 0, ending where setChecked parked it.
            if (fromChecked) {
               fraction = it.getAnimatedFraction();
            } else {
               fraction = 1.0F - it.getAnimatedFraction();
            }

            SwitchView.this.progress = fraction;
            ViewCompat.postInvalidateOnAnimation(SwitchView.this);
         }
      });
      this.animator.addListener(new TJAnimatorListener() {
         @Override
         public void onAnimationEnd(Animator animation) {
            // One last redraw after the final frame, so the thumb rests at the end value.
            ViewCompat.postInvalidateOnAnimation(SwitchView.this);
         }
      });
      this.animator.start();
   }

   @ColorInt
   public final int getColor() {
      return this.color;
   }

   public final int getColorOff() {
      return this.colorOff;
   }

   public final void setColorOff(int value) {
      this.colorOff = value;
      this.borderPaint.setColor(value);
      this.invalidate();
   }

   /**
    * The border paint gets colorOff again as well, then the view redraws with the new fill color.
    */
   public final void setColor(@ColorInt int value) {
      this.color = value;
      this.colorPaint.setColor(value);
      this.borderPaint.setColor(this.colorOff);
      this.invalidate();
   }
}
