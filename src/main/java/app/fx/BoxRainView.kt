/*
 * Draws ten faint box bitmaps that fall, drift sideways and slowly rotate, with one more box
 * released every 200 ms after the first draw. A FrameTicker animator repeats forever and requests
 * a redraw on alternate updates. onDraw both paints each released box and moves it, and when a box
 * leaves the view it goes back to the top edge with a new random speed and size. On devices with
 * two or fewer processors the ticker never starts and onDraw returns at once.
 */
package app.fx

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.set
import kotlin.random.Random

class BoxRainView : View {
    /**
     * Read once at construction; it gates both startAnimation and onDraw.
     */
    private val multiCore = Runtime.getRuntime().availableProcessors() > 2
    private val boxes = mutableListOf<Box>()
    private val boxBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_box_bg)
    private val boxRect = RectF()
    private val srcRect = Rect()
    private val paint = Paint()
    private var startTime = 0L
    private var windowFocus = false
    private val animator = FrameTicker()
    inner class FrameTicker : ValueAnimator() {
        var frameCount = 0
        init {
            // The 0..30 values are not read; the animator serves only as a per-frame callback
            // looping every second.
            setIntValues(0, 30)
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = INFINITE
            addUpdateListener { animation ->
                // 隔帧刷新
                if(frameCount % 2 == 0){
                    ViewCompat.postInvalidateOnAnimation(this@BoxRainView)
                }
                // Flips between 0 and 1, so invalidation is posted on every other update, which
                // roughly halves the redraw rate.
                frameCount = if (frameCount == 0) 1 else 0
            }
        }
    }
    private inner class Box{
        var x = 0f
        var y = 0f
        var speedX = 0f
        var speedY = 0f
        var size = 0f
        var rotation = 0f  // 旋转角度
        var drag = 0.15f // 每帧旋转增量
        var index = 0
    }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    init {
        paint.isAntiAlias = true
        // 0x50 is 80 of 255, so boxes draw at about 31% opacity.
        paint.alpha = 0x50.toInt()
    }
    private fun initBoxes() {
        // Each index is the number of 200 ms steps that must pass before that box first appears.
        for (i in 0 until 10) {
            val box = Box()
            box.index = i
            resetBox(box)
            boxes.add(box)
        }
    }
    /**
     * Uses the view's width and height, which are set by the time onDraw calls this. Horizontal
     * speed is 1 plus up to 0.2% of width per frame in a random direction, and vertical speed is 2
     * plus up to 0.4% of height. For example, height 1000 gives speedY in [2, 6). Size is 30% to
     * 100% of the bitmap width.
     */
    private fun resetBox(box: Box) {
        val baseSpeedX = 0.002f * width
        val baseSpeedY = 0.004f* height
        val direction = Random.nextInt(2)
        box.x = Random.nextFloat() * width
        box.y = 0f
        box.speedX = 1f + Random.nextFloat() * baseSpeedX
        if (direction == 0) {
            box.speedX = -box.speedX
        }
        box.speedY = 2f + Random.nextFloat() * baseSpeedY
        box.size = 0.3f * boxBitmap.width + Random.nextFloat() * (0.7f * boxBitmap.width)
        box.rotation = 0f  // 重置时清零角度
    }
    fun stopAnimation(){
        val anim = animator
        if(anim.isStarted){
            anim.cancel()
        }
    }
    fun startAnimation(){
        if(multiCore && visibility == VISIBLE){
            animator.start()
        }
    }
    fun placeholder(){

    }
    override fun onDraw(canvas: Canvas) {
        if(!multiCore) return
        super.onDraw(canvas)
        // The start time is fixed on the first draw, so box releases count from then.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        if (boxes.isEmpty()) {
            initBoxes()
        }
        // 每 200ms 放出一个方块
        val elapsedTime = (System.currentTimeMillis() - startTime) / 200
        for (box in boxes) {
            if (elapsedTime > box.index) {
                val halfSize = box.size * 0.5f
                boxRect.set(
                    box.x - halfSize,
                    box.y - halfSize,
                    box.x + halfSize,
                    box.y + halfSize
                )
                srcRect.set(boxBitmap)
                canvas.save()
                // Rotates about the box centre; restore() undoes the rotation so the next box
                // starts on an unrotated canvas.
                canvas.rotate(box.rotation, boxRect.centerX(), boxRect.centerY())
                canvas.drawBitmap(boxBitmap, srcRect, boxRect, paint)
                canvas.restore()
                // Moves the box after drawing it, so the new position shows on the next frame.
                box.x += box.speedX
                box.y += box.speedY
                box.rotation = (box.rotation + box.drag) % 360

                // A box is recycled only once it is fully past the left, right or bottom edge; it
                // can't exit the top because speedY is always at least 2.
                if (box.x + halfSize < 0 || box.x - halfSize > width ||
                    box.y - halfSize > height) {
                    resetBox(box)
                }
            }
        }
    }
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        windowFocus = hasWindowFocus
    }
}
