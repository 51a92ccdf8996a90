/*
 * Shows a full-screen help dialog that back press and outside taps cannot cancel; its close
 * button, routed through onCloseClicked, dismisses it.
 */
package app.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.game.R

/**
 * 帮助对话框；
 */
class HelpDialog(context: Context) : Dialog(context, R.style.AppGameDialog) {
    init {
        setContentView(LayoutInflater.from(context).inflate(
            com.calrevex.pop.R.layout.help_dialog_layout, null)
        )
        findViewById<View>(com.calrevex.pop.R.id.btClose).setOnClickListener { view: View? ->
            onCloseClicked(this, view)
        }
        setCancelable(false)
        /*
         * 用来调整对话框的大小;
         */
        val params = window!!.attributes
        // Both dimensions become MATCH_PARENT and are written back so the window fills the screen.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
    }

    /*
     * 支持对话框的点击事件；
     */
    companion object {
        /**
         * A null dialog is ignored, and the clicked view is not used.
         */
        fun onCloseClicked(
            _dialog: HelpDialog?,
            _source: View?,) {
            _dialog?.dismiss();
        }
    }
}
