/*
 * Theme-background dialog: each show() refreshes the displayed coin price from the "theme_bg"
 * entry of InfoCache and restyles the continue button. tvCoinBuy is the only id listed in
 * onInitClick.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.network.InfoCache;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.msg.response.ServiceListResponse;

final public class SaveThemeBgDialog extends BaseDialog {

    public SaveThemeBgDialog(Context context) {
        super(context, R.layout.dialog_save_theme_bg_layout);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvCoinBuy};
    }

    @Override
    public void onInitView(View baseView) {

    }

    @Override
    public void show() {
        super.show();
        TextView tvCoinNum = (TextView) findViewById(R.id.tvCoinNum);
        // The lookup runs on each show, so a cache update reaches the next display; for example, a
        // price of 150 shows "150", while a missing entry or a null price falls back to the
        // default.
        ServiceListResponse.Info info = InfoCache.instance.getCache().get("theme_bg");
        Integer price = info == null ? null : info.getPrice();
        // Default price when the service info is missing
        tvCoinNum.setText(price == null ? "300" : price.toString());
        // Runs after super.show() on every display, giving fw_dialog_win_bt_continue the
        // app_bt_bg_video drawable.
        applyContinueBackground();
    }

    @Override
    public void onBtContinueClick(View v) {
        super.onBtContinueClick(v);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 应用确定背景
     */
    public final void applyContinueBackground() {
        ((LinearLayoutCompat) findViewById(R.id.fw_dialog_win_bt_continue)).setBackgroundResource(R.drawable.app_bt_bg_video);
    }

}
