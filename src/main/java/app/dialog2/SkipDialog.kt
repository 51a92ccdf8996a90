/*
 * Skip dialog on its own layout. During construction it only strips the click background from the
 * continue button and adds no other behaviour.
 */
package app.dialog2

import android.content.Context
import android.widget.LinearLayout
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools

class SkipDialog(context: Context):GameDialog(context,R.layout.dialog_game_skip_layout){

    init {
        Tools.setOnclickBackground(findViewById<LinearLayout>(R.id.fw_dialog_win_bt_continue),false)
    }

}
