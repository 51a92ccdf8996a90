/*
 * Handles a failed notice request: the first failure resets the server configuration and reloads
 * once, and any later failure shows the network error dialog, unless the activity is finishing.
 */
package com.cyvanix.forum.sudoku.activity

import app.network.ServerConfig
import com.cyvanix.forum.sudoku.msg.response.NoticeResponse

class NoticeFailHandler(private val activity: LauncherActivity) : (NoticeResponse?) -> Unit {
    override fun invoke(response: NoticeResponse?) {
        if (!activity.isFinishing) {
            // 首次失败时重置服务器配置并重新加载
            if (activity.canRetryNotice) {
                ServerConfig.resetAll()
                // Cleared before reloading so that the next failure reaches the dialog instead of
                // retrying again.
                activity.canRetryNotice = false
                activity.onLoadData()
                return
            }
            activity.mainHandler?.post { showDialog() }
        }
    }

    private fun showDialog() {
        activity.networkErrorDialog.show()
    }
}
