/*
 * Settings menu dialog. The six menu rows are returned as click ids, while continue, cancel and
 * the music, sound and vibration icons get Tools.setOnclickBackground with false after the base
 * setup.
 */
package app.dialog2

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools

class SettingDialog2(context: Context) : GameDialog(context, R.layout.dialog_index_setting_layout) {
    override fun onInitClick(): IntArray? {
        // Only these rows are returned, so ivMusic, ivSound and ivVibration are not among the
        // click ids.
        return intArrayOf(R.id.llMenuMusic,R.id.llMenuTutorial,R.id.llMenuRate,R.id.llMenuAbout,R.id.llMenuPrivacy,R.id.llMenuTerms)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_continue), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_cancel), false)
        Tools.setOnclickBackground(findViewById(R.id.ivMusic), false)
        Tools.setOnclickBackground(findViewById(R.id.ivSound), false)
        Tools.setOnclickBackground(findViewById(R.id.ivVibration), false)
    }
}
