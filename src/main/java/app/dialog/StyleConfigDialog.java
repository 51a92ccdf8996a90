/*
 * Style configuration dialog. It registers tvCoinBuy as an extra click target, and each time it is
 * shown it sets the continue button's background to app_bt_bg_video.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvanix.forum.sudoku.R;

import f.p.c.h_2;

public final class StyleConfigDialog extends BaseDialog {
    public StyleConfigDialog(Context context) {
        super(context, R.layout.dialog_game_style_config_layout);
        h_2.e(context, "context");
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvCoinBuy};
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
    }

    public final void applyButtonBackground() {
        ((LinearLayoutCompat) findViewById(R.id.fw_dialog_win_bt_continue)).setBackgroundResource(R.drawable.app_bt_bg_video);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBtContinueClick(View view) {
        h_2.e(view, "view");
        super.onBtContinueClick(view);
    }

    @Override
    public void show() {
        // The background is set after super.show(), so it is applied again on every show and
        // replaces whatever background the layout declared.
        super.show();
        applyButtonBackground();
    }
}
