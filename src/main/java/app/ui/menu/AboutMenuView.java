/*
 * Shows the About menu: it inflates its layout, fills in the app version and wires the email view
 * to send feedback. The email view is hidden when UnionEasy reports one particular union channel.
 * A tap runs sendFeedback, which builds a subject line from the version and device data and opens
 * a feedback mail through Tools.feedback.
 */
package app.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltalia.app.no.war.R;

import com.cyvanix.framework.utils.DeviceUtil;
import com.cyvanix.framework.utils.Tools;
import com.selvinor.easy.union.UnionEasy;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Locale;

public final class AboutMenuView extends LinearLayout {

    public AboutMenuView(@NotNull Context context) {
        // The shorter constructors delegate with a null attribute set and style 0, so all set-up
        // happens in the three-argument one.
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public AboutMenuView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public AboutMenuView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(getContext(), R.layout.index_menu_about_activity_layout, this);
        ((TextView) findViewById(R.id.tvAppVersion)).setText(DeviceUtil.getAppVersion());
        if (UnionEasy.INSTANCE.containsUnion("oppo_game_offline")) {
            findViewById(R.id.tvEmail).setVisibility(GONE);
        }
        findViewById(R.id.tvEmail).setOnClickListener(view -> sendFeedback(AboutMenuView.this, view));
    }

    public static final void sendFeedback(AboutMenuView menuView, View view) {
        Intrinsics.checkNotNullParameter(menuView, "menuView");
        // Returns early, before any work, when Tools.cantOnclik() is true.
        if (Tools.cantOnclik()) {
            return;
        }
        Locale locale = Locale.getDefault();
        String titleFormat = menuView.getContext().getString(R.string.feedback_title);
        Intrinsics.checkNotNullExpressionValue(titleFormat, "context.getString(R.string.feedback_title)");
        String version = Intrinsics.stringPlus("v", DeviceUtil.getAppVersion());
        // The device part is "v" plus the version and a comma, followed by phone type and model
        // with no separator; version 1.2 gives "v1.2," then type and model.
        StringBuilder sb = new StringBuilder();
        sb.append(version);
        sb.append(',');
        sb.append(DeviceUtil.getPhoneType());
        sb.append(DeviceUtil.getPhoneModel());
        // Formats feedback_title in the default locale, with this one string as its only argument.
        String format = String.format(locale, titleFormat, Arrays.copyOf(new Object[]{sb.toString()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");

        String email = menuView.getContext().getResources().getString(R.string.email);
        // The recipient comes from R.string.email, the subject is the formatted title, and the
        // body is empty.
        Tools.feedback(menuView.getContext(), email, format, "");
    }
}
