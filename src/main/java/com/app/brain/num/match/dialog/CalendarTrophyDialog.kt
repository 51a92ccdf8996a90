/*
 * Shows a calendar trophy dialog with a cancel button that closes it and notifies a listener, and
 * a gift button that opens a TipGiftDialog and then swaps itself for a claimed badge. startContent
 * wires the click handlers. show() starts an endless scale pulse on the gift button if it is
 * visible, and it queues the trophy effect restart and the year-month text onto the main thread.
 * One pulse animator is shared by show(), the gift callback and dismiss(), which start or cancel
 * the same instance.
 */
package com.app.brain.num.match.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogCalendarTrophyLayoutBinding
import com.app.brain.num.match.utils.CalendarInfo

// ------------------------------------------------------------
// CalendarTrophyDialog
// 作用：
// 1. 展示“日历奖杯”弹窗
// 2. 弹窗显示后，投递到主线程再刷新奖杯效果并显示年月文字
// 3. 弹窗中包含：
//    - 取消按钮
//    - 奖励按钮（打开 TipGiftDialog）
// ------------------------------------------------------------
@SuppressLint("ViewConstructor")
class CalendarTrophyDialog(context: Context) :
    AppDialog(context, R.layout.nm_dialog_calendar_trophy_layout) {

    interface CalendarTrophyListener {
        // 用户点击“取消”时触发
        fun onCancel()

        fun onConfirm()
    }

    // 绑定当前 xml 布局
    private var binding: NmDialogCalendarTrophyLayoutBinding = NmDialogCalendarTrophyLayoutBinding.bind(this)

    // 外部传入的回调监听
    private var listener: CalendarTrophyListener? = null

    // 主线程 Handler
    // 用于把“奖杯内容显示”投递到主线程消息队列中执行
    private val handler = Handler(Looper.getMainLooper())

    // 奖励按钮的呼吸动画
    // 与 IndexCompleteDialog 中 gift 按钮逻辑保持一致
    private val scaleAnimator = ValueAnimator.ofFloat(0.9f, 1.1f)

    private var shown = false

    // ------------------------------------------------------------
    // 弹窗的基础内容启动
    // ------------------------------------------------------------
    override fun startContent(context: Context) {
        binding.apply {
            // 点击取消：关闭弹窗并回调 onCancel
            btnCancel.setOnClickListener {
                // The dialog is dismissed before onCancel runs, so the listener acts with the
                // dialog already closed.
                dismiss()
                listener?.onCancel()
            }

            // 点击奖励按钮：打开 TipGiftDialog
            btnGift.setOnClickListener {
                // The callback fires when the gift dialog is dismissed and checks no claim result,
                // so the claimed state appears after any close of TipGiftDialog.
                TipGiftDialog(context).withDismissCallback {
                    // 奖励按钮自身隐藏
                    btnGift.visibility = View.GONE

                    // 奖励按钮呼吸动画停止
                    scaleAnimator.cancel()

                    // 展示领取成功态
                    giftClaimed.alpha = 0f
                    // Alpha is set to 0 before the view becomes visible, so the fade on the next
                    // line runs from 0 to 1 and the view never shows at full opacity first.
                    giftClaimed.visibility = View.VISIBLE
                    giftClaimed.animate().alpha(1f)
                }.show()
            }

            // Both views are hidden on every startContent call, whatever the layout declares.
            redDot.visibility = View.GONE
            dateView.visibility = View.GONE
        }
    }

    /**
     * Back gets an empty handler here, so it neither dismisses the dialog nor calls the listener.
     */
    override fun onBack() = Unit

    // ------------------------------------------------------------
    // 设置监听
    // ------------------------------------------------------------
    fun setListener(listener: CalendarTrophyListener): CalendarTrophyDialog {
        this.listener = listener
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

        // 奖励按钮可见时，启动它的呼吸动画
        if (binding.btnGift.visibility == View.VISIBLE) {
            // Visibility is read once, right after super.show(). If the button is hidden later, it
            // keeps pulsing until the gift callback or dismiss() cancels the animator.
            scaleAnimator.apply {
                addUpdateListener {
                    binding.btnGift.scaleX = it.animatedValue as Float
                    binding.btnGift.scaleY = it.animatedValue as Float
                }

                // INFINITE with REVERSE takes the scale from 0.9 to 1.1 in 520 ms and back in 520
                // ms, a 1040 ms cycle that lasts until cancel().
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 520
                start()
            }
        }

        // 投递到主线程后再刷新奖杯效果并显示年月文字
        handler.post {
            // Because this block is posted, it runs after show() and the current main-thread
            // message have finished, not inside super.show().
            binding.apply {
                effectView.scheduleRestart()

                // 奖杯上的年月文字
                yearMonthView.showInfo(1, CalendarInfo.getInfo().yearMonthString)

                // The text is filled in first and only then made visible.
                yearMonthView.visibility = View.VISIBLE
            }
        }
    }

    // ------------------------------------------------------------
    // 关闭弹窗时，顺手停掉奖励按钮呼吸动画
    // ------------------------------------------------------------
    override fun dismiss() {
        // The pulse is cancelled after super.dismiss(). cancel() does nothing on an animator that
        // never started, so this also works when the gift button was hidden.
        super.dismiss()

        // 停止奖励按钮的呼吸动画
        scaleAnimator.cancel()
    }
}
