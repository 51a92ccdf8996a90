/*
 * Merges the user's saved puzzle progress from the server into local storage, then reloads the
 * level screen. Invoking the callback hands the response to a nested Runnable on the IO thread.
 * That Runnable adds any puzzle the database lacks, overwrites each stored per-puzzle config with
 * the remote progress, and marks puzzles as bought and finished. Last, it advances the per-level
 * sync cursor kept in the activity's configUpdateRecord. LevelActivity.syncLevelConfig creates it
 * with the old cursor, the send time and the hourly LoopUtil key.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.database.sqlite.SQLiteDatabase
import app.sudoku.db.SudokuDao
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.RxJavaUtil
import app.sudoku.model.SudokuObj
import kotlin.math.max

/**
 * recordedAt is the cursor sent with the request and also the floor of the new cursor; requestedAt
 * is when the request was sent and is used only to pace the reload.
 */
class ConfigSaveCallback(
    private val activity: LevelActivity,
    private val recordedAt: Long,
    private val requestedAt: Long,
    private val key: LoopUtil.Key
) : (UserConfigResponse) -> Unit {
    override fun invoke(response: UserConfigResponse) {
        // Every database and store write of this sync runs off the UI thread, inside the task.
        RxJavaUtil.runOnIOThread { UserConfigSaveTask(activity, recordedAt, response, requestedAt, key).run() }
    }

    private class UserConfigSaveTask(
        private val activity: LevelActivity,
        private val recordedAt: Long,
        private val response: UserConfigResponse,
        private val requestedAt: Long,
        private val key: LoopUtil.Key
    ) : Runnable {
        override fun run() {
            saveUserConfig(activity, recordedAt, response, requestedAt, key)
        }

        /**
         * If anything in the loop throws, the finally ends the transaction without marking it
         * successful. The cursor write, the reload and the interval step after it are then
         * skipped.
         */
        private fun saveUserConfig(activity: LevelActivity, recordedAt: Long, response: UserConfigResponse, requestedAt: Long, key: LoopUtil.Key) {
            val configUtil = PaperUtil(PaperUtil.getBookGameConfigName())
            val dbHelper = TJDataBaseHelper.create(activity.getActivity())
            val db: SQLiteDatabase? = dbHelper.database
            db!!.beginTransaction()
            var latest = recordedAt
            try {
            val questionMap = SudokuDao.findAllMap()
            for (remote in response.infoList) {
                var puzzle = questionMap?.get(remote.code)
                // A config whose puzzle is missing locally is usable only if the response embeds
                // the puzzle itself. That puzzle is inserted first, and a row id of zero or less
                // drops the entry.
                if (puzzle == null) {
                    val infoCloud = remote.sudokuInfo
                    if (infoCloud != null) {
                        puzzle = SudokuObj()
                        puzzle.code = infoCloud.code
                        puzzle.data = infoCloud.data
                        puzzle.level = infoCloud.level
                        puzzle.lockType = infoCloud.lockType
                        puzzle.isFinish = false
                        puzzle.showAt = infoCloud.showAt
                        puzzle.price = infoCloud.price
                        puzzle.type = infoCloud.type
                        puzzle.createAt = System.currentTimeMillis()
                        val rowId = SudokuDao.insertRecord(puzzle)
                        if (rowId <= 0) {
                            puzzle = null
                        }
                    }
                }
                if (puzzle != null) {
                    val config: SudokuConfigInfo
                    // Stored progress is reused when present. A missing key or a null value falls
                    // back to a fresh config built from the puzzle's grid and level, and the
                    // remote fields below overwrite it either way.
                    if (configUtil.hasKey(puzzle.code)) {
                        config = (configUtil.readValue(puzzle.code) as SudokuConfigInfo?)
                            ?: SudokuConfigInfo(puzzle.data, puzzle.level)
                    } else {
                        config = SudokuConfigInfo(puzzle.data, puzzle.level)
                    }
                    config.code = remote.code
                    // The user's grid arrives as a JSON string of int rows, which Gson parses into
                    // Array<IntArray>.
                    config.setUserData(Gson().fromJson(remote.data, Array<IntArray>::class.java))
                    config.isComplete = remote.isComplete
                    val finish = remote.isComplete
                    config.isBegin = true
                    config.beginTime = remote.beginTime
                    config.isRootAnswer = remote.isRootAnswer
                    config.isRootReplay = remote.isRootReplay
                    if (finish) config.endTime = remote.completeTime
                    configUtil.writeValue(config.code, config)
                    // A puzzle already finished locally is left as it is. Otherwise it takes the
                    // remote completion flag and is recorded as bought at the remote createTime.
                    if (!puzzle.isFinish) {
                        puzzle.isFinish = remote.isComplete
                        puzzle.isBuy = true
                        puzzle.buyAt = remote.createTime
                        SudokuDao.updateRecord(puzzle)
                    }
                    // latest starts at the request cursor and ends as the greatest createTime
                    // seen. For example, cursor 100 with entries 90 and 150 gives 150, and an
                    // empty list keeps 100.
                    val createTime = remote.createTime
                    if (createTime > latest) latest = createTime
                }
            }
            db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // Keeps the reload at least 800 ms after the request was sent. For example, 300 ms
            // elapsed gives a 500 ms delay, and 1200 ms elapsed gives 0.
            val elapsed = System.currentTimeMillis() - requestedAt
            val delay = max(0L, (800 - elapsed))
            activity.uiHandler!!.postDelayed({ refreshLevels(activity) }, delay)
            activity.configUpdateRecord.writeValue(activity.level.toString(), latest)
            // Called with true once the save is done, unlike the false call in syncLevelConfig
            // that gated the request.
            LoopUtil.checkIntervalPassed(key, 3600000L, true)
        }

        private fun refreshLevels(activity: LevelActivity) {
            activity.onLoadData()
        }
    }
}
