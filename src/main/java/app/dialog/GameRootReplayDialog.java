/*
 * Dialog that writes a coin count supplied by the caller into tvCoinNum and then shows itself.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;

import f.p.c.h_2;

public final class GameRootReplayDialog extends BaseDialog {
    public GameRootReplayDialog(Context context) {
        super(context, R.layout.dialog_game_root_replay_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
    }

    /**
     * The text is set before super.show(). A plain show() call skips this step and leaves
     * tvCoinNum with whatever text it already had.
     */
    public final void showReplayWithCoin(int coinNum) {
        ((TextView) findViewById(R.id.tvCoinNum)).setText(String.valueOf(coinNum));
        super.show();
    }
}
