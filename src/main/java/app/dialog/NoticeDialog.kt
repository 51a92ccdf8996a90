/*
 * Shows a notice whose HTML content scrolls within at most 15 lines; the notice can be marked as
 * not closable.
 */
package app.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.response.NoticeResponse

class NoticeDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_notice_layout) {

    var cantClose=false
    fun showNotice(info:NoticeResponse.Info){
        // The dialog is shown first, then the title and HTML content are filled in.
        super.show()
        findViewById<TextView>(R.id.tvTitle).text=info.title
        // API 24 and up use the fromHtml overload with legacy mode; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            findViewById<TextView>(R.id.tvContent).text=Html.fromHtml(info.content,Html.FROM_HTML_MODE_LEGACY)
        }else{
            findViewById<TextView>(R.id.tvContent).text=Html.fromHtml(info.content)
        }
        // Only a true flag changes anything: it sets cantClose, turns off close-on-button and
        // relabels the cancel button.
        if (info.isCantClose){
            cantClose=info.isCantClose
            setBtClickClose(false)
            findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).setText(R.string.dialog_notice_bt_cant)
        }
    }

    override fun onInitView(baseView: View) {
        isCantClose()
        findViewById<TextView>(R.id.tvContent).movementMethod=ScrollingMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvContent).maxLines=15
    }


}
