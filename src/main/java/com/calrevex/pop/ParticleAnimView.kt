/*
 * Draws short bursts of small square particles that fly out from a point, fall under per-frame
 * gravity and fade over a fixed lifetime. emit adds a batch to the shared particles list and
 * schedules a frame. onDraw draws, moves and fades each particle, drops the faded ones, and
 * schedules another frame while any remain, so the animation keeps itself running. Both methods
 * lock on the list, so a burst added in the middle of a frame cannot disturb the iteration.
 */
package com.calrevex.pop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import kotlin.math.max

class ParticleAnimView : View {
    companion object{
        const val TYPE_1 = 1
        const val TYPE_2 = 2

        private val COLOR_1 = android.graphics.Color.parseColor("#68b51a")
        private val COLOR_2 = android.graphics.Color.parseColor("#edbd31")
    }

    private val paint: Paint = Paint()
    private val particles: MutableList<Particle>
    private val minParticles: Int
    private val maxParticles: Int
    private val speedRange: Int
    private val lifetimeMs: Long
    private val rect: RectF


    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){

        paint.setAntiAlias(true)
        particles = ArrayList()
        minParticles = 5
        maxParticles = 10
        speedRange = 8
        lifetimeMs = 1580
        rect = RectF()
    }

    fun emit(x: Float, y: Float, color: Int, size: Float) {
        synchronized(particles) {
            val minPartSize = size * 0.1f
            val maxPartSize = size * 0.3f
            // Math.random() * 5 truncates to 0..4, so each burst has 5 to 9 particles.
            val count: Int = minParticles + (Math.random() * (maxParticles - minParticles)).toInt()
            for (i in 0 until count) {
                val particle = Particle()
                // Treats (x, y) as the top-left corner of a square with side size and starts every
                // particle at its centre; each particle's side is 10% to 30% of that size.
                particle.x = x + size / 2
                particle.y = y + size / 2
                particle.size =
                    minPartSize + (Math.random() * (maxPartSize - minPartSize)).toFloat()
                particle.alpha = 255
                particle.color = color
                // Horizontal speed is 3 to 11 px per frame in a random direction; vertical speed
                // starts upward at 5 to 21 px per frame and gains 0.5 px per frame from gravity.
                particle.vx = if ((Math.random() * 2).toInt() == 0) {
                    (-(3 + Math.random() * speedRange)).toFloat()
                } else {
                    (3 + Math.random() * speedRange).toFloat()
                }
                particle.vy = (-(5 + Math.random() * speedRange * 2)).toFloat()
                particles.add(particle)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        synchronized(particles) {
            val gravity = 0.5f
            val now = System.currentTimeMillis()
            // Walks the list backward so that removeAt never shifts an entry that has not been
            // visited yet.
            var i = particles.size - 1
            var updated = false
            while (-1 < i) {

                var particle = particles[i]

                paint.alpha = particle.alpha
                // Any colour value other than TYPE_1 is drawn with COLOR_2.
                paint.color = if (particle.color == TYPE_1) COLOR_1 else COLOR_2

                rect.set(particle.x, particle.y, particle.x + particle.size, particle.y + particle.size)
                // Setting the colour also replaced the paint's alpha, so the particle's alpha is
                // applied again before drawing.
                paint.alpha = particle.alpha
                canvas.drawRect(rect, paint)

                // Fading follows wall-clock time since the particle was created, while movement
                // advances once per frame. For example, at 790 ms of the 1580 ms lifetime alpha
                // becomes 127; from 1580 ms on it clamps to 0 and the particle is removed.
                val age = now - particle.startTime
                val progress = age.toFloat() / lifetimeMs

                // Position and alpha change after the rect is drawn, so each frame shows the state
                // computed during the previous frame.
                particle.x = particle.x + particle.vx
                particle.y = particle.y + particle.vy
                particle.vy = particle.vy + gravity

                particle.alpha = max(0, (255 * (1 - progress)).toInt())
                if (particle.alpha > 0) {
                    updated = true
                } else {
                    particles.removeAt(i)
                }
                i--
            }
            if (updated) {
                postInvalidateOnAnimation()
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Regaining window focus forces a redraw, which restarts the frame loop if particles are
        // still in the list.
        if (hasWindowFocus) invalidate()
    }

    private inner class Particle {
        var x: Float = 0f
        var y: Float = 0f
        var size: Float = 0f
        // particle type, TYPE_1 or TYPE_2; picks the draw colour
        var color = 0
        var alpha: Int = 0
        var vx: Float = 0f
        var vy: Float = 0f
        /**
         * Set when emit creates the particle, so its lifetime counts from the burst.
         */
        var startTime: Long = System.currentTimeMillis()
    }


}
