/*
 * An image view from the RoundedImageView library that draws a background ring around its image
 * and a progress arc over that ring. setProgress stores a fraction and schedules a redraw. onDraw
 * draws the ring, then the image through super.onDraw, then the arc, reusing one Paint and
 * switching its color between steps.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.utils.Tools;

public final class HeadProgressImageView extends RoundedImageView {
   public final int bgColor = Tools.getResColor(R.color.app_left_bg);
   public final RectF arcRect;
   public float progress;
   public final Paint paint = new Paint();
   public final int progressColor;

   public HeadProgressImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public HeadProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.progressColor = Tools.getResColor(R.color.app_progress);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setAntiAlias(true);
      this.arcRect = new RectF();
   }

   public final float getProgress() {
      return this.progress;
   }

   @Override
   public void onDraw(Canvas canvas) {
      // half of the ring's stroke width
      float halfStroke = (float)this.getWidth() / 2.0F * 0.1F / 2.0F;
      // The stroke is one tenth of the half-width. A width of 200 gives halfStroke 5, stroke 10
      // and radius 105, so the ring spans 100 to 110 from the center, just outside the image's
      // edge.
      float radius = (float)this.getWidth() / 2.0F + halfStroke;
      float center = (float)this.getWidth() / 2.0F;
      this.paint.setColor(this.bgColor);
      this.paint.setStrokeWidth(halfStroke * 2.0F);
      // Both center coordinates come from the width.
      canvas.drawCircle(center, center, radius, this.paint);
      super.onDraw(canvas);
      this.paint.setColor(this.progressColor);
      this.arcRect.set(-halfStroke, -halfStroke, (float)this.getWidth() + halfStroke, (float)this.getHeight() + halfStroke);
      // The arc starts at -90 degrees, the top, and sweeps clockwise by progress times 360, so
      // progress 0.25 gives a quarter ring. The rectangle is grown by halfStroke on each side to
      // match the ring's radius.
      canvas.drawArc(this.arcRect, -90.0F, this.progress * 360.0F, false, this.paint);
   }

   public final void setProgress(float progress) {
      this.progress = progress;
      ViewCompat.postInvalidateOnAnimation(this);
   }
}
