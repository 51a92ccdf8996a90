/*
 * Shows a full-screen dialog that back presses and outside touches cannot close. Its one button,
 * the view with id appCommonContinue, dismisses the dialog and then calls the caller's
 * Callback.onExit. The companion show builds and shows it in one call.
 */
package com.app.common

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep

class IndulgeDialog(context: Context, private val callback: Callback) : Dialog(context, R.style.CommonDialog) {
  init {
    setCanceledOnTouchOutside(false)
    setCancelable(false)
    setContentView(LayoutInflater.from(context).inflate(R.layout.app_common_indulge_dialog, null))
    // Stretches the dialog window to fill the screen; window!! expects a window to exist.
    val params = window?.attributes
    params?.width = WindowManager.LayoutParams.MATCH_PARENT
    params?.height = WindowManager.LayoutParams.MATCH_PARENT
    window!!.attributes = params
    findViewById<TextView>(R.id.appCommonContinue).setOnClickListener { onExitClicked(it) }
  }

  private fun onExitClicked(view: View) {
    // The dialog is dismissed before onExit runs.
    dismiss()
    callback.onExit()
  }

  @Keep
  interface Callback {
    fun onExit()
  }

  companion object {
    fun show(context: Context, callback: Callback) {
      IndulgeDialog(context, callback).show()
    }
  }
}
