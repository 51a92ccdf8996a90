/*
 * Animates bitmap particles that fly from a start point toward an end point. addParticle appends
 * to a list shared with onDraw and schedules a frame. Each onDraw draws every particle, moves it
 * one fixed step, drops the ones that went above their end y, and schedules the next frame, so
 * drawing keeps going until the list is empty.
 */
package com.calrevex.pop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

class ShuiScoreAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val paint = Paint().apply {
        isAntiAlias = true
    }

    companion object {
        private val COLOR_1 = Color.parseColor("#68b51a")
        private val COLOR_2 = Color.parseColor("#edbd31")
        const val TYPE_1 = 1
        const val TYPE_2 = 2
    }

    private val particles = mutableListOf<Particle>()
    private val minParticles = 5
    private val maxParticles = 10
    private val frameDelay = 8
    private val durationMs = (200 + 13 + 1250 + 117).toLong()

    inner class Particle {
        var x: Float = 0f
        var y: Float = 0f
        var startX: Float = 0f
        var startY: Float = 0f
        var endX: Float = 0f
        var endY: Float = 0f
        var type = 0
    }

    /**
     * Locks the same list onDraw walks, so adds from other threads don't race the draw loop; the
     * posted frame restarts drawing after onDraw has stopped on an empty list.
     */
    fun addParticle(x: Float, y: Float, endX: Float, endY: Float) {
        synchronized(particles) {
            val minPara = Particle()
            minPara.x = x
            minPara.y = y
            minPara.startX = x
            minPara.startY = y
            minPara.endX = endX
            minPara.endY = endY
            particles.add(minPara)
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Decoded on first draw rather than at construction.
     */
    private val bitmapLazy = lazy {
        BitmapFactory.decodeResource(resources, R.drawable.num_pop_ic_shui_anim)
    }

    private val bitmap: Bitmap
        get() = bitmapLazy.value

    private val dstRect = RectF()
    private val srcRect = Rect()
    override fun onDraw(canvas: Canvas) {

        if (particles.isEmpty()) {
            return
        }
        synchronized(particles) {
            // Walks from the end so removeAt(i) doesn't shift particles that haven't been visited
            // yet.
            for (i in particles.size - 1 downTo 0) {
                var particle = particles[i]
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                // srcRect's center is half the bitmap size, so the bitmap is drawn at its own
                // size, centered on the particle.
                dstRect.set(
                    particle.x - srcRect.centerX(),
                    particle.y - srcRect.centerY(),
                    particle.x + srcRect.centerX(),
                    particle.y + srcRect.centerY()
                )
                canvas.drawBitmap(bitmap, srcRect, dstRect, null)

                // Each frame moves 3% of the start-to-end vector: from y 1000 to end 500, dy is
                // -15, and y first drops below 500 (to 490) on the 34th step.
                val dx = (particle.endX - particle.startX) * 0.03f
                val dy = (particle.endY - particle.startY) * 0.03f

                particle.x += dx
                particle.y += dy
                // Particle has passed its target height
                if (particle.y < particle.endY) {
                    particles.removeAt(i)
                }
            }
            // Posted even after the last removal; the next onDraw then returns early and the loop
            // stops.
            postInvalidateOnAnimation()
        }

    }
}
