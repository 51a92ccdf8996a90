/*
 * Draws one or two trophy bitmaps that slide horizontally over a ring of orbiting,
 * semi-transparent sparkle bitmaps, and reports horizontal flings to a listener. showTrophy places
 * a new secondary trophy off-screen, then slides the current primary out and the secondary to the
 * centre; when the secondary's slide ends, it becomes the primary. One infinite spin animator
 * drives every sparkle and requests redraws. onDraw paints the sparkles first, then the primary
 * and secondary trophies with their centered text. setTrophy shows a trophy in place with no
 * slide.
 */
package com.app.brain.num.match.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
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
import anim.AnimationListener
import app.ui.AppUiUtil
import app.util2.GestureHelper
import app.util2.SwipeGestureListener
import com.app.brain.num.match.R
import kotlin.math.cos
import kotlin.math.sin

class TrophyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val bitmapOn: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_trophy)
    private val bitmapOff: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_trophy_off)
    private var primaryInfo: AnimInfo? = null
    private var secondaryInfo: AnimInfo? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val textPaint = Paint()
    /**
     * Added to paddingTop in drawTrophy, so the trophy starts below the status bar height; it is
     * first read on the first draw.
     */
    private val barHeight by lazy { AppUiUtil.getStatusBarHeight() }
    /**
     * The 0–360 values are never read; each tick only advances the sparkles through the listener
     * added in spawnSparkles, so until that runs, starting this animator draws nothing.
     */
    private val spinAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 360f)
    private val sparklePaint: Paint = Paint()
    private val sparkles = mutableListOf<Sparkle>()
    private val sparkleBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nm_img_calendar_trophy_bg)
    private val gestureDetector = GestureHelper(context)
    /**
     * srcRect and dstRect are scratch rects shared by onDraw, drawTrophy and drawSparkles; onDraw
     * uses dstRect for its clip before the other methods overwrite it.
     */
    private val srcRect = Rect()
    private val dstRect = RectF()
    private var listener: OnTrophyImageListener? = null

    init {
        textPaint.isAntiAlias = true
        textPaint.color = Color.parseColor("#303030")
        textPaint.textAlign = Paint.Align.CENTER

        sparklePaint.isAntiAlias = true
        sparklePaint.color = Color.BLACK
        sparklePaint.style = Paint.Style.FILL

        gestureDetector.setSwipeListener(SwipeListener())
    }

    fun spawnSparkles() {
        // The orbit radii and sizes come from width and height, so nothing is spawned before
        // layout; sparkles is never cleared here, so the update listener below is added only once.
        if (sparkles.isNotEmpty() || width == 0) return

        repeat(8) {
            sparkles.add(Sparkle().apply {
                // For width 400, orbitRadiusX falls in [60, 180); orbitRadiusY follows the same
                // rule with height.
                orbitRadiusX = width * 0.15f + (Math.random() * width * 0.3f).toFloat()
                orbitRadiusY = height * 0.15f + (Math.random() * height * 0.3f).toFloat()
                // size is half the drawn side: for height 200 it falls in [20, 50), so sprites are
                // 40–100 px square.
                size = (height * 0.1 + Math.random() * height * 0.15).toFloat()
                rotation=(Math.random()*15).toFloat()
                angle = (Math.random() * 360).toFloat()
                val sign = (Math.random() * 2).toInt()
                // Degrees added per animator tick, in [0.03, 0.33); the sign draws an even chance
                // of clockwise or counter-clockwise.
                val speed = (Math.random() * 0.3f).toFloat() + 0.03f
                angularSpeed = if (sign == 0) -speed else speed
                // Alpha falls in [30, 180), so every sparkle is partly transparent.
                alpha = (30 + Math.random() * 150).toInt()
            })
        }

        spinAnimator.duration = 2800
        spinAnimator.repeatMode = ValueAnimator.RESTART
        spinAnimator.repeatCount = ValueAnimator.INFINITE
        spinAnimator.interpolator = LinearInterpolator()
        spinAnimator.addUpdateListener {
            sparkles.forEach { it.advance() }
            ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The clip keeps trophies parked off-screen at -0.5 or 1.5 widths, and sparkles near the
        // edge, inside the view bounds.
        canvas.clipRect(dstRect)
        // Sparkles go first so the trophies cover them; the secondary is drawn after the primary,
        // so the incoming trophy overlaps the outgoing one.
        drawSparkles(canvas,0)
        primaryInfo?.let { drawTrophy(canvas, it)  }
        secondaryInfo?.let { drawTrophy(canvas, it)  }
    }

    fun drawTrophy(canvas: Canvas, info: AnimInfo) {
        srcRect.set(0, 0, if (info.type == TYPE_ON) bitmapOn.width else bitmapOff.width, if (info.type == TYPE_ON) bitmapOn.height else bitmapOff.height)
        val top = paddingTop + barHeight
        // bottom is used as the trophy height, so the image spans top..top+bottom and ends at
        // height - paddingBottom. For example, with height 600, barHeight 60 and paddingBottom 20,
        // it spans 60..580; a 300×400 bitmap scales to 390 wide, centred on info.x.
        val bottom = height - top - paddingBottom
        val maxHeight = (bottom).toFloat()
        val scaledWidth = (srcRect.width() * maxHeight) / srcRect.height()
        dstRect.set(info.x - scaledWidth / 2f, top.toFloat(), info.x + scaledWidth / 2f, bottom + top.toFloat())
        canvas.drawBitmap(if (info.type == TYPE_ON) bitmapOn else bitmapOff, srcRect, dstRect, null)
        // The text baseline sits at 83% of the trophy height, with a text size of about 4.1% of
        // that height.
        drawCenteredText(canvas, dstRect.centerX(), dstRect.top + dstRect.height() * 0.83f, dstRect.height() * 0.0819f * 0.5f, info.text)
    }

    fun drawSparkles(canvas: Canvas,type:Int) {
        for (sparkle in sparkles) {
            canvas.save()
            // The pivot is offset from the view centre by half the orbit radii, not the sparkle's
            // own position, so each sparkle is tilted by its 0–15° rotation about that point.
            canvas.rotate(sparkle.rotation, sparkle.centerX, sparkle.centerY)
            srcRect.set(0, 0, sparkleBitmap.width, sparkleBitmap.height)
            dstRect.set(sparkle.x - sparkle.size, sparkle.y - sparkle.size, sparkle.x + sparkle.size, sparkle.y + sparkle.size)
            sparklePaint.alpha = sparkle.alpha
            canvas.drawBitmap(sparkleBitmap, srcRect, dstRect, sparklePaint)
            canvas.restore()
        }
    }

    fun drawCenteredText(canvas: Canvas, x: Float, y: Float, size: Float, text: String) {
        textPaint.textSize = size
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative, so subtracting half of top plus bottom puts the middle of
        // the font's extent on y.
        canvas.drawText(text, x, y - fontMetrics.top / 2 - fontMetrics.bottom / 2, textPaint)
    }

    fun startSpinAnimation() {
        spinAnimator.start()
    }

    fun animatePrimaryTo(x: Float) {
        // This does nothing while there is no primary; otherwise x moves from its current value to
        // the target over 280 ms.
        primaryInfo?.let { anim ->
            ValueAnimator.ofFloat(anim.x, x).apply {
                duration = 280
                addUpdateListener { animation ->
                    anim.x = animation.animatedValue as Float
                    ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
                }
                start()
            }
        }
    }

    fun animateSecondaryTo(x: Float) {
        secondaryInfo?.let { secondary ->
            ValueAnimator.ofFloat(secondary.x, x).apply {
                duration = 280
                addUpdateListener { animation ->
                   secondary.x  = animation.animatedValue as Float
                    ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
                }
                addListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The identity check keeps an older slide from promoting its trophy once a
                        // later showTrophy has replaced secondaryInfo.
                        if (secondaryInfo === secondary) {
                            primaryInfo = secondary
                            secondaryInfo = null
                        }
                    }
                })
                start()
            }
        }
    }

    fun showTrophy(type: Int, text: String, leftToRight: Boolean) {
        // When text and type both match the current primary, the view only redraws and spins, with
        // no slide.
        val noAnimationNeeded = primaryInfo?.text == text && primaryInfo?.type == type
        if (noAnimationNeeded) {
            if (width != 0 && height != 0) {
                ViewCompat.postInvalidateOnAnimation(this)
                startSpinAnimation()
            }
            return
        }
        // Posted to the main looper, so it runs on the UI thread; if the view still has no size,
        // the request is dropped.
        mainHandler.post {
            if (width == 0 || height == 0) return@post
            val newSecondary = AnimInfo().apply {
                this.type = type
                this.text = text
            }
            secondaryInfo = newSecondary
            // The incoming trophy starts off-screen on one side while the current one leaves on the other.
            val primaryTarget: Float
            if (leftToRight) {
                // With width 400, the new trophy enters from x = 600 to 200 while the old one
                // leaves to -200; the else branch mirrors this.
                newSecondary.x = width * 1.5f
                newSecondary.y = height / 2f
                primaryTarget = -width * 0.5f
            } else {
                newSecondary.x = -width * 0.5f
                newSecondary.y = height / 2f
                primaryTarget = width * 1.5f
            }
            animatePrimaryTo(primaryTarget)
            animateSecondaryTo(width * 0.5f)
            ViewCompat.postInvalidateOnAnimation(this@TrophyImageView)
            spawnSparkles()
            startSpinAnimation()
        }
    }

    fun setTrophy(type: Int, text: String) {
       // This replaces the primary at once; called before layout, its x and y stay 0.
       AnimInfo().also { primaryInfo=it }.apply {
            x  = width * 0.5f
            y  = height/2f
            this.type=type
           this.text=text
       }
        startSpinAnimation()
    }

    fun cancelSpin(){
        spinAnimator.cancel()
    }

    inner class SwipeListener: SwipeGestureListener(){

        override fun onScroll(x1: Float, y1: Float, x2: Float, y2: Float) {

        }

        override fun onFling(vX: Float, vY: Float) {
            // A zero horizontal velocity counts as previous.
            if(vX>0){
                listener?.onSwipeNext()
            }else{
                listener?.onSwipePrevious()
            }
        }

        override fun onStateChanged(state: Int) {

        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the rest of the gesture stream coming to this view.
        return true
    }

    fun setOnTrophyImageListener(listener: OnTrophyImageListener){
        this.listener=listener
    }

    /**
     * x is the horizontal centre of the trophy; type picks the bitmap, and any value other than
     * TYPE_ON draws the off image.
     */
    inner class AnimInfo {
        var x: Float = 0f
        var y: Float = 0f
        var type: Int = TYPE_OFF
        var text: String = ""
    }

    inner class Sparkle {
        var x = 0f
        var y = 0f
        var size = 0f
        var orbitRadiusX = 0f
        var orbitRadiusY = 0f
        var rotation=0f
        var direction = (Math.random() * 2).toInt()
        val centerX: Float get() = width / 2f + orbitRadiusX / 2f
        val centerY: Float get() = height / 2f + orbitRadiusY / 2f
        var angle = 0f
        var angularSpeed = 0f
        var autoDirection = true
        var alpha = 255

        fun advance() {
            // Kotlin's % keeps the sign of the dividend, so a negative speed drives angle into
            // (-360, 0]; sin and cos still give the same point on the ellipse.
            angle = (angle + angularSpeed) % 360f
            if (autoDirection) {
                direction = if (angle < 180f) 1 else 0
            }
            // x and y trace an ellipse centred on the view with radii orbitRadiusX and
            // orbitRadiusY; angle is in degrees.
            x = width / 2f + (orbitRadiusX * cos(2 * Math.PI * angle / 360.0)).toFloat()
            y = height / 2f + (orbitRadiusY * sin(2 * Math.PI * angle / 360.0)).toFloat()
        }
    }

    interface OnTrophyImageListener{
        fun onSwipeNext()
        fun onSwipePrevious()
    }

    companion object {
        const val TYPE_OFF = 0
        const val TYPE_ON = 1
    }
}
