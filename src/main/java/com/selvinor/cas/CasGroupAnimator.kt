/*
 * Drives progress on many AnimItem objects from one linear 0 to 1 ValueAnimator, with each group
 * staggered after the previous one. On every frame, the global fraction is mapped to a progress
 * for each group whose window is active, and that progress is pushed to the group's items. Groups
 * already past their window have their items snapped to 1. The optional listener gets each item
 * update, then a per-frame call, plus start and end notices.
 */
package com.selvinor.cas

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import anim.AnimGroup
import anim.AnimItem

/**
 * 单个item是关键，个性化动画。
 * 单组动画：全部AnimItem执行同一个进度
 * 多组动画：分组进行AnimItem动画之间的联动
 *
 */
class CasGroupAnimator(private val groupList: List<AnimGroup>, private val delay: Float) : ValueAnimator() {

    var listener: Listener? = null

    init {

        // Uses a linear 0 to 1 fraction, so the group windows below are proportional to elapsed
        // time.
        setFloatValues(0f, 1f)
        interpolator = LinearInterpolator()

        addUpdateListener(object : AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                var animatedValue = animation.animatedFraction
                //全局动画进度

                //遍历集合
                val size = groupList.size

                groupList.forEachIndexed { index, group ->
                    /**
                     * 每组的实际时间进度
                     *
                     * 1/(1+(size-1)*delay)
                     *
                     */

                    val factor:Float = 1f / (1f + (size - 1) * delay)
                    // Group i starts at i*delay*factor and lasts factor, so the last group ends
                    // exactly at 1. For example, with 3 groups and delay 0.5, factor is 0.5 and
                    // the starts are 0, 0.25 and 0.5. At fraction 0.4, group 1 gets (0.4-0.25)/0.5
                    // = 0.3. A delay of 0 puts every group on the same window.
                    val value = factor * index * delay
                    //是否在动画执行时机区间内
                    if (animatedValue > value && animatedValue <= value + factor) {
                        //动画正在执行
                        //计算当前组的进度
                        val pro = ((animatedValue - value) / factor)

                        group.items().forEach {
                            it.updateProgress(pro)
                            listener?.onUpdateItem(it)
                        }
                    } else if (animatedValue > value + factor) {
                        //当前进度已经超过动画完成进度，执行动画完整帧
                        group.items().forEach {
                            // Catches the case where a frame jumps past a group's window, setting
                            // its items to 1 once and skipping items already at 1.
                            if (it.progress() < 1f) {
                                it.updateProgress(1f)
                                listener?.onUpdateItem(it)
                            }
                        }
                    }
                }
                listener?.onUpdateAnim(animation)
            }

        })

        addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                listener?.onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                listener?.onAnimShow()
            }
        })
    }

    interface Listener{
        fun onUpdateAnim(anim: ValueAnimator)
        fun onUpdateItem(item: AnimItem)
        fun onAnimEnd() {}
        fun onAnimShow(){}
    }

}
