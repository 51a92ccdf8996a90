/*
 * Coin shop dialog built on GameDialog. Its four buy buttons are returned as click ids. After the
 * base view setup, each buy button and the close button is passed to Tools.setOnclickBackground
 * with false.
 */
package app.dialog2

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.utils.Tools

class CoinShopDialog(context: Context) : GameDialog(context, R.layout.dialog_index_coin_shop_layout) {
    override fun onInitClick(): IntArray? {
        return intArrayOf(R.id.tvBuy1,R.id.tvBuy2,R.id.tvBuy3,R.id.tvBuy4)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy1), false)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy2), false)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy3), false)
        Tools.setOnclickBackground(findViewById(R.id.tvBuy4), false)
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_close), false)
    }
}
