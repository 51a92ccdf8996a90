/*
 * A full-screen dialog for entering a ranking name. Every edit passes the whole text to
 * AssetCopier.startCopy, and a false result clears the field and posts a toast. Confirm saves
 * names of 1 to 15 characters through RankingService.saveAndRegister, then dismisses either way.
 * The view binding is inflated lazily and set as content in onCreate, where the listeners are
 * attached. show runs a fade and scale-in animation, and the animating flag blocks repeated show
 * calls while it plays.
 */
package app.dialog4

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import app.service.RankingService
import app.ui.AppUiUtil
import app.util2.AssetCopier
import com.app.common.R
import com.app.common.databinding.AppCommonDialogRankingEditLayoutBinding

class RankingEditDialog(context: Context) :
    Dialog(context, R.style.CommonDialog) {

    /**
     * The view is inflated on first access, so onCreate, the listeners and show all use the same
     * views.
     */
    private val binding by lazy {
        AppCommonDialogRankingEditLayoutBinding
            .inflate(layoutInflater)
    }

    /**
     * This is set by show and cleared only in onAnimationEnd.
     */
    private var animating = false;
    /**
     * A single instance is kept so the same watcher can be removed and re-added around a
     * programmatic clear.
     */
    private val textWatcher = NameWatcher();

    private inner class NameWatcher : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            val input = binding.etName.text.toString()
            AssetCopier.startCopy(input) { result ->
                if (!result) {
                    // The watcher is detached so that setText("") does not call afterTextChanged
                    // and start another check on the empty text.
                    binding.etName.removeTextChangedListener(textWatcher)
                    binding.etName.setText("")
                    binding.etName.addTextChangedListener(textWatcher)
                    // The toast is posted through the main-looper handler, so it runs on the main
                    // thread whichever thread delivers the result.
                    handler.post {
                        showNameEditTip(this@RankingEditDialog)
                    }
                }
            }
        }
    }

    private fun showNameEditTip(dialog: RankingEditDialog) {
        val msg = dialog.context.getString(R.string.app_common_ranking_name_edit_tip)
        AppUiUtil.showToast(msg)
    }

    private fun bindListeners(context: Context) {
        binding.etName.addTextChangedListener(textWatcher)
        binding.btContinue.setOnClickListener {
            onConfirmClick(it)
        }
        binding.btCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        val userName = binding.etName.text.toString()
        // A 3-character name is saved. An empty name or one of 16 or more characters is skipped
        // silently, and the dialog still closes.
        if (userName.isNotEmpty() && userName.length < 16) {
            RankingService.saveAndRegister(userName)
        }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
        
    }

    /**
     * This only delegates and adds no behavior.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        // Listeners are bound here, once per dialog creation, after the content view is set.
        bindListeners(context)
    }

    /**
     * This is initialized after textWatcher in declaration order, but it is only read from
     * callbacks that run after construction.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun show() {
        // A second show while the entry animation runs returns early.
        if (animating) return
        animating = true
        super.show()
        //动画进入，从小逐渐变大
        binding.containerLayout.alpha = 0f
        // The container fades from 0 to 1 while the card scales from 0.8 to 1. An overshoot
        // tension of 4 briefly pushes the card past full size before it settles.
        binding.containerLayout.animate()
            .alpha(1f)
        binding.cardView.scaleX = 0.8f
        binding.cardView.scaleY = 0.8f
        binding.cardView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(OvershootInterpolator(4f))
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator?) {

                }

                override fun onAnimationEnd(animator: Animator?) {
                    // Further show calls are accepted again once the scale animation finishes.
                    animating = false
                }

                override fun onAnimationRepeat(animator: Animator?) {

                }

                override fun onAnimationStart(animator: Animator?) {

                }
            })
    }
}
