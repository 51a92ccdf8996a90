/*
 * Switches the host stored in ServerConfig. The continue button applies whatever was typed into
 * etIp. The extra tvOnline button, registered through onInitClick, applies a fixed host name.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyvanix.forum.sudoku.R;

import app.network.ServerConfig;

import f.p.c.h_2;

public final class RootChangeIpDialog extends BaseDialog {
    public RootChangeIpDialog(Context context) {
        super(context, R.layout.dialog_root_change_ip_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onClick(View v) {
        h_2.e(v, "v");
        // The base click handling runs for every view. After it, only the continue and tvOnline
        // ids change the host, and any other id returns without touching ServerConfig.
        super.onClick(v);
        String host;
        int id = v.getId();
        if (id == R.id.fw_dialog_win_bt_continue) {
            host = ((EditText) findViewById(R.id.etIp)).getText().toString();
        } else if (id == R.id.tvOnline) {
            host = "s.server.example";
        } else {
            return;
        }
        ServerConfig.setHost(host);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvOnline};
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
    }
}
