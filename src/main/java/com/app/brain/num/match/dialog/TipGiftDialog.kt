/*
 * A dialog offering four extra tips for watching a rewarded video. It logs its steps under the
 * event nm_tools_gift with the data values dialog_show, dialog_clicked, and dialog_rewarded or
 * dialog_not_rewarded. A reward raises the tip count stored in GameStore, reports true to
 * onRewardClaimed and closes the dialog; Close reports false and closes it. Subclasses override
 * onRewardClaimed, and the animating flag blocks overlapping show and dismiss calls.
 */
package com.app.brain.num.match.dialog

import android.animation.Animator
import android.content.Context
import android.view.animation.OvershootInterpolator
import analytics.EventTracker
import app.util2.GameStore
import com.app.ad.AppAd
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogTipGiftLayoutBinding
import anim.AnimationListener

open class TipGiftDialog(context: Context) :
    AppDialog(context, R.layout.nm_dialog_tip_gift_layout) {

    private val binding: NmDialogTipGiftLayoutBinding = NmDialogTipGiftLayoutBinding.bind(this)

    private var animating: Boolean = false

    override fun startContent(context: Context) {
        // The dialog_show event is logged from startContent, not from show.
        EventTracker.trackUmengEventLegacy(
            "nm_tools_gift", mapOf(
                "data" to "dialog_show"
            )
        )

        binding.btnWatch.setOnClickListener {

            EventTracker.trackUmengEventLegacy(
                "nm_tools_gift", mapOf(
                    "data" to "dialog_clicked"
                )
            )

            // The callback's first argument is ignored; only isRewarded decides the outcome.
            AppAd.showVideoWithAdIdAndCallback(context, "gift") { _, isRewarded ->
                if (isRewarded) {
                    EventTracker.trackUmengEventLegacy(
                        "nm_tools_gift", mapOf(
                            "data" to "dialog_rewarded"
                        )
                    )

                    // The count is read and then written back plus 4, e.g. a stored 2 becomes 6.
                    GameStore.setToolsTipNum(GameStore.getToolsTipNum() + 4)

                    // The hook runs before dismiss, while the dialog is still visible.
                    onRewardClaimed(true)

                    dismiss()
                } else {
                    EventTracker.trackUmengEventLegacy(
                        "nm_tools_gift", mapOf(
                            "data" to "dialog_not_rewarded"
                        )
                    )
                }
            }
        }

        binding.btnClose.setOnClickListener {
            onRewardClaimed(false)

            dismiss()
        }
    }

    /**
     * Does nothing by default; subclasses react to the outcome here.
     */
    open fun onRewardClaimed(rewarded: Boolean) {

    }

    override fun show() {
        if (!animating) {
            animating = true

            super.show()

            binding.viewBg.apply {
                alpha = 0f
            }.animate().alpha(1f)

            binding.layoutContent.apply {
                scaleX = 0.8f
                scaleY = 0.8f
            }.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(OvershootInterpolator(4f))
                .setListener(object : AnimationListener {
                    // Clearing the flag lets the next dismiss run.
                    override fun onAnimationEnd(animation: Animator?) {
                        animating = false
                    }
                })
        }
    }

    override fun dismiss() {
        if (!animating) {
            animating = true

            binding.viewBg
                .animate()
                .alpha(0f)

            binding.layoutContent
                .animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .alpha(0f)
                .setListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The real dismiss runs only after the exit animation, and the flag is
                        // cleared after it.
                        super@TipGiftDialog.dismiss()

                        animating = false
                    }
                })
        }
    }
}
