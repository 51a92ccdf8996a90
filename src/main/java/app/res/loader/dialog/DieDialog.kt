/*
 * Shows the game-over dialog, which the base dialog is told not to close on its own, and holds
 * back its cancel button. The button starts invisible and untappable, fades in after a 1.5 second
 * delay, and becomes clickable only when the fade ends.
 */
package app.res.loader.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd

class DieDialog(context: Context) : AppDialog2(context, R.layout.dialog_game_die_layout) {

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_continue), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_cancel), false)
        isCantClose()
        setBtClickClose(false)
    }

    override fun show() {
        super.show()
        // This is set on every show, so a reopened dialog repeats the delay instead of keeping the
        // earlier clickable state.
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable = false
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).alpha = 0f
        findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel)
            .animate()
            .alpha(1f)
            .setStartDelay(1500)
            .animOnEnd {
                findViewById<LinearLayout>(R.id.fw_dialog_win_bt_cancel).isClickable = true
            }
    }
}
