/*
 * Posts the first notice worth showing to the notice dialog and records it in noticePaper; when
 * none is shown, it marks notices as loaded and calls checkLaunch if the config has loaded too.
 */
package com.cyvanix.forum.sudoku.activity

import com.cyvanix.forum.sudoku.msg.response.NoticeResponse

class NoticeHandler(private val activity: LauncherActivity) : (NoticeResponse) -> Unit {
    override fun invoke(response: NoticeResponse) {
        var shown = false
        if (response.infoList.isNotEmpty()) {
            for (info in response.infoList) {
                // 已展示过且可关闭的公告跳过，只处理第一条需要展示的公告
                if (activity.noticePaper.containsKey(info.id.toString()) && !info.isCantClose) {
                    continue
                }
                if (!activity.isFinishing && !info.title.isNullOrEmpty() && !info.content.isNullOrEmpty()) {
                    activity.mainHandler?.post {
                        activity.noticeDialog.showNotice(info)
                        // Saved by id string, so a later response skips this notice unless
                        // isCantClose is set.
                        activity.noticePaper.writeValue(info.id.toString(), info)
                    }
                    shown = true
                }
                // Always stops at the first notice not skipped, even one with empty title or
                // content, so later notices are never examined.
                break
            }
        }
        // With a dialog posted, launch is not checked from here.
        if (!shown) {
            activity.noticeLoaded = true
            if (activity.configLoaded) {
                activity.checkLaunch()
            }
        }
    }
}
