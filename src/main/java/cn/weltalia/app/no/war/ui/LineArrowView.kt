/*
 * Draws a set of fading connector arrows, each built from two points as a rounded line plus a
 * small triangular head and kept as one segment in a list. addArrow builds both paths, stores the
 * segment, then either animates its progress from 0 to 1 or sets it to 1 at once, and every change
 * asks for a redraw. onDraw walks the list in insertion order and uses each segment's progress as
 * the alpha of one shared Paint, stroking the line and filling the head. A map also caches
 * findViewById results until clearViewCache empties it.
 */
package cn.weltalia.app.no.war.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import kotlin.math.sqrt

/**
 * 线条箭头视图 - 提供带动画效果的线条和箭头绘制功能
 */
class LineArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {



    // 视图缓存池，用于缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View?>()
    // 清除视图缓存
    fun clearViewCache() {
        viewCache.clear()
    }
    // 带缓存的视图查找
    fun findCachedView(id: Int): View? {
        // Only hits are stored, so an id that finds nothing is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * The PathMeasure is built once from the first linePath, so giving linePath a new value later
     * does not update measure; progress is the 0–1 fade level that onDraw reads.
     */
    inner class ArrowSegment(
        // 箭头的线条路径
       var linePath: Path,
        // 箭头头部路径
        var arrowPath: Path)
    {
        // 线条路径的测量器
        val measure = PathMeasure(linePath, false)
        // 进度，范围0-1
        var progress:Float=0f

    }

    /**
     * Fixed when the view is constructed, e.g. a 2000 px tall screen gives 60 px.
     */
    private val arrowSize = DeviceUtil.getScreenHeight()*0.03f // 箭头大小
    private val arrows = mutableListOf<ArrowSegment>()
    /**
     * Shared by every segment; onDraw switches its style and alpha for each one.
     */
    private val paint = Paint().apply {
        color = Color.WHITE // 线条颜色 (白色)
        isAntiAlias = true // 开启抗锯齿
        strokeWidth = Tools.dpToPx(3f) // 线条宽度
        style = Paint.Style.FILL // 填充样式
    }


    /**
     * Only end is used: the head is an upward triangle with its base centred on end, 0.8 ×
     * arrowSize wide and about 0.707 × that tall. With arrowSize 60 the base runs from end.x−24 to
     * end.x+24 and the tip sits about 33.9 px above end.
     */
    private fun createArrowHead( start: PointF,  end: PointF, level:Int):Path{
        val arrowSize = this.arrowSize *0.8f// 箭头大小
        val path = Path()
        path.moveTo(end.x, end.y)
        path.lineTo(end.x -arrowSize/2, end.y )
        path.lineTo(end.x, end.y -sqrt(0.5 * arrowSize * arrowSize).toFloat())
        path.lineTo(end.x +arrowSize/2, end.y)
        path.lineTo(end.x, end.y)
        return path
    }

    /**
     * Dips below the points by level × arrowSize: from (start.x, end.y) it curves down to the
     * lower run, goes right, then curves back up to end. With start (100,500), end (400,500),
     * level 1 and arrowSize 60: (100,500) curves to (160,560), runs to (340,560), then curves up
     * to (400,500).
     */
    private fun createArrowBody( start: PointF,  end: PointF, level:Int):Path{
        val arrowSize = this.arrowSize * level// 箭头大小
        // 创建线条路径
        val path = Path()
        path.moveTo(start.x, end.y)
        path.quadTo(start.x, start.y+arrowSize ,start.x+arrowSize,start.y + arrowSize )
        path.lineTo(end.x -arrowSize, end.y + arrowSize)
        path.quadTo(end.x  ,end.y+arrowSize, end.x ,end.y )
        return path
    }

    /**
     * When false, new arrows appear at full opacity with no fade.
     */
    var showAnim:Boolean=true

    fun addArrow( start: PointF,  end: PointF, level:Int=1) {
        val path = createArrowBody(start, end, level)
        val pathArrow = createArrowHead(start, end, level)
        val arrowSegment = ArrowSegment(path, pathArrow)
        arrows.add(arrowSegment)
        // 启动动画
        if(showAnim){
            startArrowAnimation(arrowSegment)
        }else{
            arrowSegment.progress=1.0f
            ViewCompat.postInvalidateOnAnimation(this)
        }

    }



    /**
     * Indices at or past the list size are ignored, but a redraw is still requested.
     */
    fun removeArrow(index: Int) {
        if (index < arrows.size){
            arrows.removeAt(index)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }
    fun clearArrows() { arrows.clear(); ViewCompat.postInvalidateOnAnimation(this) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制所有箭头
        arrows.forEach { arrow ->
            // 根据动画进度调整透明度
            paint.alpha = (arrow.progress * 255).toInt()
            // 绘制线条(仅描边)
            paint.style = Paint.Style.STROKE
            canvas.drawPath(arrow.linePath, paint)
            // 绘制箭头头部(仅填充)
            paint.style = Paint.Style.FILL
            canvas.drawPath(arrow.arrowPath, paint)
        }
    }
    /**
     * Can also be called on an existing segment to replay its fade; each frame writes progress and
     * requests a redraw, and the animator is not kept, so nothing here can cancel it.
     */
    fun startArrowAnimation(info: ArrowSegment) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 580 // 动画持续时间
            interpolator = DecelerateInterpolator() // 减速插值器，开始快结束慢
            addUpdateListener {
                info.progress = it.animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@LineArrowView) // 不断刷新视图，更新动画进度
            }
            start()
        }
    }


}
