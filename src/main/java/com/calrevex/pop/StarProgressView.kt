/*
 * Draws a horizontal score bar with a star marker at each threshold in scoreArray and a round
 * badge that shows the percentage. score drives the fill, capped at the largest threshold, which
 * is held in maxScore. getStar counts the thresholds reached, and getProgressLocal gives the
 * fill's end point in window coordinates. Setting score or scoreArray redraws the view. The bar
 * starts 0.75 × height from the left to leave room for the badge.
 */
package com.calrevex.pop

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class StarProgressView : View {

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Not clamped; values above maxScore just keep the bar full.
     */
    var score = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Kept equal to scoreArray's largest value by init and the scoreArray setter; assigning it
     * directly doesn't redraw.
     */
    var maxScore = 0

    private val bgPaint = Paint()
    private val progressPaint = Paint()
    private val starTextPaint = Paint()
    private val progressTextPaint = Paint()
    private val circlePaint = Paint()

    private val bitmapStarOff by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.num_pop_image_list_item_star_off)
    }

    private val bitmapStarOn by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.num_pop_image_list_item_star_on)
    }

    /**
     * A property initializer doesn't run the setter, so init derives maxScore from the default
     * array.
     */
    var scoreArray = intArrayOf(200, 500, 1000)
        set(value) {
            field = value
            // max() throws on an empty array, so scoreArray needs at least one threshold.
            this.maxScore = value.max()
            invalidate()
        }
    private val colorDark = Color.parseColor("#6A3219")
    private val colorLight = Color.parseColor("#D89437")

    init {
        maxScore = scoreArray.max()
        bgPaint.isAntiAlias = true
        bgPaint.color = Color.parseColor("#4A4A4A")

        progressPaint.isAntiAlias = true
        progressPaint.color = Color.parseColor("#2EC66E")

        starTextPaint.isAntiAlias = true
        starTextPaint.textAlign = Paint.Align.CENTER
        starTextPaint.color = Color.parseColor("#4A4A4A")

        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.FILL

        progressTextPaint.isAntiAlias = true
        progressTextPaint.color = Color.parseColor("#FFC704")
        progressTextPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Fraction of maxScore reached, capped at 1: score 350 with maxScore 1000 gives 0.35, and
     * score 1500 gives 1. maxScore 0 gives 0 instead of dividing by zero.
     */
    fun getProgress(): Float {
        if (maxScore == 0) {
            return 0f
        }
        return Math.min(1f, score.toFloat() / maxScore)
    }

    /**
     * Uses the same geometry as onDraw: with height 40 and width 330, offset is 30 and the track
     * width is 300, so at progress 0.35 x is window x + 30 + paddingLeft + 105, and y is the
     * view's vertical middle.
     */
    fun getProgressLocal(): PointF {
        val pos = IntArray(2)
        getLocationInWindow(pos)
        val res = PointF()
        val offset = height * 0.5f * 1.5f
        val width = this.width - offset
        res.set(pos[0] + offset + this.paddingLeft + width * getProgress(), pos[1] + height / 2f)
        return res
    }

    /**
     * Each threshold is checked on its own, so order doesn't matter: score 600 against 200, 500
     * and 1000 gives 2.
     */
    fun getStar(): Int {
        var star = 0
        for (it in scoreArray) {
            if (score >= it) {
                star++
            }
        }
        return star
    }

    private val starSrcRect = Rect()
    private val starDstRect = RectF()

    override fun onDraw(canvas: Canvas) {
        val offset = height * 0.5f * 1.5f
        val width = this.width - offset
        // A corner radius of the full height rounds both ends of the track and the fill
        // completely.
        canvas.drawRoundRect(
            offset + this.paddingLeft,
            this.paddingTop.toFloat(),
            this.width - this.paddingRight.toFloat(),
            this.height - this.paddingBottom.toFloat(),
            this.height.toFloat(),
            this.height.toFloat(), bgPaint
        )
        canvas.drawRoundRect(
            offset + this.paddingLeft,
            this.paddingTop.toFloat(),
            offset + this.paddingLeft + width * getProgress(),
            this.height - this.paddingBottom.toFloat(),
            this.height.toFloat(),
            this.height.toFloat(), progressPaint
        )
        starSrcRect.set(0, 0, bitmapStarOn.width, bitmapStarOn.height)

        // The badge radius is 0.75 of the height inside the padding, centered at x = offset on the
        // vertical middle of the content.
        val offsetRadius = (this.height - this.paddingBottom - this.paddingTop) * 0.5f * 1.5f
        circlePaint.color = colorLight
        canvas.drawCircle(
            offset,
            (this.height - this.paddingBottom + this.paddingTop).toFloat() * 0.5f,
            offsetRadius,
            circlePaint
        )
        circlePaint.color = colorDark
        canvas.drawCircle(
            offset,
            (this.height - this.paddingBottom + this.paddingTop) * 0.5f,
            offsetRadius,
            circlePaint
        )
        progressTextPaint.textSize = offsetRadius * 0.8f
        val fontMetrics = progressTextPaint.fontMetrics
        // Subtracting half of top and half of bottom centers the span between them on the badge
        // center, which moves the baseline down.
        val textY = ((this.height - this.paddingBottom + this.paddingTop).toFloat() * 0.5f
                - fontMetrics.top / 2f
                - fontMetrics.bottom / 2f)
        // toInt truncates, so 0.356 shows as 35%.
        canvas.drawText(
            "${(getProgress() * 100).toInt()}%",
            offset,
            textY,
            progressTextPaint
        )

        scoreArray.forEach {

            // The threshold's fraction of maxScore is also its position along the track: 500 of
            // 1000 sits halfway.
            val right = it.toFloat() / maxScore
            // Half the side of the star box, so each star is a square twice the content height.
            val size =
                (this.height - this.paddingTop - this.paddingBottom) * 2 * 0.5f

            val x = right * width + (offset + this.paddingLeft)
            starDstRect.set(
                x - size,
                (this.height - this.paddingBottom + this.paddingTop).toFloat() * 0.5f - size,
                x + size,
                (this.height - this.paddingBottom + this.paddingTop).toFloat() * 0.5f + size
            )
            // A star lights once progress reaches its fraction.
            if (getProgress() >= right) {
                canvas.drawBitmap(bitmapStarOn, starSrcRect, starDstRect, null)
            } else {
                canvas.drawBitmap(bitmapStarOff, starSrcRect, starDstRect, null)
            }
            starTextPaint.textSize =
                (this.height - this.paddingTop - this.paddingBottom).toFloat() * 0.8f
            val fontMetrics = starTextPaint.fontMetrics
            val textWidth = fontMetrics.bottom - fontMetrics.top
            // The label baseline sits half a line height below the star box.
            canvas.drawText(
                "$it",
                starDstRect.centerX(),
                starDstRect.bottom + textWidth / 2f,
                starTextPaint
            )
        }
    }
}
