/*
 * Defines the dialog built on the die layout through GameDialog. Setup strips the click background
 * from its continue and cancel buttons and calls the base isCantClose and setBtClickClose(false).
 * Each show hides the cancel button and then fades it in after a delay.
 */
package app.dialog2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd

class DieDialog(context: Context):GameDialog(context,R.layout.dialog_game_die_layout){
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.fw_dialog_win_bt_continue),false)
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel),false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun show() {
        super.show()
        // The cancel button fades in and only becomes clickable once the animation ends
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable=false
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).alpha=0f
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).animate().alpha(1f).setStartDelay(1500L).animOnEnd {
            findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable=true
        }
    }
}
