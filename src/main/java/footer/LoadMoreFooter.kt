package footer

import android.content.Context

/**
 * The load-more footer of the update list (MoreUpdateActivity).
 */
class LoadMoreFooter(context: Context) : LoadMoreFooterView(context)
