/*
 * A two-page tutorial for the calendar. step records which page is shown, 1 or 2. The button moves
 * from page 1 to page 2. On page 2 it stores that the tip should not show again and closes the
 * dialog. Swipes passed through GestureHelper also switch pages: a positive diffX goes to page 1
 * and a negative one to page 2. Each switch slides the pages horizontally with translationX
 * animations relative to the dialog's width.
 */
package com.app.brain.num.match.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.util2.GameStore
import app.util2.GestureHelper
import app.util2.SwipeGestureListener
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogCalendarTipLayoutBinding

class CalendarTipDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_calendar_tip_layout) {
    val binding=NmDialogCalendarTipLayoutBinding.bind(this)
    val gestureHelper=GestureHelper(context)
    /**
     * Current page, starting on the first.
     */
    private var step =1

    override fun startContent(context: Context) {
        binding.firstTipView.setProgress(0.8f)
        binding.indicatorFirst.isSelected=true
        binding.btnNext.setOnClickListener {
            onTipClick(it)
        }
        gestureHelper.setSwipeListener(SwipeTipListener())
    }

    private fun onTipClick(v: View) {
        if(step==1){
            showSecondTip()
        } else{
            // Only reached from page 2, so the flag is stored only after both pages have been
            // seen.
            GameStore.setCanShowCalendarTip(false)
            dismiss()
        }
    }


    override fun onBack() {

    }

    fun showFirstTip(){
        // The guard keeps a repeated swipe from restarting the slide animations.
        if(step==1) return
        step=1
        binding.indicatorFirst.isSelected=true
        binding.indicatorSecond.isSelected=false
        binding.tvTip.setText(R.string.nm_calendar_tip_1)

        // Places the first page just off the left edge before sliding it back in. With width 1080
        // and a page width of 600, it starts at -540 - 300 = -840. The second page slides out to
        // +840.
        binding.firstTipView.translationX=-(width/2f)-binding.firstTipView.width/2f
        binding.firstTipView.animate()?.translationX(0f)
        binding.secondTipView.animate()?.translationX(width/2f+binding.secondTipView.width/2f)
    }

    fun showSecondTip(){
        if(step==2) return
        step=2
        binding.tvTip.setText(R.string.nm_calendar_tip_2)
        binding.secondTipView.showInfo(1,"xxxx.xx.xx")
        binding.secondTipView.visibility= View.VISIBLE
        binding.indicatorFirst.isSelected=false
        binding.indicatorSecond.isSelected=true

        // The second page starts off the right edge, at half the dialog width plus half its own
        // width, then slides to 0.
        binding.secondTipView.translationX=width/2f+binding.secondTipView.width/2f
        // The shift is relative: from 0 with width 1080 and page width 600, the first page moves
        // to -1140, fully off the left edge.
        binding.firstTipView.animate()?.translationXBy(-(width / 2f) - binding.firstTipView.width)
        binding.secondTipView.animate()?.translationX(0f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes to the gesture helper and is consumed, so the dialog gets the whole
        // gesture and touches do not pass to views behind it.
        gestureHelper.onTouchEvent(event)
        return true
    }

    inner class SwipeTipListener: SwipeGestureListener() {
        override fun onStateChanged(state: Int) {

        }

        override fun onDown(x: Float, y: Float) {

        }

        override fun onFling(startX: Float, startY: Float, endX: Float, endY: Float) {

        }

        override fun onSwipe(diffX: Float, diffY: Float) {
            // A diffX of exactly zero changes nothing.
            if (diffX > 0) {
                showFirstTipFromSwipe()
            } else if (diffX < 0) {
                showSecondTipFromSwipe()
            }
        }
    }

    private fun showFirstTipFromSwipe() {
        showFirstTip()
    }

    private fun showSecondTipFromSwipe() {
        showSecondTip()
    }
}
