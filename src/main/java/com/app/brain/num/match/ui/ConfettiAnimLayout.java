/*
 * Draws a burst of confetti bitmaps behind its children. stepAnimation posts to the main thread,
 * where emit replaces the particle list with 30 to 59 new particles scattered around an origin.
 * Each onDraw then sets that origin from generator, draws every particle, advances it one step,
 * removes expired ones and schedules another frame while any remain. Motion advances once per
 * drawn frame, while fading follows elapsed wall time.
 */
package com.app.brain.num.match.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.app.brain.num.match.R;

import f.k.l;

import java.util.ArrayList;
import java.util.List;

public final class ConfettiAnimLayout extends FrameLayout {

    /**
     * Chooses the emission point in updateOrigin: 1 puts it at the horizontal centre and 30% of
     * the height, 0 at the centre; any other value leaves the last origin in place.
     */
    public int generator;

    public final List<Integer> colors = l.i(new Integer[]{
            Color.parseColor("#f2d74a"),
            Color.parseColor("#f1757d"),
            Color.parseColor("#5989db")
    });

    public final Bitmap confetti1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.nm_ic_confetti_1);
    public final Bitmap confetti2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.nm_ic_confetti_2);
    public final Bitmap confetti3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.nm_ic_confetti_3);
    public final Bitmap confetti4 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.nm_ic_confetti_4);

    /**
     * A particle's colorIndex indexes this list, so its order and size must stay in step with the
     * bound used in emit.
     */
    public final List<Bitmap> bitmaps = l.i(new Bitmap[]{
            confetti1, confetti2, confetti3, confetti4
    });

    /**
     * Bound to the main looper, so stepAnimation can be called from any thread while the particle
     * list changes only on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Paint paint;

    public final RectF destRect = new RectF();
    public final Rect srcRect = new Rect();

    private static final int ORIGIN_POSITION = 1;


    public ConfettiAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfettiAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        // ViewGroups skip onDraw by default; without this call no confetti would be drawn.
        setWillNotDraw(false);
        paint.setAntiAlias(true);
    }

    /**
     * Each call discards any particles still in flight and starts a new burst; emit uses the
     * origin from the most recent onDraw, which is (0, 0) if the view has not drawn yet.
     */
    public final void stepAnimation() {
        handler.post(() -> {
            emitter.emit();
            invalidate();
            emitter.invalidateView();
        });
    }


    public final void drawParticles(Canvas canvas) {
        final int size = emitter.getParticles().size();
        long time = System.currentTimeMillis();

        // Walks backwards so that removing index i does not shift the particles still to be
        // visited.
        for (int i = size - 1; i >= 0; i--) {
            Particle p = emitter.getParticles().get(i);

            paint.setAlpha(p.getAlpha());
            Bitmap bitmap = bitmaps.get(p.getColorIndex());
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Half extents of the scaled bitmap, so the bitmap is centred on the particle
            // position; a 40 by 20 bitmap at scale 2 gives an 80 by 40 box.
            float pw = srcRect.width() * p.getScaleX() / 2f;
            float ph = srcRect.height() * p.getScaleY() / 2f;
            destRect.set(p.getX() - pw, p.getY() - ph, p.getX() + pw, p.getY() + ph);
            canvas.drawBitmap(bitmap, srcRect, destRect, paint);

            // Updating after drawing means the next frame uses the new position and alpha; a false
            // result, once the lifetime has passed, drops the particle.
            if (!p.update(time)) {
                emitter.getParticles().remove(i);
            }
        }

        // Keeps the frame loop alive only while particles remain; once the list is empty, drawing
        // stops until something else invalidates the view.
        if (!emitter.getParticles().isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    public final void updateOrigin() {
        switch (generator) {
            case ORIGIN_POSITION:
                this.emitter.getOrigin().set(
                        getWidth() / 2f, getHeight() * 0.3f);
                break;
            case 0:
                this.emitter.getOrigin().set(
                        getWidth() / 2f, getHeight() / 2f);
        }
    }

    public final class Particle {
        public long startTime = System.currentTimeMillis();
        public long lifetime = 2000; // 2 seconds
        public float x;
        public float y;
        public float velX;
        public float velY;
        public float gravity;

        public int colorIndex;

        public int alpha = 1;

        // scale factors (1.0 is original size)
        public float scaleX;
        public float scaleY = 1;
        public float scaleVelX;
        public float scaleVelY;

        public int getAlpha() {
            return alpha;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setGravity(float gravity) {
            this.gravity = gravity;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setVelX(float velX) {
            this.velX = velX;
        }

        public void setVelY(float velY) {
            this.velY = velY;
        }

        public void setUnusedIndex(int i) {
        }

        public void setScaleVelX(float scaleVelX) {
            this.scaleVelX = scaleVelX;
        }

        public void setScaleVelY(float scaleVelY) {
            this.scaleVelY = scaleVelY;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        public void setColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        /**
         * @return true if the particle is valid, false if it should be removed
         */
        public boolean update(long time) {
            // new position
            x += velX;
            y += velY;
            // new velocity
            velY += gravity;

            // linear interpolation of time
            float ft = (time - startTime) / (float) lifetime;
            // Fading starts after 80% of the lifetime: with the 2000 ms lifetime, 1800 ms gives ft
            // 0.9, fta 0.5 and alpha 127, reaching 0 at 2000 ms.
            if (ft > 0.8f) {
                float fta = 1 - (ft - 0.8f) / 0.2f;
                alpha = (int) (255 * fta);
            }

            // update scale (bounce between 1.0 and 3.0)
            scaleX += scaleVelX;
            scaleY += scaleVelY;
            // Reversing the scale velocity at the bounds turns a steady drift into a
            // back-and-forth between about 1 and 3; a value can pass a bound by one step before it
            // turns back.
            if (scaleX <= 1 || scaleX >= 3)
                scaleVelX = -scaleVelX;
            if (scaleY <= 1 || scaleY >= 3)
                scaleVelY = -scaleVelY;
            // A particle lives while elapsed time is at most the lifetime, so each lasts about two
            // seconds however many frames are drawn.
            return ft <= 1;
        }
    }

    public ParticleEmitter emitter = new ParticleEmitter();

    public void setGenerator(int generator) {
        this.generator = generator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The origin is refreshed from the current size on every frame, so a later emit uses the
        // current size and generator.
        updateOrigin();
        drawParticles(canvas);
        // Children are drawn after onDraw returns, so they appear above the confetti.
        super.onDraw(canvas);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Restarts the draw loop when the window returns, so particles still in the list keep
        // moving.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        ViewCompat.postInvalidateOnAnimation(this);
    }


    public final class ParticleEmitter {
        public final float minVelX = -3;
        public final float maxVelX = 3;

        public final float minVelY = -4;
        /**
         * With minVelY -4 and maxVelY -8, random yields vertical speeds between -8 and -4, so
         * every particle starts moving upward until gravity turns it.
         */
        public final float maxVelY = -8;

        public final float minAccX = -0.01f;
        public final float minAccY = -0.01f;

        public final float maxAccX = 0.01f;
        public final float maxAccY = 0.01f;

        public final float minScaleX = 1f;
        public final float minScaleY = 1f;

        public final float maxScaleX = 3f;
        public final float maxScaleY = 3f;
        public PointF origin = new PointF();
        public final List<Particle> particles = new ArrayList<>();

        /**
         * Computes a random float between the min and max values
         * specified by this range.
         *
         * @param mVal The maximum value.
         * @param mMin The minimum value.
         * @return The random float between this range.
         */
        private float random(float mVal, float mMin) {
            // Maps Math.random in [0, 1) onto [mMin, mVal): random(300, -300) with 0.25 gives 0.25
            // * 600 - 300 = -150; when mVal is below mMin, the range runs the other way.
            double result = Math.random();
            double range = mVal - mMin;
            double scaled = result * range;
            return (float) (scaled + mMin);
        }

        public List<Particle> getParticles() {
            return particles;
        }

        public PointF getOrigin() {
            return origin;
        }

        public void emit() {
            // A new burst replaces the current particles instead of adding to them.
            particles.clear();

            final float originSpread = 300;
            switch (generator) {
                default:
                    // random particle quantity
                    int quantity = (int) (Math.random() * 30) + 30;
                    for (int i = 0; i < quantity; i++) {
                        Particle p = new Particle();
                        // randomize the initial particle position
                        float cx = origin.x + random(originSpread, -originSpread);
                        // Each particle starts within 300 px of the origin on each axis, giving a
                        // 600 px square spread.
                        float cy = origin.y + random(originSpread, -originSpread);
                        p.setX(cx);
                        p.setY(cy);
                        // set the x/y speed
                        float velX = random(maxVelX, minVelX);
                        float velY = random(maxVelY, minVelY);
                        p.setVelX(velX);
                        p.setVelY(velY);
                        // set the gravity
                        float gravity = (float) (0.08);
                        p.setGravity(gravity);
                        p.setUnusedIndex((int) (Math.random() * colors.size()));
                        // pick the bitmap
                        p.setColorIndex((int) (Math.random() * bitmaps.size()));
                        p.setAlpha(255);
                        // scale
                        p.setScaleX(random(maxScaleX, minScaleX));
                        p.setScaleY(random(maxScaleY, minScaleY));
                        // scale velocity
                        float vsx = random(maxAccX, minAccX);
                        float vsy = random(maxAccY, minAccY);
                        p.setScaleVelX(vsx);
                        p.setScaleVelY(vsy);

                        particles.add(p);
                    }
            }
        }

        /**
         * Schedules a redraw of the outer view on the next animation frame, which starts the
         * drawParticles loop.
         */
        public void invalidateView() {
            // re-render the entire view
            ViewCompat.postInvalidateOnAnimation(ConfettiAnimLayout.this);
        }
    }
}
