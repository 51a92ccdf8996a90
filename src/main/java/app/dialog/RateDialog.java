/*
 * Rating prompt with two actions. The continue button logs a "rate_dialog" analytics event and
 * then calls AppRate.rate. The feedback link passes the email string resource, plus text built
 * from the app version and phone details, to Tools.feedback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.AppRate;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.utils.UMengUtil;
import com.cyvanix.framework.utils.DeviceUtil;
import com.cyvanix.framework.utils.Tools;

import f.p.c.h_2;
import f.p.c.m;

import java.util.Arrays;
import java.util.Locale;

public final class RateDialog extends BaseDialog {
    public RateDialog(Context context) {
        super(context, R.layout.dialog_rate_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
        isCantClose();
        ((TextView) findViewById(R.id.tvFeedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RateDialog.onFeedbackClick(RateDialog.this, view);
            }
        });
    }

    public static final void onFeedbackClick(RateDialog rateDialog, View view) {
        h_2.e(rateDialog, "this$0");
        // When Tools.cantOnclik returns true, the tap is ignored and nothing is sent.
        if (Tools.cantOnclik()) {
            return;
        }
        m stringCompanion = m.a;
        // feedback_title is used as a format string with one argument. That argument is built from
        // "v" and the app version, then a comma, then the phone type and the phone model joined
        // with no separator between them.
        String format = String.format(Locale.getDefault(), rateDialog.getContext().getString(R.string.feedback_title), Arrays.copyOf(new Object[]{h_2.m("v", DeviceUtil.getAppVersion()) + ',' + ((Object) DeviceUtil.getPhoneType()) + ((Object) DeviceUtil.getPhoneModel())}, 1));
        h_2.d(format, "java.lang.String.format(locale, format, *args)");
        Tools.feedback(rateDialog.getContext(), rateDialog.getContext().getResources().getString(R.string.email), format, "");
    }

    @Override
    public void onBtContinueClick(View view) {
        h_2.e(view, "view");
        // The base continue handling runs first. The analytics event is logged after it, and
        // AppRate.rate is called last.
        super.onBtContinueClick(view);
        UMengUtil.Companion companion = UMengUtil.companion;
        Context context = getContext();
        h_2.d(context, "context");
        companion.onEvent(context, "rate_dialog");
        AppRate.rate(getContext());
    }
}
