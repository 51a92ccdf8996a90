/*
 * Lets the user pick one locally stored sudoku puzzle and hands its data back to the caller as an
 * activity result. toActivity starts the screen with startActivityForResult, and onInitView builds
 * a grid whose column count comes from spanCount and whose first row is a title. onLoadData
 * rebuilds infoList from SudokuDao.findAll(), keeping only puzzles that have a saved
 * SudokuConfigInfo in the PaperUtil store. The adapter and the spacing decoration both read that
 * same list and column count. A tapped puzzle row is serialized with Gson and returned under the
 * "data" extra.
 */
package com.cyvanix.forum.sudoku.activity.group

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sudoku.db.SudokuDao
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameCreateActivity
import com.cyvanix.forum.sudoku.adapter.IndexGameAdapter
import app.sudoku.model.SudokuObj
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.sudoku_choose_activity_layout.*
import java.util.Locale
import java.util.UUID

class SudokuChooseActivity : AppActivity() {
    /**
     * Shared by the adapter and by the span-size setup in onInitView, so it is cleared and
     * refilled in place rather than replaced.
     */
    val infoList = mutableListOf<IndexGameInfo>()
    val adapter = IndexGameAdapter(this,infoList)

    /**
     * Three columns on tablets and two otherwise; the spacing decoration and the title entry's
     * construction both depend on this value.
     */
    val spanCount = if(Tools.isPad()) 3 else 2
    /**
     * The PaperUtil store is opened on first access in addRecentData, then reused for every later
     * lookup.
     */
    private val paperUtilLazy = lazy {
        PaperUtil(PaperUtil.getBookGameConfigName())
    }
    companion object{
        fun toActivity(activity: AppActivity,requestCode:Int){
            activity.startActivityForResult(SudokuChooseActivity::class.java,requestCode)
        }
    }

    inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(8) // 间距，单位：像素

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Subtracting one skips the title row at adapter position 0, so the first puzzle
            // counts as column 0.
            val position = parent.getChildAdapterPosition(view) - 1 // 获取子项的位置

            if (position < 0) {
                return
            }


            // With two columns, adapter position 4 gives position 3, which is odd, so that cell
            // gets right spacing only.
            if (spanCount == 2) {
                if (position % 2 == 0) {
                    outRect.left = spacing // 左间距
                } else {
                    outRect.right = spacing // 右间距
                }
            } else {
                // With three columns, adapter position 5 gives position 4, and 4 % 3 is 1, so that
                // middle cell gets no side spacing.
                when (position % 3) {
                    0 -> {
                        // 左侧项左间距
                        outRect.left = spacing
                    }

                    1 -> {
                    }

                    2 -> {
                        // 右侧项右间距
                        outRect.right = spacing
                    }
                }
            }

        }
    }


    override fun onInitView() {
        setContentView(R.layout.sudoku_choose_activity_layout)
        recyclerView.toGridView(spanCount)
        // Span sizes are taken from the entries in infoList, and the title entry is built with
        // spanCount.
        recyclerView.setSpanSizeConfig(this.infoList)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GridSpacingDecoration())
        adapter.setOnItemClickListener(ItemClickListener())
        ivBack.setOnClickListener {
            onBackClick(it)
        }
        ivAdd.setOnClickListener {
            onAddClick(it)
        }
    }
    private fun onBackClick(view: View ){
        if (Tools.cantOnclik()) {
            return
        }
        finish()
    }
    private fun onAddClick(view: View ){
        if (Tools.cantOnclik()) {
            return
        }
        // A fresh random UUID becomes the code of the puzzle to be created.
        val newCode = UUID.randomUUID().toString()
        GameCreateActivity.toActivity(this,newCode,"新建题目",0,0)
    }

    override fun onLoadData() {
        // Clearing first keeps repeated loads from duplicating rows.
        infoList.clear()
        addRecentData()
        adapter.notifyDataSetChanged()
    }

    private fun addRecentData(){
        infoList.add(IndexGameInfo().toTitleInfo(R.string.sudoku_choose_item_history,"",spanCount))
        val sudokuList = SudokuDao.findAll()
        if (!sudokuList.isNullOrEmpty()) {
            sudokuList.forEach { sudokuObj ->
                val itemInfo = IndexGameItemInfo(sudokuObj)
                // Puzzles with no cached config under their code, or with a null one, are left out
                // of the list.
                if (paperUtilLazy.value.hasKey(itemInfo.code)) {
                    // 存在本地缓存游戏
                    val configInfo = paperUtilLazy.value.readValue(itemInfo.code) as SudokuConfigInfo?
                    if (configInfo != null) {
                        itemInfo.itemArray = configInfo.itemValues()
                        itemInfo.isBegin = configInfo.isBegin
                        if(configInfo.isComplete){
                            // The duration is only set for completed games; other rows keep the
                            // default completeTime.
                            itemInfo.completeTime = formatDuration(configInfo.beginTime,configInfo.endTime)
                        }
                        val infoObj = IndexGameInfo().toItemInfo(itemInfo)
                        infoList.add(infoObj)
                    }
                }
            }
        }
    }

    fun formatDuration(beginTime: Long, endTime: Long): String {
        val duration = endTime - beginTime
        return formatTime(duration)
    }
    fun formatTime(time: Long): String {
        // Minutes are not wrapped into hours: 3,725,000 ms is 3725 s, which gives 62:05.
        val secondsTotal = time / 1000
        val seconds = (secondsTotal % 60).toInt()
        val minutes = (secondsTotal / 60).toInt()
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    inner class ItemClickListener: BaseRecyclerAdapter.OnItemClickListener<IndexGameAdapter.Holder,IndexGameInfo>{
        override fun onItemClick(holder: IndexGameAdapter.Holder, info: IndexGameInfo, position: Int) {
            if (Tools.cantOnclik()) {
                return
            }
            // Only puzzle rows respond; taps on the title row do nothing.
            if (info.type == IndexGameInfo.TYPE_ITEM) {
                // 库游戏
                val sudokuObj = info.info as SudokuObj
                val intent = Intent()
                // Only sudokuObj.data is returned, as JSON under the "data" key, together with
                // RESULT_OK.
                intent.putExtra("data", Gson().toJson(sudokuObj.data))
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }
}
