/*
 * Dialog for a network error with three actions. Cancel dismisses it. Continue opens a feedback
 * message whose title carries the app version, phone type and phone model. A third button copies a
 * fixed text to the clipboard, and that button is hidden when AppCore.isInChina() returns false.
 */
package app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.config2.AppCore
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class NetworkErrorDialog(context:Context): BaseSudokuDialog(context, R.layout.dialog_network_error_layout) {
    override fun onBtCancelClick(view: View) {
        dismiss()
    }

    override fun onBtContinueClick(view: View) {
        // The format argument is one string, "v" + version + "," + phone type + phone model, with
        // nothing between type and model.
        val title = String.format(
            Locale.getDefault(), context.getString(R.string.feedback_title),
            "v" + DeviceUtil.getAppVersion() + "," + DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel()
        )
        // The message goes to the address in R.string.email with an empty body.
        Tools.feedback(
            context,
            context.resources.getString(R.string.email),
            title,
            ""
        )
    }

    override fun onClick(v: View) {
        // The base handling runs first; the when below then reacts only to the extra button, so
        // other ids fall through.
        super.onClick(v)
        when(v.id){
            R.id.fw_dialog_win_bt_qq->{
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("数独大本营", "123456789"))
                AppUiUtil.showToast("复制成功!")
            }
        }
    }

    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.fw_dialog_win_bt_qq)
    }

    override fun onInitView(baseView: View) {
        isCantClose()
        setBtClickClose(false)
        if (!AppCore.isInChina()){
            findViewById<TextView>(R.id.fw_dialog_win_bt_qq).visibility = View.GONE
        }
    }
}
