/*
 * A tutorial-complete dialog with Continue and Replay buttons, both of which dismiss it and then
 * call the TutorialListener. The back action also calls onContinue. Its binding is created in
 * startContent, and onAttachedToWindow fills a full progress bar, the title and the button texts.
 * showProgress needs the binding, so it only works after startContent has run.
 */
package com.app.brain.num.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogTutorialCompleteLayoutBinding

@SuppressLint("ViewConstructor")
internal class TutorialCompleteDialog(context: Context) :
    AppDialog(context, R.layout.nm_dialog_tutorial_complete_layout) {

    /**
     * Assigned in startContent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: NmDialogTutorialCompleteLayoutBinding

    private var progressSet: Boolean = false

    private var tutorialListener: TutorialListener? = null

    override fun startContent(context: Context) {
        viewBinding = NmDialogTutorialCompleteLayoutBinding.bind(this)

        viewBinding.btnContinue.setOnClickListener {
            // The dialog is dismissed before the listener runs.
            dismiss()

            tutorialListener?.onContinue()
        }

        viewBinding.btnReplay.setOnClickListener {
            dismiss()

            tutorialListener?.onReplay()
        }
    }

    /**
     * Going back is treated the same as pressing Continue.
     */
    override fun onBack() {
        super.onBack()

        tutorialListener?.onContinue()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    fun setListener(listener: TutorialListener): TutorialCompleteDialog {
        this.tutorialListener = listener
        return this
    }

    /**
     * Sets the bar, the title and the animation restart, and hides the extra views; returns this
     * for chaining.
     */
    fun showProgress(progress: Float): TutorialCompleteDialog {
        this.progressSet = true

        viewBinding.progressView.setProgress(progress)
        viewBinding.tvTitle.setText(resources.getString(R.string.nm_dialog_tutorial_title))
        viewBinding.animView.scheduleRestart()

        viewBinding.layoutExtra.visibility = View.GONE
        viewBinding.tvExtra.visibility = View.GONE

        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Progress is forced to 1 on attach, so an earlier showProgress(0.5f) is replaced by a
        // full bar.
        showProgress(1f)

        viewBinding.btnReplay.setText(resources.getString(R.string.nm_dialog_tutorial_bt_replay))
        viewBinding.btnContinue.setText(resources.getString(R.string.nm_dialog_tutorial_bt_continue))
    }

    interface TutorialListener {
        fun onContinue()

        fun onReplay()
    }
}
