package footer

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.Tools

/**
 * The footer a refresh layout shows under a list while more rows load: a small spinner and a word.
 */
open class LoadMoreFooterView(context: Context) : LinearLayout(context) {
    init {
        gravity = Gravity.CENTER
        val size = Tools.dpToPx(24)
        addView(ProgressBar(context), LayoutParams(size, size))
        addView(TextView(context).apply { setText(R.string.me_footer_loading) })
        setPadding(0, Tools.dpToPx(8), 0, Tools.dpToPx(8))
    }
}
