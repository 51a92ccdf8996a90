/*
 * Dialog that shows the stored RootAnswer parameter in its tvCoinNum text view, with 200 as the
 * fallback when the parameter has no value.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.utils.ParameterKey;

import app.network.ParameterStore;

import f.p.c.h_2;

public final class GameRootAnswerDialog extends BaseDialog {
    public int rootAnswer = ParameterStore.INSTANCE.getInt(ParameterKey.RootAnswer, 200);

    public GameRootAnswerDialog(Context context) {
        super(context, R.layout.dialog_game_root_answer_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
    }

    @Override
    public void show() {
        // The parameter is read again on every show, so a value changed after construction is
        // displayed instead of the one captured by the field initializer.
        rootAnswer = ParameterStore.INSTANCE.getInt(ParameterKey.RootAnswer, 200);
        ((TextView) findViewById(R.id.tvCoinNum)).setText(String.valueOf(rootAnswer));
        super.show();
    }
}
