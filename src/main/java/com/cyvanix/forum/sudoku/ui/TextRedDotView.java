/*
 * A TextView that can paint a filled dot at its top-right corner over the text, sized as a
 * fraction of the view's smaller side. The dot's color, its visibility and that fraction are
 * fields whose setters each schedule a redraw.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public final class TextRedDotView extends TextView {
   public final Paint dotPaint = new Paint();
   public int color = Color.parseColor("#FF0000");
   public boolean showDot;
   /**
    * Fraction of the smaller of width and height that gives the dot's radius.
    */
   public float radioWeight = 0.15F;

   public TextRedDotView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public TextRedDotView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.initPaint(context);
   }

   public final void initPaint(Context context) {
      this.dotPaint.setAntiAlias(true);
      // The paint takes the initial color here; setColor updates it afterwards.
      this.dotPaint.setColor(this.color);
   }

   public final void setShowDot(boolean value) {
      this.showDot = value;
      ViewCompat.postInvalidateOnAnimation(this);
   }

   @Override
   public void onDraw(Canvas canvas) {
      // The text is drawn first, so the dot sits on top of it.
      super.onDraw(canvas);
      // For a view 100 wide and 40 tall at 0.15, r = min(6, 15) = 6, so the dot is centered at
      // (94, 6).
      float r = Math.min((float)this.getHeight() * this.radioWeight, (float)this.getWidth() * this.radioWeight);
      if (this.showDot) {
         // The center sits one radius left of the right edge, so the dot lies inside the view.
         float cx = (float)this.getWidth() - r;
         // Setting cy equal to r keeps the dot touching the top edge.
         float cy = r;
         canvas.drawCircle(cx, cy, r, this.dotPaint);
      }

   }

   public final int getColor() {
      return this.color;
   }

   public final void setColor(int value) {
      this.color = value;
      this.dotPaint.setColor(value);
      ViewCompat.postInvalidateOnAnimation(this);
   }

   public final float getRadioWeight() {
      return this.radioWeight;
   }

   public final void setRadioWeight(float value) {
      this.radioWeight = value;
      ViewCompat.postInvalidateOnAnimation(this);
   }
}
