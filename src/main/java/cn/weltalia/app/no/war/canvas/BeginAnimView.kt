/*
 * Draws a centered row of five arrow boxes that shrink and grow again in a staggered loop, and
 * lets the user touch each box to fill it with a square. LayoutAnimator writes each BoxInfo's
 * size, position and alpha per frame, BoxAnimator animates one box's inner square, and onDraw
 * paints from those fields. The loop starts on the first draw and reruns 1200 ms after each run
 * while looping is true. Selecting all five clears looping and calls onAllSelected; releasing the
 * touch before then shrinks and unselects every box.
 */
package cn.weltalia.app.no.war.canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.listener.TJAnimatorListener
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class BeginAnimView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGameView(context, attrs, defStyleAttr) {
    /**
     * This class's clear and findCachedViewById use this map instead of the base class's
     * cachedViews.
     */
    private var cachedViews3 = mutableMapOf<Int, View>()

    /**
     * 清除所有暂存的控件
     *
     */
    override fun clear() {
        cachedViews3.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        var view = cachedViews3[id]
        if (view != null) {
            return view
        }
        view = findViewById<View>(id)
        if (view != null) {
            cachedViews3[id] = view
        }
        return view
    }
    interface OnAnimListener {
        /**
         * 有一个被选择的时候
         */
        fun onBoxSelected()

        /**
         * 全部被选择的时候
         */
        fun onAllSelected()

    }

    var onListener: OnAnimListener? = null

    private val arrowBitmap = BitmapFactory.decodeResource(
        BaseApplication.getContext().resources, R.drawable.img_play_bg_arrow
    ).copy(Bitmap.Config.ARGB_8888, true)

    private val squareBitmap = BitmapFactory.decodeResource(
        BaseApplication.getContext().resources, R.drawable.img_square_3
    ).copy(Bitmap.Config.ARGB_8888, true)

    private val ratio = 0.7f

    class BoxInfo {
        var scale = 0f
        var x = 0f
        var y = 0f
        var alpha = 0f
        var selected = false
        var innerScale = 0f


        /**
         * Alpha scaled to 0..255 for Paint, e.g. 0.5 gives 127.
         */
        val alphaByte: Int
            get() = (alpha * 0xff).toInt()
    }

    private val boxes = ArrayList<BoxInfo>()
    private val boxSize: Int
    private val layoutAnimator = LayoutAnimator()

    init {
        boxSize = context.resources.getDimensionPixelSize(R.dimen.begin_anim_box_size)
        for (i in 0 until 5) {
            val box = BoxInfo()
            box.alpha = 1f
            box.scale = 1f
            box.x = 0f
            box.y = 0f
            boxes.add(box)
        }
    }

    /**
     * Maps a touch point to a box. With width 1000 and boxSize 100, the row starts at minX 250, so
     * x 430 gives index 1. y must lie within one boxSize below height * ratio.
     */
    private fun findBoxAt(x: Float, y: Float): BoxInfo? {
        val count = boxes.size
        val minX = (width - boxSize * count) / 2f
        val minY = height * ratio
        val index = floor((x - minX) / boxSize).toInt()
        if (index < 0 || index >= count) {
            return null
        }
        if (y < minY || y > minY + boxSize) {
            return null
        }
        return boxes[index]

    }

    fun stopAnimation() {
        // Cleared before cancel, because cancel ends the animator and its end listener would
        // otherwise schedule the next run.
        looping = false
        if(visibility == View.VISIBLE || layoutAnimator.isRunning){
            layoutAnimator.cancel()
        }
    }

    fun startAnimation() {
        if(visibility == View.VISIBLE){
            looping = true
            layoutAnimator.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The loop begins on the first draw, when width and height are available for placing the
        // boxes.
        if (firstFrame) {
            firstFrame = false
            layoutAnimator.start()
        }
        // The source rect covers the whole arrow bitmap, and each box draws into its animated
        // rectF. A selected box adds the square centered inside it, sized and faded by innerScale.
        rect.set(0, 0, arrowBitmap.width, arrowBitmap.height)
        for (box in boxes) {
            val scale = boxSize * box.scale
            rectF.set(box.x, box.y, box.x + scale, box.y + scale)
            paint.alpha = box.alphaByte
            canvas.drawBitmap(arrowBitmap, rect, rectF, paint)
            if (box.selected) {
                val innerScale = (scale * box.innerScale)
                val left = box.x + (scale - innerScale) / 2
                val top = box.y + (scale - innerScale) / 2
                rectF.set(left, top, left + innerScale, top + innerScale)
                paint.alpha = (box.innerScale * 0xff).toInt()
                canvas.drawBitmap(squareBitmap, rect, rectF, paint)
            }
        }
    }

    private val paint = Paint()
    private var firstFrame = true
    private var looping = true

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#37abf4")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val selectedBox = findBoxAt(event.x, event.y)
        // Any touch event, moves included, can select the box under the finger; an already
        // selected box is not animated again.
        if (selectedBox != null && !selectedBox.selected) {
            selectedBox.selected = true
            onListener?.onBoxSelected()
            BoxAnimator(selectedBox, 0f, 1f).start()
        }

        var allSelected = true

        for (info in boxes) {
            if (!info.selected) {
                allSelected = false
                break
            }
        }
        // If all five are selected while the loop runs, the loop ends and the listener is told
        // once. Otherwise, releasing or cancelling shrinks each inner square from its current size
        // to 0 and unselects the box at the end.
        if (allSelected && looping) {
            looping = false
            onListener?.onAllSelected()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            for (info in boxes) {
                BoxAnimator(info, info.innerScale, 0f, {
                    info.selected = false
                    ViewCompat.postInvalidateOnAnimation(this@BeginAnimView)
                }).start()
            }
        }
        return true
    }

    private inner class LayoutAnimator : ValueAnimator() {

        /**
         * 方块依次错开缩放，数值先缩小到0再放大回1
         */
        fun updateLayout(value: Float) {
            val count = boxes.size
            val minX = (width - boxSize * count) / 2f
            val minY = height * ratio

            var index = 0
            for (info in boxes) {
                val factor = 0.3f
                // Each box gets a window of width v, offset by factor * v per index, and the five
                // windows together span 0..1. With five boxes v is 1 / 2.2, about 0.455, and box 2
                // starts near 0.273.
                val v = 1f / ((count - 1f) * factor + 1f)
                val valueIndex = factor * v * index
                var animValue = min(1f, max(0f, (value - valueIndex) / v))
                // Folds window progress into a V shape: 0 and 1 give full size and 0.5 gives 0. At
                // value 0.5, box 0 is past its window and full size, while box 2 is at its
                // midpoint and has size 0.
                animValue = (if (animValue <= 0.5f) {
                    0.5f - animValue
                } else {
                    animValue - 0.5f
                }) / 0.5f
                val boxScale = boxSize * animValue
                // Half the lost size offsets the box, keeping it centered in its slot.
                val boxMargin = (boxSize - boxScale) * 0.5f
                val boxX = boxSize * index + minX + boxMargin
                val boxY = minY + boxMargin
                info.scale = animValue
                info.x = boxX
                info.y = boxY
                info.alpha = animValue
                index++
            }
            ViewCompat.postInvalidateOnAnimation(this@BeginAnimView)
        }

        init {
            setFloatValues(0f, 1f)
            duration = 1200
            addListener(object : TJAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    if (looping) {
                        // looping is checked again after the delay in case stopAnimation ran
                        // during the pause.
                        postDelayed({ if (looping) layoutAnimator.start() }, 1200)

                    }
                }
            })
            addUpdateListener { animation ->
                updateLayout(
                    animation.animatedFraction
                )
            }
        }
    }

    /**
     * Animates one box's innerScale over 320 ms, then calls function with that box.
     */
    private inner class BoxAnimator(
        info: BoxInfo,
        fromValue: Float,
        toValue: Float,
        function: (BoxInfo) -> Unit = {},
    ) : ValueAnimator() {

        init {
            setFloatValues(fromValue, toValue)
            duration = 320
            addListener(object : TJAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    function.invoke(info)
                }
            })
            addUpdateListener {
                info.innerScale = it.animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@BeginAnimView)
            }

        }
    }
}
