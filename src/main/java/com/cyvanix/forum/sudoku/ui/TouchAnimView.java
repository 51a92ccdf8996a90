/*
 * Sprays fading square particles from a point and animates them until they die out. emit builds a
 * random burst at a given position and hands each particle to addParticle, which requests a
 * redraw. Each onDraw draws every live particle and steps it one frame in position, life and size,
 * then asks for another redraw while any particle remains alive. The particle list is the state
 * that emitting and drawing share, and lastTime limits how often bursts start.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchAnimView extends View {
   /**
    * A particle's half-side in pixels is drawn from minSize up to, but not including, maxSize.
    */
   public final int minSize = 5;
   public final int maxSize = 50;
   /**
    * A burst holds minCount plus the floor of a random fraction of the gap, so with 1 and 5 it has
    * 1 to 4 particles.
    */
   public int minCount = 1;
   public int maxCount = 5;
   /**
    * Lifetime range in frames: each particle lives for between 30 and just under 60 redraws.
    */
   public final int minSpeed = 30;
   public final int maxSpeed = 60;
   public final List<TouchAnimView.Particle> particles;
   /**
    * Time of the last accepted burst in milliseconds; 0 means there has been none yet, which lets
    * the first call through.
    */
   public long lastTime;
   public final RectF rect;
   public final Paint paint;

   public TouchAnimView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public TouchAnimView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.particles = new ArrayList<>();
      this.rect = new RectF();
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setColor(Color.parseColor("#67c1ff"));
   }

   public final long getLastTime() {
      return this.lastTime;
   }

   public final void setLastTime(long value) {
      this.lastTime = value;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      boolean continueAnimation = false;

      // Dead particles are dropped from the list as each redraw walks it.
      for (Iterator<TouchAnimView.Particle> it = this.particles.iterator(); it.hasNext(); ) {
         TouchAnimView.Particle p = it.next();
         // A particle is painted before it is stepped, so it is drawn at its current life and is
         // removed only on a later redraw, after its life reaches 0.
         if (p.getLife() > 0.0F) {
            this.drawParticle(canvas, p);
            p.setLife(p.getLife() - (float)1);
            p.setX(p.getX() + p.getDx());
            p.setY(p.getY() + p.getDy());
            // Size shrinks linearly with remaining life: an initial size of 40 at life 15 of 30
            // gives 20.
            p.setSize(p.getInitialSize() * (p.getLife() / p.getMaxLife()));
            // continueAnimation stays false when the last particles have just reached 0, so they
            // stay in the list until the next redraw removes them.
            if (p.getLife() > 0.0F) {
               continueAnimation = true;
            }
         } else {
            it.remove();
         }
      }

      if (continueAnimation) {
         ViewCompat.postInvalidateOnAnimation((View)this);
      }

   }

   public final void drawParticle(Canvas canvas, TouchAnimView.Particle particle) {
      // Alpha is half of life/maxLife scaled to 255, so a fresh particle draws at 127 and fades to
      // 0.
      float alpha = particle.getLife() / particle.getMaxLife();
      float alpha2 = alpha * (float)255;
      this.paint.setAlpha((int)(alpha2 * 0.5F));
      // size is a half-side, so the square spans 2 * size centered on (x, y).
      this.rect.set(particle.getX() - particle.getSize(), particle.getY() - particle.getSize(), particle.getX() + particle.getSize(), particle.getY() + particle.getSize());
      canvas.drawRect(this.rect, this.paint);
   }

   public final float tanDegrees(float degrees) {
      // Converts degrees to radians before calling Math.tan.
      return (float)Math.tan((double)degrees * 3.141592653589793D / (double)180);
   }

   public final void addParticle(TouchAnimView.Particle particle) {
      this.particles.add(particle);
      // Starts the draw loop; onDraw keeps it going while any particle is alive.
      ViewCompat.postInvalidateOnAnimation((View)this);
   }

   public final void emit(float x, float y) {
      // Throttle bursts to at most one every 20 ms
      if (this.lastTime == 0L || System.currentTimeMillis() - this.lastTime > (long)20) {
         this.lastTime = System.currentTimeMillis();
         int count = this.minCount + (int)(Math.random() * (double)(this.maxCount - this.minCount));
         if (count > 0) {
            int emitted = 0;

            while(true) {
               ++emitted;
               // The angle in degrees lies in [1, 90), so its tangent is positive and finite.
               float hudu = (float)1 + (float)(Math.random() * (double)89);
               float mianjiX = 3.0F;
               int mianjiXZF = 0;
               int mianjiYZF = 0;
               // Two coin flips choose the signs of the horizontal and vertical steps
               // independently.
               if ((int)(Math.random() * (double)2) == 0) {
                  mianjiXZF = 1;
               }

               if ((int)(Math.random() * (double)2) == 0) {
                  mianjiYZF = 1;
               }

               Math.random();
               if (mianjiXZF != 0) {
                  mianjiX = -mianjiX;
               }

               float mianjiY;
               float dy;
               // Both branches compute dy the same way and differ only in the sign of mianjiY;
               // since the tangent is positive, dy takes that sign.
               label97: {
                  if (mianjiYZF != 0) {
                     mianjiY = -Math.abs(mianjiX);
                     // The vertical step is 3 / tan(angle): 45 degrees gives 3, while 10 degrees
                     // gives about 17, which is clamped to 10.
                     dy = mianjiY / this.tanDegrees(hudu);
                     if (dy < 0.0F) {
                        dy = Math.max(dy, -10.0F);
                     } else {
                        dy = Math.min(dy, 10.0F);
                     }
                     break label97;
                  }

                  mianjiY = Math.abs(mianjiX);
                  dy = mianjiY / this.tanDegrees(hudu);
                  if (dy < 0.0F) {
                     dy = Math.max(dy, -10.0F);
                  } else {
                     dy = Math.min(dy, 10.0F);
                  }
               }

               int size = this.minSize + (int)(Math.random() * (double)(this.maxSize - this.minSize));
               // maxLife is a float between 30 and 60 frames, and life starts equal to it.
               float maxLife = (float)this.minSpeed + (float)(Math.random() * (double)((float)(this.maxSpeed - this.minSpeed)));
               TouchAnimView.Particle p = new TouchAnimView.Particle();
               p.setDx(mianjiX);
               p.setDy(dy);
               p.setSize((float)size);
               // initialSize keeps the starting size so onDraw can scale from it as size shrinks.
               p.setInitialSize(p.getSize());
               p.setX(x);
               p.setY(y);
               p.setMaxLife(maxLife);
               p.setLife(maxLife);
               this.addParticle(p);
               // The body runs before this check, so exactly count particles are added.
               if (emitted >= count) {
                  break;
               }
            }
         }

      }
   }

   /**
    * Holds one particle's state: its center (x, y), its per-frame step (dx, dy), its current and
    * starting half-side, and its remaining and total life in frames.
    */
   public final class Particle {
      public float x;
      public float y;
      public float dx;
      public float dy;
      public float size;
      public float initialSize;
      public float life;
      public float maxLife;

      public final float getX() {
         return this.x;
      }

      public final void setX(float value) {
         this.x = value;
      }

      public final float getY() {
         return this.y;
      }

      public final void setY(float value) {
         this.y = value;
      }

      public final float getDx() {
         return this.dx;
      }

      public final void setDx(float value) {
         this.dx = value;
      }

      public final float getDy() {
         return this.dy;
      }

      public final void setDy(float value) {
         this.dy = value;
      }

      public final float getSize() {
         return this.size;
      }

      public final void setSize(float value) {
         this.size = value;
      }

      public final float getInitialSize() {
         return this.initialSize;
      }

      public final void setInitialSize(float value) {
         this.initialSize = value;
      }

      public final float getLife() {
         return this.life;
      }

      public final void setLife(float value) {
         this.life = value;
      }

      public final float getMaxLife() {
         return this.maxLife;
      }

      public final void setMaxLife(float value) {
         this.maxLife = value;
      }
   }
}
