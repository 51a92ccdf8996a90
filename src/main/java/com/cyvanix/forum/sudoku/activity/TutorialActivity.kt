/*
 * Runs a two-step Sudoku tutorial inside one activity, swapping a layout into the frame container
 * for each step. The field step picks what onLoadData inflates: showStep1 shows an animated text
 * intro, and showStep2 shows a practice board with a number keyboard. Keyboard presses are routed
 * to the board, and the board's own step, together with the pressed number, decides which tip
 * comes next. Tip changes are chained through animation end actions and handler delays, so each
 * stage starts only after the previous animation ends. Exiting either opens the index screen, on
 * the first tutorial run, or simply finishes.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.dialog.GameCompleteTutorialDialog
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.index.IndexActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuTutorialView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.setEndAction
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.Tools

class TutorialActivity : AppActivity() {
    /**
     * Starts at 1 and is read only by onLoadData, so any value other than 1 or 2 loads nothing
     * into the cleared frame.
     */
    private var step: Int = 1

    /**
     * Built only once it is first used; its dismiss listener is set in showStep2, so completing
     * the board and closing the dialog leads to exitTutorial.
     */
    private val dialog by lazy {
        GameCompleteTutorialDialog(this)
    }

    /**
     * Returns early when Tools.cantOnclik() is true; otherwise it disables the pressed button so a
     * second tap cannot call nextStep again and raise step twice.
     */
    private fun onNextClick(v:View,view: View){
        if(Tools.cantOnclik()){
            return
        }
        view.isClickable = false
        nextStep(v)
    }

    /** Fades out the current step layout, then loads the next step. */
    fun nextStep(layout: View){
        // Incremented before the fade starts, so onLoadData in the end action already sees the new
        // step.
        step++
        layout.animate()
            .setDuration(380)
            .alpha(0.0f)
            .setEndAction {
                // Clears the old step's layout first; without this, the next step's layout would
                // be added on top of it.
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
                onLoadData()
            }
    }

    /**
     * Moves the board to its fourth stage and hides this button; it only becomes unclickable once
     * its fade ends.
     */
    private fun onNext2Click(v:View){
        v.findViewById<SudokuTutorialView>(R.id.sudokuView).enterStepFour()
        v.findViewById<TextView>(R.id.tvNext2).run {
            animate()
                .alpha(0.0f)
                .setEndAction {
                    isClickable = false
                }
        }
        v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_5_tip){

        }
    }

    /**
     * Starts the text one full height below its place and slides it up while fading in over 1800
     * ms; the next button fades in only after that ends.
     */
    private fun animateIntro(v: View) {
        v.findViewById<TextView>(R.id.tvText).run {
            // height is read here, which is why showStep1 posts this call instead of running it
            // right after addView, before the view has been laid out.
            translationY = height.toFloat()
            animate()
                .translationY(0.0f)
                .alpha(1.0f)
                .setDuration(1800)
                .setEndAction{
                    v.findViewById<TextView>(R.id.tvNext).animate().alpha(1.0f)
                }
        }
    }

    /**
     * On the first run, it clears the flag before opening IndexActivity, so later launches only
     * finish back to the caller.
     */
    fun exitTutorial(){
        if (AppConfigUtil.IS_FIRST_TUTORIAL.get()) {
            AppConfigUtil.IS_FIRST_TUTORIAL.set(false)
            startActivityAndFinish(IndexActivity::class.java)
        }else{
            finish()
        }
    }

    /** Shrinks and fades out the tip, then runs [action]. */
    private fun TextView.hideTipOf(action:()->Unit){
        animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0.0f)
            .setEndAction{
                action()
            }
    }

    /** Hides the tip, swaps in [textRes], pops it back in and then runs [action]. */
    private fun TextView.showTipOf(textRes: Int, action:()->Unit){
        animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0.0f)
            .setEndAction{
                // The text is swapped while the tip is shrunk and invisible, then the tip
                // overshoots back to full size.
                setText(textRes)
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setInterpolator(OvershootInterpolator())
                    .setEndAction{
                        action()
                    }
            }
    }

    /**
     * Hides the current tip, then starts the board animation and shows the next tip together.
     */
    private fun showStep21Tip(v:View){
        v.findViewById<TextView>(R.id.tvTip).hideTipOf {
            v.findViewById<SudokuTutorialView>(R.id.sudokuView).startTutorialAnimation()
            v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_2_tip) {

            }
        }
    }

    private fun showStep22Tip(v:View){
        v.findViewById<TextView>(R.id.tvTip).hideTipOf {
            v.findViewById<SudokuTutorialView>(R.id.sudokuView).enterStepThree()
            v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_3_tip) {
            }
        }
    }

    /**
     * After the 2_4 tip appears, it waits 880 ms before showStep24Tip replaces it and reveals the
     * second next button.
     */
    private fun showStep23Tip(v:View){
        v.findViewById<TextView>(R.id.tvTip).hideTipOf {
            v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_4_tip) {
                handler.postDelayed({
                    showStep24Tip(v)
                },880)
            }
        }
    }

    /**
     * Re-enables tvNext2, which onNext2Click disables and showStep2 sets as not clickable, so the
     * board can advance to its fourth stage.
     */
    private fun showStep24Tip(v:View){
        v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_4_1_tip) {
            v.findViewById<TextView>(R.id.tvNext2).run {
                isClickable = true
                animate().alpha(1.0f)
            }

        }
    }

    private fun showStep26Tip(v:View){
        v.findViewById<SudokuTutorialView>(R.id.sudokuView).enterStepFive()
        v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_6_tip){

        }
    }

    private fun showStep26ReplayTip(v:View){
        v.findViewById<SudokuTutorialView>(R.id.sudokuView).enterStepSix()
        v.findViewById<TextView>(R.id.tvTip).showTipOf(R.string.tutorial_step_2_6_tip){

        }
    }

    /**
     * Applies the theme's title and background colours to the shared header and the outer layout.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        setStatusBarColor(theme.titleColor)
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)
        findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).run {
            tintDrawable(this,theme.textTitleColor)
        }
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvSkip).setTextColor(theme.textTitleColor)
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
    }

    /**
     * The skip button is visible only on the first tutorial run; otherwise it is kept INVISIBLE,
     * so it still holds its space in the title bar.
     */
    override fun onInitView() {
        setContentView(R.layout.tutorial_activity_layout)
        fun onSkipClick(view: View) {
            if (Tools.cantOnclik()) {
                return
            }
            exitTutorial()
            UMengUtil.onEvent(this,"tutorial_skip_first")
        }
        findViewById<TextView>(R.id.tvSkip).run {
            setOnClickListener {
                onSkipClick(it)
            }
        }
        fun onBackClick(view: View) {
            if (Tools.cantOnclik()) {
                return
            }
            exitTutorial()
            val event: String
            // This reads the flag after exitTutorial has run.
            event = if (AppConfigUtil.IS_FIRST_TUTORIAL.get()) {
                "tutorial_skip_first"
            } else {
                "tutorial_skip_menu"
            }
            UMengUtil.onEvent(this,event)
        }
        findViewById<AppCompatImageView>(R.id.ivBack).run {
            setOnClickListener {
                onBackClick(it)
            }
        }
        if(AppConfigUtil.IS_FIRST_TUTORIAL.get()){
            findViewById<TextView>(R.id.tvSkip).visibility = View.VISIBLE
            UMengUtil.onEvent(this,"tutorial_begin_first")
        }else{
            findViewById<TextView>(R.id.tvSkip).visibility = View.INVISIBLE
            UMengUtil.onEvent(this,"tutorial_begin_menu")
        }
    }

    /**
     * Called once at start-up and again from nextStep after each fade.
     */
    override fun onLoadData() {
        when (step) {
            1 -> showStep1()
            2 -> showStep2()
        }
    }

    fun showStep1() {
        // Inflated with no parent and attached to the frame container a few lines below.
        val view = LayoutInflater.from(this).inflate(R.layout.tutorial_activity_step_1_layout, null)
        view.findViewById<TextView>(R.id.tvText).run {
            text = Html.fromHtml(getString(R.string.tutorial_step_1_text))
        }
        findViewById<FrameLayout>(R.id.frameLayout).addView(view)
        view.findViewById<TextView>(R.id.tvText).run {
            setAlpha(0.0f)
        }
        // A dark theme uses its own mask drawable; any other theme uses the default mask.
        if (appTheme.isBlack) {
            view.findViewById<View>(R.id.tvMask).setBackgroundResource(R.drawable.tutorial_step_1_black_mask)
        } else {
            view.findViewById<View>(R.id.tvMask).setBackgroundResource(R.drawable.tutorial_step_1_mask)
        }
        view.findViewById<TextView>(R.id.tvText).setTextColor(appTheme.textColor)
        view.findViewById<TextView>(R.id.tvNext).run {
            setAlpha(0.0f)
            setOnClickListener {
                onNextClick(view, it)
            }
        }
        // Posted to the handler so the intro runs after the view is added and laid out.
        handler.post {
            animateIntro(view)
        }
    }

    fun showStep2() {
        // The grid is given to SudokuConfigInfo with the value 1, and the chosen cell is set to
        // row 1, column 1.
        val arr = arrayOf(
            intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(4, 0, 6, 7, 0, 9, 1, 2, 3),
            intArrayOf(7, 8, 9, 1, 2, 3, 4, 5, 6),
            intArrayOf(2, 3, 1, 5, 6, 4, 8, 9, 7),
            intArrayOf(5, 0, 4, 8, 0, 7, 2, 3, 1),
            intArrayOf(8, 9, 7, 2, 3, 1, 5, 6, 4),
            intArrayOf(3, 1, 2, 6, 4, 5, 9, 7, 8),
            intArrayOf(6, 4, 5, 9, 7, 8, 0, 0, 2),
            intArrayOf(9, 7, 8, 3, 1, 2, 6, 4, 5)
        )
        val view = LayoutInflater.from(this).inflate(R.layout.tutorial_activity_step_2_layout, null)
        view.findViewById<SudokuTutorialView>(R.id.sudokuView).setTheme(appTheme)
        view.findViewById<NumKeyboardView>(R.id.numKeyboardView).setTheme(appTheme)

        fun onDialogDismiss(dialogInterface: DialogInterface) {
            exitTutorial()
        }
        // Replaces any earlier listener on the shared dialog, so closing the completion dialog
        // always ends the tutorial.
        dialog.setOnDismissListener { dialogInterface->
            onDialogDismiss(dialogInterface)
        }
        val configInfo = SudokuConfigInfo(arr, 1)
        configInfo.chooseCol = 1
        configInfo.chooseRow = 1
        view.findViewById<SudokuTutorialView>(R.id.sudokuView).run {
            alpha = 0.0f
            setConfigInfo(configInfo)
            onSudokuListener = object : SudokuTutorialView.OnSudokuListener{
                override fun onStart() {

                }
                // The board calls this itself when it finishes, and the completion dialog is shown
                // then.
                override fun onComplete() {
                    dialog.showTutorialComplete()
                }
            }
            animate().alpha(1.0f)
        }
        view.findViewById<TextView>(R.id.tvTip).run {
            alpha = 0.0f
            // The tip starts at alpha 0, so the hide half of showTipOf has no visible effect here,
            // and the first tip simply pops in.
            showTipOf(R.string.tutorial_step_2_1_tip){

            }
        }
        view.findViewById<NumKeyboardView>(R.id.numKeyboardView).run {
            alpha = 0.0f
            animate().alpha(1.0f)
            // The keyboard is switched to tutorial mode before the activity routes its presses to
            // the board.
            setTutorialMod(true)
            setOnItemClickListener(object  : NumKeyboardView.NumKeyboardListener{
                override fun onSignToggle(isOpen: Boolean) {

                }

                override fun onResetClick() {

                }

                // Each number goes to the board first, and the board's step is read afterwards;
                // the local step hides the activity's field of the same name.
                override fun onNumberClick(number: Int) {
                    view.findViewById<SudokuTutorialView>(R.id.sudokuView).chooseNumber(number)
                    val step = view.findViewById<SudokuTutorialView>(R.id.sudokuView).step
                    val tip = view.findViewById<TextView>(R.id.tvTip)
                    // Only these five pairs of board step and number move the tutorial on. For
                    // example, pressing 8 while the board reports step 2 shows the second success
                    // tip, then calls showStep22Tip after 580 ms. Any other pair leaves the tip
                    // unchanged.
                    when{
                        step == 1&&number==5->{
                            tip.showTipOf(R.string.tutorial_step_2_success_1_tip){
                                this@TutorialActivity.handler.postDelayed({
                                    showStep21Tip(view)
                                },580)
                            }
                        }
                        step == 2&&number==8->{
                            tip.showTipOf(R.string.tutorial_step_2_success_2_tip){
                                this@TutorialActivity.handler.postDelayed({
                                    showStep22Tip(view)
                                },580)
                            }
                        }
                        step == 3&&number==6->{
                            tip.showTipOf(R.string.tutorial_step_2_success_3_tip){
                                this@TutorialActivity.handler.postDelayed({
                                    showStep23Tip(view)
                                },580)
                            }
                        }
                        // Reuses the first success tip text, then moves the board to stage five.
                        step == 4 &&number==9->{
                            tip.showTipOf(R.string.tutorial_step_2_success_1_tip){
                                this@TutorialActivity.handler.postDelayed({
                                    showStep26Tip(view)
                                },580)
                            }
                        }
                        // Reuses the second success tip text, then moves the board to stage six
                        // with the same 2_6 tip.
                        step == 5 &&number==3->{
                            tip.showTipOf(R.string.tutorial_step_2_success_2_tip){
                                this@TutorialActivity.handler.postDelayed({
                                    showStep26ReplayTip(view)
                                },580)
                            }
                        }
                    }
                }
            })
        }
        view.findViewById<TextView>(R.id.tvNext2).run {
            alpha = 0.0f
            // Kept invisible and not clickable until showStep24Tip reveals it.
            isClickable = false
            setOnClickListener {
                onNext2Click(view)
            }
        }
        // Added last, after all listeners and starting alpha values are set on its children.
        findViewById<FrameLayout>(R.id.frameLayout).addView(view)
    }

}
