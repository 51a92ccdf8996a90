/*
 * Rating dialog that cannot be closed. Its continue button logs a "rate_dialog" event and calls
 * AppRate.rate(). Its feedback link opens Tools.feedback with the email resource and a subject
 * that carries the app version and the device type and model.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.sdk.AppRate
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class RateDialog2(context: Context):BaseSudokuDialog(context,R.layout.dialog_rate_layout) {

    override fun onInitView(baseView: View) {
        isCantClose()
        findViewById<TextView>(R.id.tvFeedback).setOnClickListener {
            // When Tools.cantOnclik() returns true, the tap is ignored.
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            val sb = StringBuilder()
            // Builds a text like "v<version>,<type><model>", which fills the feedback_title format
            // string.
            sb.append("v${DeviceUtil.getAppVersion()}")
                .append(",")
                .append(DeviceUtil.getPhoneType()).append(DeviceUtil.getPhoneModel())
            val subject = String.format(Locale.getDefault(),context.getString(R.string.feedback_title),sb.toString())
            Tools.feedback(context,context.resources.getString(R.string.email),subject,"")
        }
    }

    override fun onBtContinueClick(view: View) {
        // The base handling runs first, then the event is logged, then the rating call is made.
        super.onBtContinueClick(view)
        UMengUtil.onEvent(context, "rate_dialog")
        AppRate.rate()
    }
}
