package footer

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.cyvanix.framework.utils.Tools

/**
 * The footer a refresh layout shows at the end of a list while more is loading: a small spinner.
 */
class SmoothFooterView(context: Context) : FrameLayout(context) {
    init {
        val size = Tools.dpToPx(32)
        addView(ProgressBar(context), LayoutParams(size, size, Gravity.CENTER))
        setPadding(0, Tools.dpToPx(8), 0, Tools.dpToPx(8))
    }
}
