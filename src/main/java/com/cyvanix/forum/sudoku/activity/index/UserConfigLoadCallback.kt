/*
 * Receives the user's puzzle progress from the server and, on the IO thread, merges each entry
 * into two places: a key-value store of per-puzzle configs and the puzzle table, with the table
 * work inside one database transaction. An entry either carries its own puzzle definition or
 * refers by code to a puzzle already in the table; an entry with neither is skipped entirely.
 * After the loop, the newest creation time is saved, the UI refresh is posted to the activity's
 * handler, and the sync interval and first-load flags are updated.
 */
package com.cyvanix.forum.sudoku.activity.index

import app.sudoku.db.SudokuDao

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.RxJavaUtil

import app.sudoku.model.SudokuObj

/**
 * Stores the user's puzzle progress received from the server on the IO thread.
 */
internal class UserConfigLoadCallback(
    private val activity: IndexActivity,
    private val updateTime: Long?,
) : Function1<UserConfigResponse, Unit> {

    fun onUserConfigReceived(response: UserConfigResponse) {
        // This returns at once and the saving happens later on the IO thread, so callers cannot
        // rely on the data being stored when it returns.
        RxJavaUtil.runOnIOThread {
            saveUserConfigToDatabase(activity, updateTime, response)
        }
    }

    override fun invoke(response: UserConfigResponse) {
        onUserConfigReceived(response)
    }

    internal companion object {

        /**
         * Merges the server progress into the saved puzzle configs and the puzzle table,
         * and remembers the newest creation time seen.
         */
        private fun saveUserConfigToDatabase(
            activity: IndexActivity,
            updateTime: Long?,
            response: UserConfigResponse,
        ) {
            // Per-puzzle configs are kept in this store under the puzzle code, apart from the
            // database table.
            val paper = PaperUtil(PaperUtil.getBookGameConfigName())
            val db = TJDataBaseHelper.create(activity.activity).database
            // Ending in finally means an exception in the loop ends the transaction without
            // marking it successful, so table changes from earlier entries are rolled back.
            db.beginTransaction()
            try {
            val sudokuMap = SudokuDao.findAllMap()
            // Starts at the caller's time and rises to the largest positive createTime among the
            // merged entries; for example, updateTime 100 with entries created at 150 and 120
            // leaves 150.
            var latest = updateTime
            for (info in response.infoList) {
                var sudokuConfig: SudokuConfigInfo? = null
                val sudoku = sudokuMap?.get(info.code)
                val baseInfo = info.sudokuInfo
                // Without a definition in the entry, progress can only be merged onto a puzzle
                // already in the table, and the entry is skipped if that lookup finds nothing.
                if (baseInfo == null) {
                    if (sudoku != null) {
                        sudokuConfig = (if (paper.contains(sudoku.code)) {
                            // A stored config is reused so that local fields not set below
                            // survive; a missing or null one falls back to a fresh config built
                            // from the puzzle's data and level.
                            paper.read(sudoku.code) as SudokuConfigInfo? ?: SudokuConfigInfo(sudoku.data, sudoku.level)
                        } else {
                            SudokuConfigInfo(sudoku.data, sudoku.level)
                        }).apply {
                            code = info.code
                            userData = Gson().fromJson(info.data, Array<IntArray>::class.java)
                            isComplete = info.isComplete
                            isBegin = true
                            isRootAnswer = info.isRootAnswer
                            isRootReplay = info.isRootReplay
                            beginTime = info.beginTime
                            createTime = info.createTime
                            // Only completed puzzles keep an end time; unfinished ones get 0.
                            endTime = if (info.isComplete) {
                                info.completeTime
                            } else {
                                0
                            }
                        }
                        if (sudokuConfig.createTime > 0) {
                            // The comparison asserts updateTime is non-null whenever an entry has
                            // a positive createTime.
                            if (sudokuConfig.createTime > latest!!) {
                                latest = sudokuConfig.createTime
                            }
                        }
                    }
                } else {
                    // Here the entry's own definition seeds the config, so this branch works even
                    // when the puzzle is absent from the table.
                    sudokuConfig = (if (paper.contains(baseInfo.code)) {
                        paper.read(baseInfo.code) as SudokuConfigInfo? ?: SudokuConfigInfo(baseInfo.data, baseInfo.level)
                    } else {
                        SudokuConfigInfo(baseInfo.data, baseInfo.level)
                    }).apply {
                        code = info.code
                        userData = Gson().fromJson(info.data, Array<IntArray>::class.java)
                        isComplete = info.isComplete
                        isBegin = true
                        isRootAnswer = info.isRootAnswer
                        isRootReplay = info.isRootReplay
                        beginTime = info.beginTime
                        createTime = info.createTime
                        endTime = if (info.isComplete) {
                            info.completeTime
                        } else {
                            0
                        }
                    }
                    if (sudokuConfig.createTime > 0) {
                        if (sudokuConfig.createTime > latest!!) {
                            latest = sudokuConfig.createTime
                        }
                    }
                }
                sudokuConfig?.let {
                    paper.writeValue(it.code, it)
                }
                // A puzzle missing from the table is inserted as bought only when the entry
                // supplies its definition.
                if (sudoku == null) {
                    baseInfo?.let {
                        val obj = SudokuObj().apply {
                            code = it.code
                            data = it.data
                            level = it.level
                            lockType = it.lockType
                            isFinish = false
                            showAt = it.showAt
                            price = it.price
                            type = it.type
                            createAt = System.currentTimeMillis()
                            buyAt = info.createTime
                            isFinish = info.isComplete
                            isBuy = true
                        }
                        SudokuDao.insertRecord(obj)
                    }
                } else {
                    // Rows that are already both finished and bought are left untouched; otherwise
                    // completion and purchase time come from the server and the row is marked
                    // bought.
                    if (!sudoku.isFinish || !sudoku.isBuy) {
                        sudoku.apply {
                            isFinish = info.isComplete
                            buyAt = info.createTime
                            isBuy = true
                            baseInfo?.let {
                                type = it.type
                            }
                        }
                        SudokuDao.updateRecord(sudoku)
                    }
                }
            }
            // Saves the largest creation time found, or updateTime unchanged if no entry was
            // newer.
            AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(latest)
            db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // The database work ran on the IO thread, so the fragment refresh is posted back
            // through the activity's handler.
            activity.handler.post {
                refreshUi(activity)
            }
            // Records this sync under the IndexUpdateConfig key with a ten-minute interval (10 *
            // 60 * 1000 = 600000 ms).
            LoopUtil.checkIntervalPassed(LoopUtil.Key.IndexUpdateConfig, 10 * 60 * 1000L, true)
            // Cleared whenever a save gets this far, whatever the response contained.
            AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.set(false)
        }

        /**
         * Refreshes the game fragment first, then notifies the fragment adapter so its pages
         * rebind.
         */
        private fun refreshUi(activity: IndexActivity) {
            activity.gameFragment.refreshIfReady()
            activity.fragmentAdapter.notifyDataSetChanged()
            activity.fragmentAdapter.notifyDataSetChanged()
        }
    }

}
