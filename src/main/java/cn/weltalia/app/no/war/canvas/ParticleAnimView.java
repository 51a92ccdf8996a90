/*
 * Draws bursts of small square particles. emitParticles adds 10 to 14 particles at the centre of a
 * skin-sized square, each with a random size and velocity, and requests a frame. Each onDraw draws
 * every particle, moves it by its velocity, fades it by age over 580 ms, and removes it once it
 * has faded. Another frame is requested only while some particle is still alive. Both methods lock
 * the particle list, and type 1 draws green while any other type draws yellow.
 */
package cn.weltalia.app.no.war.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import f.Unit;
import f.p.c.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ParticleAnimView extends View {

    public static final int colorGreen = Color.parseColor("#68b51a");
    public static final int colorYellow = Color.parseColor("#edbd31");
    public final Paint paint = new Paint();
    public final List<Particle> particles = new ArrayList<>();
    public final int minCount = 10;
    public final int maxCount = 15; // 设置每次发射粒子的最小和最大数量
    public final float speed = 5.0f; // 设置粒子每帧的最大移动距离（像素）
    public final long lifeMillis = 580; // 设置粒子的生命周期（毫秒）
    /**
     * This rectangle is reused for every particle on every draw.
     */
    public final RectF rect = new RectF();

    public ParticleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.e(context, "context");

        paint.setAntiAlias(true);
    }

    public final class Particle {
        public float x;
        public float y;
        public float size;
        public int alpha;
        public float velocityX;
        public float velocityY;
        public int type;
        /**
         * Wall-clock creation time; onDraw measures each particle's fade from it.
         */
        public long birthTime;

        public Particle() {
            super();
            Intrinsics.e(ParticleAnimView.this, "this$0");
            this.birthTime = System.currentTimeMillis();
        }

        public final int getAlpha() {
            return this.alpha;
        }

        public final float getVelocityX() {
            return this.velocityX;
        }

        public final float getVelocityY() {
            return this.velocityY;
        }

        public final long getBirthTime() {
            return this.birthTime;
        }

        public final float getSize() {
            return this.size;
        }

        public final float getX() {
            return this.x;
        }

        public final float getY() {
            return this.y;
        }

        public final int getType() {
            return this.type;
        }

        public final void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public final void setVelocityX(float velocityX) {
            this.velocityX = velocityX;
        }

        public final void setVelocityY(float velocityY) {
            this.velocityY = velocityY;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setSize(float size) {
            this.size = size;
        }

        public final void setX(float x) {
            this.x = x;
        }

        public final void setY(float y) {
            this.y = y;
        }
    }

    public final void emitParticles(float x, float y, int type, float skinSize) {
        synchronized (particles) {
            // Particle size falls between 10% and 30% of skinSize, so a skinSize of 100 gives 10
            // to 30 px.
            float min = skinSize * 0.1f;
            float max = skinSize * 0.3f;
            // Math.random() is in [0,1), so the added term is 0 to 4 after truncation and the
            // count is 10 to 14.
            int count = minCount + (int) (Math.random() * (maxCount - minCount));
            int emitted = 0;
            if (count > 0) {
                do {
                    emitted++;
                    Particle particle = new Particle();
                    // Particles start at the centre of the square whose top-left corner is (x, y).
                    particle.setX(x + skinSize / 2);
                    particle.setY(y + skinSize / 2);
                    particle.setSize((float) (Math.random() * (max - min)) + min);
                    particle.setAlpha(255);
                    particle.setType(type);
                    // Each axis gets a velocity in [-5, 5) px per frame, so a burst spreads in all
                    // directions.
                    particle.setVelocityX(-speed + (float) (Math.random() * (speed * 2)));
                    particle.setVelocityY(-speed + (float) (Math.random() * (speed * 2)));
                    particles.add(particle);
                } while (emitted < count);
            }
            // This first frame starts the draw loop, and onDraw keeps it going.
            ViewCompat.postInvalidateOnAnimation(this);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.e(canvas, "canvas");
        synchronized (particles) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean hasAlive = false;
            // The list is walked backwards, so remove(index) does not skip any entries.
            int lastIndex = particles.size() - 1;
            if (lastIndex >= 0) {
                int index = lastIndex;
                while (true) {
                    int nextIndex = index - 1;
                    ParticleAnimView.Particle particle = particles.get(index);
                    paint.setAlpha(particle.getAlpha());
                    paint.setColor(particle.getType() == 1 ? colorGreen : colorYellow);
                    // Each particle is drawn at its current position before being moved, so a
                    // frame shows the position computed on the previous draw.
                    rect.set(particle.getX(), particle.getY(), particle.getX() + particle.getSize(), particle.getY() + particle.getSize());
                    // Alpha is re-applied after setColor, which replaces the paint's alpha with
                    // the colour's.
                    paint.setAlpha(particle.getAlpha());
                    canvas.drawRect(rect, paint);
                    // At 290 ms the progress is 0.5 and the alpha becomes 127. From 580 ms on, the
                    // progress is at least 1 and the alpha clamps to 0.
                    float elapsed = (float) (currentTimeMillis - particle.getBirthTime());
                    float life = lifeMillis;
                    float progress = elapsed / life;
                    // Movement is a fixed step per drawn frame, independent of elapsed time.
                    particle.setX(particle.getX() + particle.getVelocityX());
                    particle.setY(particle.getY() + particle.getVelocityY());
                    particle.setAlpha(Math.max(0, (int) (255 * (1.0f - progress))));
                    if (particle.getAlpha() > 0) {
                        hasAlive = true;
                    } else {
                        // The particle was already drawn this frame with its old alpha before it
                        // is removed.
                        particles.remove(index);
                    }
                    if (nextIndex >= 0) {
                        index = nextIndex;
                    } else {
                        break;
                    }
                }
            }
            // Once no particle survives a frame, no further frame is requested until the next
            // emitParticles call.
            if (hasAlive) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
