/*
 * Login picker: showLoginOptions shows the dialog, logs the code list as JSON, and makes one
 * button visible per known code. It never hides a button, so repeated calls only add options.
 * onInitView turns off outside-tap and cancel closing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.AppUnionConfig;
import com.google.gson.Gson;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.utils.LogUtil;

import java.util.List;

final public class LoginDialog extends BaseDialog {

    public LoginDialog(Context context) {
        super(context, R.layout.dialog_login_layout);
    }

    public final void showLoginOptions(List<Integer> list){
        super.show();
        LogUtil.i("list:"+new Gson().toJson(list));
        for (int i:list){
            TextView tvLoginOption = null;
            // Codes map as 0 QQ, 1 fast login, 2 Weixin, 3 Facebook, 4 Google, and both 5 and 6 to
            // the same Oppo button. Any other code leaves tvLoginOption null and is skipped, and a
            // duplicate code just sets VISIBLE again.
            switch (i){
                case 0:
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginQQ);
                    break;
                case 2:
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginWeixin);
                    break;
                case 3:
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginFacebook);
                    break;
                case 1:
                    // In union builds code 1 is dropped by continue, so the fast-login button
                    // keeps its layout visibility; for example [1,2] under isUnion() reveals only
                    // Weixin.
                    if (AppUnionConfig.isUnion()){
                        continue;
                    }
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginFast);
                    break;
                case 4:
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginGoogle);
                    break;
                case 5:
                case 6:
                    tvLoginOption = (TextView) findViewById(R.id.tvLoginOppo);
                    break;
            }
            if(tvLoginOption!=null){
                tvLoginOption.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvLoginQQ,R.id.tvLoginWeixin,R.id.tvLoginFast,R.id.tvLoginFacebook,R.id.tvLoginGoogle, R.id.tvLoginOppo};
    }

    @Override
    public void onInitView(View baseView) {
        setCanOutsideClose(false);
        setCancelable(false);
    }
}
