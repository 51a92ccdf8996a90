/*
 * Shows a grid of update puzzles grouped by date, with pull-to-refresh and load-more. Pulling or
 * loading calls requestUpdate, which sends an UpdateRequest through UIGoHttp. The response then
 * goes to saveUpdates on an IO thread, which stores unseen puzzles in SudokuDao and calls
 * onLoadData. onLoadData rebuilds every row from the database and from saved progress in
 * PaperUtil, then swaps the rows into items on the UI thread. A "cyvanix_update_item" broadcast
 * calls refreshItem, which updates a single row. The items list is shared by the adapter and
 * SpacingDecoration, and the minShowAt/maxShowAt cursors are written by onLoadData and read by
 * requestUpdate.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.adapter.IndexMeAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.list.IndexMeInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.UpdateRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools

import app.sudoku.db.SudokuDao
import app.sudoku.model.SudokuObj
import footer.LoadMoreFooter
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.RefreshingListenerAdapter

import java.util.Date
import java.util.Locale

class MoreUpdateActivity: AppActivity() {
    /**
     * A value of 0 means unset; onLoadData only ever widens the range, and requestUpdate sends one
     * end of it as the paging cursor.
     */
    private var minShowAt = 0L
    private var maxShowAt = 0L
    /**
     * The adapter is built on this same list, and SpacingDecoration reads it by adapter position,
     * so rows here must stay in step with what the adapter shows.
     */
    private val items = ArrayList<IndexMeInfo>()
    private val adapter = IndexMeAdapter(items)
    /**
     * Header, end and placeholder rows take all spanCount columns, while puzzle rows take one.
     */
    private val spanCount = if(Tools.isPad()) 3 else 2
    /**
     * Registered in onInitView and unregistered in onDestroy.
     */
    private val updateReceiver = UpdateReceiver()
    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws when the receiver is not registered, so the call is wrapped
        // and the error is only logged.
        try {
            getActivity().unregisterReceiver(updateReceiver)
        }catch (e: Exception){
            LogUtil.exception(e)
        }
    }

    /**
     * The title bar and the status bar both use titleColor, and the refresh area uses bgColor.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<RelativeLayout>(R.id.rlLayout).setBackgroundColor(theme.titleColor)
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setBackgroundColor(theme.bgColor)
        setStatusBarColor(theme.titleColor)
    }

    override fun onInitView() {
        // The layout must be set before any findViewById call in this method.
        setContentView(R.layout.index_more_update_activity)
        findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            toGridView(spanCount)
            setAdapter(this@MoreUpdateActivity.adapter)
            setSpanSizeConfig(items)
            addItemDecoration(SpacingDecoration())
        }
        adapter.onItemClickListener = ItemClickListener()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
        // The broadcast must use this exact action and carry the puzzle code in the "code" extra.
        val filter = IntentFilter("cyvanix_update_item")
        getActivity().registerReceiver(updateReceiver,filter)

        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).apply {
            setDisableRefresh(false)
            setDisableLoadMore(false)
            footerView = LoadMoreFooter(this@MoreUpdateActivity)
            // Both callbacks pass requestUpdate's result to refreshComplete, on success and on
            // failure, so the layout always gets a result.
            setOnRefreshListener(object : RefreshingListenerAdapter(){
                override fun onLoadingMore() {
                    requestUpdate(false){
                        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(it)
                    }
                }

                override fun onRefreshing() {
                    requestUpdate(true){
                        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(it)
                    }
                }
            })
        }

    }

    private fun onBackClick(v: View) {
        // Returns early when Tools.cantOnclik() is true, the same check used by item clicks.
        if (Tools.cantOnclik()) return
        finish()
    }

    /**
     * Load-more sends maxShowAt and refresh sends minShowAt; for example, loaded rows with showAt
     * 100 to 500 give 500 for load-more and 100 for refresh. callback receives false on a request
     * error and true after saving.
     */
    fun requestUpdate(isLoadMore: Boolean,callback: (Boolean) -> Unit ) {
        val showAt = if (isLoadMore) maxShowAt else minShowAt
        // Read before the request goes out, so saveUpdates compares against the value at request
        // time. The stored value must be a Long or the cast throws.
        val lastTime = AppConfigUtil.SUDOKU_UPDATE_LAST_TIME.get() as Long
        val request = UpdateRequest("sudoku", "get_update_v2", showAt, isLoadMore)
        UIGoHttp.go(request, SudokuConfigResponse::class.java, {
            onResponse(it, lastTime, callback)
        }, {
            callback(false)
        })
    }

    private fun onResponse(response: SudokuConfigResponse, lastTime: Long, callback: (Boolean) -> Unit) {
        // saveUpdates queries and writes the database, so it runs on an IO thread.
        RxJavaUtil.runOnIOThread {
            saveUpdates(lastTime, response, this@MoreUpdateActivity, callback)
        }
    }

    /**
     * Skips codes already stored, and tracks the largest showAt over every received item, stored
     * or not, starting from lastTime so the saved value never drops. Example: with lastTime 300
     * and items at 200 and 450, 450 is saved.
     */
    private fun saveUpdates(lastTime: Long, response: SudokuConfigResponse, activity: MoreUpdateActivity, callback: (Boolean) -> Unit) {
        val allCodes = SudokuDao.findAllCodes()
        val list = mutableListOf<SudokuObj>()
        var nowUpdateTime = lastTime
        response.getInfoList().forEach {
            // A null or empty code list means every received puzzle is treated as new.
            if (allCodes.isNullOrEmpty() || !allCodes.contains(it.code)) {
                val obj = SudokuObj().apply {
                    code = it.code
                    data = it.data
                    level = it.level
                    lockType = it.lockType
                    isFinish = false
                    showAt = it.showAt
                    price = it.price
                    type = it.type
                    // createAt is the local time of saving, not a value from the response.
                    createAt = System.currentTimeMillis()
                }
                list.add(obj)
            }
            if (it.showAt > nowUpdateTime) {
                nowUpdateTime = it.showAt
            }
        }
        AppConfigUtil.SUDOKU_UPDATE_LAST_TIME.set(nowUpdateTime)
        SudokuDao.insertAll(list)
        // The reload runs even when nothing new was inserted, so the list and the cursors are
        // rebuilt after every successful response.
        activity.onLoadData()
        // Posted through handler, the same one onLoadData uses to set the title from its IO task.
        handler.post {
            callback(true)
        }
    }

    /**
     * An unknown code removes the placeholder row and reloads everything. A known code re-reads
     * that puzzle's saved config and redraws one row, setting isFinish back to false when the
     * config is not complete.
     */
    fun refreshItem(code: String) {
        val util = PaperUtil(PaperUtil.getBookGameConfigName())
        val position = indexOfCode(code)
        if (position == -1) {
            // The placeholder row only exists as the single row of an empty list, so it can only
            // be at index 0.
            if (items.firstOrNull()?.type == IndexMeInfo.TYPE_NO_DAY) {
                items.removeAt(0)
            }
            onLoadData()
        } else {
            val itemInfo = items[position].info as IndexGameItemInfo
            // With no saved key or a null config, the row is left unchanged and nothing is
            // redrawn.
            if (util.hasKey(itemInfo.code)) {
                val configInfo = util.readValue(itemInfo.code) as SudokuConfigInfo?
                if (configInfo != null) {
                    itemInfo.itemArray = configInfo.itemValues()
                    itemInfo.isBegin = configInfo.isBegin
                    if (configInfo.isComplete) {
                        itemInfo.completeTime = configInfo.timeStr
                        itemInfo.isFinish = true
                    } else {
                        itemInfo.isFinish = false
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }

    }

    /**
     * Only type 2 rows are compared, but position counts every row, so the result is an adapter position.
     * Returns -1 when no row matches.
     */
    fun indexOfCode(code: String): Int {
        // Example: for rows [A, B, date header, C], the code of C returns 3.
        var position = 0
        items.forEach {
            if (it.type == IndexMeInfo.TYPE_ITEM) {
                if ((it.info as IndexGameItemInfo).code == code) {
                    return position
                }
            }
            position++
        }
        return -1
    }

    /**
     * Compares year strings only. A time in the current year gets the month-day pattern, and any
     * other year gets the pattern with the year.
     */
    fun formatDate(createTime: Long): String {
        val date = Date(createTime)
        val now = DateTimeUtil.getNowDateStrByPattern("yyyy")
        val time = DateTimeUtil.getDateStrByPattern(date, "yyyy")
        return if (now == time) {
            DateTimeUtil.getDateStrByPattern(date, "MM月dd日")
        } else {
            DateTimeUtil.getDateStrByPattern(date, "yyyy-MM-dd日")

        }
    }

    /**
     * Sorts by showAt, newest first. Each new date starts a group: the first date goes into the
     * title and each later one gets a full-width header row. Rows end with an "END" row, or with a
     * single placeholder when there are no updates.
     */
    override fun onLoadData() {
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<IndexMeInfo>>() {
            override fun onIOThreadBack(): List<IndexMeInfo> {
                val list = mutableListOf<IndexMeInfo>()
                list.clear()
                val updateList = SudokuDao.findUpdates()?.toMutableList()
                if (!updateList.isNullOrEmpty()) {
                    if (updateList.size > 1) {
                        // newest first
                        updateList.sortWith { first, second ->
                            compareValues(second.showAt, first.showAt)
                        }
                    }
                    val util = PaperUtil(PaperUtil.getBookGameConfigName())

                    val dateSet = HashSet<String>()
                    // Keys are listed once into a set, so each row is a set lookup instead of a
                    // new key listing.
                    val keys = util.listKeys().toHashSet()
                    var i = 0
                    updateList.forEach {
                        // Because 0 counts as unset, a showAt of exactly 0 never sticks as a
                        // bound.
                        if (maxShowAt == 0L || it.showAt > maxShowAt) {
                            maxShowAt = it.showAt
                        }
                        if (minShowAt == 0L || it.showAt < minShowAt) {
                            minShowAt = it.showAt
                        }
                        val item = IndexGameItemInfo(it)
                        val date = formatDate(item.showAt)
                        if (!dateSet.contains(date)) {
                            dateSet.add(date)
                            // Example: dates D1, D1, D2 put D1 in the title and add one header
                            // before the D2 group.
                            if (dateSet.size > 1) {
                                val header = IndexMeInfo()
                                header.setInfo(date)
                                header.setType(IndexMeInfo.TYPE_DATE)
                                header.setSpanSize(spanCount)
                                list.add(header)
                                // The column index restarts, so the first puzzle after a header
                                // lands in the left column.
                                i = 0
                            } else {
                                // the first date goes into the title instead of a header row
                                handler.post {
                                    findViewById<TextView>(R.id.tvTitle).apply {
                                        text = String.format(
                                                Locale.getDefault(),
                                                "%s-%s",
                                                getString(R.string.index_more_update_title),
                                                date
                                        )
                                    }
                                }
                            }
                        }

                        // Only complete configs set isFinish and completeTime; otherwise the
                        // values from IndexGameItemInfo(it) are kept.
                        if (keys.contains(item.code)) {
                            val configInfo = util.readValue(item.code) as SudokuConfigInfo?
                            if (configInfo != null) {
                                item.itemArray = configInfo.itemValues()
                                item.isBegin = configInfo.isBegin
                                if (configInfo.isComplete) {
                                    item.completeTime = configInfo.timeStr
                                    item.isFinish = true
                                }
                            }
                        }
                        val itemInfo = IndexMeInfo()
                        itemInfo.setInfo(item)
                        itemInfo.setSpanSize(1)
                        itemInfo.setType(IndexMeInfo.TYPE_ITEM)
                        itemInfo.index = i++
                        list.add(itemInfo)
                    }
                }

                if (list.isEmpty()) {
                    val noItem = IndexMeInfo()
                    noItem.setType(IndexMeInfo.TYPE_NO_DAY)
                    noItem.setSpanSize(spanCount)
                    list.add(noItem)
                } else {
                    val endInfo = IndexMeInfo()
                    // The end row uses the date type, so it spans the full width and gets date
                    // spacing.
                    endInfo.setInfo("END")
                    endInfo.setType(IndexMeInfo.TYPE_DATE)
                    endInfo.setSpanSize(spanCount)
                    list.add(endInfo)
                }
                return list
            }

            override fun onUIThread(t: List<IndexMeInfo>) {
                // The list is replaced on the UI thread because the adapter reads the same list
                // while drawing.
                items.clear()
                items.addAll(t)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Only puzzle rows react. The puzzle data is sent to GameActivity as a Gson JSON string,
     * together with the rank color the adapter picks for its level.
     */
    inner class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<IndexMeAdapter.Holder, IndexMeInfo> {
        override fun onItemClick(holder: IndexMeAdapter.Holder, info: IndexMeInfo, position: Int) {
            if (Tools.cantOnclik()) return
            if (info.type == IndexMeInfo.TYPE_ITEM) {
                val gameItemInfo = info.info as SudokuObj
                GameActivity.toActivity(
                        getActivity() as AppActivity,
                        gameItemInfo.code,
                        Gson().toJson(gameItemInfo.data),
                        gameItemInfo.level,
                        gameItemInfo.title,
                        gameItemInfo.lockType,
                        gameItemInfo.price,
                        gameItemInfo.type,
                        adapter.getRankColor(gameItemInfo.level)
                )
            }
        }
    }

    /**
     * Date rows get twice the 12dp spacing above and below. Other rows get column-dependent side
     * gaps from their index, plus a bottom gap.
     */
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(12)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Bounds-checked because getChildAdapterPosition returns -1 for views without an
            // adapter position.
            if (childAdapterPosition >= 0 && childAdapterPosition < items.size) {
                val itemInfo = items[childAdapterPosition]
                if (itemInfo.type == IndexMeInfo.TYPE_DATE) {
                    outRect.top = spacing * 2
                    outRect.bottom = spacing * 2
                } else {
                    if (spanCount == 2) {
                        // Only adapter positions 0 and 1 get top spacing, since the first date
                        // goes into the title and no header comes first.
                        if (childAdapterPosition == 0 || childAdapterPosition == 1) {
                            outRect.top = spacing
                        }
                        // Odd indexes sit in the right column: 12dp outside and 6dp inside. A left
                        // item has the mirror values, so the middle gap, 6 + 6, equals the 12dp
                        // edges.
                        if (itemInfo.index % 2 != 0) {
                            //右边
                            outRect.right = spacing
                            outRect.left = spacing / 2
                        } else {
                            //左边
                            outRect.left = spacing
                            outRect.right = spacing / 2
                        }
                    } else {
                        if (childAdapterPosition == 0 || childAdapterPosition == 1 || childAdapterPosition == 2) {
                            outRect.top = spacing
                        }

                        val column = itemInfo.index % 3
                        if (itemInfo.index % 3 != 0) {
                            if (column == 1) {
                                //中间
                            } else {
                                //右边
                            }
                        } else {
                            //左边
                        }
                        // In three columns every puzzle gets half spacing on both sides, giving
                        // 12dp between neighbours and 6dp at the outer edges.
                        outRect.left = spacing / 2
                        outRect.right = spacing / 2
                    }

                    // Every non-date row gets the full spacing below it.
                    outRect.bottom = spacing
                }
            }
        }
    }

    inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored, and a missing "code" extra is passed on as an empty
            // string.
            if (intent != null) {
                val code = intent.getStringExtra("code") ?: ""
                refreshItem(code)
            }
        }

    }
}
