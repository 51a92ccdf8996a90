/*
 * Runs a number-popping puzzle screen that first shows a three-column grid of generated levels.
 * Tapping a level fades the grid out, sets the score, step budget and star thresholds, and loads
 * the level into the game view. Each pop reported by the game view adds points by group size and
 * uses one step. The level ends when the steps run out or the star progress fills, which saves the
 * star count, locks input and shows a completion dialog after a short delay. Hammer count, star
 * results and flags share one preferences store, which the getters read again on every access.
 */
package com.calrevex.pop

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUiUtil
import app.ui.LocalStore
import app.ui.TaskRunner
import app.ui.widget.ClickEffect
import app.ui.widget.CompleteDialog
import app.ui.widget.HelpDialog
import analytics.EventTracker
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import com.app.sdk.AppSdk
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class NumPopGameActivity : AppCompatActivity() {
    private val soundPool: SoundPoolPlayer by lazy {
        SoundPoolPlayer.create(this)
    }
    /**
     * Filled on the UI thread once background generation finishes; the adapter holds this same
     * list, so appending to it and then notifying is enough to refresh the grid.
     */
    private val levels = mutableListOf<LevelInfo>()
    private val levelAdapter = LevelAdapter(levels)
    /**
     * Decides what back does; it turns true only when the grid fade-out ends and false only when
     * the game fade-out ends.
     */
    private var inLevel = false
    private var score = 0
    private var step = 0
    private val prefs: LocalStore by lazy {
        LocalStore.getInstance(
            this,
            "pop_num_level_config",
        )
    }

    /**
     * Read from preferences on each access, so there is no cached copy to keep in sync; it is 2
     * until a value has been stored.
     */
    private val hammerCount: Int
        get() = prefs.getInt("hammer_count", 2)

    private val isNoAds: Boolean
        get() = prefs.getBoolean("is_noads", false)

    private var groupIndex = 0
    /**
     * Step budget for the level, from groupIndex 1 to 4: 25, 40, 55 or 70 steps.
     */
    private val blockScore: Int
        get() = groupIndex * 15 + 10

    private val gameView: GameView by lazy { findViewById(R.id.gameView) }
    private val levelRecycler: RecyclerView by lazy { findViewById(R.id.levelRecyclerView) }
    private val starProgress: StarProgressView by lazy { findViewById(R.id.starProgressView) }
    private val scoreText: TextView by lazy { findViewById(R.id.tvScore) }
    private val scoreAnim: ScoreAnimView by lazy { findViewById(R.id.scoreAnimView) }
    private val stepText: TextView by lazy { findViewById(R.id.tvStepNum) }
    private val stepLayout: View by lazy { findViewById(R.id.llStep) }
    private val backButton: View by lazy { findViewById(R.id.btBack) }
    private val helpButton: View by lazy { findViewById(R.id.btHelp) }
    private val bannerLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.bannerLayout) }
    private val sceneInfo = SceneInfo.Builder().setSceneId("NumPop").build()

    private var currentLevel: LevelInfo? = null

    private val toolLayout: View by lazy { findViewById(R.id.rlTool) }
    private val hammerText: TextView by lazy { findViewById(R.id.tvHammer) }
    /**
     * Main-looper handler for the delayed completion dialog; its pending posts are cleared in
     * onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.number_pop_layout)
        setStatusBarColor(Color.parseColor("#7681D0"))

        AppAd.setAdEnabled(true)
        AppSdk.onCreate(this)

        // The flag is only ever set from the intent, never cleared, so a single launch with it
        // turns ads off for good.
        if (intent.getBooleanExtra("is_noads", false)) {
            prefs.putBoolean("is_noads", true)
        }

        // Both sounds are loaded before any pop or choose callback can play them.
        soundPool.loadSounds(intArrayOf(R.raw.pop, R.raw.tint_more))
        val particleAnimView: ParticleAnimView = findViewById(R.id.particleAnimView)
        gameView.setGameListener(object : GameView.GameListener {

            override fun onPop(blockList: List<GameView.BlockInfo>) {
                soundPool.play(R.raw.pop)
                // Points depend only on group size; sizes outside 2..5 get size × 8, so a group of
                // 6 scores 48.
                val score = when (blockList.size) {
                    2 -> 4
                    3 -> 8
                    4 -> 24
                    5 -> 32
                    else -> blockList.size * 8
                }
                this@NumPopGameActivity.score += score
                scoreText.text = "分数:${this@NumPopGameActivity.score}"
                starProgress.score = this@NumPopGameActivity.score
                // Each pop costs one step, whatever the size of the group.
                this@NumPopGameActivity.step -= 1
                stepText.text = String.format(Locale.getDefault(), "%02d", this@NumPopGameActivity.step)
                starProgress.getProgressLocal()

                // Builds the bounding box of the popped cell centres so the floating score appears
                // at its middle; for example, centres at x 50 and 150 put the score at x 100.
                var minX = 0f
                var minY = 0f
                var maxX = 0f
                var maxY = 0f
                blockList.forEach { blockInfo ->
                    if (minX == 0f) minX = blockInfo.x + gameView.canvasConfig.cellSize / 2f
                    if (minY == 0f) minY = blockInfo.y + gameView.canvasConfig.cellSize / 2f
                    minX = min(blockInfo.x + gameView.canvasConfig.cellSize / 2f, minX)
                    minY = min(blockInfo.y + gameView.canvasConfig.cellSize / 2f, minY)
                    maxX = max(blockInfo.x + gameView.canvasConfig.cellSize / 2f, maxX)
                    maxY = max(blockInfo.y + gameView.canvasConfig.cellSize / 2f, maxY)
                    particleAnimView.emit(blockInfo.x, blockInfo.y, 1, gameView.canvasConfig.cellSize)
                }
                scoreAnim.showScore(
                    score,
                    minX + (maxX - minX) * 0.5f,
                    minY + (maxY - minY) * 0.5f
                )
                // Whichever comes first ends the level: the step budget reaching 0 or the progress
                // reaching 1.
                if (this@NumPopGameActivity.step == 0 || starProgress.getProgress() >= 1f) {
                    onLevelFinished(starProgress.getStar())
                }
            }

            override fun onHammer(blockInfo: GameView.BlockInfo) {
                // Takes one hammer from the stored count and refreshes the label; the burst uses
                // the same call as a normal pop.
                useHammer()
                particleAnimView.emit(blockInfo.x, blockInfo.y, 1, gameView.canvasConfig.cellSize)
            }

            override fun onChoose(blockInfo: GameView.BlockInfo) {
                soundPool.play(R.raw.tint_more)
            }
        })
        levelRecycler.setOnClickListener {

        }
        // Three columns of level cells.
        levelRecycler.layoutManager = GridLayoutManager(this, 3)
        levelRecycler.adapter = levelAdapter
        levelAdapter.setOnLevelClickListener(LevelClickListener())
        // Game widgets stay hidden until a level is picked.
        gameView.visibility = View.INVISIBLE
        starProgress.visibility = View.INVISIBLE
        scoreText.visibility = View.INVISIBLE
        stepLayout.visibility = View.INVISIBLE
        toolLayout.setOnClickListener(this::onHammerClick)
        backButton.setOnClickListener(this::onBackClick)
        helpButton.setOnClickListener(this::onHelpClick)
        updateHammerText()
        // Generation runs on TaskRunner so that onCreate does not read preferences for every level
        // on the UI thread.
        loadLevelsAsync()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadLevelsAsync() {
        TaskRunner.execute {
            loadLevels()
        }
    }

    /**
     * Generates columns 6..9, rows from the column count up to 10, and difficulties 1..5: 14 board
     * sizes × 5 = 70 levels, numbered 1..70 in list order, so level − 1 is always the adapter
     * position.
     */
    private fun loadLevels() {
        var level = 0
        val loaded = mutableListOf<LevelInfo>()
        (6 until 10).forEach { col ->
            (col until 11).forEach { row ->
                (1 until 6).forEach { difficulty ->
                    level++
                    loaded.add(LevelInfo().apply {
                        this.level = level
                        colCount = col
                        rowCount = row
                        this.difficulty = difficulty
                        // Stored stars are keyed by level number, which matches what
                        // onLevelFinished writes.
                        starNum = prefs.getInt("star_$level", 0)
                    })
                }
            }
        }
        // The shared list is mutated and the adapter notified on the UI thread, where the adapter
        // reads it.
        runOnUiThread {
            levels.addAll(loaded)
            refreshLevelList()
        }
    }

    private fun refreshLevelList() {
        levelAdapter.notifyDataSetChanged()
        // Restores the position of the last tapped level, which is stored as level − 1.
        val lastClick = prefs.getInt("last_click_item", 0)
        levelRecycler.scrollToPosition(lastClick)
    }

    inner class LevelClickListener : LevelAdapter.OnLevelClickListener {
        override fun onClick(levelInfo: LevelInfo) {
            ClickEffect.play()
            // Saved before the fade, so the grid scrolls back to this level the next time it
            // loads.
            prefs.putInt("last_click_item", levelInfo.level - 1)
            levelRecycler.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Setup waits for the fade-out to end, so inLevel stays false while the grid is
                // still fading.
                override fun onAnimationEnd(animation: Animator) {
                    inLevel = true
                    score = 0
                    // Columns 6..9 map to groupIndex 1..4; for example, a 7-column level gets
                    // groupIndex 2 and 40 steps.
                    groupIndex = levelInfo.colCount - 6 + 1
                    step = blockScore
                    stepText.text = String.format(Locale.getDefault(), "%02d", this@NumPopGameActivity.step)
                    starProgress.score = score
                    scoreText.text = "分数:${this@NumPopGameActivity.score}"

                    levelRecycler.visibility = View.INVISIBLE
                    // Score thresholds for one, two and three stars. Since levels come in runs of
                    // five, (level − 1) % 5 equals difficulty − 1. For example, level 3 (6
                    // columns, difficulty 3) gets 130, 280 and 520.
                    starProgress.scoreArray = (
                        intArrayOf(
                            groupIndex * 120 + ((levelInfo.level - 1) % 5) * 5,
                            groupIndex * 260 + ((levelInfo.level - 1) % 5) * 10,
                            groupIndex * 480 + ((levelInfo.level - 1) % 5)* 20
                        )
                    )
                    gameView.loadLevel(levelInfo)
                    gameView.visibility = View.VISIBLE
                    gameView.alpha = 0f
                    // ViewPropertyAnimator keeps its listener between animations, so clearing it
                    // stops resetGame's end listener from hiding the view again after this
                    // fade-in.
                    gameView.animate().alpha(1f).setListener(null)
                    selectLevel(levelInfo)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    private fun selectLevel(levelInfo: LevelInfo) {
        // The help dialog shows automatically only once, because the flag defaults to true and is
        // cleared on first use.
        if (prefs.getBoolean("help", true)) {
            prefs.putBoolean("help", false)
            HelpDialog(this).show()
        }
        currentLevel = levelInfo
        starProgress.visibility = View.VISIBLE
        stepLayout.visibility = View.VISIBLE
        scoreText.visibility = View.VISIBLE
        toolLayout.visibility = View.VISIBLE
        if (!isNoAds) {
            AppAd.showBannerWithScene(this, sceneInfo, bannerLayout)
            AppAd.showInterstitialWithScene(this, sceneInfo)
        }
    }

    private fun onLevelFinished(star: Int) {
        // currentLevel is set in selectLevel and cleared in resetGame, so this callback expects an
        // active level; the stored star count is overwritten with this result.
        currentLevel!!.starNum = star
        levelAdapter.notifyItemChanged(currentLevel!!.level - 1)
        prefs.putInt("star_" + currentLevel!!.level, star)
        // Input is locked so that no more pops or step changes happen during the delay or while
        // the dialog is open.
        gameView.lockInput()
        EventTracker.trackEventOnChannel(
            "umeng",
            "num_pop_complete",
            mapOf("star" to "${currentLevel!!.level}_${star}", "step" to "${currentLevel!!.level}_$step")
        )
        handler.postDelayed({
            showCompleteDialog(star)
        }, 520)
    }

    private fun showCompleteDialog(star: Int) {
        val dialog = CompleteDialog(this, star, 3)
        // Next closes the dialog and fades back to the level grid.
        dialog.setNextAction {
            dialog.dismiss()
            resetGame()
        }.setStepAction {
            // After a rewarded video, the same level continues with its score kept and three more
            // steps. The callback may not be on the UI thread, so the view updates are posted with
            // runOnUiThread.
            AppAd.showVideoWithAdIdAndCallback(this, null) { adInfo: AdInfo?, success: Boolean ->
                if (success) {
                    EventTracker.trackEventOnChannel(
                        "umeng",
                        "num_pop_complete_rewarded",
                        mapOf("star" to "${currentLevel!!.level}_${star}", "step" to "${currentLevel!!.level}_$step")
                    )
                    runOnUiThread {
                        gameView.unlockInput()
                        step += 3
                        stepText.text = step.toString()
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.dismiss()
        dialog.show()
        if (!isNoAds) {
            AppAd.showInterstitialWithScene(this, sceneInfo)
        }
    }

    private fun onHammerClick(v: View) {
        // With hammers left, it toggles hammer selection in the game view; with none, a rewarded
        // video is offered instead, matching the "AD" label.
        val hammerCount = hammerCount
        if (hammerCount > 0) {
            gameView.toggleSelectMode()
        } else {
            AppAd.showVideoWithAdIdAndCallback(this, null, this::grantHammerAfterAd)
        }
    }

    private fun grantHammerAfterAd(adInfo: AdInfo?, rewarded: Boolean) {
        // Three hammers are granted only when the video reports a reward.
        if (rewarded) addHammers(3)
    }

    private fun onBackClick(v: View) {
        // Ignores rapid repeat taps.
        if (AppUiUtil.isFastClick()) return
        onBackPressed()
    }

    private fun onHelpClick(v: View) {
        if (AppUiUtil.isFastClick()) return
        HelpDialog(this).show()
    }

    private fun addHammers(count: Int) {
        // Reads the stored count through the getter and writes back the sum.
        prefs.putInt("hammer_count", hammerCount + count)
        updateHammerText()
    }

    private fun updateHammerText() {
        // At zero, the label prompts for an ad instead of showing a count.
        if (hammerCount > 0) {
            hammerText.text = "${hammerCount}"
        } else {
            hammerText.text = "AD"
        }
    }

    private fun useHammer() {
        prefs.putInt("hammer_count", hammerCount - 1)
        updateHammerText()
    }

    private fun resetGame() {
        // Level state is cleared at once, but inLevel only clears when the fade-out ends, so back
        // pressed during the fade runs resetGame again.
        groupIndex = 0
        currentLevel = null
        toolLayout.visibility = View.INVISIBLE
        starProgress.visibility = View.INVISIBLE
        scoreText.visibility = View.INVISIBLE
        stepLayout.visibility = View.INVISIBLE
        gameView.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                gameView.visibility = View.INVISIBLE
                levelRecycler.visibility = View.VISIBLE
                // Clearing the listener stops the level-click end handler, which is still attached
                // to this animator, from starting the level again.
                levelRecycler.animate().alpha(1f).setListener(null)
                inLevel = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The banner shown in selectLevel is removed when leaving the level.
        AppAd.hideBanner(this)
    }

    override fun onBackPressed() {
        if (inLevel) {
            resetGame()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops a pending completion dialog so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        AppSdk.onDestroy(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppSdk.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        AppSdk.onPause(this)
    }

    fun setStatusBarColor(color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val sdkInt = Build.VERSION.SDK_INT
        window.statusBarColor = color

        // From API 23, the light-status-bar flag gives dark status icons on the coloured bar; both
        // branches hide the navigation bar in sticky immersive mode.
        if (sdkInt >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
