/*
 * Dialog that displays a coin count passed to showWithCoin in tvCoinNum. Its onInitClick returns
 * null instead of an array of extra view ids.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.utils.Tools;

import f.p.c.h_2;

public final class OtherGameNoAdsDialog extends BaseDialog {
    public OtherGameNoAdsDialog(Context context) {
        super(context, R.layout.dialog_other_game_noads_layout);
        h_2.e(context, "context");
    }

    @Override
    public int[] onInitClick() {
        return null;
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
        Tools.setOnclickBackground((TextView) findViewById(R.id.tvCoinNum), false);
    }

    /**
     * The dialog is shown first and the count is written afterwards, so the text changes on a view
     * that is already on screen.
     */
    public final void showWithCoin(int coinNum) {
        super.show();
        ((TextView) findViewById(R.id.tvCoinNum)).setText(String.valueOf(coinNum));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
