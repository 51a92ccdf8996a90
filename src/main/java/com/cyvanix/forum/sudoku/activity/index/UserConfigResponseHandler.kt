/*
 * Turns a user-config response into local sudoku state. invoke hands the work to an IO thread,
 * which reaches saveUserConfig through runSaveUserConfig. For each response entry, saveUserConfig
 * merges a SudokuConfigInfo into the Paper book and inserts or updates the matching board row
 * inside one database transaction. It also tracks the newest positive createTime as the stored
 * last-sync time. Once the transaction ends, it posts a list and adapter refresh to the activity's
 * main handler and records the index-update interval and the first-old-user flag.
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
import d.k.a.a.c.dao.SudokuDao
import d.k.a.a.c.model.Sudoku

/**
 * updateTime seeds lastUpdateTime and must be non-null whenever any entry has a positive
 * createTime, because the comparison unwraps it with !!.
 */
class UserConfigResponseHandler(
    private val activity: IndexActivity,
    private val updateTime: Long?
) : (UserConfigResponse) -> Unit {
    override fun invoke(response: UserConfigResponse) {
        handleUserConfig(response)
    }

    private fun handleUserConfig(response: UserConfigResponse) {
        RxJavaUtil.runOnIOThread { runSaveUserConfig(activity, updateTime, response) }
    }

    companion object {
        fun saveUserConfig(
            activity: IndexActivity,
            updateTime: Long?,
            response: UserConfigResponse
        ) {
            val paperUtil = PaperUtil(PaperUtil.bookGameConfigName)
            val sqLiteDatabase = TJDataBaseHelper.create(activity.activity).database
            // If anything throws before setTransactionSuccessful, endTransaction in the finally
            // block rolls the transaction back.
            sqLiteDatabase.beginTransaction()
            try {
            var lastUpdateTime = updateTime
            val boardMap = SudokuDao.getAllMap()
            for (info in response.infoList) {
                var sudokuConfigInfo: SudokuConfigInfo? = null
                // This is null either when boardMap is null or when the code is absent, and the
                // entry is then treated as a board not stored locally.
                val oldBoardInfo = boardMap?.get(info.code)
                val sudokuInfo = info.sudokuInfo
                // Prefer the locally stored config; otherwise start a fresh one from the board data
                if (sudokuInfo == null) {
                    if (oldBoardInfo != null) {
                        sudokuConfigInfo = if (paperUtil.contains(oldBoardInfo.code)) {
                            // The stored value may be null, so a fresh config is built from the
                            // local board's data and level.
                            val findInfo = paperUtil.readValue(oldBoardInfo.code) as SudokuConfigInfo?
                            findInfo ?: SudokuConfigInfo(oldBoardInfo.data, oldBoardInfo.level)
                        } else {
                            SudokuConfigInfo(oldBoardInfo.data, oldBoardInfo.level)
                        }
                    }
                } else {
                    // Server-supplied sudokuInfo takes precedence, and its own code is the Paper
                    // key that is checked here.
                    sudokuConfigInfo = if (paperUtil.contains(sudokuInfo.code)) {
                        val findInfo = paperUtil.readValue(sudokuInfo.code) as SudokuConfigInfo?
                        findInfo ?: SudokuConfigInfo(sudokuInfo.data, sudokuInfo.level)
                    } else {
                        SudokuConfigInfo(sudokuInfo.data, sudokuInfo.level)
                    }
                }
                // With neither sudokuInfo nor a local board, the config stays null and nothing is
                // written to Paper.
                sudokuConfigInfo?.apply {
                    code = info.code
                    userData = Gson().fromJson(info.data, Array<IntArray>::class.java)
                    isComplete = info.isComplete
                    isBegin = true
                    isRootAnswer = info.isRootAnswer
                    isRootReplay = info.isRootReplay
                    beginTime = info.beginTime
                    createTime = info.createTime
                    endTime = if (info.isComplete) info.completeTime else 0
                    // lastUpdateTime keeps the maximum createTime. For example, updateTime 100
                    // with entries at 150 and 120 ends as 150.
                    if (createTime > 0) {
                        if (createTime > lastUpdateTime!!) {
                            lastUpdateTime = createTime
                        }
                    }
                    // The key is info.code, assigned just above, so it can differ from the
                    // sudokuInfo.code used for the lookup.
                    paperUtil.writeValue(this.code, this)
                }
                // A board not yet stored locally is inserted from sudokuInfo when it is present.
                if (oldBoardInfo == null) {
                    if (sudokuInfo != null) SudokuDao.insertBoard(
                        Sudoku().apply {
                            code = sudokuInfo.code
                            data = sudokuInfo.data
                            level = sudokuInfo.level
                            lockType = sudokuInfo.lockType
                            isFinish = false
                            showAt = sudokuInfo.showAt
                            price = sudokuInfo.price
                            type = sudokuInfo.type
                            // createAt is the local insert time, while buyAt takes the server's
                            // createTime.
                            createAt = System.currentTimeMillis()
                            buyAt = info.createTime
                            isFinish = info.isComplete
                            isBuy = true
                        }
                    )
                } else if (!oldBoardInfo.isFinish || !oldBoardInfo.isBuy) {
                    oldBoardInfo.apply {
                        isFinish = info.isComplete
                        buyAt = info.createTime
                        isBuy = true
                        info.sudokuInfo?.let {
                            type = it.type
                        }
                    }
                    SudokuDao.update(oldBoardInfo)
                }
            }
            // This is set after the loop so that it holds the maximum across all entries.
            AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(lastUpdateTime)
            sqLiteDatabase.setTransactionSuccessful()
            } finally {
                sqLiteDatabase.endTransaction()
            }
            // The refresh is posted to the main handler because this method runs on the IO thread,
            // and it happens only after the transaction has ended.
            getMainHandler(activity).post {
                getSudokuList(activity).refresh()
                getSudokuAdapter(activity).notifyChanged()
                getSudokuAdapter(activity).notifyChanged()
            }
            // The interval passed is 60000L * 10 = 600,000 ms, which is ten minutes.
            LoopUtil.checkIntervalOrSave(LoopUtil.Key.IndexUpdateConfig, 60000L * 10, true)
            AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.set(false)
        }

        fun runSaveUserConfig(
            activity: IndexActivity,
            updateTime: Long?,
            response: UserConfigResponse
        ) {
            saveUserConfig(activity, updateTime, response)
        }
    }
}
