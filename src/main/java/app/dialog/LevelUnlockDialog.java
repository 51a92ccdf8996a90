/*
 * Unlock-notice dialog: showTip shows the dialog first and only then writes the given text into
 * tvTip, so the tip is set again on every display.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;

final public class LevelUnlockDialog extends BaseDialog {


    public LevelUnlockDialog(Context context) {
        super(context, R.layout.dialog_level_unlock_layout);
    }

    public final void showTip(String title){
        super.show();
        ((TextView) findViewById(R.id.tvTip)).setText(title);
    }

    @Override
    public void onInitView(View baseView) {

    }

}
