/*
 * Skip dialog over the skip layout; styles its continue view, a LinearLayout, right after the base
 * constructor instead of in onInitView.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.utils.Tools;

public final class SkipDialog extends AppDialog2 {
    public SkipDialog(Context context) {
        super(context, R.layout.dialog_game_skip_layout);

        Tools.setOnclickBackground((LinearLayout) findViewById(R.id.fw_dialog_win_bt_continue), false);
    }

}
