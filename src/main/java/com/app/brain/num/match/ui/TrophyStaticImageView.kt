/*
 * A custom image view draws a trophy bitmap with a centred text label on top of a set of
 * translucent background bitmaps that orbit the view centre. showInfo places the primary trophy in
 * the middle without animation. setTrophy slides the current primary off one side and a new
 * secondary in from the other over 280 ms; when that slide ends, the secondary becomes the
 * primary. spawnParticles builds the orbiting bitmaps once the view has a width and hooks them to
 * a looping animator that startAnimation and stopAnimation control. Each finished horizontal drag
 * calls onForward or onBackward on the registered listener.
 */
package com.app.brain.num.match.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.app.brain.num.match.R

import app.util2.GestureHelper
import app.util2.SwipeGestureListener

import anim.AnimationListener

import app.ui.AppUiUtil

import kotlin.math.cos
import kotlin.math.sin

class TrophyStaticImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * drawInfo selects onBitmap only for TYPE_ON; every other value draws the off bitmap.
         */
        const val TYPE_ON = 1
        const val TYPE_OFF = 0
    }

    private val onBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_trophy)
    private val offBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_trophy_off)
    private var primaryInfo: TrophyInfo? = null
    private var secondaryInfo: TrophyInfo? = null
    /**
     * setTrophy and showInfo post their state changes through this main-looper handler, so the
     * width and height they read are taken when the posted block runs.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val textPaint = Paint()
    private val barHeight by lazy { AppUiUtil.getStatusBarHeight() }
    /**
     * The 0..360 values are never read; each update tick advances every particle by its own
     * angularSpeed and requests a redraw.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f)
    private val particlePaint = Paint()
    private val particles = ArrayList<Particle>()
    private val backgroundBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_calendar_trophy_bg)
    private val gestureDetector = GestureHelper(context)
    /**
     * srcRect and dstRect are scratch rectangles shared by every drawing step, and each step sets
     * them before use.
     */
    private val srcRect = Rect()
    private val dstRect = RectF()
    private var listener: TrophyImageListener? = null

    fun setOnTrophyImageListener(listener: TrophyImageListener) {
        this.listener = listener
    }

    init {
        textPaint.isAntiAlias = true
        textPaint.color = Color.parseColor("#303030")
        textPaint.textAlign = Paint.Align.CENTER
        particlePaint.isAntiAlias = true
        particlePaint.color = Color.BLACK
        particlePaint.style = Paint.Style.FILL
        gestureDetector.setSwipeListener(TrophyGestureListener())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Trophies slide to centres half a width outside the view, and particles can extend past
        // the edges, so drawing is clipped to the view's own bounds.
        canvas.clipRect(dstRect)
        // Particles are drawn first so that both trophies are painted over them.
        drawParticles(canvas, 0)
        primaryInfo?.let { drawInfo(canvas, it) }
        secondaryInfo?.let { drawInfo(canvas, it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true claims the whole gesture, so the move and up events also reach the
        // gesture helper.
        return true
    }

    fun spawnParticles() {
        // Particles are created only once, and only after layout, because every position and size
        // below is scaled from width and height.
        if (!particles.isEmpty() || width == 0) {
            return
        }
        val count = 8
        for (i in 0 until count) {
            val particle = Particle()
            val randomX = Math.random() * width
            val factor = 0.3f.toDouble()
            // orbitY spans 0.15 to 0.45 of the height; with a height of 200 it falls between 30
            // and 90.
            val orbitY = height * 0.15f + (Math.random() * height * factor).toFloat()
            // size is a half-extent (dstRect spans ±size), so with a height of 200 each particle
            // is drawn 40 to 100 pixels wide.
            val size = (0.1 * height + Math.random() * height * 0.15).toFloat()
            // orbitX spans 0.15 to 0.45 of the width; with a width of 400 it falls between 60 and
            // 180.
            particle.orbitX = width * 0.15f + (randomX * factor).toFloat()
            particle.orbitY = orbitY
            particle.size = size
            particle.rotation = (Math.random() * 15).toFloat()
            particle.angle = (Math.random() * 360).toFloat()
            val side = (Math.random() * 2).toInt()
            val speed = Math.random() * factor
            // The direction is chosen at random, and the magnitude lies between 0.03 and 0.33
            // degrees per animator tick.
            particle.angularSpeed = if (side == 0) {
                -(speed.toFloat() + 0.03f)
            } else {
                speed.toFloat() + 0.03f
            }
            // Alpha lies between 30 and 179, which keeps every particle partly transparent.
            particle.alpha = 30 + (Math.random() * 150).toInt()
            particles.add(particle)
        }
        animator.duration = 2800
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        // The guard above keeps this listener from being added more than once.
        animator.addUpdateListener {
            for (particle in particles) {
                particle.advance()
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun drawInfo(canvas: Canvas, info: TrophyInfo) {
        val bitmap = if (info.type == TYPE_ON) {
            onBitmap
        } else {
            offBitmap
        }
        srcRect.set(0, 0, bitmap.width, bitmap.height)
        val dstHeight = height.toFloat()
        // The width is scaled to keep the bitmap's aspect ratio at the full view height, and the
        // bitmap is centred horizontally on info.x.
        val dstWidth = srcRect.width() * dstHeight / srcRect.height()
        dstRect.set(info.x - dstWidth / 2, 0f, info.x + dstWidth / 2, dstHeight)
        canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        // The label sits 83% of the way down the trophy, with a text size of 0.04095 of its
        // height, which is about 8.2 px for a 200 px view.
        drawLabel(canvas, dstRect.centerX(), dstRect.top + dstRect.height() * 0.83f, dstRect.height() * 0.0819f * 0.5f, info.text)
    }

    fun drawParticles(canvas: Canvas, index: Int) {
        for (particle in particles) {
            canvas.save()
            // Each particle keeps a fixed tilt, applied around a pivot halfway between the view
            // centre and its orbit offsets.
            canvas.rotate(particle.rotation, particle.pivotX, particle.pivotY)
            srcRect.set(0, 0, backgroundBitmap.width, backgroundBitmap.height)
            val size = particle.size
            dstRect.set(particle.x - size, particle.y - size, particle.x + size, particle.y + size)
            particlePaint.alpha = particle.alpha
            canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, particlePaint)
            canvas.restore()
        }
    }

    fun drawLabel(canvas: Canvas, x: Float, y: Float, size: Float, text: String) {
        textPaint.textSize = size
        val fm = textPaint.fontMetrics
        // fm.top is negative and fm.bottom is positive, so subtracting their mean puts the
        // vertical middle of the glyphs on y.
        val baselineY = y - fm.top / 2 - fm.bottom / 2
        canvas.drawText(text, x, baselineY, textPaint)
    }

    fun startAnimation() {
        animator.start()
    }

    fun setTrophy(type: Int, text: String, show: Boolean) {
        // If the text matches the current primary, nothing slides; the view only redraws and
        // restarts the loop when it has been laid out.
        if (primaryInfo != null && text == primaryInfo?.text) {
            if (width != 0 && height != 0) {
                ViewCompat.postInvalidateOnAnimation(this)
                startAnimation()
            }
            return
        }
        handler.post(Runnable {
            // Before layout, the slide targets would all be zero, so the change is dropped.
            if (width == 0 || height == 0) return@Runnable
            secondaryInfo = TrophyInfo()
            secondaryInfo?.type = type
            secondaryInfo?.text = text
            val to: Float
            // When show is true, the new trophy enters from 1.5 widths and the old one leaves
            // toward −0.5 widths (right to left); otherwise the directions are mirrored.
            if (show) {
                secondaryInfo?.x = width * 1.5f
                secondaryInfo?.y = height / 2f
                to = -width * 0.5f
            } else {
                secondaryInfo?.x = -width * 0.5f
                secondaryInfo?.y = height / 2f
                to = width * 1.5f
            }
            animatePrimary(to)
            animateSecondary(width * 0.5f)
            ViewCompat.postInvalidateOnAnimation(this)
            spawnParticles()
            startAnimation()
        })
    }

    fun showInfo(type: Int, text: String) {
        handler.post {
            // The primary is replaced directly, and any secondary still sliding is left as it is.
            primaryInfo = TrophyInfo()
            primaryInfo?.x = width * 0.5f
            primaryInfo?.y = height / 2f
            primaryInfo?.type = type
            primaryInfo?.text = text
            invalidate()
            startAnimation()
        }
    }

    fun stopAnimation() {
        animator.cancel()
    }

    fun animatePrimary(to: Float) {
        // With no primary there is nothing to slide out, but the secondary still slides in.
        val info = primaryInfo ?: return
        val animator = ValueAnimator.ofFloat(info.x, to)
        animator.duration = 280
        animator.addUpdateListener { animation ->
            info.x = animation.animatedValue as Float
            ViewCompat.postInvalidateOnAnimation(this)
        }
        animator.start()
    }

    fun animateSecondary(to: Float) {
        val info = secondaryInfo ?: return
        val animator = ValueAnimator.ofFloat(info.x, to)
        animator.duration = 280
        animator.addUpdateListener { animation ->
            info.x = animation.animatedValue as Float
            ViewCompat.postInvalidateOnAnimation(this)
        }
        animator.addListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
                // If a later setTrophy has already replaced secondaryInfo, this stale slide does
                // not promote the trophy it was moving.
                if (secondaryInfo === info) {
                    primaryInfo = secondaryInfo
                    secondaryInfo = null
                }
            }
        })
        animator.start()
    }

    inner class TrophyInfo {
        var x = 0f
        var y = 0f
        var type = TYPE_OFF
        var text = ""
    }

    inner class Particle {
        val pivotX
            get() = width / 2f + orbitX / 2f

        val pivotY
            get() = height / 2f + orbitY / 2f
        var x = 0f
        var y = 0f
        var size = 0f
        var orbitX = 0f
        var orbitY = 0f
        var rotation = 0f
        var side = (Math.random() * 2).toInt()
        var angle = 0f
        var angularSpeed = 0f
        var active = true
        var alpha = 255

        // Moves the particle along its elliptical orbit around the view centre
        fun advance() {
            // Kotlin's % keeps the sign of the dividend, so with a negative speed the angle stays
            // between −360 and 0.
            angle = (angle + angularSpeed) % 360f
            val prevAngle = angle
            if (active) {
                side = if (prevAngle < 180f) {
                    1
                } else {
                    0
                }
            }
            // For example, at an angle of 90 the particle sits at the horizontal centre, orbitY
            // below the vertical centre.
            x = width / 2f + (orbitX * cos(2 * Math.PI * angle / 360)).toFloat()
            y = height / 2f + (orbitY * sin(2 * Math.PI * angle / 360)).toFloat()
        }
    }

    inner class TrophyGestureListener : SwipeGestureListener() {
        override fun onDrag(vX: Float, vY: Float, dX: Float, dY: Float) {
        }

        override fun onDragEnd(vX: Float, vY: Float) {
            // A positive horizontal velocity means forward; a zero or negative one means backward.
            if (vX > 0) {
                listener?.onForward()
            } else {
                listener?.onBackward()
            }
        }

        override fun onScrollEnd(endX: Int) {}
    }

    interface TrophyImageListener {
        fun onForward()
        fun onBackward()
    }
}
