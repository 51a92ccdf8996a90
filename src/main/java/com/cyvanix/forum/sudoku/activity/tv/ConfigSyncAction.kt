/*
 * Merges a server list of the user's puzzle progress into local storage on the IO thread. For each
 * entry it rebuilds or updates a SudokuConfigInfo in the Paper config book, then inserts or
 * updates the matching SudokuObj row, with all database work in one transaction. It tracks the
 * newest positive createTime, starting from the time passed in, and saves it as the last sync
 * time. After the transaction ends it posts onLoadData to the activity's handler, updates the
 * index config interval check and clears the first-load flag for old users.
 */
package com.cyvanix.forum.sudoku.activity.tv

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.RxJavaUtil
import app.sudoku.db.SudokuDao
import app.sudoku.model.SudokuObj

/**
 * time is the previous sync mark; if no entry has a newer positive createTime it is stored
 * unchanged, even when it is null.
 */
class ConfigSyncAction(val activity: TvIndexActivity, val time: Long?) : ((UserConfigResponse) -> Unit) {
    override fun invoke(response: UserConfigResponse) {
        RxJavaUtil.runOnIOThread {
            val util = PaperUtil(PaperUtil.bookGameConfigName)
            val database = TJDataBaseHelper.create(activity.activity).database
            // The finally block pairs endTransaction with this call, so an exception rolls back
            // every row written in this pass; the Paper writes are not part of the transaction.
            database.beginTransaction()
            try {
            // Map from puzzle code to local row; when it is null every entry is handled as if the
            // puzzle were missing locally.
            val codeMap = SudokuDao.findAllMap()
            var nowUpdateTime = time
            for (info in response.infoList) {
                var configInfo: SudokuConfigInfo? = null
                val sudokuObj = codeMap?.get(info.code)
                val sudokuInfo = info.sudokuInfo
                //优先使用本地保存的进度，没有则按题目新建
                if (sudokuInfo == null) {
                    if (sudokuObj != null) {
                        // A saved config takes priority; a null read falls back to a fresh config
                        // built from the local grid and level.
                        configInfo = if (util.contains(sudokuObj.code)) {
                            util.read(sudokuObj.code) as SudokuConfigInfo? ?: SudokuConfigInfo(sudokuObj.data, sudokuObj.level)
                        } else {
                            SudokuConfigInfo(sudokuObj.data, sudokuObj.level)
                        }
                    }
                } else {
                    // The lookup uses sudokuInfo.code, but the config is later written under
                    // info.code.
                    configInfo = if (util.contains(sudokuInfo.code)) {
                        util.read(sudokuInfo.code) as SudokuConfigInfo? ?: SudokuConfigInfo(sudokuInfo.data, sudokuInfo.level)
                    } else {
                        SudokuConfigInfo(sudokuInfo.data, sudokuInfo.level)
                    }
                }
                if (configInfo != null) {
                    configInfo.code = info.code
                    // The server's user grid is parsed from JSON into rows of ints and replaces
                    // any grid the stored config held.
                    configInfo.setUserData(Gson().fromJson(info.data, Array<IntArray>::class.java))
                    configInfo.isComplete = info.isComplete
                    configInfo.isBegin = true
                    configInfo.isRootAnswer = info.isRootAnswer
                    configInfo.isRootReplay = info.isRootReplay
                    configInfo.beginTime = info.beginTime
                    configInfo.createTime = info.createTime
                    configInfo.endTime = if (configInfo.isComplete) info.completeTime else 0L
                    // A null time counts as 0.
                    if (configInfo.createTime > 0L && configInfo.createTime > (nowUpdateTime ?: 0L)) {
                        nowUpdateTime = configInfo.createTime
                    }
                    util.write(configInfo.code, configInfo)
                }
                //本地没有该题目时新建并保存
                if (sudokuObj == null) {
                    // With no local row and no puzzle from the server there is nothing to insert,
                    // and configInfo stayed null, so the entry leaves no trace.
                    sudokuInfo ?: continue
                    val obj = SudokuObj()
                    obj.code = sudokuInfo.code
                    obj.data = sudokuInfo.data
                    obj.level = sudokuInfo.level
                    obj.lockType = sudokuInfo.lockType
                    obj.isFinish = false
                    obj.showAt = sudokuInfo.showAt
                    obj.price = sudokuInfo.price
                    obj.type = sudokuInfo.type
                    obj.createAt = System.currentTimeMillis()
                    // The server's createTime becomes the purchase time, and the new row is marked
                    // bought.
                    obj.buyAt = info.createTime
                    obj.isFinish = info.isComplete
                    obj.isBuy = true
                    SudokuDao.insertRecord(obj)
                    continue
                }
                //已完成且已购买的不再更新
                if (sudokuObj.isFinish && sudokuObj.isBuy) {
                    continue
                }
                // For other rows, only completion, purchase time, the bought flag and, when the
                // server sent the puzzle, its type are refreshed.
                sudokuObj.isFinish = info.isComplete
                sudokuObj.buyAt = info.createTime
                sudokuObj.isBuy = true
                if (sudokuInfo != null) {
                    sudokuObj.type = sudokuInfo.type
                }
                SudokuDao.updateRecord(sudokuObj)
            }
            AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(nowUpdateTime)
            database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // Posted after endTransaction, so the reload on the handler's thread reads the
            // committed rows.
            TvIndexActivity.getHandlerOf(activity).post { activity.onLoadData() }
            LoopUtil.checkIntervalPassed(LoopUtil.Key.IndexUpdateConfig, 600000L, true)
            AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.set(false)
        }
    }
}
