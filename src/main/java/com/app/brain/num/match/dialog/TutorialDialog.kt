/*
 * Runs a scripted tutorial on a board view in tutorial mode. Each step highlights two cells, or
 * the add-number button, and shows a numbered title and message in a tip panel. A hand pointer
 * then loops between the targets until the player makes the move. The integer step is the shared
 * state: GameListener reads it to pick the next advanceToStepN method, and every delayed runnable
 * and animation callback re-checks it so an old demo loop stops once the step has moved on.
 * setSoundPlayer must be called before any board event or click plays a sound; clearing the board
 * at the end opens a completion dialog that either dismisses or replays.
 */
package com.app.brain.num.match.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.View
import anim.AnimationListener
import app.config2.AppCore
import app.util2.GameStore
import com.app.brain.num.match.R
import com.app.brain.num.match.canvas.GameView
import com.app.brain.num.match.databinding.NmDialogTutorialLayoutBinding
import com.app.brain.num.match.utils.SoundPoolPlayer
import com.umeng.analytics.MobclickAgent

@SuppressLint("ViewConstructor")
class TutorialDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_tutorial_layout) {
    private val binding = NmDialogTutorialLayoutBinding.bind(this)
    /**
     * Posts the delayed hand demos on the main thread, where the views they animate live.
     */
    private val handler = Handler(Looper.getMainLooper())
    // -1 before start, then 0, 1, 2, 21, 31, 41, 51, 61, 62, 63 as the tutorial advances
    private var step = -1
    // Scale pulse played on the hand pointer once it reaches a target
    private val pulseAnimator: ValueAnimator
    /**
     * Pause before a step's hand demo repeats.
     */
    private val longDelay = 1200L
    /**
     * Pause before the first demo after a step change, and before the completion dialog appears.
     */
    private val shortDelay = 580L

    init {
        binding.gameView.setTutorialMode(true)
        // One run dips the scale to 0.8 twice and returns to 1.0; the duration is set in
        // pulseView.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f, 0.8f, 1.0f)
    }

    private fun getScreenLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    /**
     * Cell centers from the board are relative to the board, so adding the board's screen origin
     * gives screen coordinates; e.g. a board at (40, 300) and a cell center at (60, 60) give (100,
     * 360).
     */
    private fun getCellPoint(position: Int, boardLocation: IntArray): PointF {
        val x = boardLocation[0] + binding.gameView.getCellCenterX(position)
        val y = boardLocation[1] + binding.gameView.getCellCenterY(position)
        return PointF(x, y)
    }

    // Returns the view's top-left corner on screen; callers add half its size
    private fun getViewCenter(view: View): PointF {
        val location = getScreenLocation(view)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    private fun showStepInfo(titleId: Int, messageId: Int, stepNum: Int) {
        // Fades the panel out, swaps in the new texts only once it is invisible, then fades it
        // back in.
        binding.tipPanel.animate().alpha(0f).setListener(object :
            AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
                binding.titleText.setText(titleId)
                binding.contentText.setText(messageId)
                binding.stepText.text = resources.getString(R.string.nm_tutorial_step, stepNum)
                // A ViewPropertyAnimator keeps its listener for later animations, so without
                // clearing it the end of this fade-in would run this callback again and repeat
                // forever.
                binding.tipPanel.animate().alpha(1f).setListener(null)
            }
        })
    }

    /**
     * The screen point is applied directly as the hand's translation. After the 280 ms move the
     * hand pulses for 1800 ms, and only then does onSettled run.
     */
    private fun moveHandTo(targetPosition: PointF, onSettled: () -> Unit) {
        binding.ivHand.animate()
            .translationX(targetPosition.x)
            .translationY(targetPosition.y)
            .setDuration(280)
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    pulseView(binding.ivHand, onSettled)
                    // Cleared so that later alpha fades on the hand do not start another pulse and
                    // callback.
                    binding.ivHand.animate().setListener(null)
                }
            })
    }

    /**
     * The animator is shared, so the previous view's update listener and callback are removed
     * first; only the latest target scales and gets onComplete. ValueAnimator.cancel() also
     * delivers onAnimationEnd, so a pulse cancelled by an advance method still runs its
     * onComplete, and the step checks in those callbacks decide what happens next.
     */
    private fun pulseView(view: View, onComplete: () -> Unit) {
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.removeAllListeners()
        pulseAnimator.setDuration(1800)
        pulseAnimator.addUpdateListener { applyPulseScale(view, it) }
        pulseAnimator.addListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animator?) {
                onComplete()
            }
        })
        pulseAnimator.start()
    }

    private fun applyPulseScale(view: View, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    /**
     * Reading this before setSoundPlayer throws UninitializedPropertyAccessException; the first
     * read comes from a board event or the add-number click.
     */
    private lateinit var soundPlayer: SoundPoolPlayer

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setSoundPlayer(soundPlayer: SoundPoolPlayer): TutorialDialog {
        this.soundPlayer = soundPlayer
        return this
    }

    /**
     * Serves as both the entry point and the repeat loop of step 0. Only the first call, with step
     * -1, highlights cells 2 and 3 and shows the step 1 text.
     */
    private fun startTutorial() {
        val firstCells = intArrayOf(2, 3)
        if (step == -1) {
            step = 0
            binding.gameView.setTutorialChooseIndex(firstCells)
            showStepInfo(
                R.string.nm_tutorial_info_title_1,
                R.string.nm_tutorial_info_content_1,
                1
            )
        }
        // One cycle takes 580 + 280 + 1800 + 280 + 1800 = 4740 ms, after which the recursive call
        // posts the next cycle.
        handler.postDelayed({
            if (step == 0) {
                binding.ivHand.animate().alpha(1f).start()
                // Read once per cycle, so both hand targets use the same board origin.
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(firstCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 0) {
                        val secondPoint = getCellPoint(firstCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 0) {
                                binding.ivHand.animate().alpha(0f).start()
                                startTutorial()
                            }
                        }
                    }
                }
            }
        }, shortDelay)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismissal, whether from skip or from the completion dialog's continue, so
        // the tutorial is marked as no longer showable.
        GameStore.setCanShowTutorial(false)
    }

    private fun advanceToStep1() {
        // Called from onNoCombo at step 0, the step becomes 1 and the demo starts after 580 ms.
        // Called by its own loop with step already 1, it waits 1200 ms between repeats.
        var ms = longDelay
        if (step == 0) {
            binding.gameView.clearTutorialChoose()
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step++
            ms = shortDelay
        }
        val nextHintCells = intArrayOf(0, 5)
        // Re-applied on every call, repeats included; the step 1 text stays, because this method
        // shows no new info.
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        handler.postDelayed({
            if (step == 1) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 1) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 1) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep1()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    /**
     * The listener is registered and step reset to -1 before startTutorial, which runs its
     * one-time setup only when step is -1.
     */
    override fun startContent(context: Context) {
        setTitleBannerMargin(binding.ivSkip)
        binding.gameView.loadConfig("tutorial")
        binding.gameView.setOnGameViewListener(GameListener())
        binding.ivSkip.setOnClickListener { dismiss() }
        // Hidden until step 51 shows it.
        binding.btAddNumber.setVisibility(View.INVISIBLE)
        step = -1
        startTutorial()

        binding.btAddNumber.setOnClickListener {
            // Clicks at any other step do nothing.
            if (step == 51) {
                soundPlayer.play(R.raw.scanning)
                binding.gameView.addExtraRow()
                advanceToStep61()
            }
        }
        // Logs an analytics event each time the tutorial opens.
        MobclickAgent.onEvent(AppCore.getContext(), "__cust_event_6")
    }

    /**
     * Demonstrates cells 6 and 7 under the same step 1 text, with the same 580 ms or 1200 ms delay
     * rule as advanceToStep1.
     */
    private fun advanceToStep2() {
        val nextHintCells = intArrayOf(6, 7)
        var ms = longDelay
        if (step == 1) {
            binding.gameView.clearTutorialChoose()
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step++
            ms = shortDelay
        }
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        handler.postDelayed({
            if (step == 2) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 2) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 2) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep2()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    /**
     * Back presses are ignored, so in this dialog the tutorial ends only through skip or the
     * completion dialog.
     */
    override fun onBack() {

    }

    private fun advanceToStep21() {
        val nextHintCells = intArrayOf(8, 14)
        var ms = longDelay
        // Unlike the earlier steps, the highlight and the step 2 text are set only on the
        // transition; repeats reuse them.
        if (step == 2) {
            binding.gameView.clearTutorialChoose()
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 21
            ms = shortDelay
            binding.gameView.setTutorialChooseIndex(nextHintCells)
            showStepInfo(
                R.string.nm_tutorial_info_title_2,
                R.string.nm_tutorial_info_content_2,
                2
            )
        }
        handler.postDelayed({
            if (step == 21) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 21) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 21) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep21()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    /**
     * Maps board events to sounds and to the next tutorial step, using step to decide which
     * advance method applies.
     */
    inner class GameListener : GameView.GameViewListener {
        override fun onSelectionChanged() {
            soundPlayer.play(R.raw.tap)
        }

        /**
         * Steps 51, 62 and 63 are not handled here: 51 waits for the add-number button, and 62 and
         * 63 advance only through onCombo.
         */
        override fun onNoCombo() {
            soundPlayer.play(R.raw.snd_pair_cleared)
            if (step == 0) {
                advanceToStep1()
            } else if (step == 1) {
                advanceToStep2()
            } else if (step == 2) {
                advanceToStep21()
            } else if (step == 21) {
                advanceToStep31()
            } else if (step == 31) {
                advanceToStep41()
            } else if (step == 41) {
                advanceToStep51()
            } else if (step == 61) {
                advanceToStep62()
            }
        }

        override fun onCombo() {
            soundPlayer.play(R.raw.snd_row_cleared)
            // At step 41 either callback moves the tutorial to step 51.
            if (step == 41) {
                advanceToStep51()
            } else if (step == 62) {
                advanceToStep63()
            } else if (binding.gameView.config.gameInfoList.isEmpty()) {
                binding.gameView.clearTutorialChoose()
                binding.gameView.setCanTouch(false)
                pulseAnimator.cancel()
                binding.ivHand.animate().alpha(0f)
                handler.postDelayed({
                    MobclickAgent.onEvent(AppCore.getContext(), "__cust_event_7")
                    TutorialCompleteDialog(context)
                        .setListener(object : TutorialCompleteDialog.TutorialListener {
                            override fun onContinue() {
                                dismiss()
                            }

                            // This dialog stays open; the board is reloaded and step reset to -1
                            // so startTutorial runs its setup again.
                            override fun onReplay() {
                                binding.gameView.setTutorialMode(true)
                                binding.gameView.loadConfig("tutorial")
                                step = -1
                                startTutorial()
                            }
                        })
                        .show()
                }, shortDelay)
            }
        }

        /**
         * Score, no-move, blocked-path and fail events have no effect on the tutorial.
         */
        override fun onScoreGained(points: Int, atX: Float, atY: Float) {

        }

        override fun onNoMoves() {

        }

        override fun onPathBlocked() {

        }

        override fun onLevelChanged(level: Int) {
            soundPlayer.play(R.raw.snd_next_level)
        }

        override fun onFail() {

        }
    }

    private fun advanceToStep31() {
        val nextHintCells = intArrayOf(1, 13)
        var ms = longDelay
        if (step == 21) {
            binding.gameView.clearTutorialChoose()
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 31
            ms = shortDelay
        }
        // The highlight and the step 3 text are set on every call, so the tip panel fades out and
        // back in on each repeat.
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        showStepInfo(
            R.string.nm_tutorial_info_title_3,
            R.string.nm_tutorial_info_content_3,
            3
        )
        handler.postDelayed({
            if (step == 31) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 31) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 31) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep31()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    private fun advanceToStep41() {
        val nextHintCells = intArrayOf(9, 10)
        var ms = longDelay
        if (step == 31) {
            binding.gameView.clearTutorialChoose()
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 41
            ms = shortDelay
        }
        // As in step 3, the step 4 text is reapplied on every repeat; either onNoCombo or onCombo
        // then leads to step 51.
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        showStepInfo(
            R.string.nm_tutorial_info_title_4,
            R.string.nm_tutorial_info_content_4,
            4
        )
        handler.postDelayed({
            if (step == 41) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 41) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 41) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep41()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    private fun advanceToStep51() {
        var ms = longDelay
        if (step == 41) {
            binding.gameView.clearTutorialChoose()
            // Board touch is turned off and the add-number button faded in, so the button is the
            // step's only target.
            binding.gameView.setCanTouch(false)
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 51
            binding.btAddNumber.visibility = View.VISIBLE
            binding.btAddNumber.animate().alpha(1f)
            ms = shortDelay
        }
        showStepInfo(
            R.string.nm_tutorial_info_title_5,
            R.string.nm_tutorial_info_content_5,
            5
        )
        handler.postDelayed({
            if (step == 51) {
                binding.ivHand.animate().alpha(1f).start()
                // getViewCenter yields the top-left corner, so half the size is added; e.g. a 160
                // x 80 button at (200, 900) gives (280, 940).
                val targetPosition = getViewCenter(binding.btAddNumber).apply {
                    offset(binding.btAddNumber.width / 2f, binding.btAddNumber.height / 2f)
                }
                // The hand is not hidden between repeats here; it only moves and pulses again
                // after 1200 ms.
                moveHandTo(targetPosition) {
                    if (step == 51) {
                        advanceToStep51()
                    }
                }
            }
        }, ms)
    }

    private fun advanceToStep61() {
        val nextHintCells = intArrayOf(7, 12)
        var ms = longDelay
        // Reached from the add-number click after the extra row is added; the transition fades the
        // button back out.
        if (step == 51) {
            binding.gameView.clearTutorialChoose()
            binding.gameView.setCanTouch(false)
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 61
            binding.btAddNumber.animate().alpha(0f)
            ms = shortDelay
        }
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        showStepInfo(
            R.string.nm_tutorial_info_title_6,
            R.string.nm_tutorial_info_content_6,
            6
        )
        handler.postDelayed({
            if (step == 61) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 61) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 61) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep61()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    /**
     * Shows no new info, so the step 6 text stays while cells 6 and 11 are demonstrated.
     */
    private fun advanceToStep62() {
        val nextHintCells = intArrayOf(6, 11)
        var ms = longDelay
        if (step == 61) {
            binding.gameView.clearTutorialChoose()
            binding.gameView.setCanTouch(false)
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 62
            binding.btAddNumber.animate().alpha(0f)
            ms = shortDelay
        }
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        handler.postDelayed({
            if (step == 62) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 62) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 62) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep62()
                            }
                        }
                    }
                }
            }
        }, ms)
    }

    /**
     * Reached from onCombo at step 62. After this step, a combo that leaves the board empty opens
     * the completion dialog.
     */
    private fun advanceToStep63() {
        val nextHintCells = intArrayOf(4, 5)
        var ms = longDelay
        if (step == 62) {
            binding.gameView.clearTutorialChoose()
            binding.gameView.setCanTouch(false)
            pulseAnimator.cancel()
            binding.ivHand.animate().alpha(0f)
            step = 63
            binding.btAddNumber.animate().alpha(0f)
            ms = shortDelay
        }
        binding.gameView.setTutorialChooseIndex(nextHintCells)
        handler.postDelayed({
            if (step == 63) {
                binding.ivHand.animate().alpha(1f).start()
                val boardLocation = getScreenLocation(binding.gameView)
                val firstPoint = getCellPoint(nextHintCells[0], boardLocation)
                moveHandTo(firstPoint) {
                    if (step == 63) {
                        val secondPoint = getCellPoint(nextHintCells[1], boardLocation)
                        moveHandTo(secondPoint) {
                            if (step == 63) {
                                binding.ivHand.animate().alpha(0f).start()
                                advanceToStep63()
                            }
                        }
                    }
                }
            }
        }, ms)
    }
}
