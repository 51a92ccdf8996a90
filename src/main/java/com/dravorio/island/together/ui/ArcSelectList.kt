/*
 * Draws selectable labels spread along a 320-degree arc of a circle whose centre lies below the
 * view, and turns horizontal drags into rotation of that arc. Touch events go to a ZoomPanView,
 * whose SelectCallback stores the x pan in scrollOffset and redraws. On pointer down and up, the
 * callback snaps the pan to the nearest whole item. The first onDraw builds CanvasInfo and the
 * scroll bounds, and a background circle fades in while touched and out on release.
 */
package com.dravorio.island.together.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.AppUiUtil
import app.view.ZoomPanView
import com.dravorio.island.together.theme.AppTheme
import model.SelectItem

/**
 * 圆弧形滑动选择列表，松手后定位到最近的选项
 */
internal class ArcSelectList : View {
    private val items = ArrayList<SelectItem>()
    /**
     * Items share the arc evenly, so with 5 items neighbouring labels are 64 degrees apart.
     */
    private val arcAngle = 320f // 圆弧总角度

    private val circlePaint: Paint
    private val ringPaint: Paint
    private val textPaint: Paint
    private val tickPaint: Paint

    //事件
    private val scroller: ZoomPanView
    /**
     * Item i sits at the top of the arc when this equals -i * itemWidth, because its slot angle
     * and the scroll angle then cancel to zero.
     */
    private var scrollOffset = 0f

    private var radialGradient: RadialGradient? = null
    private var linearGradient: LinearGradient? = null


    /**
     * Created on the first onDraw from the view size at that moment and never rebuilt; getPosition
     * and the snap callback read it, so they depend on a draw having happened.
     */
    private lateinit var canvasInfo: CanvasInfo
    private var laidOut = false
    private val arcRect: RectF


    // 动画
    private var  alphaAnimator: ValueAnimator


    /**
     * 构建函数
     *
     * @param context 上下文
     */
    constructor(context: Context) : super(context)


    /**
     * 构建函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * 构建函数
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认样式
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Appends to the items already held instead of replacing them; the scroll bounds are sized
     * from the item count at the first draw, so data must be set before then to be covered.
     */
    fun setData(list: List<SelectItem>) {
        items.addAll(list)
        invalidate()
    }

    protected override fun onDraw(canvas: Canvas) {
        if (!::canvasInfo.isInitialized)
            this.canvasInfo = CanvasInfo(getWidth(), getHeight())
        updateScrollBounds()

        var radius = canvasInfo.itemWidth

        // One item width of pan equals one item slot: with 5 items and width 100, an offset of
        // -100 gives a ratio of -0.2 and an angle of -64 degrees, exactly the spacing between
        // labels.
        val offsetRatio = scrollOffset / (radius * items.size)
        val currentAngle = offsetRatio * arcAngle

        val itemTop = canvasInfo.itemTop
        val cx = canvasInfo.centerX
        val cy = canvasInfo.centerY
        val boundsRadius = canvasInfo.circleRadius

        // Built once from the first frame's centre and radius; whether the circle shows at all
        // depends only on circlePaint's alpha, which the touch animators drive.
        if (radialGradient == null) {
            radialGradient = RadialGradient(
                cx,
                cy,
                boundsRadius,
                intArrayOf(Color.parseColor("#ffffff"), Color.parseColor("#00ffffff"), Color.parseColor("#1157A1E6")),
                floatArrayOf(0f, 0.8f, 1.0f),
                Shader.TileMode.MIRROR
            )
            circlePaint.shader = radialGradient
        }
        canvas.drawCircle(cx, cy, boundsRadius, circlePaint)

        // 绘制每个子项
        arcRect.set(cx - radius, itemTop, cx + radius, itemTop + radius)

        var index = 0
        // The item box is 2 * itemWidth wide and itemWidth tall, centred on cx at itemTop; in a
        // 500x400 view it spans (150,200)-(350,300), with text size 80.
        textPaint.textSize = arcRect.height() * 0.8f
        for (item in items) {

            canvas.save()

            var itemAngle = (index * arcAngle / items.size) + currentAngle
            // Rotating about the circle centre rather than the box moves the unrotated top box
            // along the circle.
            canvas.rotate(itemAngle, cx, cy)
            drawCenteredText(canvas, item.label, arcRect, textPaint)
            canvas.restore()


            canvas.save()
            // The half-slot shift puts each tick midway between neighbouring labels, with the
            // first tick half a slot before item 0.
            itemAngle = ((index - 0.5f) * arcAngle / items.size) + currentAngle
            canvas.rotate(itemAngle, cx, cy)
            tickPaint.strokeWidth = radius * 0.06f
            val radiusY = radius * 0.1f
            val radiusX = radius * 0.05f
            // With the paint's default fill style, this draws a rounded bar 0.1 * radius wide and
            // 0.2 * radius tall at the box centre.
            canvas.drawRoundRect(
                arcRect.centerX() - radiusX,
                arcRect.centerY() - radiusY,
                arcRect.centerX() + radiusX,
                arcRect.centerY() + radiusY,
                radiusX,
                radiusX,
                tickPaint
            )
            canvas.restore()

            index++
        }

        //绘制提示文字
        textPaint.textSize = radius * 0.3f
        // arcRect's centre x is still cx here, so the hint occupies a band itemWidth tall just
        // above the labels.
        arcRect.set(arcRect.centerX() - radius, itemTop - radius, arcRect.centerX() + radius, itemTop)
        drawCenteredText(canvas, "滑动选择难度", arcRect, textPaint)
    }


    fun getSelectInfo(): SelectItem {
        return items.get(getPosition())
    }

    /**
     * 获取当前选中的索引
     *
     * @return 选中索引
     */
    fun getPosition(): Int {
        // Positions above 0.5 round up and the rest truncate: an offset of -250 with width 100
        // gives 2.5, then 3; -140 gives 1.4, then 1; -40 gives 0; a positive 80 gives -0.8, which
        // truncates to 0.
        var position = -scrollOffset / (canvasInfo.itemWidth )
        if (position > 0.5f)
            position += 0.5f
        return position.toInt()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scroller receives every event before the fade handling below.
        scroller.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The running fade is cancelled first, so two animators do not write circlePaint's
            // alpha at the same time.
            alphaAnimator.cancel()// 重置动画值
            alphaAnimator = ValueAnimator.ofInt(0, 255)
            alphaAnimator.setDuration(280)
            alphaAnimator.addUpdateListener({animation ->
                circlePaint.setAlpha (animation.animatedValue as Int)
                postInvalidateOnAnimation()
            })
            alphaAnimator.start()
            // Returning true on ACTION_DOWN keeps the following move and up events coming to this
            // view.
            return true
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            alphaAnimator.cancel()

            alphaAnimator = ValueAnimator.ofInt(255, 0)
            alphaAnimator.setDuration(280)
            alphaAnimator.addUpdateListener({animation ->
                circlePaint.setAlpha (animation.animatedValue as Int)
                postInvalidateOnAnimation()
            })
            alphaAnimator.start()
        }
        return true
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////                               内部函数部分                             ////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 在指定区域内居中绘制文本（水平 + 垂直居中）
     *
     * @param canvas 画布
     * @param text   要绘制的文本
     * @param rect   目标区域（矩形）
     * @param paint  画笔（含字体/颜色/大小等）
     */
    private fun drawCenteredText(canvas: Canvas, text: String, rect: RectF, paint: Paint) {
        val fm = paint.getFontMetrics()

        val centerX = rect.centerX()
        val centerY = rect.centerY()

        // Subtracting half of top plus bottom puts the middle of the font's glyph box on the
        // rect's centre; horizontal centring relies on the CENTER alignment set on textPaint in
        // init.
        val baseline = centerY - fm.top / 2 - fm.bottom / 2

        canvas.drawText(text, centerX, baseline, paint)
    }


    /**
     * 更新滑动边界
     */
    private fun updateScrollBounds() {
        // Runs only once, so the rects below use the item count and size from the first draw.
        if (laidOut)
            return
        laidOut = true
        // The content and view rects describe the same row: itemWidth * items.size wide and
        // itemWidth tall, starting at itemTop.
        val contentRect = RectF()
        contentRect.set(
            0f,
            canvasInfo.itemTop,
            canvasInfo.itemWidth * items.size,
            canvasInfo.itemTop + canvasInfo.itemWidth
        )
        val viewRect = RectF()
        viewRect.set(
            0f,
            canvasInfo.itemTop,
            canvasInfo.itemWidth * items.size,
            canvasInfo.itemTop + canvasInfo.itemWidth
        )
        scroller.setListener(SelectCallback())
        scroller.setContentAndView(contentRect, viewRect)

        val boundsRect = RectF()
        boundsRect.set(0f, 0f, canvasInfo.itemWidth, 0f)
        scroller.setBoundsRect(boundsRect)

        val limitRect = RectF()
        // Lets x range over one full row width on either side of zero.
        limitRect.set(
            -canvasInfo.itemWidth * items.size, 0f,
            canvasInfo.itemWidth * items.size, canvasInfo.itemTop + canvasInfo.itemWidth
        )
        scroller.setLimitRect(limitRect)
    }


    init {
        circlePaint = Paint()
        circlePaint.setAntiAlias(true)
        // The background circle starts fully transparent and becomes visible only through the
        // touch fades.
        circlePaint.setAlpha(0)

        // 圆环画笔
        ringPaint = Paint()
        ringPaint.setAntiAlias(true)
        ringPaint.setColor(AppTheme.getTheme().getTextTheme().primaryColor)
        ringPaint.alpha = 20
        ringPaint.setStrokeWidth(AppUiUtil.dpToPx(8f))
        ringPaint.setStyle(Paint.Style.STROKE)

        // 文字画笔
        textPaint = Paint()
        textPaint.setAntiAlias(true)
        textPaint.setTextAlign(Paint.Align.CENTER)
        textPaint.setColor(AppTheme.getTheme().getTextTheme().textColor)

        // 刻度短线画笔
        tickPaint = Paint()
        tickPaint.color =
        AppTheme.getTheme().getTextTheme().primaryColor
        tickPaint.setAlpha(100)
        tickPaint.setStrokeJoin(Paint.Join.ROUND)

        // Built here, but it receives its listener and rects only in updateScrollBounds during the
        // first draw.
        scroller = ZoomPanView(context)
        arcRect = RectF()
        // Initialised so the first cancel in onTouchEvent has an instance to act on; this one is
        // replaced before any start.
        alphaAnimator= ValueAnimator.ofInt(0, 255)
    }

    /**
     * 画布易用性类
     */
    class CanvasInfo(val width: Int, val height: Int) {
        // 子项宽度
        val itemWidth = width * 0.2f
        // 子项顶部 Y
        val itemTop = height * 0.5f
        /**
         * For a 500×400 view: itemWidth 100, itemTop 200, centerX 250, centerY 480,
         * circleRadius 280, so the circle's centre lies below the view.
         */
        val centerX = width / 2f
        // 圆心 Y
        val centerY = height * 1.2f
        // 背景圆半径
        val circleRadius = centerY - itemTop
    }

    /**
     * 滑动回调
     */
    inner class SelectCallback : ZoomPanView.TransformListener() {
        override fun onTransform(x: Float, y: Float, s: Float) {
            // Only the x pan is used; y and scale are ignored.
            scrollOffset = x
            invalidate()
        }

        override fun onMove(x: Float, y: Float) {}

        override fun onFinishIgnored(pointCount: Int) {
        }

        /**
         * 定位到选中项
         */
        override fun onPointerDown(point: Int) {
            // Snaps to the nearest item: an offset of -140 with width 100 gives position 1, so the
            // pan animates to -100, and the resulting transforms redraw the arc.
            val position = getPosition()
            val value = -position * canvasInfo.itemWidth
            scroller.animatePanTo(value, 0f)
        }

        override fun onPointerUp(point: Int) {
            onPointerDown(point)
        }
    }
}
