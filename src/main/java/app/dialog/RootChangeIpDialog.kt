/*
 * Dialog that sets the API base host, either to the address typed into etIp or to a fixed online
 * host.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.ApiConfig

class RootChangeIpDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_root_change_ip_layout) {


    override fun onInitView(baseView: View) {
    }

    override fun onClick(v: View) {
        // Base click handling runs before the host is changed.
        super.onClick(v)
        when (v.id) {
            R.id.fw_dialog_win_bt_continue -> {
                ApiConfig.setBaseHost(findViewById<EditText>(R.id.etIp).text.toString())
            }
            R.id.tvOnline -> {
                // Uses a fixed host string and ignores what was typed.
                ApiConfig.setBaseHost("online.server.example")
            }
        }
    }

    /**
     * Registers tvOnline so that its clicks reach onClick.
     */
    override fun onInitClick(): IntArray? = intArrayOf(R.id.tvOnline)
}
