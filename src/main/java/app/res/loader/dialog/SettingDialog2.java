/*
 * Settings dialog over the index settings layout. It registers six menu rows as click targets and
 * styles the continue, cancel and three toggle icon views, but attaches no listeners to the icons
 * itself.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.utils.Tools;

public final class SettingDialog2 extends AppDialog2 {
    public SettingDialog2(Context context) {
        super(context, R.layout.dialog_index_setting_layout);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.llMenuMusic, R.id.llMenuTutorial, R.id.llMenuRate, R.id.llMenuAbout, R.id.llMenuPrivacy, R.id.llMenuTerms};
    }

    @Override
    public void onInitView(View baseView) {
        super.onInitView(baseView);


        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_continue), false);
        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_cancel), false);

        // Only styling is applied to these icons; unlike PauseDialog, no click listeners are set
        // on them here.
        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivMusic), false);
        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivSound), false);
        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivVibration), false);
    }



}
