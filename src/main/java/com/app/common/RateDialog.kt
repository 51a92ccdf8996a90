/*
 * Decides when to ask for an app rating and shows a full-screen star-rating dialog. checkAndShow
 * reads values stored in LocalStore: the last star count, the last show date and a tier marker for
 * each branch. It shows at most once per calendar day and never again after a rating above 3. The
 * dialog animates a hand across the RatingBar until the first touch, then reveals the rate button.
 * Pressing rate logs an event, sends low scores to RatingPromptDialog and higher ones to the
 * store, and passes the star count back so showDialog can save it.
 */
package com.app.common

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import analytics.EventTracker

import app.config2.AppCore
import dialogs.RatingPromptDialog
import app.ui.LocalStore
import app.ui.Logger

import java.util.Calendar

import market.MarketHelper

class RateDialog(context: Context) : Dialog(context, R.style.CommonDialog) {

    fun interface OnRateListener {
        fun onRate(progress: Int)
    }

    companion object {

        /**
         * Calendar months start at zero, hence +1. The zero-padded string is only compared for
         * equality with the stored show date.
         */
        private fun getDate(): String {
            val calendar = Calendar.getInstance()
            return String.format(
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)
            )
        }

        /**
         * The show date is written as soon as the dialog is shown, but the star count is written
         * only if the user presses rate. Closing with the X leaves the previous count in place.
         */
        private fun showDialog(context: Context) {
            RateDialog(context).setOnRateListener {
                LocalStore.putInt("app_common_rate_last_rate_num", it)
            }.show()
            LocalStore.putString("app_common_rate_last_show_date", getDate())
        }

        /**
         * Returns true only when it showed the dialog. Checks run in order: a stored rating above
         * 3 stops all future prompts, a level below 3 blocks, and a show already today blocks. A
         * first-ever show, with no stored date, happens without the tier checks below.
         */
        fun checkAndShow(context: Context, level: Int): Boolean {
            val lastRate = LocalStore.getInt("app_common_rate_last_rate_num", -1)
            if (lastRate > 3) {
                Logger.log("【评分】之前评分超过3分，不再显示弹窗")
                return false
            }
            if (level < 3) {
                return false
            }
            val lastShowDate = LocalStore.getString("app_common_rate_last_show_date", null)
            if (lastShowDate == getDate()) {
                return false
            }
            if (lastShowDate == null) {
                showDialog(context)
                return true
            }

            // This branch covers no stored rating (-1) or a rating of 0. For example, appLevel 5
            // with no stored range stores 4 and shows. Each later tier passes here only while the
            // stored range is below that tier's value.
            if (lastRate <= 0) {
                // Beyond the first show, level must reach 10 in both branches.
                if (level < 10) {
                    return false
                }
                val appLevel = AppCore.getAppInfo().getDaysSinceFirstLaunch()
                val range = LocalStore.getInt("app_common_rate_rate_range", -1)
                if (appLevel == 3 && range < 3) {
                    LocalStore.putInt("app_common_rate_rate_range", 3)
                } else if (appLevel in 4..7 && range < 4) {
                    LocalStore.putInt("app_common_rate_rate_range", 4)
                } else if (appLevel in 8..14 && range < 8) {
                    LocalStore.putInt("app_common_rate_rate_range", 8)
                } else if (appLevel in 15..30 && range < 15) {
                    LocalStore.putInt("app_common_rate_rate_range", 15)
                } else if (appLevel in 31..60 && range < 31) {
                    LocalStore.putInt("app_common_rate_rate_range", 31)
                } else if (appLevel > 60 && range < 60) {
                    // Once 60 is stored, no tier condition can pass again, so each tier shows at
                    // most once.
                    LocalStore.putInt("app_common_rate_rate_range", 60)
                } else {
                    return false
                }
            } else {
                // Ratings of 1 to 3 use a separate key and coarser tiers. For example, with stored
                // rating 2, level 12, 20 days since first launch and no key yet, it stores 8 and
                // shows. At 25 days the stored 8 is not below 8, so it returns false. At 40 days
                // it stores 31 and shows again.
                if (level < 10) {
                    return false
                }
                val appLevel = AppCore.getAppInfo().getDaysSinceFirstLaunch()
                val range = LocalStore.getInt("app_common_rate_rate_range_v2", -1)
                if (appLevel in 8..30 && range < 8) {
                    LocalStore.putInt("app_common_rate_rate_range_v2", 8)
                } else if (appLevel in 31..60 && range < 31) {
                    LocalStore.putInt("app_common_rate_rate_range_v2", 31)
                } else if (appLevel > 60 && range < 60) {
                    LocalStore.putInt("app_common_rate_rate_range_v2", 60)
                } else {
                    return false
                }
            }

            // Reached only after a tier key was raised, so the same tier cannot trigger twice.
            showDialog(context)
            return true
        }
    }

    private val rateButton by lazy { findViewById<TextView>(R.id.btRate) }

    private val tipView by lazy { findViewById<TextView>(R.id.tvTip) }

    private val ratingBar by lazy { findViewById<RatingBar>(R.id.ratingBar) }

    private val handView by lazy { findViewById<ImageView>(R.id.ivHand) }

    private var listener: OnRateListener? = null

    /**
     * Set on the first touch of the RatingBar. It makes the switch from the demo animation to
     * manual rating happen only once.
     */
    private var rated: Boolean = false

    fun setOnRateListener(listener: OnRateListener): RateDialog {
        this.listener = listener
        return this
    }

    /**
     * Layout and listeners are set here rather than in the constructor, so the lazy view lookups
     * resolve only once the dialog is first shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        this.setContentView(R.layout.app_common_dialog_rate_layout)

        val params = window?.attributes
        params?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params

        findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                animator.cancel()
                dismiss()
            }
        // The click event carries the chosen star count. 3 or fewer opens RatingPromptDialog and 4
        // or 5 goes to the store; either way the listener gets the count before dismiss.
        rateButton.setOnClickListener {
            EventTracker.trackEventOnChannel(
                "umeng", "app_common_rate",
                mapOf("click" to ratingBar.progress)
            )
            if (ratingBar.progress <= 3) {
                RatingPromptDialog(this.context).show()
            } else {
                MarketHelper.jumpToStore()
            }
            listener?.onRate(ratingBar.progress)
            dismiss()
        }
        // The rate button stays hidden until the first touch, and stepSize 1 keeps the value to
        // whole stars.
        rateButton.visibility = View.INVISIBLE
        ratingBar.stepSize = 1f
        ratingBar.setIsIndicator(false)
        ratingBar.visibility = View.VISIBLE
        // Returning false leaves the touch to the RatingBar, so the user's choice still sets the
        // stars.
        ratingBar.setOnTouchListener { v, event ->
            if (!rated) {
                rated = true
                tipView.visibility = View.INVISIBLE
                rateButton.visibility = View.VISIBLE
                handView.visibility = View.INVISIBLE
                animator.cancel()
            }
            false
        }
    }

    /**
     * Lets the animation start only on the first time the window gains focus, after layout, so
     * ratingBar.width is measured.
     */
    private var firstFocus = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (firstFocus && hasFocus) {
            firstFocus = false
            handView.visibility = View.VISIBLE
            animator.duration = 1200
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            // Each frame drives both the stars and the hand. A value of 3.5 gives progress 3 and
            // moves the hand half the bar's width, since (3.5 - 1) / 5 = 0.5.
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                ratingBar.progress = value.toInt()
                handView.translationX = (value - 1) / 5f * ratingBar.width
            }
            animator.start()
        }
    }

    /**
     * Declared below onCreate but created in the constructor, so it exists before any listener or
     * focus callback uses it. Values run from 1 to 6, so toInt reaches every star from 1 to 5.
     */
    private val animator = ValueAnimator.ofFloat(1f, 6f)

    /**
     * Logs a show event on every call.
     */
    override fun show() {
        super.show()
        EventTracker.trackEventOnChannel(
            "umeng", "app_common_rate",
            mapOf("data" to "show")
        )
    }
}
