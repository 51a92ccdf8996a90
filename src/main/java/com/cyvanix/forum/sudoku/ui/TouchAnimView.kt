/*
 * Shows a short burst of fading square particles at a touch point. emitParticles runs at most once
 * per 20 ms and adds a few particles with random direction, size and lifetime to a shared list.
 * Each onDraw draws every live particle, ages it by one frame, moves it by its velocity and
 * shrinks it. Dead particles are then pruned, and another frame is scheduled only while some
 * particle is alive, so the animation stops by itself.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * 触摸时产生动画
 */
class TouchAnimView : View {

    /**
     * Holds per-particle state: velocity in pixels per frame, current and starting half-size,
     * position, and remaining and starting life in frames.
     */
    inner class Particle{
        var vx =0f
        var vy =0f
        var size =0f
        var maxSize =0f
        var x =0f
        var y =0f
        var maxLife =0f
        var life =0f
    }
    private val viewCache = mutableMapOf<Int, View>()



    private var minCount = 1    // 每次最少发射多少个粒子
    private var maxCount = 5    // 每次最多发射多少个粒子

    private val minRadius = 5    // 粒子最小半径
    private val maxRadius = 50    // 粒子最大半径

    private val minLife = 30    // 最小生命
    private val maxLife = 60    // 最大生命

    private val particles = mutableListOf<Particle>()
    private val bounds = RectF()

    private val particlePaint = Paint()

    /**
     * Zero means no burst has happened yet, so the first call always emits.
     */
    var lastTime = 0L

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.particlePaint.isAntiAlias = true
        this.particlePaint.color = Color.parseColor("#67c1ff")
    }

    fun clearViews(){
        viewCache.clear()
    }

    fun findCachedView(@IdRes id:Int) : View?{
        if(viewCache.containsKey(id)){
            return viewCache[id]
        }else {
            val view: View? = findViewById(id)
            view?.let {
                viewCache[id] = it
            }
            return view
        }
    }

    fun addParticle(particle: Particle){
        particles.add(particle)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /** 绘制粒子 */
    private fun drawParticle(canvas: Canvas, p: Particle) {
        // Alpha falls linearly with remaining life and is halved, so a new particle starts at 127.
        particlePaint.alpha = ((p.life / p.maxLife * 255) * 0.5f).toInt()
        // A square centred on (x, y) whose half-side is size.
        bounds.set(p.x - p.size, p.y - p.size, p.x + p.size, p.y + p.size)
        canvas.drawRect(bounds, particlePaint)
    }

    private fun tanDegrees(degree: Float): Float {
        // Converts degrees to radians before calling tan.
        return tan(degree * Math.PI / 180).toFloat()
    }

    /**
     * 发射粒子
     */
    fun emitParticles(x: Float, y: Float) {
        if(lastTime==0L || System.currentTimeMillis() - lastTime>20){
            lastTime = System.currentTimeMillis()
            // Math.random() is below 1, so this yields 1 to 4 particles.
            val mCount = (minCount + Math.random() * (maxCount - minCount)).toInt()
            for (i in 0 until mCount) {
                // 发射角度
                val degree = 1 + (Math.random() * 89).toFloat()
                // 发射方向
                val xFlag = (Math.random() * 2).toInt() == 0
                val yFlag = (Math.random() * 2).toInt() == 0
                // 额外消耗一次随机数，结果不使用
                Math.random()

                // 是否是负数
                var xF = 3f
                if (xFlag) {
                    xF = -xF
                }

                var yF = 1f
                if (yFlag) {
                    yF = -yF
                }

                // Horizontal speed is always 3. Vertical speed is 3 divided by the tangent of the
                // angle and is then clamped to ±10. For example, 45° gives 3, about 10° would give
                // 17 and is clamped to 10, and angles near 90° give nearly 0.
                yF = abs(xF) * yF / tanDegrees(degree)

                // 限制最大值为10
                if (yF < 0) {
                    yF = max(yF, -10f)
                } else {
                    yF = min(yF, 10f)
                }


                // Half-size is an integer from 5 to 49, and life runs from 30 to just under 60
                // frames.
                val size = (minRadius + Math.random() * (maxRadius - minRadius)).toInt()
                val life = minLife + (Math.random() * (maxLife - minLife)).toFloat()

                val p = Particle().apply {
                    vx =xF
                    vy =yF
                    this.size = size.toFloat()
                    maxSize = size.toFloat()
                    this.x = x
                    this.y = y
                    maxLife = life
                    this.life = life
                }
                addParticle(p)
            }
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var isLive = false
        for (p in particles) {
            // Dead particles are neither drawn nor moved; they are removed after this loop.
            if (p.life > 0) {
                drawParticle(canvas, p)
                // 减少生命值
                p.life--
                // 位置改变
                p.x = p.x + p.vx
                p.y = p.y + p.vy

                // Size shrinks in step with the remaining life and reaches 0 on the last frame.
                p.size = p.maxSize * (p.life / p.maxLife)
                if (p.life > 0) {
                    isLive = true
                }
            }
        }
        // Pruning after the loop avoids changing the list while the for loop walks it.
        particles.removeAll { it.life <= 0 }
        if(isLive){
            // Without another frame request, the animation ends once every particle is dead.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }




}
