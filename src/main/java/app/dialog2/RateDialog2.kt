/*
 * Rating prompt dialog that is open for subclassing. After the base setup, it only applies
 * Tools.setOnclickBackground with false to its continue and cancel buttons.
 */
package app.dialog2

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools

open class RateDialog2(context: Context) : GameDialog(context, R.layout.dialog_rate_layout) {
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_continue), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_cancel), false)
    }
}
