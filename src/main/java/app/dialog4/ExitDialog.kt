/*
 * A full-screen exit confirmation with two buttons that cannot be closed by the back key or by
 * touching outside it. Continue calls the callback's onBack and then dismisses. Exit calls onExit
 * and leaves the dialog open. The callback is supplied through showWithListener, and until then
 * both buttons skip the callback.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.common.R

class ExitDialog(context: Context) : Dialog(context, R.style.CommonDialog) {

    private var callback: Callback? = null;

    init {
        // Both flags are cleared, so only the Continue button dismisses the dialog from within
        // this class.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.app_common_exit_dialog_layout, null)
        setContentView(view)
        val btnContinue = view.findViewById<TextView>(R.id.appCommonPrivacyContinue)
        val btnExit = view.findViewById<TextView>(R.id.appCommonPrivacyExit)

        btnContinue.setOnClickListener {
            onContinueClick(it)
        }

        btnExit.setOnClickListener {
            onExitClick(it)
        }

        // The window is stretched to fill the screen. window!! throws if the dialog has no window.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
    }

    private fun onContinueClick(view: View) {
        callback?.onBack()
        dismiss()
    }

    private fun onExitClick(view: View) {
        // This does not dismiss, so the dialog stays up unless the callback closes it or ends the
        // screen.
        callback?.onExit()
    }

    fun showWithListener(callback: Callback) {
        // The callback is assigned right after show, so a plain show() leaves it null.
        super.show()
        this.callback = callback
    }

    interface Callback {

        fun onBack()

        fun onExit()
    }
}
