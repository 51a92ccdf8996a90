/*
 * Comment-adding dialog on its own layout; onInitClick hands the tvChat and tvAsk ids to the base
 * class, and onInitView adds nothing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.cyvanix.forum.sudoku.R;

final public class CommentAddDialog extends BaseDialog {

    public CommentAddDialog(Context context) {
        super(context, R.layout.dialog_comment_su_add_layout);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvChat,R.id.tvAsk};
    }

    @Override
    public void onInitView(View baseView) {

    }
}
