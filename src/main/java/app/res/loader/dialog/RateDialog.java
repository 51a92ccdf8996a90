/*
 * Rating dialog over the rate layout; it only styles its continue and cancel views through
 * Tools.setOnclickBackground and keeps the base class's null click id list.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.utils.Tools;

public class RateDialog extends AppDialog2 {
    public RateDialog(Context context) {
        super(context, R.layout.dialog_rate_layout);
    }

    @Override
    public void onInitView(View baseView) {
        super.onInitView(baseView);

        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_continue), false);
        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_cancel), false);
    }
}
