/*
 * Notice dialog filled from a NoticeResponse.Info: showNotice shows it, sets the title and the
 * HTML content, and for locked notices records cantClose and turns off closing from the button.
 * onInitView makes the content scroll within 15 lines.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.msg.response.NoticeResponse;

final public class NoticeDialog extends BaseDialog {

    public boolean cantClose = false;

    public NoticeDialog(Context context) {
        super(context, R.layout.dialog_notice_layout);
    }

    public final boolean getCantClose(){
        return cantClose;
    }

    public final void showNotice(NoticeResponse.Info info){
        super.show();
        ((TextView) findViewById(R.id.tvTitle)).setText(info.title);

        // The flags overload of Html.fromHtml exists from Android N (API 24); older versions use
        // the one-argument form, whose output FROM_HTML_MODE_LEGACY matches.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            ((TextView) findViewById(R.id.tvContent)).setText(Html.fromHtml(info.content,Html.FROM_HTML_MODE_LEGACY));
        }else{
            ((TextView) findViewById(R.id.tvContent)).setText(Html.fromHtml(info.content));
        }
        // cantClose is only ever set to true and never reset, so after one locked notice a later
        // showNotice on the same instance still reports it.
        if(info.isCantClose){
            cantClose = true;
            setBtClickClose(false);
            ((TextView) findViewById(R.id.fw_dialog_win_bt_cancel)).setText(R.string.dialog_notice_bt_cant);
        }

    }

    @Override
    public void onInitView(View baseView) {
        isCantClose();
        ((TextView) findViewById(R.id.tvContent)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) findViewById(R.id.tvContent)).setMaxLines(15);
    }


}
