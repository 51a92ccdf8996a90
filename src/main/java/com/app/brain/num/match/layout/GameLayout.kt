/*
 * Hosts the number-match game view together with its on-screen controls (add-number, tip, back,
 * settings, ranking) and the score, level and target texts. Button clicks either call into the
 * game view or go out through GameListener, and the GameViewCallback turns game view events into
 * text updates, sounds, analytics events and end-of-game dialogs. The tip guide shares state
 * across several methods: tipActive and pulseAnimator are set up by onNoMoves, moved on by
 * onTipClick, and cleared by onAddNumberClick or stopTipGuide. setSoundPoolPlayer must be called
 * before any click or callback that plays a sound. loadGame fills the controls from the loaded
 * archive, and the end-of-game dialogs either go back or delete the archive and call loadGame
 * again.
 */
package com.app.brain.num.match.layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ad.AppAd
import com.app.brain.num.match.NumberMatchActivity
import com.app.brain.num.match.R
import com.app.brain.num.match.canvas.GameView
import com.app.brain.num.match.databinding.NmGameLayoutBinding
import com.app.brain.num.match.dialog.AdHeraldDialog
import com.app.brain.num.match.dialog.AppDialog
import com.app.brain.num.match.dialog.CalendarCompleteDialog
import com.app.brain.num.match.dialog.CalendarTrophyDialog
import com.app.brain.num.match.dialog.IndexCompleteDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.utils.CalendarInfo
import com.app.brain.num.match.utils.SoundPoolPlayer
import com.umeng.analytics.MobclickAgent
import analytics.EventTracker
import app.config2.AppCore
import app.ui.AppUiUtil
import app.ui.Logger
import app.util2.AppUtils
import app.util2.GameStore
import app.util2.RedDotManager
import io.paperdb.Paper
import host.CalendarHost
import anim.AnimationListener
import java.util.Locale

/**
 * Implements CalendarHost through the show, hide and setSoundPoolPlayer overrides below, so a host
 * can switch the layout on and off and supply its sound player.
 */
class GameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CalendarHost {

    /**
     * Paper storage for game archives keyed by name. The replay and return paths delete
     * config.name here, and the calendar check reads one archive per day under each day's
     * dateString.
     */
    private val book = Paper.book("game_config")
    private val binding: NmGameLayoutBinding
    /**
     * Main-looper handler. It defers the top margin until after construction and moves the tip-ad
     * reward onto the main thread, whatever thread the ad callback arrives on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * lateinit, so touching it before setSoundPoolPlayer throws
     * UninitializedPropertyAccessException; every click handler except back and unlock, and every
     * sound callback, depends on it.
     */
    private lateinit var soundPlayer: SoundPoolPlayer
    /**
     * The keyframes 1, 0.8, 1, 0.8, 1 give two shrink pulses per cycle. This one animator is
     * reused for the hand pulse, and startHandPulse sets its duration and infinite repeat.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f)
    private var gameListener: GameListener? = null
    /**
     * True while the first no-moves guide is running. While it is set, a tip click costs no stored
     * tip and works even with zero tips left.
     */
    private var tipActive = false

    /**
     * Gives "main" only when the archive is named "main_thread" and "calendar" for every other
     * name; analytics maps use it as the mode value.
     */
    val mode: String
        get() = if (binding.gameView.config.name == "main_thread") "main" else "calendar"

    init {
        // The view must be inflated into this layout before bind can find its children, and
        // binding must be set before any listener below uses it.
        View.inflate(context, R.layout.nm_game_layout, this)
        binding = NmGameLayoutBinding.bind(this)
        binding.btAddNumber.setOnClickListener(::onAddNumberClick)
        binding.btTip.setOnClickListener { v -> onTipClick(context, v) }
        binding.backImage.setOnClickListener(::onBackClick)
        binding.settingImage.setOnClickListener(::onSettingClick)
        binding.rankingImage.setOnClickListener { v -> onRankingClick(context, v) }
        binding.gameView.setOnGameViewListener(GameViewCallback())
        // The ranking icon shows a dot until onRankingClick marks "nm_ranking" as seen.
        binding.rankingImage.showDot = RedDotManager.hasUnseenDot("nm_ranking")
        binding.titleText.setOnClickListener(::onUnlockClick)
        // Posted rather than called directly, so the margin is set on a later main-loop pass, once
        // the layout params exist.
        handler.post(::applyTopMargin)
    }

    /**
     * Handles the add-number button.
     * Also stops the tip guide animation if it is active.
     */
    private fun onAddNumberClick(v: View) {
        // Nothing happens when addNumber is 0 or when addExtraRow returns false, so no sound
        // plays, no save happens and the guide keeps running.
        val config = binding.gameView.config
        if (config.addNumber > 0) {
            if (binding.gameView.addExtraRow()) {
                // Saves right after the row is added so the new row survives leaving the screen.
                binding.gameView.saveArchive(true)
                soundPlayer.play(R.raw.scanning)
                // The label reads config.addNumber after addExtraRow, so it shows whatever count
                // the game view leaves.
                binding.btAddNumber.setText(config.addNumber.toString())
                soundPlayer.play(R.raw.snd_number_add)
                // If a tip animation is active, stop it
                if (tipActive) {
                    // Same teardown as stopTipGuide, except the hand's movement animation is not
                    // cancelled here. Adding a row ends the guide that pointed at this button.
                    tipActive = false
                    pulseAnimator.cancel()
                    pulseAnimator.removeAllListeners()
                    pulseAnimator.removeAllUpdateListeners()
                    binding.tipText.visibility = View.GONE
                    binding.ivGameHand.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles clicks on the tip button.
     * Uses a stored tip if one is left, otherwise offers a rewarded ad.
     */
    private fun onTipClick(context: Context, v: View) {
        // Ignores rapid repeated taps.
        if (AppUtils.isQuickClick) return
        val config = binding.gameView.config
        val tipNum = GameStore.getToolsTipNum()
        // Uses the in-game tip path when tips are stored or the guide is running; otherwise it
        // offers a rewarded ad.
        if (tipNum > 0 || tipActive) {
            // showHint runs only when showSavedTip returns true; if it returns false, no sound
            // plays at all.
            if (binding.gameView.showSavedTip()) {
                val hintShown = binding.gameView.showHint()
                val soundId = if (hintShown) {
                    // During the guide the hint is free. Otherwise one tip is spent, for example 1
                    // becomes 0 and the button then shows "AD".
                    if (!tipActive) {
                        val newTips = tipNum - 1
                        GameStore.setToolsTipNum(newTips)
                        binding.btTip.setText(if (newTips == 0) "AD" else newTips.toString())
                    }
                    R.raw.snd_hint_apply
                } else {
                    // When no hint can be shown, the add-number button shakes to draw attention to
                    // it and the error sound plays.
                    shakeView(binding.btAddNumber)
                    R.raw.snd_number_error
                }
                soundPlayer.play(soundId)
            }
            // The guide's second step: show the tip text and slide the hand from the tip button to
            // the center of the add-number button.
            if (tipActive) {
                binding.tipText.visibility = View.VISIBLE
                val handTarget = getScreenPosition(binding.btAddNumber)
                // getScreenPosition gives the top-left corner, so adding half the width and height
                // aims at the center.
                handTarget.offset(binding.btAddNumber.width / 2f, binding.btAddNumber.height / 2f)
                animateHandTo(handTarget) {}
            }
        } else {
            // Debug builds refill to 3 tips without an ad.
            if (AppCore.isDebug()) {
                GameStore.setToolsTipNum(3)
                binding.btTip.setText("3")
            } else if (!AppAd.showVideoWithAdIdAndCallback(context, "tip") { _, success ->
                    onTipAdResult(config, success)
                }
            ) {
                // Reached only when showVideoWithAdIdAndCallback returns false, meaning no ad was
                // shown; the failure is logged with the "_fail" suffix.
                Toast.makeText(context, context.getString(R.string.nm_no_ads_tip), Toast.LENGTH_SHORT).show()
                EventTracker.trackUmengEventLegacy(
                    "nm_tools_tip",
                    mapOf(
                        "mode" to "${mode}_fail",
                        "level_fail" to config.level,
                    )
                )
            }
        }
    }

    private fun onTipAdResult(config: GameArchiveInfo, success: Boolean) {
        // Posted to the main handler because applyTipAdReward changes the button text.
        handler.post { applyTipAdReward(success, config) }
    }

    /**
     * A rewarded ad sets the count to exactly 3 rather than adding 3. Both outcomes log
     * "nm_tools_tip" with a "_success" or "_not_rewarded" mode suffix.
     */
    private fun applyTipAdReward(success: Boolean, config: GameArchiveInfo) {
        val tipData = if (success) {
            GameStore.setToolsTipNum(3)
            binding.btTip.setText("3")
            mapOf(
                "mode" to "${mode}_success",
                "level" to config.level,
            )
        } else {
            mapOf(
                "mode" to "${mode}_not_rewarded",
                "level" to config.level,
            )
        }
        EventTracker.trackUmengEventLegacy("nm_tools_tip", tipData)
    }

    private fun onBackClick(v: View) {
        // Also reached from the end-of-game dialogs through backImage.callOnClick.
        gameListener?.onBack()
    }

    private fun onSettingClick(v: View) {
        soundPlayer.play(R.raw.btn_tap)
        gameListener?.onSettings()
    }

    private fun onRankingClick(context: Context, v: View) {
        soundPlayer.play(R.raw.btn_tap)
        // Marks the ranking dot as seen so it stays hidden on the next construction.
        RedDotManager.markSeen("nm_ranking")
        binding.rankingImage.showDot = false
        RankingDialog(context).showRanking("main")
    }

    private fun onUnlockClick(v: View) {
        if (AppCore.isDebug()) {
            // Only in debug builds does tapping the title force a failure, which runs the whole
            // onFail path; in other builds it does nothing.
            binding.gameView.failGame()
        }
    }

    private fun applyTopMargin() {
        val layoutParams = binding.backImage.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the back button below the status bar by exactly its height.
        layoutParams.setMargins(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        binding.backImage.setLayoutParams(layoutParams)
    }

    /**
     * A positive targetScore shows the target. Otherwise the best score is shown, and the block is
     * hidden when the best score is 0 or less. For example, with target 0 and best 0 it returns
     * early before being made visible.
     */
    private fun updateTargetText(config: GameArchiveInfo) {
        if (config.targetScore > 0) {
            binding.targetDescText.setText(R.string.nm_game_target_desc_2)
            binding.targetScoreText.text = config.targetScore.toString()
        } else {
            val highest = GameStore.getHighestScore()
            if (highest <= 0) {
                binding.targetScoreLayout.visibility = View.GONE
                return
            }
            binding.targetScoreText.text = highest.toString()
            binding.targetDescText.setText(R.string.nm_game_target_desc_1)
        }
        binding.targetScoreLayout.visibility = View.VISIBLE
    }

    private fun updateScaleAnim(view: View, v: ValueAnimator) {
        // The cast holds because every animator passed here is built with ofFloat.
        view.scaleX = v.animatedValue as Float
        view.scaleY = v.animatedValue as Float
    }

    private fun updateShakeAnim(view: View, v: ValueAnimator) {
        view.translationX = v.animatedValue as Float
    }

    private fun getScreenLocation(view: View): IntArray {
        val location = IntArray(2)
        // Fills [x, y] with the view's top-left corner in screen pixels.
        view.getLocationOnScreen(location)
        return location
    }

    private fun getScreenPosition(view: View): PointF {
        val location = getScreenLocation(view)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    fun showWithFade() {
        // show runs first, so the layout is visible and the listener notified before the game view
        // fades from 0 to 1 over 280 ms; the background fades at its default duration.
        show()
        binding.gameView.alpha = 0f
        binding.gameView.animate().alpha(1f).setListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {}
        }).setDuration(280).start()
        binding.shareBackground.alpha = 0f
        binding.shareBackground.animate().alpha(1f)
    }

    fun hideWithFade(onEnd: () -> Unit) {
        // onHideStart fires at once, but hide, which saves the archive, and onEnd run only when
        // the 280 ms fade-out of the game view ends.
        gameListener?.onHideStart()
        binding.gameView.animate().alpha(0f).setListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
                hide()
                onEnd()
            }
        }).setDuration(280).start()
        binding.shareBackground.animate().alpha(0f)
    }

    private fun animateHandTo(target: PointF, onEnd: () -> Unit) {
        // Stops any running pulse first; cancelling runs its end listener before the listeners are
        // removed.
        pulseAnimator.cancel()
        pulseAnimator.removeAllListeners()
        // A ViewPropertyAnimator starts on its own on the next frame, so no start call is needed.
        // The hand moves to the target over 280 ms and then begins pulsing.
        binding.ivGameHand.animate()
            .translationX(target.x).translationY(target.y)
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    startHandPulse(binding.ivGameHand, onEnd)
                    // The listener is cleared because the view's animator keeps it for later
                    // animate calls; otherwise each later move would start the pulse again.
                    binding.ivGameHand.animate().setListener(null)
                }
            })
            .setDuration(280)
    }

    private fun startHandPulse(view: View, onEnd: () -> Unit) {
        // Old listeners are cleared because the animator is shared; stacking them would scale the
        // hand several times per frame.
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.removeAllListeners()
        pulseAnimator.duration = 1800
        // With infinite repeat, onEnd fires only when the pulse is cancelled or ended, not after
        // one cycle.
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.addUpdateListener { updateScaleAnim(view, it) }
        pulseAnimator.addListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
            }
        })
        pulseAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless pulse and the guide once the view leaves the window.
        stopTipGuide()
    }

    private fun stopTipGuide() {
        tipActive = false
        // The listener is cleared before cancelling so that the cancel's end callback cannot
        // restart the pulse through startHandPulse.
        binding.ivGameHand.animate().setListener(null).cancel()
        pulseAnimator.cancel()
        pulseAnimator.removeAllListeners()
        pulseAnimator.removeAllUpdateListeners()
        binding.tipText.visibility = View.GONE
        binding.ivGameHand.visibility = View.GONE
    }

    /**
     * Performs a horizontal shake animation on a view, typically for UI feedback on error.
     */
    private fun shakeView(view: View) {
        // Offsets of 0, 20, -20, 20 and 0 px over 680 ms, ending at 0 so the view settles back in
        // place.
        ValueAnimator.ofFloat(0f, 20f, -20f, 20f, 0f).apply {
            duration = 680
            addUpdateListener { updateShakeAnim(view, it) }
        }.start()
    }

    fun loadGame(configName: String) {
        // Loads the archive first, since every field read below comes from the config that was
        // just loaded. Replay calls this again with the same name after deleting the archive.
        binding.gameView.loadConfig(configName)
        binding.scoreText.text = binding.gameView.config.score.toString()
        val config = binding.gameView.config
        binding.levelText.text = config.level.toString()
        updateTargetText(config)
        binding.btAddNumber.setText(config.addNumber.toString())
        val tipNum = GameStore.getToolsTipNum()
        // With no tips left, the button shows "AD" because a tap will offer a rewarded ad.
        if (tipNum == 0) {
            binding.btTip.setText("AD")
        } else {
            binding.btTip.setText(tipNum.toString())
        }
        EventTracker.trackUmengEventLegacy("nm_start_game", mapOf("mode" to mode))
    }

    override fun show() {
        // The layout becomes visible before the listener hears onShow, and then two analytics
        // events are sent.
        visibility = VISIBLE
        gameListener?.onShow()
        MobclickAgent.onEvent(AppCore.getContext(), "__cust_event_4")
        MobclickAgent.onEvent(AppCore.getContext(), "__cust_event_8")
    }

    override fun hide() {
        visibility = GONE
        // Saves on every hide, so leaving by any path keeps progress.
        binding.gameView.saveArchive(true)
    }

    override fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.soundPlayer = soundPoolPlayer
    }

    /** Sets a listener to react to game events like retry or going back. */
    fun setOnGameListener(listener: GameListener) {
        this.gameListener = listener
    }

    /**
     * onHideStart comes from hideWithFade, onBack from the back image (including dialog-driven
     * clicks), onShow from show, and onSettings from the settings icon.
     */
    interface GameListener {
        fun onSettings()
        fun onHideStart()
        fun onBack()
        fun onShow()
    }

    /**
     * Inner class, so it reaches the outer binding, soundPlayer, tipActive and book.
     */
    inner class GameViewCallback : GameView.GameViewListener {
        override fun onScoreGained(gainedScore: Int, sourceX: Float, sourceY: Float) {
            // Starts the floating score from the point where it was earned.
            binding.scoreAnimView.addScore(gainedScore, sourceX, sourceY)
            val config = binding.gameView.config
            val score = config.score
            binding.scoreText.text = score.toString()
            // Each stored record is raised only when the current score is strictly above it.
            if (score > GameStore.getHighestScore()) {
                GameStore.setHighestScore(score)
            }
            if (score > GameStore.getOrInitHighestScoreOfC(score)) {
                GameStore.setHighestScoreOfC(score)
            }
            if (score > GameStore.getOrInitHighestScoreOfG(score)) {
                GameStore.setHighestScoreOfG(score)
            }
            if (score > GameStore.getOrInitHighestScoreOfF(score)) {
                GameStore.setHighestScoreOfF(score)
            }
            // Refreshed after the records so a "best score" target tracks a new high.
            updateTargetText(binding.gameView.config)
            val currentDate = CalendarInfo.getInfo()
            // The score tip is shown at most once per calendar day: only if the date stored in the
            // archive differs from today and showScoreTip returns true. The date is then stored
            // and saved so the limit persists.
            if (config.scoreTipDate != currentDate.dateString
                && binding.targetScoreTipView.showScoreTip(score)
            ) {
                config.scoreTipDate = currentDate.dateString
                binding.gameView.saveArchive(true)
            }
        }

        override fun onCombo() {
            soundPlayer.play(R.raw.snd_row_cleared)
        }

        override fun onNoCombo() {
            // A plain pair clear plays at half volume, while a row clear plays at full volume.
            soundPlayer.playWithVolume(R.raw.snd_pair_cleared, 0.5f)
        }

        override fun onLevelChanged(newLevel: Int) {
            soundPlayer.play(R.raw.snd_next_level)
            val config = binding.gameView.config
            binding.levelText.text = config.level.toString()
            // The level title is made fully visible and then fades out over 800 ms after a 1200 ms
            // delay.
            binding.confettiAnimLayout.scheduleRestart()
            binding.btAddNumber.setText(config.addNumber.toString())
            // Show level up text animation
            binding.tipLevelText.alpha = 1f
            binding.tipLevelText.text =
                String.format(
                    Locale.getDefault(),
                    context.getString(R.string.nm_game_level_into_title),
                    config.level
                )
            binding.tipLevelText.animate().alpha(0f).setStartDelay(1200).setDuration(800)
                .setListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {}
                })
                .start()
            // Each level change counts as one play in the main or calendar counter, with a
            // matching event key.
            val eventData = if (config.name == "main_thread") {
                GameStore.incrementMainPlayNum()
                mapOf(
                    "mode" to mode,
                    "level_main" to newLevel,
                )
            } else {
                GameStore.incrementCalendarPlayNum()
                mapOf(
                    "mode" to mode,
                    "level_calendar" to newLevel,
                )
            }
            EventTracker.trackUmengEventLegacy("nm_level_next", eventData)
            // The herald dialog opens only when showInterstitial returns true.
            if (AppAd.showInterstitial(context)) {
                AdHeraldDialog(context).show()
            }
        }

        override fun onFail() {
            val config = binding.gameView.config
            val eventData = if (config.name == "main_thread") {
                // A failure counts one more play and logs the final score under a mode-specific
                // key before the end-of-game flow runs.
                GameStore.incrementMainPlayNum()
                mapOf(
                    "mode" to mode,
                    "score_main" to config.score,
                )
            } else {
                GameStore.incrementCalendarPlayNum()
                mapOf(
                    "mode" to mode,
                    "score_calendar" to config.score,
                )
            }
            EventTracker.trackUmengEventLegacy("nm_level_fail", eventData)
            onGameFinished()
        }

        /**
         * Handles the end of a game session.
         */
        private fun onGameFinished() {
            val config = binding.gameView.config
            // Upload the final score to the ranking system
            RankingDialog.uploadScore("main", config.score)
            showAdThen {
                // The interstitial, or its absence, comes first, and only then the mode's result
                // dialog.
                if (config.name == "main_thread") {
                    showIndexComplete(config)
                } else {
                    handleCalendarComplete(config)
                }
            }
        }

        override fun onNoMoves() {
            // First time without a match: guide the player to the tip button
            if (GameStore.isFirstNoNumberMatch()) {
                GameStore.setFirstNoNumberMatch(false)
                tipActive = true
                val handTarget = getScreenPosition(binding.btTip)
                handTarget.offset(binding.btTip.width / 2f, binding.btTip.height / 2f)
                // The hand is placed on the tip button's center first, so moving it to that same
                // target only starts the pulse after 280 ms.
                binding.ivGameHand.translationX = handTarget.x
                binding.ivGameHand.translationY = handTarget.y
                animateHandTo(handTarget) {}
                binding.ivGameHand.visibility = View.VISIBLE
            }
        }

        override fun onSelectionChanged() {
            soundPlayer.play(R.raw.tap)
        }

        override fun onPathBlocked() {
            soundPlayer.playWithVolume(R.raw.snd_number_error, 0.1f)
        }

        private fun showIndexComplete(config: GameArchiveInfo) {
            // onScoreGained raises the best score whenever it is exceeded, so a record-setting
            // game ends with the two equal. For example, a score of 500 against a previous best of
            // 480 gives true; a score that only ties the old best also gives true.
            val newHigh = config.score == GameStore.getHighestScore()
            IndexCompleteDialog(context)
                .populate(newHigh, config.score, config.gameInfoList)
                .setListener(object : IndexCompleteDialog.IndexCompleteListener {

                    override fun onConfirm() {
                        EventTracker.trackUmengEventLegacy(
                            "nm_return_home",
                            mapOf(
                                "mode" to mode,
                            )
                        )
                        // The archive is deleted before the ad runs, on both the home and replay
                        // paths.
                        book.delete(config.name)
                        showAdThen {
                            binding.backImage.callOnClick()
                        }
                    }

                    override fun onDismiss() {
                        EventTracker.trackUmengEventLegacy(
                            "nm_replay",
                            mapOf(
                                "mode" to mode,
                                "level" to config.level,
                            )
                        )
                        book.delete(config.name)
                        showAdThen {
                            soundPlayer.play(R.raw.btn_tap)
                            // Reloads under the same name after the delete, so the replay starts
                            // from whatever loadConfig builds when no archive is saved.
                            loadGame(config.name)
                        }
                    }
                }).show()
            if (newHigh) {
                soundPlayer.play(R.raw.snd_next_level)
            }
        }

        /**
         * Handles game completion for the "Calendar" game mode.
         * Checks if an entire month has been completed.
         * @param config The archive info of the completed game.
         */
        private fun handleCalendarComplete(config: GameArchiveInfo) {
            // Needs a name of at least seven characters with digits at positions 0–3 and 5–6;
            // otherwise substring or toInt throws.
            val year = config.name.substring(0, 4).toInt()
            val month = config.name.substring(5, 7).toInt()
            val calendarInfo = CalendarInfo.getInfo(year, month)
            val days = calendarInfo.getDays()
            var completeDays = 0
            // Counts the days of that month whose saved archive exists and is marked complete.
            for (day in days) {
                val key = day.dateString
                if (book.contains(key)) {
                    val archiveInfo = book.read<GameArchiveInfo>(key)
                    if (archiveInfo != null && archiveInfo.isComplete) {
                        completeDays++
                    }
                }
            }
            Logger.log("day:" + days.size + "/" + completeDays)
            // The trophy shows only when every day is complete; for example, 30 complete out of 30
            // days.
            if (days.size == completeDays) { // Month is fully complete
                soundPlayer.play(R.raw.snd_next_level)
                val dialog: AppDialog = CalendarTrophyDialog(context)
                dialog.withDismissCallback {
                    EventTracker.trackUmengEventLegacy(
                        "nm_return_home",
                        mapOf(
                            "mode" to "trophy",
                        )
                    )
                    binding.backImage.callOnClick()
                }
                    .show()
            } else { // Month is not yet complete
                // Float division, so for example a score of 450 against a target of 500 gives 0.9.
                val progress = config.score / config.targetScore.toFloat()
                val dialog: CalendarCompleteDialog =
                    CalendarCompleteDialog(context).setProgress(progress)
                dialog.setListener(object : CalendarCompleteDialog.CalendarCompleteListener {
                    override fun onConfirm() {
                        EventTracker.trackUmengEventLegacy(
                            "nm_return_home",
                            mapOf(
                                "mode" to mode,
                            )
                        )
                        // Going home from here keeps the archive; only the replay path below
                        // deletes it.
                        binding.backImage.callOnClick()
                    }

                    override fun onCancel() {
                        EventTracker.trackUmengEventLegacy(
                            "nm_replay",
                            mapOf(
                                "mode" to mode,
                                "level" to config.level,
                            )
                        )
                        book.delete(config.name)
                        showAdThen {
                            soundPlayer.play(R.raw.btn_tap)
                            loadGame(config.name)
                        }
                    }
                }).show()
                // For example, 600 out of 500 gives 1.2, which plays the level sound.
                if (progress >= 1f) { // If score target was met
                    soundPlayer.play(R.raw.snd_next_level)
                }
            }
        }

        /**
         * Shows an interstitial ad, then runs the provided callback.
         * @param callback The action to perform after the ad closes.
         */
        private fun showAdThen(callback: () -> Unit) {
            // When the interstitial is shown, the callback runs from its close callback; when the
            // call returns false, the callback runs at once instead.
            if (!AppAd.showInterstitialWithSceneAndCallback(
                    context, NumberMatchActivity.mSceneInfo
                ) { _ ->
                    callback()
                }
            ) {
                callback()
            }
        }
    }
}
