/*
 * Shows a 3-2-1 countdown over three seconds, then tries to show an interstitial ad. The dialog
 * closes from the ad callback, or at once if the ad could not be shown.
 */
package com.app.brain.num.match.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import app.util2.doOnAnimationEnd
import com.app.ad.AppAd
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogAdHeraldLayoutBinding

class AdHeraldDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_ad_herald_layout) {

    val binding=NmDialogAdHeraldLayoutBinding.bind(this)

    override fun startContent(context: Context) {

        // The linear interpolation from 3 to 1 over 3000 ms gives one displayed number for each
        // second.
        val animator = ValueAnimator.ofInt(3, 1)
        animator.setDuration(3000);
        animator.interpolator= LinearInterpolator()
        animator.addUpdateListener {
            updateText(it)
        }
        animator.doOnAnimationEnd {
            val showSuccess=AppAd.showInterstitialMustBeWithCallback(context,true){
                dismiss()
            }
            // If no ad was shown, no callback will close the dialog, so it closes here.
            if(!showSuccess) dismiss()
        }
        animator.start()

    }

    private fun updateText(animation: ValueAnimator) {
        binding.tvCountdown.setText(animation.animatedValue.toString())
    }

    /**
     * Left empty, so the back key cannot skip the countdown.
     */
    override fun onBack(){

    }
}
