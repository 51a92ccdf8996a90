/*
 * A LinearLayout that inflates the music menu layout into itself and adds no behaviour of its own.
 */
package app.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.weltalia.app.no.war.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusicMenuView extends LinearLayout {

    public MusicMenuView(@NotNull Context context) {
        // Delegates with a null attribute set and style 0, so inflation happens only in the
        // three-argument constructor.
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MusicMenuView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MusicMenuView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the root attaches the inflated views as children of this layout, so
        // findViewById on it finds them.
        inflate(getContext(), R.layout.index_menu_music_activity_layout, this);
    }
}
