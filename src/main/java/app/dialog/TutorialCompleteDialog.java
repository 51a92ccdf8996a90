/*
 * Tutorial completion dialog on the game-complete layout: showCompleteTutorial shows it, hides
 * llTime with INVISIBLE so its space stays in the layout, and relabels the continue button with
 * dialog_complete_bt_new.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvanix.forum.sudoku.R;

final public class TutorialCompleteDialog extends BaseDialog {


    public TutorialCompleteDialog(Context context) {
        super(context, R.layout.dialog_game_complete_tutorial_layout);
    }

    @Override
    public void onInitView(View baseView) {

    }

    public final void showCompleteTutorial(){
        super.show();
        ((LinearLayoutCompat) findViewById(R.id.llTime)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.fw_dialog_win_bt_continue)).setText(R.string.dialog_complete_bt_new);
    }

}
