/*
 * Dialog that passes the yes-or-no layout to AppDialog2 and adds no behaviour of its own; the
 * context must not be null.
 */
package app.res.loader.dialog;

import android.content.Context;

import cn.weltalia.app.no.war.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class YesNoDialog extends AppDialog2 {

    public YesNoDialog(@NotNull Context context) {
        super(context, R.layout.dialog_yes_or_no_layout);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
