/*
 * Dialog for calendar completion progress. setProgress and setListener are meant to be chained
 * before show. setProgress sets the title percentage and, at full progress, switches the buttons
 * to a single home action. startContent wires the clicks and randomly decides whether to offer a
 * tool gift. If the root is attached, startContent has already run by the time super.show()
 * returns, so show() can check the gift's visibility and start a scale pulse on it. Both buttons
 * close the dialog and then call the listener: confirm, or cancel when progress is not full on
 * close.
 */
package com.app.brain.num.match.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.app.ad.AppAd
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogCalendarCompleteLayoutBinding
import com.app.config.ConfigStore
import analytics.EventTracker
import app.util2.GameStore

@SuppressLint("ViewConstructor")
class CalendarCompleteDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_calendar_complete_layout) {

    val binding=NmDialogCalendarCompleteLayoutBinding.bind(this)
    private var progressSet = false
    private var reachedFull= false
    private var completeListener: CalendarCompleteListener?=null
    /**
     * The pulse swings the gift between 90% and 110% scale.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(0.9f,1.1f)

    interface CalendarCompleteListener{
        fun onConfirm()
        fun onCancel()
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping the pulse here keeps it from updating views after the dialog is removed.
        pulseAnimator.cancel()
    }

    override fun startContent(context: Context) {
        binding.btnClose.setOnClickListener{
            onCloseClick(it)
        }
        binding.btnSecondary.setOnClickListener {
            onSecondaryClick(it)
        }

        binding.giftView.setOnClickListener {
            onGiftClick(context, it)
        }

        // The gift appears only when a rewarded video is available, a random draw falls below
        // "complete_gift_random" (by default an 80% chance), and the stored tip count is at most
        // "complete_gift_num" (default 3). With the defaults, a tip count of 4 always hides it.
        if(AppAd.hasVideo(context) && Math.random() < ConfigStore.getFloat("complete_gift_random",0.8f) && GameStore.getToolsTipNum() <= ConfigStore.getInt("complete_gift_num",3)){
            binding.giftView.visibility= View.VISIBLE
            EventTracker.trackUmengEventLegacy("nm_tools_gift", mapOf("data" to "show"))
        } else{
            binding.giftView.visibility= View.GONE
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
        // At full progress, closing counts as confirming.
        if(!reachedFull) completeListener?.onCancel() else completeListener?.onConfirm()
    }

    private fun onSecondaryClick(v: View) {
        dismiss()
        completeListener?.onConfirm()
    }

    private fun onGiftClick(context: Context,v: View) {
        // On any outcome the gift is hidden and the pulse stopped. Only a successful claim fades
        // the reward view in from transparent.
        object: TipGiftDialog(context){
            override fun onRewardClaimed(result: Boolean) {
                binding.giftView.visibility= View.GONE
                pulseAnimator.cancel()

                if(result){
                    binding.rewardView.alpha=0f
                    binding.rewardView.visibility= View.VISIBLE
                    binding.rewardView.animate()?.alpha(1f)
                }
            }
        }.show()
    }

    override fun show() {
        super.show()
        if (binding.giftView.visibility == VISIBLE) {
            pulseAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { this.onPulseUpdate(it) })
            // Infinite reverse repeats make the scale go 0.9 to 1.1 and back, each leg taking 520
            // ms.
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE)
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE)
            pulseAnimator.duration=520
            pulseAnimator.start()
        }
        
    }

    private fun onPulseUpdate(it: ValueAnimator) {
        binding.giftView.scaleX=it.animatedValue as Float
        binding.giftView.scaleY=it.animatedValue as Float
    }

    /**
     * progress runs from 0 to 1. The title shows the truncated percentage, so 0.756 gives "75".
     */
    fun setProgress(progress:Float):CalendarCompleteDialog{
        progressSet=true

        if(progress>=1f){
            reachedFull=true
            binding.btnClose.setText(resources.getString(R.string.nm_dialog_bt_home))
            binding.btnSecondary.visibility=View.GONE
            // At full progress the completion view restarts its animation.
            binding.completeView.scheduleRestart()
        }else{
            binding.btnClose.visibility= View.VISIBLE
        }

        binding.progressView.setProgress(progress)
        binding.tvTitle.setText(resources.getString(R.string.nm_dialog_calendar_title,(progress * 100).toInt().toString()))
        binding.statusView.visibility=View.GONE

        binding.hintView.visibility=View.GONE

        return this
    }

    fun setListener(listener: CalendarCompleteListener):CalendarCompleteDialog{
        completeListener=listener
        return this
    }


    /**
     * Left empty, so the back key does not close this dialog.
     */
    override fun onBack() {

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }
}
