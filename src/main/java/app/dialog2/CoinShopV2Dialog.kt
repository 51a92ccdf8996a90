/*
 * Two-button variant of the coin shop dialog, on its own layout. tvBuy1 and tvBuy2 are returned as
 * click ids, and they and the close button get Tools.setOnclickBackground with false after the
 * base setup.
 */
package app.dialog2

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools

class CoinShopV2Dialog(context: Context) : GameDialog(context, R.layout.dialog_index_coin_shop_v2_layout) {
    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.tvBuy1,R.id.tvBuy2)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy1), false)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy2), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_close), false)
    }
}
