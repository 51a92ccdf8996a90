/*
 * Stores newly served puzzles and then starts the progress sync. invoke saves on the IO thread
 * through a nested Runnable. On the calling thread it also shows a one-off tip dialog while
 * AppConfigUtil's flag is set. The Runnable inserts codes missing locally, raises
 * LevelActivity.lastShowAt and calls syncLevelConfig. It posts the success report, plus a reload
 * when anything was inserted, to the UI thread.
 */
package com.cyvanix.forum.sudoku.activity.index

import app.dialog.LevelUnlockDialog
import app.sudoku.db.SudokuDao
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.SudokuLevelRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.RxJavaUtil
import app.sudoku.model.SudokuObj

class LevelConfigCallback(
    private val activity: LevelActivity,
    private val requestInfo: SudokuLevelRequest.Info,
    private val callback: (Boolean) -> Unit
) : (SudokuConfigResponse) -> Unit {
    override fun invoke(response: SudokuConfigResponse) {
        onConfigLoaded(response)
    }

    fun onConfigLoaded(response: SudokuConfigResponse) {
        RxJavaUtil.runOnIOThread { SaveLevelsTask(requestInfo, response, activity, callback).run() }
        val showLevelTip  = AppConfigUtil.CAN_SHOW_LEVEL_TIP_DIALOG
        // The flag is cleared before showing, so the tip appears once. This dialog has no dismiss
        // listener, unlike the activity's own.
        if (showLevelTip.get<Boolean>()) {
            showLevelTip.set(false)
            val promotionDialog = LevelUnlockDialog(activity)
            promotionDialog.showTitle(activity.getString(R.string.pk_pre_tip_4))
        }
    }

    private class SaveLevelsTask(
        private val requestInfo: SudokuLevelRequest.Info,
        private val response: SudokuConfigResponse,
        private val activity: LevelActivity,
        private val callback: (Boolean) -> Unit
    ) : Runnable {
        override fun run() {
            saveLevels(requestInfo, response, activity, callback)
        }

        private fun saveLevels(requestInfo: SudokuLevelRequest.Info, response: SudokuConfigResponse, activity: LevelActivity, callback: (Boolean) -> Unit) {
            val deviceStringSet = SudokuDao.findAllCodes()
            val saveList = mutableListOf<SudokuObj>()
            var lastAt = requestInfo.time
            for (remote in response.infoList) {
                // A null or empty set of local codes makes every remote puzzle count as new.
                if (deviceStringSet == null || deviceStringSet.isEmpty() || !deviceStringSet.contains(remote.code)) {
                    val record = SudokuObj()
                    record.code = remote.code
                    record.data = remote.data
                    record.level = remote.level
                    record.lockType = remote.lockType
                    record.isFinish = false
                    record.showAt = remote.showAt
                    record.price = remote.price
                    record.type = remote.type
                    record.createAt = System.currentTimeMillis()
                    saveList.add(record)
                }
                // lastAt starts at the request's time and takes the greatest showAt, including
                // puzzles already stored.
                if (remote.showAt > lastAt) {
                    lastAt = remote.showAt
                }
            }
            if (saveList.isNotEmpty()) {
                SudokuDao.insertAll(saveList)
            }
            val finalLatest = lastAt
            val finalSaveList = saveList
            // The callback and reload run on the UI thread, while the lastShowAt update and the
            // sync request run here on the IO thread.
            activity.uiHandler?.post { notifyLevelsLoaded(callback, finalSaveList, activity) }
            activity.lastShowAt = finalLatest
            activity.syncLevelConfig()
        }

        private fun notifyLevelsLoaded(callback: (Boolean) -> Unit, saved: MutableList<SudokuObj>, activity: LevelActivity) {
            callback.invoke(true)
            // No reload when nothing new was saved or the screen is closing.
            if (saved.isNotEmpty() && !activity.isFinishing()) {
                activity.onLoadData()
            }
        }
    }
}
