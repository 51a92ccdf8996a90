/*
 * Draws a one-shot burst of confetti bitmaps behind the layout's children. scheduleRestart posts
 * to the main thread, where Emitter.spawn refills the shared particle list around the emitter
 * origin and a redraw is requested. Each onDraw first moves the origin according to the generator
 * mode, then draws every particle, advances it one step, drops expired ones and asks for another
 * frame while any remain. spawn reads whatever origin the latest onDraw set, so before the first
 * draw it places particles around (0,0). Movement and scaling advance once per frame, while fading
 * follows wall-clock time.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.app.brain.num.match.R

class ConfettiAnimLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values for setGenerator: the center mode puts the origin at the middle of the view, and the
     * top mode puts it at 30% of the height.
     */
    companion object {
        const val GENERATOR_CENTER = 0
        const val GENERATOR_Top = 1
    }

    private val colors = listOf(
        Color.parseColor("#f2d74a"),
        Color.parseColor("#f1757d"),
        Color.parseColor("#5989db")
    )
    /**
     * Decoded once per instance at construction and shared by every particle drawn.
     */
    private val confetti1 = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.nm_ic_confetti_1
    )
    private val confetti2 = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.nm_ic_confetti_2
    )
    private val confetti3 = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.nm_ic_confetti_3
    )
    private val confetti4 = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.nm_ic_confetti_4
    )
    /**
     * Particle.bitmapIndex indexes into this list, so its size bounds the random pick in spawn.
     */
    private val bitmaps = listOf(confetti1, confetti2, confetti3, confetti4)
    private var generator = GENERATOR_CENTER
    /**
     * Posting on the main looper keeps spawn on the same thread as onDraw, so the particle list is
     * never touched from two threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint()
    /**
     * Both rects are reused for every particle to avoid allocating inside onDraw.
     */
    private val dstRect = RectF()
    private val srcRect = Rect()

    private var emitter: Emitter = Emitter()

    init {
        // ViewGroups skip onDraw by default, so without this the confetti would never be drawn.
        setWillNotDraw(false)
        paint.isAntiAlias = true
    }

    private fun drawParticles(canvas: Canvas) {
        // Walks backwards so that removeAt(i) only shifts entries already visited.
        var i = emitter.particles.size - 1
        // One timestamp per frame keeps every particle's fade in step.
        val currentTime = System.currentTimeMillis()
        while (i >= 0) {
            val particle: Particle = emitter.particles.get(i)
            paint.alpha = particle.alpha
            val bitmap = bitmaps[particle.bitmapIndex]
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            // Half extents of the scaled bitmap. For example, a 40x20 bitmap with scaleX 2 and
            // scaleY 1.5 gives 40 and 15, so the rect spans 80x30 centred on the particle.
            val width = srcRect.width() * particle.scaleX / 2
            val height = srcRect.height() * particle.scaleY / 2
            dstRect.set(
                particle.x - width, particle.y - height,
                particle.x + width, particle.y + height
            )
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            // The particle is drawn before it advances, so it still appears once in the frame in
            // which it expires.
            val update = particle.update(currentTime)
            if (!update) {
                emitter.particles.removeAt(i)
            }
            i--
        }
        // The frame loop keeps itself alive only while particles remain. Once the list is empty,
        // drawing stops until something else invalidates the view.
        if (!emitter.particles.isEmpty()) {
            postInvalidateOnAnimation()
        }
    }

    /**
     * Uses the current size on every frame, so the origin follows layout changes. An unknown
     * generator value leaves the origin where it was.
     */
    private fun updateGeneratorOrigin() {
        when (generator) {
            GENERATOR_CENTER -> {
                emitter.origin.set(getWidth() / 2f, getHeight() / 2f)
            }

            GENERATOR_Top -> {
                emitter.origin.set(getWidth() / 2f, getHeight() * 0.3f)
            }

            else -> {}
        }
    }

    /**
     * spawn clears the list first, so calling this during a burst replaces it instead of adding to
     * it.
     */
    fun scheduleRestart() {
        handler.post {
            emitter.spawn()
            invalidate()
            emitter.invalidateView()
        }
    }

    /**
     * Children are drawn after onDraw, so the confetti ends up beneath them.
     */
    public override fun onDraw(canvas: Canvas) {
        updateGeneratorOrigin()
        drawParticles(canvas)
        super.onDraw(canvas)
    }

    /**
     * A redraw here restarts the frame loop if particles were left when drawing paused.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Takes effect at the next onDraw, since that is the only place the origin is recomputed.
     */
    fun setGenerator(generator: Int) {
        this.generator = generator
    }

    inner class Particle {
        var x: Float = 0f
        var y: Float = 0f
        var velocityX: Float = 0f
        var velocityY: Float = 0f
        var gravity: Float = 0f
        var colorIndex: Int = -1
        var alpha: Int = 1
        var scaleX: Float = 0f
        var scaleY: Float = 1f
        var scaleXSpeed: Float = 0f
        var scaleYSpeed: Float = 0f
        var bitmapIndex: Int = 0

        var startTime: Long = System.currentTimeMillis()
        var duration: Long = 2000

        /**
         * Moves by the current velocity, then adds gravity to velocityY, so the fall speeds up by
         * 0.08 px each frame. It fades over the final 20% of the lifetime and returns false once
         * elapsed time passes the duration.
         */
        fun update(currentTime: Long): Boolean {
            this.x += this.velocityX
            this.y += this.velocityY

            velocityY += this.gravity

            val elapsedTime = currentTime - startTime
            val progress = elapsedTime.toFloat() / this.duration
            val fadeOutStartProgress = 0.8f
            // For example, 1800 ms into a 2000 ms life gives progress 0.9, a fade-out progress of
            // 0.5 and an alpha of 127.
            if (progress > fadeOutStartProgress) {
                val fadeOutProgress =
                    (progress - fadeOutStartProgress) / 0.2f
                alpha = (255 * (1.0f - fadeOutProgress)).toInt()
            }

            this.scaleX += this.scaleXSpeed
            this.scaleY += this.scaleYSpeed

            // Reversing only after a bound is crossed lets the scale overshoot 1 or 3 by at most
            // one step before it swings back.
            if (this.scaleX <= 1.0f || this.scaleX >= 3.0f) {
                this.scaleXSpeed = -this.scaleXSpeed
            }
            if (this.scaleY <= 1.0f || this.scaleY >= 3.0f) {
                this.scaleYSpeed = -this.scaleYSpeed
            }
            return progress <= 1.0f
        }
    }

    inner class Emitter {
        var origin: PointF = PointF()
        val particles: MutableList<Particle> = ArrayList()

        val velocityXMin = -3.0f
        val velocityXMax = 3.0f

        /**
         * The interval runs from -4 down to -8. A random value of 0.5 gives -6, and a negative
         * value moves the particle up the screen.
         */
        val velocityYMin = -4.0f
        val velocityYMax = -8.0f

        val scaleSpeedXMin = -0.01f
        val scaleSpeedYMin = -0.01f
        val scaleSpeedXMax = 0.01f
        val scaleSpeedYMax = 0.01f

        val scaleXMin = 1.0f
        val scaleYMin = 1.0f
        val scaleXMax = 3.0f
        val scaleYMax = 3.0f

        /**
         * Creates between 30 and 59 particles, because the random part truncates to 0..29. Each
         * starts within ±300 px of the origin on both axes, and its startTime is stamped at
         * creation.
         */
        fun spawn() {
            this.particles.clear()
            var particleCount = 0
            particleCount = particleCount + (30 + (Math.random() * 30).toInt())
            for (i in 0..<particleCount) {
                val particle: Particle = Particle()

                particle.x =
                    this.origin.x + ((Math.random() * 600.0) - 300.0).toFloat()
                particle.y =
                    this.origin.y + ((-300.0 + Math.random() * 600.0)).toFloat()
                particle.velocityX =
                    (velocityXMin + Math.random() * (velocityXMax - velocityXMin)).toFloat()
                particle.velocityY =
                    (velocityYMin + Math.random() * (velocityYMax - velocityYMin)).toFloat()
                particle.gravity = 0.08f

                particle.colorIndex = (Math.random() * colors.size).toInt()
                particle.bitmapIndex = (Math.random() * bitmaps.size).toInt()
                particle.alpha = 255
                // Initial scales fall in 1..3, the same band that Particle.update bounces within,
                // with per-frame scale speeds in ±0.01.
                particle.scaleX = (scaleXMin + Math.random() * (scaleXMax - scaleXMin)).toFloat()
                particle.scaleY = (scaleYMin + Math.random() * (scaleYMax - scaleYMin)).toFloat()
                particle.scaleXSpeed =
                    (scaleSpeedXMin + Math.random() * (scaleSpeedXMax - scaleSpeedXMin)).toFloat()
                particle.scaleYSpeed =
                    (scaleSpeedYMin + Math.random() * (scaleSpeedYMax - scaleSpeedYMin)).toFloat()

                this.particles.add(particle)
            }
        }

        fun invalidateView() {
            ViewCompat.postInvalidateOnAnimation(this@ConfettiAnimLayout)
        }
    }
}
