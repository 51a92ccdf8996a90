/*
 * An image view that can draw a filled dot in its top-right corner, inside the padding. The dot's
 * radius scales with the view's smaller side through radioWeight. Each setter updates its state
 * and schedules a redraw on the next animation frame.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public final class ImageRedDotView extends AppCompatImageView {
   /**
    * setColor keeps this value and the paint in step; drawing uses the paint, not this field.
    */
   public int color;
   public final Paint paint = new Paint();
   /**
    * The fraction of the smaller side used as the dot's radius, 0.05 by default.
    */
   public float radioWeight;
   public boolean showDot;

   public ImageRedDotView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ImageRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.color = Color.parseColor("#FF0000");
      this.radioWeight = 0.05F;
      this.initPaint(context);
   }

   public final void initPaint(Context context) {
      this.paint.setAntiAlias(true);
      this.paint.setColor(this.color);
   }

   public final int getColor() {
      return this.color;
   }

   public final float getRadioWeight() {
      return this.radioWeight;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // For example, a 100 by 80 view with weight 0.05 gives radius 4. The dot is drawn after
      // super.onDraw, so it sits on top of the image.
      float radius = Math.min((float)this.getHeight() * this.radioWeight, (float)this.getWidth() * this.radioWeight);
      if (this.showDot) {
         // The center sits one radius to the left of width minus paddingRight and one radius
         // below the top padding.
         canvas.drawCircle((float)this.getWidth() - radius - (float)this.getPaddingRight(), (float)this.getPaddingTop() + radius, radius, this.paint);
      }

   }

   public final void setColor(int color) {
      this.color = color;
      this.paint.setColor(color);
      ViewCompat.postInvalidateOnAnimation(this);
   }

   public final void setRadioWeight(float radioWeight) {
      this.radioWeight = radioWeight;
      ViewCompat.postInvalidateOnAnimation(this);
   }

   public final void setShowDot(boolean showDot) {
      this.showDot = showDot;
      ViewCompat.postInvalidateOnAnimation(this);
   }
}
