/*
 * Shows floating "+N" coin gains. enqueueCoinAdd puts each value on a pending queue, and
 * AnimTimerTask takes one value per tick and starts a 1400 ms decelerating animation for it, so a
 * burst of gains appears one after another instead of all at once. Each entry joins activeAnims
 * when its animator starts. onDraw paints every active entry rising and fading with its progress,
 * and drops it once progress reaches 1. The enqueue side and the timer share the pending queue
 * under its lock.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import app.zip.TalentManager

/**
 * 金币+N增加动效
 */
class CoinAddAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Read by onDraw. Entries are added only in an animator's start callback and removed only by
     * onDraw.
     */
    private val activeAnims = mutableListOf<AnimInfo>()
    private val pendingAnims = mutableListOf<AnimInfo>()
    private val timerTask = AnimTimerTask()

    class AnimInfo {
        var value = 0
        var progress = 0f
        var startTime = 0L
    }

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.textSize = Tools.spToPx(12f).toFloat()
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * The timer is started only when it is not already running; otherwise the new value just waits
     * its turn in the queue.
     */
    fun enqueueCoinAdd(value: Int) {
        synchronized(pendingAnims) {
            val info = AnimInfo().apply {
                this.value = value
            }
            pendingAnims.add(info)
            if (!timerTask.isActive()) {
                timerTask.startTimer(0, 320)
            }
        }
    }

    private fun startAnimation(info: AnimInfo) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 1400
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            info.progress = it.animatedFraction
            ViewCompat.postInvalidateOnAnimation(this)
        }
        valueAnimator.addListener(object : TJAnimatorListener() {
            override fun onAnimationStart(animation: Animator?) {
                activeAnims.add(info)
            }
        })
        valueAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(activeAnims) {
            // Walking from the end draws the newest entry first and the oldest last, and lets the
            // iterator remove finished entries in place.
            val it = activeAnims.listIterator(activeAnims.size)
            while (it.hasPrevious()) {
                val anim = it.previous()
                val text = "+${anim.value}"
                // The baseline starts at 75% of the height and rises by up to half the height, so
                // with a height of 200 it goes from y 150 to y 50.
                val translation = height * 0.5f * anim.progress

                canvas.save()
                val scale = 1f
                canvas.scale(
                    scale, scale,
                    width / 2f, height * 0.75f - translation
                )

                // Colour tiers against the current rate: with a rate of 10, a gain of 8 is white,
                // 15 yellow and 25 red.
                val coinRate = TalentManager.getOnlineCoinRate()
                when {
                    anim.value <= coinRate -> paint.color = Color.WHITE
                    anim.value <= coinRate * 2 -> paint.color = Color.YELLOW
                    else -> paint.color = Color.RED
                }
                // The text is fully opaque (255) at the start, about 127 at halfway and gone (0)
                // at the end.
                paint.alpha = ((1f - anim.progress) * 255).toInt()
                canvas.drawText(text, width / 2f, height * 0.75f - translation, paint)
                canvas.restore()

                // The animator's last update sets progress to exactly 1, so an entry is dropped on
                // the first draw after its animation ends.
                if (anim.progress == 1f) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Starts the next queued animation on each tick and stops once the queue is empty.
     */
    inner class AnimTimerTask() :
        BaseTimerTask() {
        override fun run() {
            synchronized(pendingAnims) {
                if (pendingAnims.isNotEmpty()) {
                    val anim = pendingAnims.first()
                    pendingAnims.removeAt(0)
                    // The animator is created and started through the handler rather than inside
                    // run().
                    handler.post { startAnimation(anim) }
                } else {
                    // An empty queue ends the timer; the next enqueueCoinAdd then sees isActive()
                    // false and starts it again.
                    stopTimer()
                }
            }
        }

        fun isActive(): Boolean {
            return !isCancel
        }
    }
}
