package app.page.state

import android.os.Parcelable
import com.weltalia.page.BasePageActivity

class PageState(pageActivity: BasePageActivity) {
    /// The activity of this page.
    var pageActivity: BasePageActivity?

    /// The class of the page.
    val pageClass: Class<out BasePageActivity>

    /// The id of the page.
    val pageId: Int

    /// The saved state of the page.
    var savedState: Parcelable? = null

    /*
     * 创建一个新的状态的管理器;
     */
    init {
        // Class and id are copied here so they stay readable after pageActivity is set to null.
        pageClass = pageActivity.javaClass
        pageId = pageActivity.id
        this.pageActivity = pageActivity
    }
}
