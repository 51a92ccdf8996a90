/*
 * Applies a user's server-side sudoku progress to local storage. The callback hands the response
 * to an IO thread. There, saveUserConfig works inside one database transaction: for each entry it
 * picks a base SudokuConfigInfo, overlays the server's progress, writes it to the paper store,
 * then inserts or updates the matching SudokuEntity row. After the transaction ends it posts a
 * view refresh to the UI handler and records the periodic config check.
 */
package com.cyvanix.forum.sudoku.activity.index

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.RxJavaUtil

import dao.SudokuDao

import entity.SudokuEntity

class UserConfigCallback(private val activity: IndexActivity, private val updateTime: Long) : (UserConfigResponse) -> Unit {
    companion object {
        fun onConfigLoaded(activity: IndexActivity, updateTime: Long, result: UserConfigResponse) {
            saveUserConfig(activity, updateTime, result)
        }

        // Merges the server-side progress into the local paper store and the sudoku table in one transaction
        fun saveUserConfig(activity: IndexActivity, updateTime: Long, result: UserConfigResponse) {
            val paper = PaperUtil(PaperUtil.bookGameConfigName)
            // Every insert and update in the loop shares this transaction. If any step throws, the
            // finally block ends it without setTransactionSuccessful, so none of the table changes
            // are committed.
            val db = TJDataBaseHelper.create(activity.activity).database
            db.beginTransaction()
            try {
            val infos = SudokuDao.getSudokuMap()
            // Starts at the passed time and is raised to the largest positive createTime seen. For
            // example, updateTime 100 with entries created at 80 and 250 ends as 250.
            var nowUpdateTime = updateTime
            for (info in result.infoList) {
                var sudokuConfigInfo: SudokuConfigInfo? = null
                // infos may be null, in which case every entry is treated as missing from the
                // table.
                val dbInfo = infos?.get(info.code)
                val configInfo = info.sudokuInfo
                // With no puzzle in the response, the local row is the source: a paper record
                // under its code is preferred, and a null read falls back to the row's data and
                // level. With no local row either, nothing is written to paper for this entry.
                if (configInfo == null) {
                    if (dbInfo != null) {
                        if (paper.contains(dbInfo.code)) {
                            sudokuConfigInfo = paper.read(dbInfo.code)
                            if (sudokuConfigInfo == null) {
                                sudokuConfigInfo = SudokuConfigInfo(dbInfo.data, dbInfo.level)
                            }
                        } else {
                            sudokuConfigInfo = SudokuConfigInfo(dbInfo.data, dbInfo.level)
                        }
                    }
                } else if (paper.contains(configInfo.code)) {
                    sudokuConfigInfo = paper.read(configInfo.code)
                    if (sudokuConfigInfo == null) {
                        sudokuConfigInfo = SudokuConfigInfo(configInfo.data, configInfo.level)
                    }
                } else {
                    sudokuConfigInfo = SudokuConfigInfo(configInfo.data, configInfo.level)
                }
                if (sudokuConfigInfo != null) {
                    // The paper record is written under the entry's code even when it was read
                    // under another code.
                    sudokuConfigInfo.code = info.code
                    // info.data is parsed as a JSON grid of int rows, such as [[1,0],[0,2]].
                    sudokuConfigInfo.userData = Gson().fromJson<Array<IntArray>>(info.data, Array<IntArray>::class.java)
                    sudokuConfigInfo.isComplete = info.isComplete
                    sudokuConfigInfo.isBegin = true
                    sudokuConfigInfo.isRootAnswer = info.isRootAnswer
                    sudokuConfigInfo.isRootReplay = info.isRootReplay
                    sudokuConfigInfo.beginTime = info.beginTime
                    sudokuConfigInfo.createTime = info.createTime
                    // Unfinished games get endTime 0, replacing any end time read from paper.
                    if (info.isComplete) {
                        sudokuConfigInfo.endTime = info.completeTime
                    } else {
                        sudokuConfigInfo.endTime = 0L
                    }
                    if (sudokuConfigInfo.createTime > 0 && sudokuConfigInfo.createTime > nowUpdateTime) {
                        nowUpdateTime = sudokuConfigInfo.createTime
                    }
                    paper.write(sudokuConfigInfo.code, sudokuConfigInfo)
                }
                // A missing row is inserted only when the response carries a puzzle. Without one,
                // continue skips to the next entry.
                if (dbInfo == null) {
                    val newSudokuInfo = info.sudokuInfo ?: continue
                    val dbSudokuInfo = SudokuEntity()
                    dbSudokuInfo.code = newSudokuInfo.code
                    dbSudokuInfo.data = newSudokuInfo.data
                    dbSudokuInfo.level = newSudokuInfo.level
                    dbSudokuInfo.lockType = newSudokuInfo.lockType
                    dbSudokuInfo.isFinish = false
                    dbSudokuInfo.showAt = newSudokuInfo.showAt
                    dbSudokuInfo.price = newSudokuInfo.price
                    dbSudokuInfo.type = newSudokuInfo.type
                    // createAt uses the local clock, while buyAt takes the server's creation time.
                    dbSudokuInfo.createAt = System.currentTimeMillis()
                    dbSudokuInfo.buyAt = info.createTime
                    dbSudokuInfo.isFinish = info.isComplete
                    dbSudokuInfo.isBuy = true
                    SudokuDao.insert(dbSudokuInfo)
                } else if (!dbInfo.isFinish || !dbInfo.isBuy) {
                    dbInfo.isFinish = info.isComplete
                    dbInfo.buyAt = info.createTime
                    dbInfo.isBuy = true
                    if (info.sudokuInfo != null) {
                        dbInfo.type = info.sudokuInfo.type
                    }
                    SudokuDao.update(dbInfo)
                }
            }
            // Set inside the try, so an exception earlier in the loop leaves the previous time in
            // place.
            AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(nowUpdateTime)
            db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // This method runs on an IO thread, so view refreshes are posted to the UI handler
            // instead of called directly.
            IndexActivity.getUiHandler(activity).post { refreshViews(activity) }
            // 600000 ms is ten minutes.
            LoopUtil.isPeriodElapsedSave(LoopUtil.Key.IndexUpdateConfig, 600000L, true)
            AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.set(false)
        }

        private fun refreshViews(activity: IndexActivity) {
            IndexActivity.getConfigView(activity).refreshConfig()
            IndexActivity.getIndexView(activity).refreshView()
            IndexActivity.getIndexView(activity).refreshView()
        }
    }

    override fun invoke(result: UserConfigResponse) {
        onUserConfig(result)
    }

    fun onUserConfig(result: UserConfigResponse) {
        // The merge does database and paper work, so it runs off the calling thread; the UI
        // refresh is posted back at its end.
        RxJavaUtil.runOnIOThread { onConfigLoaded(activity, updateTime, result) }
    }
}
