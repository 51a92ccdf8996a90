/*
 * Shows the collection of sudoku puzzles as a grid of cards, loaded from the
 * "collection"/"get_all_sudoku" request and kept in step with progress saved locally. onLoadData
 * sends the request. ResponseConvertTask then builds the rows on an IO thread from the response
 * plus progress read through PaperUtil, writes puzzles not yet in SudokuDao to the database, and
 * replaces items on the UI thread. The single items list backs the adapter, the span config and
 * SpacingDecoration, so it is refilled in place rather than reassigned. A "cyvanix_update_item"
 * broadcast carrying a code calls refreshItem, which either patches that one card or reloads the
 * whole list.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.adapter.IndexMeAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.list.IndexMeInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuConfigResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import app.sudoku.db.SudokuDao
import app.sudoku.model.SudokuObj

class CollectionSudokuActivity : AppActivity() {

    /**
     * Column count of the grid: 3 on tablets, 2 otherwise; SpacingDecoration picks its margin
     * scheme from this same value.
     */
    val spanCount = if (Tools.isPad()) 3 else 2
    /**
     * Rows shown by the adapter; this exact instance is handed to the adapter and to
     * setSpanSizeConfig, so updates clear and refill it instead of replacing it.
     */
    val items = ArrayList<IndexMeInfo>()
    private val adapter = IndexMeAdapter(items)

    override fun onInitView() {
        setContentView(R.layout.collection_activity_layout)

        // 初始化列表
        findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            toGridView(spanCount)
            setAdapter(this@CollectionSudokuActivity.adapter)
            // Rows built by ResponseConvertTask all carry spanSize 1.
            setSpanSizeConfig(items)
            addItemDecoration(SpacingDecoration())
        }
        // 列表点击回调
        adapter.setOnItemClickListener(ItemClickListener())
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            finish()
        }
        // 注册广播
        val intentFilter = IntentFilter("cyvanix_update_item")
        // Registered here and unregistered in onDestroy; it lets other screens push a progress
        // change for a single puzzle code.
        getActivity().registerReceiver(updateReceiver, intentFilter)
    }
    // 根据Code查找对应的Index
    private fun indexOfCode(code: String): Int {
        // Linear scan; only TYPE_ITEM rows hold an IndexGameItemInfo, so other row types are
        // skipped before the cast. Returns -1 when no card has this code.
        for ((index, item) in items.withIndex()) {
            // 类型2为游戏条目
            if (item.type == IndexMeInfo.TYPE_ITEM) {
                val info = item.info as IndexGameItemInfo
                if (info.code == code) {
                    return index
                }
            }
        }
        return -1
    }

    // 刷新指定code的item
    private fun refreshItem(code: String) {
        val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
        val index = indexOfCode(code)
        if (index != -1) {
            val indexMeInfo = items[index]
            val indexGameItemInfo = indexMeInfo.info as IndexGameItemInfo
            val gameCode = indexGameItemInfo.code
            // Only a saved config changes the card; with no stored key the card keeps its state
            // and no redraw is requested.
            if (paperUtil.hasKey(gameCode)) {
                (paperUtil.readValue(gameCode) as SudokuConfigInfo?)?.run {
                    indexGameItemInfo.itemArray = itemValues()
                    indexGameItemInfo.isBegin = isBegin
                    // An incomplete save clears isFinish so a restarted puzzle loses its finished
                    // state, while completeTime keeps its old value.
                    if (isComplete) {
                        indexGameItemInfo.completeTime = timeStr
                        indexGameItemInfo.isFinish = true
                    } else {
                        indexGameItemInfo.isFinish = false
                    }
                    // Redraws just this position rather than the whole grid.
                    adapter.notifyItemChanged(index)
                }
            }
        } else {
            // 可能有新的
            if (items.firstOrNull()?.type == IndexMeInfo.TYPE_NO_DAY) {
                items.removeAt(2)
            }
            onLoadData()
        }
    }

    override fun onLoadData() {
        // Conversion is handed to ResponseConvertTask so that the database and storage reads run
        // off the UI thread and the result is applied back on it.
        UIGoHttp.go(NullRequest("collection", "get_all_sudoku"),
            SudokuConfigResponse::class.java){
            RxJavaUtil.runOnIOToUI (ResponseConvertTask(it, this))
        }
    }



    // 初始化内容相关
    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
    }

    /**
     * Keeps the response and a reference to the activity until onUIThread has applied the rows.
     */
    class ResponseConvertTask(
        private val response: SudokuConfigResponse,
        private val activity: CollectionSudokuActivity
    ) : RxJavaUtil.RxTask<List<IndexMeInfo>>() {

        override fun onIOThreadBack(): List<IndexMeInfo> {
            val indexMeInfos = ArrayList<IndexMeInfo>()
            // Codes already stored in the database; checked below so that only new puzzles are
            // inserted.
            val localDbSet = SudokuDao.findAllCodes()

            // 缓存列表
            val cacheList = ArrayList<SudokuObj>()
            /**
             * 根据网络请求结果插入到数据表，以及更新collection列表
             * 同时根据本地存储的进度，更新到列表
             */
            val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
            // Saved progress keys as a hash set, so each puzzle's lookup is a constant-time check
            // instead of rescanning the key list.
            val paperGameSet = paperUtil.listKeys().toHashSet()
            // index is the puzzle's position in the response and becomes the row's index, which
            // SpacingDecoration uses to choose left or right margins.
            response.infoList.forEachIndexed { index, it ->

                val itemObj = SudokuObj().apply {
                    this.code = it.code
                    this.data = it.data
                    this.level = it.level
                    this.lockType = it.lockType
                    // Stored objects always start unfinished; finished state reaches the UI only
                    // through the item built from saved progress.
                    this.isFinish = false
                    this.showAt = it.showAt
                    this.price = it.price
                    this.type = it.type
                    // createAt is the local time of conversion, not a value from the response.
                    this.createAt = System.currentTimeMillis()
                }
                val item = IndexGameItemInfo(itemObj)
                // 更新列表中进度
                if (paperGameSet.contains(item.code)) {
                    // A key whose stored value is null is skipped. Unlike refreshItem, an
                    // incomplete save leaves isFinish as IndexGameItemInfo set it.
                    paperUtil.readValue<Any>(item.code)?.let { tempValue ->
                        (tempValue as SudokuConfigInfo).run {
                            item.itemArray = this.itemValues()
                            item.isBegin = this.isBegin
                            if (this.isComplete) {
                                item.completeTime = this.timeStr
                                item.isFinish = true
                            }
                        }
                    }
                }
                // item加入列表中
                indexMeInfos.add(IndexMeInfo().apply {
                    this.info = item
                    this.spanSize = 1
                    this.type = IndexMeInfo.TYPE_ITEM
                    this.index = index
                })
                // item加入缓存待记录数据库队列
                if (localDbSet.isNullOrEmpty() || !localDbSet.contains(it.code))
                    cacheList.add(itemObj)

            }

            // 存储数据
            if (cacheList.isNotEmpty()) SudokuDao.insertAll(cacheList)
            return indexMeInfos
        }

        /**
         * Replaces the whole list and shows tvNoData only when the response produced no rows.
         */
        override fun onUIThread(t: List<IndexMeInfo>) {
            activity.items.clear()
            activity.items.addAll(t)
            activity.adapter.notifyDataSetChanged()
            activity.findViewById<TextView>(R.id.tvNoData).visibility = if (activity.items.isNotEmpty())
                View.GONE else View.VISIBLE
        }

    }

    inner class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<IndexMeAdapter.Holder, IndexMeInfo> {
        override fun onItemClick(holder: IndexMeAdapter.Holder, item: IndexMeInfo, position: Int) {
            if (Tools.cantOnclik()) return
            // Only game cards open GameActivity; taps on other row types are ignored. The rank
            // color for the puzzle's level comes from the adapter.
            if (item.type == IndexMeInfo.TYPE_ITEM) {
                val info = item.info as SudokuObj
                GameActivity.toActivity(
                    activity as AppActivity,
                    info.code,
                    Gson().toJson(info.data),
                    info.level,
                    info.title,
                    info.lockType,
                    info.price,
                    info.type,
                    adapter.getRankColor(info.level)
                )
            }
        }
    }

    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(12)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // getChildAdapterPosition gives -1 for views without a position, and stale positions
            // may exceed the list; neither gets an offset.
            if (position < 0 || position >= items.size) return

            val item = items[position]
            when (item.type) {
                // Date rows get double spacing above and below.
                IndexMeInfo.TYPE_DATE -> {
                    outRect.top = spacing * 2
                    outRect.bottom = spacing * 2
                }
                else -> {
                    if (spanCount == 2) {
                        if (position == 0 || position == 1) {
                            outRect.top = spacing
                        }
                        // Two columns: an odd index is the right column. With spacing s, index 3
                        // gets left s/2 and right s, and index 2 gets left s and right s/2, so the
                        // middle gutter totals s, the same as each outer edge.
                        if (item.index % 2 != 0) {
                            outRect.right = spacing
                            outRect.left = spacing / 2
                        } else {
                            outRect.left = spacing
                            outRect.right = spacing/2
                        }
                    } else {
                        // The first row of cards gets top spacing so it does not touch the list's
                        // top edge.
                        if (position == 0 || position == 1 ||  position == 2) {
                            outRect.top = spacing
                        }
                        if (item.index % 3 == 0) {
                        } else if (item.index % 3 == 1) {

                        } else { }

                        // Three columns: every card gets s/2 on both sides, so inner gutters total
                        // s while the outer edges get s/2.
                        outRect.left = spacing/2
                        outRect.right = spacing/2
                    }
                    // Every card gets bottom spacing, which separates the rows.
                    outRect.bottom = spacing
                }

            }
        }

    }

    override fun onInitTheme(theme: AppThemeEnum) {
        // The title color is applied to the app bar, the status bar and the title bar alike;
        // textTitleColor goes to the back icon and the title text.
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        findViewById<TextView>(R.id.tvNoData).setTextColor(theme.textColor)
        findViewById<AppCompatImageView>(R.id.ivBack).run {
            tintDrawable(this,theme.textTitleColor)
        }
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)

        findViewById<RelativeLayout>(R.id.rlLayout).setBackgroundColor(theme.bgColor)
    }

    inner class CodeUpdateReceiver : BroadcastReceiver() {
        // 用于更新单个Item
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { it ->
                val code = it.getStringExtra("code") ?: ""
                refreshItem(code)
            }
        }
    }

    private val updateReceiver = CodeUpdateReceiver()

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered; the exception is logged so
        // that destruction still completes.
        try {
            getActivity().unregisterReceiver(updateReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
    }

}
