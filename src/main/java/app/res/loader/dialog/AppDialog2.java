/*
 * Base dialog for the app's dialogs: passes a layout id and the APP_Dialog style to TJDialog, with
 * empty click and view hooks.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.dialog.TJDialog;

public class AppDialog2 extends TJDialog {
    public AppDialog2(Context context, int resId) {
        super(context, resId, R.style.APP_Dialog);
    }

    @Override
    public int[] onInitClick() {
        return null;
    }

    @Override
    public void onInitView(View baseView) {
    }


}
