/*
 * Coin shop dialog over the coin shop layout; registers the two buy views as click targets and
 * styles them and the close view with Tools.setOnclickBackground when the view is initialised.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.utils.Tools;

public final class CoinShopDialog extends AppDialog2 {


    public CoinShopDialog(Context context) {
        super(context, R.layout.dialog_index_coin_shop_v2_layout);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvBuy1, R.id.tvBuy2};
    }

    @Override
    public void onInitView(View baseView) {
        // Calls the base hook first, which does nothing in AppDialog2.
        super.onInitView(baseView);

        Tools.setOnclickBackground(findViewById(R.id.tvBuy1), false);
        Tools.setOnclickBackground(findViewById(R.id.tvBuy2), false);
        Tools.setOnclickBackground(findViewById(R.id.fw_dialog_win_bt_close), false);
    }


}
