/*
 * A dialog for editing the player's ranking name. Each edit passes the field text to
 * AssetCopier.startCopy, and a false result clears the field and shows a tip toast. Confirm sends
 * a non-empty name shorter than 16 characters to RankingDialog.rename, then closes the dialog, as
 * Cancel also does. show and dismiss play scale and fade animations and share the animating flag,
 * so either call is ignored while an animation is running.
 */
package com.app.brain.num.match.dialog

import android.animation.Animator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.OvershootInterpolator
import app.util2.AppUtils
import app.util2.AssetCopier
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogRankingEditLayoutBinding
import anim.AnimationListener

internal class RankingNameEditDialog(
    context: Context
) : AppDialog(context, R.layout.nm_dialog_ranking_edit_layout) {

    /**
     * The binding is built on the dialog's own view, so its children are reachable from
     * construction onward.
     */
    private val binding = NmDialogRankingEditLayoutBinding.bind(this)
    private val nameWatcher = NameTextWatcher()

    /**
     * Set to true when show or dismiss starts and cleared in onAnimationEnd, so a second tap
     * during an animation does nothing.
     */
    private var animating: Boolean = false

    override fun startContent(context: Context) {
        binding.editName.addTextChangedListener(nameWatcher)

        binding.btnConfirm.setOnClickListener {
            val name = binding.editName.text.toString()

            // The length check is strict: a 15-character name is renamed, a 16-character one is
            // not, and empty input renames nothing.
            if (name.isNotEmpty()) {
                if (name.length < 16) {
                    RankingDialog.rename(name)
                }
            }

            // The dialog closes whether or not the name was accepted.
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        if (!animating) {
            animating = true

            super.show()

            binding.viewBg.apply {
                alpha = 0f
            }.animate().alpha(1f)

            // The content's alpha is not reset here; it animates to 1 from its current value,
            // which is 0 after an earlier dismiss.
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
                        // The dialog is only really removed once the shrink and fade finish; the
                        // flag is cleared after that.
                        super@RankingNameEditDialog.dismiss()

                        animating = false
                    }
                })
        }
    }

    /**
     * Only afterTextChanged does work, so the check runs once per finished edit.
     */
    private inner class NameTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // The text is read from the field, not from s, so it always matches what the field
            // shows.
            val name = binding.editName.text.toString()

            AssetCopier.startCopy(name) {
                // Rejected name: clear the input without re-triggering this watcher, then show the tip
                if (!it) {
                    binding.editName.apply {
                        removeTextChangedListener(nameWatcher)

                        setText("")

                        addTextChangedListener(nameWatcher)
                    }

                    // The toast goes through handler.post, so it shows in a later message instead
                    // of inside the startCopy callback.
                    handler.post {
                        AppUtils.showToast(context.getString(R.string.nm_ranking_name_edit_tip))
                    }
                }
            }


        }
    }
}
