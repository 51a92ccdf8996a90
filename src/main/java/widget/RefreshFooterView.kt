package widget

import android.content.Context
import footer.LoadMoreFooterView

/**
 * The load-more footer of a question bank's level list (GroupActivity).
 */
class RefreshFooterView(context: Context) : LoadMoreFooterView(context)
