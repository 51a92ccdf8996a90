/*
 * Shows a full-screen dialog with scrollable, HTML-formatted text taken from a string resource.
 * Back presses and outside touches do not close it, so the user leaves it through the continue
 * view, which dismisses the dialog and then calls the caller's Callback.onContinue. The companion
 * show builds and shows it in one call.
 */
package com.app.common

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep

class AgeTipDialog(context: Context, private val callback: Callback) : Dialog(context, R.style.CommonDialog) {
  init {
    setCanceledOnTouchOutside(false)
    setCancelable(false)
    setContentView(LayoutInflater.from(context).inflate(R.layout.app_common_age_tip_dialog, null))
    // Stretches the dialog window to fill the screen; window!! expects the dialog to have a window
    // at this point.
    val params = window?.attributes
    params?.width = WindowManager.LayoutParams.MATCH_PARENT
    params?.height = WindowManager.LayoutParams.MATCH_PARENT
    window!!.attributes = params
    findViewById<TextView>(R.id.appCommonContinue).setOnClickListener { onContinueClicked(it) }
    findViewById<TextView>(R.id.appCommonContent).also {
      val html = Html.fromHtml(this.context.getString(R.string.app_common_age_tip))
      // Html.fromHtml turns the resource markup into styled text, and ScrollingMovementMethod lets
      // long text scroll inside the TextView itself.
      it.text = html as SpannableStringBuilder
      it.movementMethod = ScrollingMovementMethod.getInstance()
    }
  }

  private fun onContinueClicked(view: View) {
    // The dialog is dismissed before the callback runs, so the callback can move on while this
    // dialog is already closing.
    dismiss()
    callback.onContinue()
  }

  @Keep
  interface Callback {
    fun onContinue()
  }

  companion object {
    fun show(context: Context, callback: Callback) {
      AgeTipDialog(context, callback).show()
    }
  }
}
