/*
 * Shows the stored puzzles in a grid so the user can pick one, and returns the picked one to the
 * caller. onLoadData rebuilds infoList in place. It puts a title row first, then one item for each
 * stored SudokuObj that has a saved config, filled from that config. A tap on an item of type 2
 * sends the puzzle data back as JSON under "data" and closes the screen. SpacingItemDecoration
 * reads the same spanSize as the grid and expects the title row at adapter position 0.
 */
package com.cyvanix.forum.sudoku.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.game.GameCreateActivity
import com.cyvanix.forum.sudoku.adapter.IndexGameAdapter
import com.cyvanix.forum.sudoku.database.dao.SudokuDatabase
import app.sudoku.model.SudokuObj
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.activity_sudoku_choose.*
import java.util.Locale
import java.util.UUID

class SudokuChooseActivity : AppActivity() {
    private val infoList = ArrayList<IndexGameInfo>()
    private val infoAdapter = IndexGameAdapter(this, infoList, adEasy)

    /**
     * Number of columns per grid row. The grid, the title row and the spacing decoration all read
     * it, so they always agree.
     */
    private val spanSize = if (Tools.isPad()) {
        3
    } else {
        2
    }

    private val configPaperUtil by lazy {
        PaperUtil(PaperUtil.getBookGameConfigName())
    }

    /**
     * Turns milliseconds into minutes:seconds without wrapping into hours. For example, 125000 ms
     * is 125 s, which gives "02:05", and 3700000 ms gives "61:40".
     */
    private fun toTimeStr(milli: Long): String {
        var time = milli / 1000
        val seconds = (time % 60).toInt()
        time /= 60
        val minutes = time.toInt()
        return String.format(
            Locale.getDefault(), "%02d:%02d", minutes, seconds
        )
    }

    /**
     * The result is only meaningful when endTime is not before beginTime, because a negative
     * difference formats as negative fields.
     */
    fun getTimeStr(beginTime: Long, endTime: Long): String {
        return toTimeStr(endTime - beginTime)
    }

    companion object {
        /**
         * Started for a result: the caller gets RESULT_OK with the "data" extra once an item is
         * picked.
         */
        fun toActivity(activity: AppActivity, requestCode: Int) {
            activity.startActivityForResult(SudokuChooseActivity::class.java, requestCode)
        }
    }

    override fun onInitView() {
        setContentView(R.layout.activity_sudoku_choose)
        recyclerView.toGridView(spanSize)
        // onLoadData clears and refills infoList in place, so the same list instance given here
        // and to the adapter stays current.
        recyclerView.setSpanSizeConfig(infoList)
        recyclerView.setAdapter(infoAdapter)
        recyclerView.addItemDecoration(SpacingItemDecoration())
        infoAdapter.setOnItemClickListener(ItemClickListener())
        ivBack.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            finish()
        }
        ivAdd.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            // A new random code on every press, so the create screen always opens for a fresh
            // puzzle.
            val uuid = UUID.randomUUID().toString()
            GameCreateActivity.toActivity(this, uuid, "新建题目")
        }
    }

    override fun onLoadData() {
        // Clearing first stops repeated loads from duplicating rows, and the title row always ends
        // up at index 0.
        infoList.clear()
        infoList.add(
            IndexGameInfo().toTitleInfo(
                R.string.sudoku_choose_item_history,
                "",
                spanSize
            )
        )
        val sudokuObjList = SudokuDatabase.getSudokuObjList()
        if (!sudokuObjList.isNullOrEmpty()) {
            sudokuObjList.forEach {
                val gameInfo = IndexGameItemInfo(it)
                // A puzzle with no stored config, or whose config reads back as null, is left out
                // of the list entirely.
                if (configPaperUtil.hasConfig(gameInfo.code)) {
                    val config = configPaperUtil.getConfig<SudokuConfigInfo>(gameInfo.code)
                    if (config != null) {
                        gameInfo.itemArray = config.itemValues()
                        gameInfo.isBegin = config.isBegin
                        // completeTime is filled only for finished games. Otherwise it keeps
                        // whatever value IndexGameItemInfo starts with.
                        if (config.isComplete) {
                            gameInfo.completeTime = getTimeStr(
                                config.beginTime, config.endTime
                            )
                        }
                        infoList.add(IndexGameInfo().toItemInfo(gameInfo))
                    }
                }
            }
        }
        // The whole list was rebuilt, so the adapter gets a full refresh.
        infoAdapter.notifyDataSetChanged()
    }


    inner class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<IndexGameAdapter.Holder, IndexGameInfo> {
        override fun onItemClick(holder: IndexGameAdapter.Holder, info: IndexGameInfo, position: Int) {
            if (Tools.cantOnclik()) {
                return
            }
            // only entries of type 2 carry a SudokuObj
            if (info.type == 2) {
                val sudokuObj = info.getInfo() as SudokuObj
                val intent = Intent()
                // Only the puzzle's data goes back, serialized with Gson, so the caller has to
                // parse it into a matching type.
                intent.putExtra("data", Gson().toJson(sudokuObj.data))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Eight dp converted to pixels, used as the outer padding of the edge columns.
         */
        val spacing = Tools.dpToPx(8)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // the first position is the title row
            val newPosition = position - 1
            // The title row (position 0 becomes -1) and an unbound view (NO_POSITION, -1, becomes
            // -2) get no offsets.
            if (newPosition >= 0) {
                if (spanSize == 2) {
                    // With two columns, even indexes sit in the left column and odd ones in the
                    // right. For example, position 3 gives index 2, which gets left padding.
                    if (newPosition % 2 == 0) {
                        outRect.left = spacing
                    } else {
                        outRect.right = spacing
                    }
                } else {
                    // With three columns, the left column gets left padding, the middle gets none
                    // and the right gets right padding. For example, position 5 gives index 4, and
                    // 4 % 3 = 1, so it is a middle cell.
                    when (newPosition % 3) {
                        0 -> {
                            outRect.left = spacing
                        }
                        1 -> {
                        }
                        else -> {
                            outRect.right = spacing
                        }
                    }
                }
            }
        }

    }

}
