/*
 * Draws a short burst of coloured squares. emitParticles adds a batch of particles at the centre
 * of a square area. Each onDraw paints every particle, moves it by its velocity and fades it by
 * age until it vanishes about 580 ms after it was created. Drawing keeps requesting frames while
 * any particle is still visible, and both methods lock the shared particle list.
 */
package cn.weltalia.app.no.war.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

/**
 * 粒子效果
 */
class ParticleAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val particles = mutableListOf<Particle>()
    private val minParticles = 10
    private val maxParticles = 15
    private val drift = 5f
    private val duration = 580L
    private val bounds = RectF()

    class Particle {
        var x = 0f
        var y = 0f
        var size = 0f
        var alpha = 0
        var velocityX = 0f
        var velocityY = 0f
        var birthTime = System.currentTimeMillis()
        var type: Int = 0
    }

    companion object  {
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        private val COLOR_1 = Color.parseColor("#68b51a")
        private val COLOR_2 = Color.parseColor("#edbd31")
    }

    init {
        paint.isAntiAlias = true
    }

    fun emitParticles(x: Float, y: Float, type: Int, size: Float) {
        synchronized(particles) {
            val baseSize = size * 0.1f
            val maxSize = size * 0.3f
            // Math.random() stays below 1, so count runs from 10 to 14.
            val count = minParticles + (Math.random() * (maxParticles - minParticles)).toInt()

            for (i in 0 until count) {
                val particle = Particle().apply {
                    // The particle's top-left corner starts at the centre of the size × size area
                    // at (x, y).
                    this.x = x + size / 2f
                    this.y = y + size / 2f
                    // Side length between 10% and 30% of size, e.g. 4 to 12 for a size of 40.
                    this.size = (Math.random() * (maxSize - baseSize)).toFloat() + baseSize
                    this.alpha = 255
                    this.type = type
                    // Each velocity component lies in [-5, 5) and is applied once per drawn frame,
                    // so how far particles spread depends on the frame rate.
                    velocityX = -drift + (Math.random() * (drift * 2f)).toFloat()
                    velocityY = -drift + (Math.random() * (drift * 2f)).toFloat()
                }
                particles.add(particle)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        synchronized(particles) {
            val currentTime = System.currentTimeMillis()
            var hasActive = false

            val it = particles.listIterator(particles.size)
            while (it.hasPrevious()) {
                val p = it.previous()
                paint.alpha = p.alpha
                if (p.type == TYPE_1) {
                    paint.color = COLOR_1
                } else {
                    paint.color = COLOR_2
                }
                bounds.set(p.x, p.y, p.x + p.size, p.y + p.size)
                // Setting the colour also replaces the alpha with the colour's own, so the alpha
                // has to be set again after it.
                paint.alpha = p.alpha
                canvas.drawRect(bounds, paint)
                val elapsed = currentTime - p.birthTime
                val progress = elapsed.toFloat() / duration

                p.x += p.velocityX
                p.y += p.velocityY
                // Alpha depends on age alone: at 290 ms it is about 127, and from 580 ms on it is
                // 0.
                p.alpha = maxOf(0, (255 * (1f - progress)).toInt())

                if (p.alpha > 0) {
                    hasActive = true
                } else {
                    // Removing through the iterator keeps the backwards walk valid.
                    it.remove()
                }
            }

            if (hasActive) {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    }
}
