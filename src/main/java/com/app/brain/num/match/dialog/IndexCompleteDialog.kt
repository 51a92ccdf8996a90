/*
 * Shows an end-of-level dialog: a title whose score counts up from 0, three score figures, a board
 * of game info, and confirm, cancel and optional gift buttons. startContent wires the buttons and
 * decides whether the gift button appears, using ad availability, a random draw and config limits.
 * populate fills the board and scores and starts the count-up. show() starts the gift pulse only
 * if that button is visible at that moment. The pulse animator is shared by show(), the claim
 * handler and dismiss().
 */
package com.app.brain.num.match.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import app.util2.GameStore
import com.app.ad.AppAd
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogIndexCompleteLayoutBinding
import com.app.brain.num.match.info.GameInfo
import com.app.config.ConfigStore
import analytics.EventTracker

// ------------------------------------------------------------
// IndexCompleteDialog
// 作用：
// 1. 展示“完成”弹窗
// 2. 标题中的分数从 0 递增到本局分数，并显示三项分数指标
// 3. 提供取消按钮、确认按钮、奖励按钮
// ------------------------------------------------------------
@SuppressLint("ViewConstructor")
class IndexCompleteDialog(context: Context) :
    AppDialog(context, R.layout.nm_dialog_index_complete_layout) {

    /**
     * onDismiss is fired only by the cancel button. dismiss() itself never calls either method.
     */
    interface IndexCompleteListener {
        // 用户点击“取消”时触发
        fun onDismiss()

        // 用户点击“确认”时触发
        fun onConfirm()
    }

    // 绑定当前 xml 布局
    private var binding: NmDialogIndexCompleteLayoutBinding = NmDialogIndexCompleteLayoutBinding.bind(this)

    // 外部传入的回调监听
    private var listener: IndexCompleteListener? = null

    // 奖励按钮的呼吸动画
    private val scaleAnimator = ValueAnimator.ofFloat(0.9f, 1.1f)

    // 是否已经填充过完成数据
    private var shown = false

    // ------------------------------------------------------------
    // 弹窗的基础内容启动
    // ------------------------------------------------------------
    override fun startContent(context: Context) {
        binding.apply {
            // 点击确认：关闭弹窗并回调 onConfirm
            btnConfirm.setOnClickListener {
                // The dialog is dismissed before onConfirm, so the listener runs with the dialog
                // already closed.
                dismiss()
                listener?.onConfirm()
            }

            // 点击取消：关闭弹窗并回调 onDismiss
            btnCancel.setOnClickListener {
                dismiss()
                listener?.onDismiss()
            }

            // 点击奖励按钮：
            // 打开 TipGiftDialog，领取成功时把奖励按钮替换为“已领取”的形态
            btnGift.setOnClickListener {
                // An anonymous subclass overrides onRewardClaimed to get the result. The button is
                // hidden and the pulse stopped whether or not the claim succeeded.
                object : TipGiftDialog(context) {
                    override fun onRewardClaimed(success: Boolean) {
                        // 奖励按钮自身隐藏
                        btnGift.visibility = View.GONE

                        // 停掉按钮的呼吸动画
                        scaleAnimator.cancel()

                        // 领取成功时，展示已领取的确认态
                        if (success) {
                            giftClaimed.alpha = 0f
                            giftClaimed.visibility = View.VISIBLE
                            giftClaimed.animate().alpha(1f)
                        }

                    }
                }.show()
            }

            // 广告可用、命中配置的随机概率且次数未超过配置上限时，才显示奖励按钮
            if (AppAd.hasRewardAd(context)
                && Math.random() < ConfigStore.getFloat("complete_gift_random", 0.8f)
                && GameStore.getToolsTipNum() <= ConfigStore.getInt("complete_gift_num", 3)
            ) {
                // This branch runs only when all three checks pass, and they are re-drawn on each
                // startContent. Math.random() lies in [0, 1), so with the default 0.8 about four
                // draws in five pass. The tip count must not exceed the limit: with the default 3,
                // a count of 3 shows the button and 4 hides it.
                btnGift.visibility = View.VISIBLE
                // The event is logged only in this branch, once for each startContent that shows
                // the button.
                EventTracker.logEvent("nm_tools_gift", mapOf("data" to "visible"))
            } else {
                // Setting it to GONE here makes show() skip the pulse.
                btnGift.visibility = View.GONE
            }
        }
    }

    /**
     * Back gets an empty handler, so it neither dismisses the dialog nor calls the listener.
     */
    override fun onBack() = Unit

    // ------------------------------------------------------------
    // 设置监听
    // ------------------------------------------------------------
    fun setListener(listener: IndexCompleteListener): IndexCompleteDialog {
        this.listener = listener
        return this
    }

    // ------------------------------------------------------------
    // 拉起分数数字动画
    // isTargetScore：
    // - true：使用目标分数标题文案
    // - false：使用普通标题文案
    // end：
    // - 最终要显示的本关分数
    // ------------------------------------------------------------
    fun animateCount(isTargetScore: Boolean, end: Int) {
        // 分数从 0 增长到 end
        ValueAnimator.ofInt(0, end).apply {
            // The count is linear over 1200 ms. With end = 600, the title reads 300 at 600 ms
            // after the delay. With end = 0 it stays at 0.
            duration = 1200
            interpolator = LinearInterpolator()

            // On each frame the title is rebuilt through getString with the current value,
            // choosing the same resource as populate for the same isTargetScore.
            addUpdateListener {
                // 随着动画进度更新标题
                val animatedValue = it.animatedValue as Int

                // 按模式选择标题文案
                binding.apply {
                    tvTitle.text =
                        if (isTargetScore) context.resources.getString(
                            R.string.nm_dialog_index_title_target_score,
                            animatedValue
                        )
                        else
                            context.resources.getString(
                                R.string.nm_dialog_index_title,
                                animatedValue
                            )
                }
            }

            // For the 120 ms before counting starts, the title keeps the 0 that populate wrote.
            startDelay = 120
            start()
        }
    }

    // 填充完成态内容的入口函数
    // ------------------------------------------------------------
    // 设置弹窗数据并展示 UI
    // isTargetScore：
    // - true：这次完成模式是“目标分数”
    // score：
    // - 当前这局的最终分数
    // gameInfoList：
    // - 交给 boardView 展示的数据
    // ------------------------------------------------------------
    fun populate(
        isTargetScore: Boolean,
        score: Int,
        gameInfoList: List<GameInfo>,
    ): IndexCompleteDialog {
        shown = true

        // 设置中心视图的纵向权重
        binding.centerView.setCenterYWeight(0.3f)

        // 生成器类型设为 1
        binding.particleView.setGenerator(1)

        // 把数据交给 boardView
        binding.boardView.setData(gameInfoList)

        binding.apply {
            // 初始数字先显示 0，再由 animateCount 动画增长到真实值
            tvTitle.text =
                if (isTargetScore)
                    // The title shows 0 at once, using the resource animateCount will use. This
                    // way the start delay shows no stale text.
                    context.resources.getString(R.string.nm_dialog_index_title_target_score, 0)
                else
                    context.resources.getString(R.string.nm_dialog_index_title, 0)

            if (isTargetScore)
                // The particle effect is restarted only in target-score mode.
                particleView.scheduleRestart()

            // centerView is made visible only after its weight has been set.
            centerView.visibility = View.VISIBLE

            // 展示三项分数指标
            tvScoreC.text = GameStore.getOrInitHighestScoreOfC(score).toString()
            // Each of the three figures shows what GameStore returns when given score, not score
            // itself.
            tvScoreG.text = GameStore.getOrInitHighestScoreOfG(score).toString()
            tvScoreF.text = GameStore.getOrInitHighestScoreOfF(score).toString()

            // 启动顶部分数递增动画
            animateCount(isTargetScore, score)
        }

        // Returning this allows chained calls such as populate(...).setListener(...).show().
        return this
    }

    // ------------------------------------------------------------
    // 窗口获焦事件
    // ------------------------------------------------------------
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    // ------------------------------------------------------------
    // 弹窗展示入口
    // ------------------------------------------------------------
    override fun show() {
        super.show()

        // 启动奖励按钮的轻微呼吸动画
        if (binding.btnGift.visibility == View.VISIBLE) {
            // Visibility is read once, after super.show(). It reflects the decision made in
            // startContent.
            scaleAnimator.apply {
                // 动画值回传后直接施加到奖励按钮上
                addUpdateListener {
                    binding.btnGift.scaleX = it.animatedValue as Float
                    binding.btnGift.scaleY = it.animatedValue as Float
                }

                // INFINITE with REVERSE takes the scale from 0.9 to 1.1 in 520 ms and back, a 1040
                // ms cycle that lasts until cancel().
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 520
                start()
            }
        }
    }

    // ------------------------------------------------------------
    // 关闭弹窗时，停掉奖励按钮呼吸动画
    // ------------------------------------------------------------
    override fun dismiss() {
        super.dismiss()

        // cancel() does nothing on an animator that never started, so this also works when the
        // gift button was hidden.
        scaleAnimator.cancel()
    }
}
