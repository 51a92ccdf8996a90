/*
 * Hosts one puzzle level: it loads the level config on a TaskRunner thread, shows it in the game
 * view, and counts play time with a repeating timer that adds 1000 ms per tick to the config's
 * useTime. When a level is completed, a dialog either moves to the unlocked level or stays put.
 * The next, tip and reset buttons spend counters kept in AppConfig, and rewarded video ads refill
 * them when they run out. userGameConfig is assigned off the UI thread and read on it, so code
 * that can run before the first load checks isInitialized. The timer stops on pause and completion
 * and restarts on resume, level change and reset.
 */
package com.dravorio.island.together.page

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.EventTracker
import app.config2.AppCore
import app.dialog3.CompleteDialog
import app.dialog3.ResetDialog
import app.dialog3.SettingDialog2
import app.dialog4.AppDialogs
import app.ui.AppUiUtil
import app.ui.Logger
import app.ui.TaskRunner
import app.view.AppConfig
import app.view.LevelRepository
import app.view.ScheduledAction
import com.app.ad.AppAd
import com.app.ad.info.SceneInfo
import com.weltalia.page.PageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.TogetherActivity
import com.dravorio.island.together.databinding.LandGamePageActivityBinding
import com.dravorio.island.together.info.game.UserGameConfig
import com.dravorio.island.together.ui.GameView
import java.util.Locale

class GamePageActivity(context: Context) : PageActivity(context) {

    /**
     * The binding is created on first access, which must come after setContentView in onCreate.
     */
    private val viewBinding by lazy { LandGamePageActivityBinding.bind(this) }
    lateinit var type: String
    private var level: Int = 0
    /**
     * Replaced on each level change; the timer writes elapsed time into this object, so useTime
     * belongs to the loaded level.
     */
    private lateinit var userGameConfig: UserGameConfig

    val timer = LevelTimer()


    /**
     * Integer division drops partial seconds; for example, 3,725,000 ms gives 1 h, 2 min, 5 s and
     * "01:02:05", while 65,000 ms has hour 0 and prints "01:05".
     */
    internal fun getTimeStr(time: Long): String {
        val hour = time / 1000 / 60 / 60
        val minute = time / 1000 / 60 % 60
        val second = time / 1000 % 60
        return if (hour < 1) {
            String.format(Locale.getDefault(), "%02d:%02d", minute, second)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
        }
    }

    /**
     * Each tick adds a fixed 1000 ms whatever the real interval, so the shown time is right only
     * while the timer runs with the 1000 ms period used in startRepeating.
     */
    inner class LevelTimer : ScheduledAction() {

        override fun onTick() {
            // Ticks can arrive before the background load in onCreate has assigned the config;
            // skipping them avoids an uninitialized-property exception.
            if (this@GamePageActivity::userGameConfig.isInitialized) {
                userGameConfig.useTime += 1000
                runOnUiThread {
                    refreshTimeText()
                }

            }
        }

        private fun refreshTimeText() {
            viewBinding.tvTime.text = getTimeStr(userGameConfig.useTime)
        }
    }

    inner class GameCompletionListener : GameView.CompletionListener {
        override fun onComplete() {
            // Completion is stored by key and the current level saved; cancelling the timer
            // freezes useTime before the dialog reads it.
            LevelRepository.markCompleted(userGameConfig.key, true)
            LevelRepository.saveLevel(type, level)
            timer.cancel()
            val completeDialog = CompleteDialog(this@GamePageActivity, false)

            // Local helpers capture completeDialog so that it is dismissed only after the new
            // level is on screen.
            fun refreshLevel(newLevel: Int) {

                viewBinding.gameView.setData(userGameConfig)

                viewBinding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.land_game_title), userGameConfig.width, userGameConfig.height,
                    newLevel + 1
                )
                timer.startRepeating(1000, 1000)

                refNextLevel()
                completeDialog.dismiss()
            }

            // Called on a TaskRunner thread: the config is loaded there and the view updates are
            // posted to the UI thread.
            fun selectLevel(newLevel: Int) {
                level = newLevel
                userGameConfig = LevelRepository.loadGameConfig(type, newLevel)
                runOnUiThread {
                    refreshLevel(newLevel)

                }
            }

            completeDialog.setOnConfirmClick {
                // The confirm path jumps to the repository's unlocked level, not simply level + 1.
                val unlockedLevel = LevelRepository.getUnlockedLevel(type)
                TaskRunner.execute {
                    selectLevel(unlockedLevel)
                }
            }
            completeDialog.setOnCancelAction {
                val startLevel = LevelRepository.getStartLevel(type)
                // An interstitial is shown only when no rating prompt was shown for this start
                // level.
                if (!AppDialogs.RateDialogs.checkAndShowRate(context, startLevel)) {
                    AppAd.showInterstitialWithScene(context, TogetherActivity.adSceneInfo)
                }
                refNextLevel()
            }
            completeDialog.refreshContent(userGameConfig.useTime)
        }
    }

    private fun playShakeAnim(view: View) {
        // Keyframes shift the view 20 px right, then left, then right, and back to 0 over 680 ms.
        val animator = ValueAnimator.ofFloat(0f, 20f, -20f, 20f, 0f)
        animator.duration = 680
        animator.addUpdateListener {
            view.translationX = it.animatedValue as Float
        }
        animator.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.land_game_page_activity)

        // The "type" extra is required (the !! throws if it is absent); level falls back to the
        // repository's start level.
        type = intent.getStringExtra("type")!!
        level = intent.getIntExtra("level", LevelRepository.getStartLevel(type))
        TaskRunner.execute {
            userGameConfig = LevelRepository.loadGameConfig(type, level)
            runOnUiThread {
                viewBinding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.land_game_title), userGameConfig.width, userGameConfig.height,
                    level + 1
                )
                viewBinding.gameView.setData(userGameConfig)

                // The timer starts only for an unfinished, focused level whose timer is idle, so
                // an already scheduled timer is not started twice.
                if (!viewBinding.gameView.mIsComplete && hasWindowFocus() && timer.isIdle) {

                    timer.start()
                }
                viewBinding.tvTime.visibility = View.VISIBLE
                viewBinding.tvTime.text = getTimeStr(userGameConfig.useTime)
                refNextLevel()
            }
        }


        viewBinding.gameView.setOnGameListener(GameCompletionListener())
        viewBinding.ivBack.setOnClickListener {
            if (AppUiUtil.isFastClick()) return@setOnClickListener
            finish()
        }

        viewBinding.ivNext.setOnClickListener {
            if (AppUiUtil.isFastClick()) return@setOnClickListener
            if (needNextTools()) {
                // A negative code means no next tools are left and a rewarded video is offered
                // instead; 0 means the last one was just used, so the badge turns to "AD" and the
                // level still advances.
                val code = AppConfig.consumeNextTools()
                if (code < 0) {
                    val sceneInfo = SceneInfo.Builder()
                        .setSceneId("together")
                        .setAdId("next_tools")
                        .build()


                    val showVideo = AppAd.showVideoWithSceneAndCallback(context, sceneInfo) { _, result ->
                        if (result) {
                            // A watched video refills the counter and sets the badge to 5, but the
                            // player must tap again to advance.
                            AppConfig.resetNextToolsNum()
                            runOnUiThread {
                                viewBinding.ivNext.setTipNum(5)
                            }

                        }
                    }
                    if (!showVideo) {
                        AppUiUtil.showToast(getString(R.string.land_noads))
                    }
                    return@setOnClickListener
                } else if (code == 0) {
                    viewBinding.ivNext.setTipNum("AD")
                }
            }
            nextLevel()

        }


        viewBinding.ivTip.setOnClickListener {
            if (AppUiUtil.isFastClick()) return@setOnClickListener
            if (!this@GamePageActivity::userGameConfig.isInitialized) return@setOnClickListener
            val config = userGameConfig
            // Tips do nothing on a level that is already completed.
            if (LevelRepository.isCompleted(config.key)) return@setOnClickListener
            val num = AppConfig.getTipNum()
            if (num > 0) {
                // A tip is spent even when nothing was marked; the button then shakes and a toast
                // is shown.
                val marked = viewBinding.gameView.markRandomError()
                Logger.log("提示结果:${marked}")
                if (!marked) {
                    playShakeAnim(viewBinding.ivTip)
                    AppUiUtil.showToast("未检测到错误的桥")
                }
                AppConfig.setTipNum(num - 1)
                // The badge shows the tips left, or "AD" once the last one is used.
                viewBinding.ivTip.setText(if ((num - 1) > 0) (num - 1).toString() else "AD")

            } else {
                // With no tips left, a finished rewarded video grants 2 tips; success only says
                // whether the ad could be shown, and it is logged with the level key.
                val success = AppAd.showVideoWithAdIdAndCallback(context, "tip") { _, result ->
                    if (result) {
                        runOnUiThread {
                            AppConfig.setTipNum(2)
                            viewBinding.ivTip.setText("2")

                            AppUiUtil.showToast("获取提示x2")
                        }
                    }
                }
                EventTracker.trackEventOnChannel("umeng", "land_tip", mapOf("data" to userGameConfig.key, "result" to success))

                if (!success) {
                    AppUiUtil.showToast(getString(R.string.land_noads))
                }
            }
        }
        viewBinding.ivReset.setOnClickListener {
            val resetDialog = ResetDialog(this)
            resetDialog.setOnConfirmClick {
                // Resetting the board restarts the timer; the interstitial is shown after the
                // dialog is dismissed.
                viewBinding.gameView.resetGame()
                timer.startRepeating(1000, 1000)

                resetDialog.dismiss()
                AppAd.showInterstitialWithScene(context, TogetherActivity.adSceneInfo)
            }.setOnCancelAction(object : Function0<Unit> {
                override fun invoke() {
                }
            }).show()
        }
        viewBinding.ivSetting.setOnClickListener {

            SettingDialog2(this).show()
        }
        // Sets the tip badge once at creation; after that, the tip click handler keeps it current.
        val num = AppConfig.getTipNum()
        if (num > 0) {
            viewBinding.ivTip.setText(num.toString())
        } else {
            viewBinding.ivTip.setText("AD")
        }
    }

    /**
     * True only when the SDK version code is above 3102 and the player is at or past the
     * repository's max level on an unfinished board, which is when skipping costs a next tool.
     */
    private fun needNextTools(): Boolean {
        val versionCode = AppCore.getSdkManager().versionCode
        if (versionCode > 3102) {
            val maxLevel = LevelRepository.getMaxLevel(type)
            if (level >= maxLevel && !viewBinding.gameView.mIsComplete) {
                return true
            }
        }
        return false
    }

    private fun nextLevel() {

        TaskRunner.execute {
            // resolveLevel decides the level that follows; it is saved only after the new level is
            // displayed.
            level = LevelRepository.resolveLevel(type, level + 1)
            userGameConfig = LevelRepository.loadGameConfig(type, level)
            runOnUiThread {
                viewBinding.gameView.setData(userGameConfig)

                viewBinding.tvTitle.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.land_game_title), userGameConfig.width, userGameConfig.height,
                    level + 1
                )
                timer.startRepeating(1000, 1000)
                refNextLevel()
                LevelRepository.saveLevel(type, level)
            }
        }

    }

    internal fun refNextLevel() {
        // Recomputed after each level change, because needNextTools depends on the current level
        // and completion state.
        viewBinding.ivNext.setShowTip(needNextTools())
        val num = AppConfig.getNextToolsNum()
        if (num > 0) {
             viewBinding.ivNext.setTipNum(num)
        } else {
            viewBinding.ivNext.setTipNum("AD")
        }
    }

    override fun finish() {
        // Progress is saved before the page closes, and the result intent returns the current
        // level to the caller.
        viewBinding.gameView.saveProgress(true)
        if (viewBinding.gameView.mIsComplete) {
            LevelRepository.getUnlockedLevel(type)
        }
        val intent = Intent()
        intent.putExtra("level", level)
        setResult(0x3E9, intent)
        AppAd.hideBanner(context)
        super.finish()
    }

    /**
     * Stopping on pause keeps time in the background out of useTime.
     */
    override fun onPause() {
        super.onPause()
        timer.cancel()
    }

    private var isFirstStart = true
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status-bar padding is applied only on the first attach, so repeated attaches do not
        // add it again.
        if (isFirstStart) {
            isFirstStart = false
            viewBinding.llContent.setPadding(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // On the very first start the tutorial opens instead of an ad, and the timer is not
        // restarted in this branch.
        if (AppConfig.isFirstStart()) {
            AppConfig.setFirstStart(false)
            startActivity(TutorialPageActivity::class.java)
        }else{
            // The timer resumes here only when no interstitial was shown; otherwise it stays
            // stopped for now.
            if (!AppAd.showInterstitialWithScene(context, TogetherActivity.adSceneInfo)) {
                if (!viewBinding.gameView.mIsComplete) {
                    timer.startRepeating(1000, 1000)
                }
            }
        }
        // The banner is requested on every resume and hidden again in finish.
        AppAd.showBannerWithScene(context, TogetherActivity.adSceneInfo, viewBinding.bannerLayout)


    }

}
