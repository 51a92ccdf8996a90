/*
 * Lists puzzles that other users shared, fetched from the server, and opens the chosen one in the
 * game screen. onLoadData sends a "get_share" request, and all work happens in the response
 * callback. There it rebuilds infoList with one SudokuUserInfo per shared item, adding saved
 * progress and time where a config exists. It also stores as new SudokuObj records only the items
 * whose code is not already among the stored share codes. The add button reuses the last create
 * code kept in AppConfigUtil.
 */
package com.cyvanix.forum.sudoku.activity

import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.game.GameCreateActivity
import com.cyvanix.forum.sudoku.adapter.SudokuUserAdapter
import com.cyvanix.forum.sudoku.database.dao.SudokuDatabase
import app.sudoku.model.SudokuObj
import com.cyvanix.forum.sudoku.info.list.SudokuUserInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuShareGetAllResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.activity_sudoku_user.*
import java.util.UUID

class SudokuUserActivity : AppActivity() {
    private val infoList = mutableListOf<SudokuUserInfo>()
    private val infoAdapter = SudokuUserAdapter(infoList)

    private val configPaperUtil by lazy {
        PaperUtil(PaperUtil.getBookGameConfigName())
    }

    override fun onInitView() {
        setContentView(R.layout.activity_sudoku_user)
        // A process-wide AppCompat switch that lets compat views load vector drawables from
        // resources. It stays on after this screen closes.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        recyclerView.toListView()
        recyclerView.setAdapter(infoAdapter)
        infoAdapter.setOnItemClickListener(ShareItemClickListener())
        ivAdd.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            // Takes the stored code if there is one, otherwise a fresh UUID, and writes it back.
            // Repeated taps therefore open the same code until the stored value changes.
            val uuid = AppConfigUtil.GAME_CREATE_CONFIG_LAST_CODE.get().let {
                it ?: UUID.randomUUID().toString()
            }
            AppConfigUtil.GAME_CREATE_CONFIG_LAST_CODE.set(uuid)
            GameCreateActivity.toActivity(this, uuid, "创建题目")
        }

        ivBack.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            finish()
        }
    }

    override fun onLoadData() {
        val request = NullRequest("sudoku", "get_share")
        // The lambda runs with the parsed response, and only inside it are the list and the
        // database changed.
        UIGoHttp.go(request, SudokuShareGetAllResponse::class.java) {
            infoList.clear()
            // Read once per response and used to skip items that are already stored.
            val shareCodes = SudokuDatabase.getShareCodes()
            val objList = mutableListOf<SudokuObj>()
            it.infoList.forEach { item ->
                if (shareCodes.isNullOrEmpty() || !shareCodes.contains(item.code)) {
                    // A null or empty code set means every item is saved. Otherwise only unseen
                    // codes become records, with isFinish false, createBy "user" and the current
                    // time as createAt.
                    objList.add(SudokuObj().also { info ->
                        info.code = item.code
                        info.data = item.data
                        info.level = item.level
                        info.lockType = item.lockType
                        info.isFinish = false
                        info.price = item.price
                        info.createAt = System.currentTimeMillis()
                        info.createBy = "user"
                    })
                }
                // Every shared item is listed, whether or not it was already stored.
                val info = SudokuUserInfo()
                info.code = item.code
                info.data = item.data
                info.level = item.level
                info.lockType = item.lockType
                info.price = item.price
                info.userName = item.userName
                info.userHead = item.userHead
                info.userLevel = item.userLevel
                info.tagList.addAll(item.tagList)
                info.rate = item.rate
                // userData and timeStr are filled only when a config exists and reads back
                // non-null; otherwise they keep their defaults.
                if (configPaperUtil.hasConfig(info.code)) {
                    val config = configPaperUtil.getConfig<SudokuConfigInfo>(info.code)
                    if (config != null) {
                        info.userData = config.itemValues()
                        info.timeStr = config.getTimeStr()
                    }
                }
                infoList.add(info)
            }
            infoAdapter.notifyDataSetChanged()
            // Only the new codes are saved, so reloading adds no records for codes that
            // getShareCodes already returns.
            SudokuDatabase.saveAll(objList)
        }
    }

    inner class ShareItemClickListener : BaseRecyclerAdapter.OnItemClickListener<SudokuUserAdapter.Holder, SudokuUserInfo> {
        override fun onItemClick(holder: SudokuUserAdapter.Holder, info: SudokuUserInfo, position: Int) {
            val sudokuObj = info.getInfo() as SudokuObj
            // Opens the game with the puzzle's code, its data as JSON, level, title, lock type and
            // price, the source tag "share" and a fixed color.
            GameActivity.toActivity(
                activity as AppActivity,
                sudokuObj.code,
                Gson().toJson(sudokuObj.data),
                sudokuObj.level,
                sudokuObj.title,
                sudokuObj.lockType,
                sudokuObj.price,
                "share",
                Tools.getResColor(R.color.C_6D44FF)
            )
        }
    }

}
