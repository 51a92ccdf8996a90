/*
 * Shows the game-over dialog and, on each show, hides its cancel button, fades it back in after
 * 1500 ms and keeps it unclickable until that fade's end callback runs.
 */
package cn.weltalia.app.no.war.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.game.core.common.base.dialog.BaseDialog
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd

class GameDieDialog(context: Context) : BaseDialog(context, R.layout.dialog_game_die_layout) {

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_continue), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_cancel), false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun show() {
        super.show()
        // Reset on every show, so a dialog shown again also starts with the cancel button hidden
        // and blocked instead of keeping the state left by the last fade.
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable = false
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).alpha = 0.0f
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).animate().alpha(1.0f).setStartDelay(1500).animOnEnd {
            findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable = true
        }
    }
}
