/*
 * Four-step tutorial that loads a small UserGameConfig board into gameView at each step and swaps
 * the title, the text and the button handlers. Step 1 shows a finished board with Next enabled.
 * Steps 2 to 4 dim and disable Next until gameView's completion listener fires, so each board must
 * be solved before moving on. Every step rebinds Previous and Next to its neighbouring steps, so
 * the buttons act only for the step entered last. Analytics events mark each step's begin and
 * completion, and Next on step 4 builds a CompleteDialog whose confirm closes the dialog and the
 * page.
 */
package com.dravorio.island.together.page

import android.content.Context
import android.os.Bundle
import android.view.View
import app.dialog3.CompleteDialog
import app.ui.AppUiUtil
import analytics.EventTracker
import com.weltalia.page.PageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.databinding.LandTutorialPageLayoutBinding
import com.dravorio.island.together.info.game.UserGameConfig
import com.dravorio.island.together.ui.GameView

class TutorialPageActivity(context: Context) : PageActivity(context) {

    private val mViewBinding by lazy {
        LandTutorialPageLayoutBinding.bind(this)
    }
    private var isFirstStart: Boolean = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isFirstStart) {
            isFirstStart = false
            // Padding is applied once, so a repeated attach does not add it again.
            mViewBinding.llTop.setPadding(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.land_tutorial_page_layout)
        mViewBinding.ivClose.setOnClickListener {
            // Rapid repeat taps are dropped before the page is closed.
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
        step1()
    }


    private fun step1() {
        // begin_1 is sent on entry. complete_1 is sent from the Next handler after step2 has run,
        // so begin_2 is logged before it.
        EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "begin_1"))
        mViewBinding.tvStepTitle.setText(R.string.land_tutorial_step_title_1)
        mViewBinding.tvStepContent.setText(R.string.land_tutorial_step_content_1)
        // Step 1 has no previous step, so Previous is hidden here, and only step2 makes it visible
        // again.
        mViewBinding.btPrevious.visibility = View.GONE
        mViewBinding.btNext.setText(R.string.land_tutorial_step_next)

        // Unlike the later steps, this board fills bridgeList with the same three entries as
        // baseBridgeList.
        val userGameConfig = UserGameConfig("tutorial_1", 5, 5)
        userGameConfig.islandList.add(userGameConfig.GameIsland(2))
        userGameConfig.islandList.add(userGameConfig.GameIsland(10))
        userGameConfig.islandList.add(userGameConfig.GameIsland(12))
        userGameConfig.islandList.add(userGameConfig.GameIsland(14))
        userGameConfig.bridgeList.add(userGameConfig.GameBridge(2, 12, 2))
        userGameConfig.bridgeList.add(userGameConfig.GameBridge(10, 12, 1))
        userGameConfig.bridgeList.add(userGameConfig.GameBridge(12, 14, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(2, 12, 2))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(10, 12, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(12, 14, 1))
        mViewBinding.gameView.setData(userGameConfig)
        // The board is marked complete directly, so it needs no input, and Next is enabled at the
        // end of this method.
        mViewBinding.gameView.mIsComplete = true
        mViewBinding.btNext.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step2()
            EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "complete_1"))
        }
        mViewBinding.btNext.alpha = 1f
        mViewBinding.btNext.isClickable = true
    }

    private fun step2() {
        EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "begin_2"))
        mViewBinding.tvStepTitle.setText(R.string.land_tutorial_step_title_2)
        mViewBinding.tvStepContent.setText(R.string.land_tutorial_step_content_2)
        // Steps 3 and 4 leave visibility alone. They are reached only from step 2 or step 4, so
        // Previous is already visible when they run.
        mViewBinding.btPrevious.visibility = View.VISIBLE
        mViewBinding.btNext.setText(R.string.land_tutorial_step_next)
        val userGameConfig = UserGameConfig("tutorial_2", 5, 5)
        userGameConfig.islandList.add(userGameConfig.GameIsland(10))
        userGameConfig.islandList.add(userGameConfig.GameIsland(12))
        userGameConfig.islandList.add(userGameConfig.GameIsland(14))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(10, 12, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(12, 14, 1))
        mViewBinding.gameView.setData(userGameConfig)
        // Enables Next and logs complete_2 once gameView reports the board solved.
        mViewBinding.gameView.setOnGameListener(object : GameView.CompletionListener {
            override fun onComplete() {
                mViewBinding.btNext.alpha = 1f
                mViewBinding.btNext.isClickable = true
                EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "complete_2"))
            }
        })
        // This is rebound each time step 2 runs, so Next from here always leads to step 3,
        // whatever it pointed to before.
        mViewBinding.btNext.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step3()
        }
        mViewBinding.btPrevious.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step1()
        }
        // Next stays dimmed and not clickable until onComplete restores its alpha and
        // clickability.
        mViewBinding.btNext.alpha = 0.5f
        mViewBinding.btNext.isClickable = false
    }

    private fun step3() {
        EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "begin_3"))
        mViewBinding.tvStepTitle.setText(R.string.land_tutorial_step_title_3)
        mViewBinding.tvStepContent.setText(R.string.land_tutorial_step_content_3)
        val userGameConfig = UserGameConfig("tutorial_3", 5, 5)
        userGameConfig.islandList.add(userGameConfig.GameIsland(2))
        userGameConfig.islandList.add(userGameConfig.GameIsland(10))
        userGameConfig.islandList.add(userGameConfig.GameIsland(12))
        userGameConfig.islandList.add(userGameConfig.GameIsland(14))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(2, 12, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(10, 12, 2))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(12, 14, 2))
        // The label matches step 2's. Step 4 switches it to the completion text, and going back to
        // step 3 sets it here again.
        mViewBinding.btNext.setText(R.string.land_tutorial_step_next)
        mViewBinding.gameView.setData(userGameConfig)
        mViewBinding.gameView.setOnGameListener(object : GameView.CompletionListener {
            override fun onComplete() {
                mViewBinding.btNext.alpha = 1f
                mViewBinding.btNext.isClickable = true
                EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "complete_3"))
            }
        })
        mViewBinding.btPrevious.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step2()
        }
        mViewBinding.btNext.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step4()
        }
        mViewBinding.btNext.alpha = 0.5f
        mViewBinding.btNext.isClickable = false
    }

    private fun step4() {
        EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "begin_4"))
        mViewBinding.tvStepTitle.setText(R.string.land_tutorial_step_title_4)
        mViewBinding.tvStepContent.setText(R.string.land_tutorial_step_content_4)
        // Extends step 3's board with two more islands and two more base bridges, using the same
        // id string as step 3.
        val userGameConfig = UserGameConfig("tutorial_3", 5, 5)
        userGameConfig.islandList.add(userGameConfig.GameIsland(2))
        userGameConfig.islandList.add(userGameConfig.GameIsland(10))
        userGameConfig.islandList.add(userGameConfig.GameIsland(12))
        userGameConfig.islandList.add(userGameConfig.GameIsland(14))
        userGameConfig.islandList.add(userGameConfig.GameIsland(22))
        userGameConfig.islandList.add(userGameConfig.GameIsland(24))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(2, 12, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(10, 12, 2))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(12, 14, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(22, 24, 1))
        userGameConfig.baseBridgeList.add(userGameConfig.GameBridge(14, 24, 2))
        // The label changes to the completion text. Going back with Previous runs step3, which
        // sets the regular label again.
        mViewBinding.btNext.setText(R.string.land_tutorial_step_complete)
        mViewBinding.gameView.setData(userGameConfig)
        mViewBinding.gameView.setOnGameListener(object : GameView.CompletionListener {
            override fun onComplete() {
                mViewBinding.btNext.alpha = 1f
                mViewBinding.btNext.isClickable = true
                EventTracker.onEvent("umeng", "land_tutorial", mapOf("step" to "complete_4"))
            }
        })
        mViewBinding.btPrevious.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            step3()
        }
        mViewBinding.btNext.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The dialog gets refreshContent(0), and its confirm handler dismisses it before
            // finishing the tutorial page.
            CompleteDialog(this, true).apply {
                setOnConfirmListener {
                    dismiss()
                    finish()
                }
                refreshContent(0)
            }
        }
        // Next stays unusable until the last board is solved, so the completion dialog cannot be
        // reached early.
        mViewBinding.btNext.alpha = 0.5f
        mViewBinding.btNext.isClickable = false
    }

}
