/*
 * Uses the same switch layout as SwitchDialog but relabels it: both show methods display the
 * dialog first, then set texts from string resource ids.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;

public class TextSwitchDialog extends BaseDialog {

    public TextSwitchDialog(Context context) {
        super(context, R.layout.dialog_switch_layout);
    }

    /**
     * Only the title and the continue button change; the cancel button keeps whatever text it had.
     */
    public final void showTwoTexts(int titleTextRes, int btContent) {
        super.show();
        ((TextView) findViewById(R.id.fw_dialog_win_title)).setText(titleTextRes);
        ((TextView) findViewById(R.id.fw_dialog_win_bt_continue)).setText(btContent);
    }

    /**
     * Same as showTwoTexts plus the cancel button label; each int must be a string resource id.
     */
    public final void showThreeTexts(int titleTextRes, int continueContent, int cancelContent) {
        super.show();
        ((TextView) findViewById(R.id.fw_dialog_win_title)).setText(titleTextRes);
        ((TextView) findViewById(R.id.fw_dialog_win_bt_continue)).setText(continueContent);
        ((TextView) findViewById(R.id.fw_dialog_win_bt_cancel)).setText(cancelContent);
    }

    @Override
    public void onInitView(View baseView) {

    }

}
