/*
 * Shows the user's bought sudoku puzzles as a grid grouped by buy date, and syncs them with the
 * server. onLoadData joins bought records from SudokuDao with saved game state from PaperUtil,
 * then builds a flat list of date headers and puzzle cells. That list replaces indexItems, which
 * the adapter, span config, spacing decoration and findItemPosition all read. Pull-to-refresh and
 * load-more call requestUpdate with the buy-time bounds that onLoadData recorded. requestUpdate
 * merges the server reply into the PaperUtil store and the database on an IO thread, then reloads.
 * A "cyvanix_update_item" broadcast carrying a puzzle code refreshes one cell, or reloads the
 * whole list when that code is not shown.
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
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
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
import footer.LoadMoreFooterView
import app.sudoku.model.SudokuObj
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.RefreshingListenerAdapter
import java.util.Date
import java.util.Locale

class MoreConfigActivity : AppActivity() {
    /**
     * Single backing list for the grid; its contents are replaced only on the UI thread, at the
     * end of onLoadData.
     */
    private val indexItems: MutableList<IndexMeInfo> = ArrayList()
    private val adapter: IndexMeAdapter = IndexMeAdapter(indexItems)
    /**
     * Newest and oldest buyAt seen among loaded cells, with 0 meaning none yet; onLoadData only
     * ever widens them and never resets them, and requestUpdate sends one of them as its
     * timestamp.
     */
    private var latestBuyAt = 0L
    private var earliestBuyAt = 0L
    private val updateReceiver = ConfigUpdateReceiver()
    /**
     * Column count, which also serves as the span of full-width rows and picks the spacing branch
     * in GridSpacingDecoration.
     */
    private val spanCount = if (Tools.isPad()) {
        3
    } else {
        2
    }

    /**
     * Turns the update broadcast into refreshItem; a missing "code" extra is passed on as an empty
     * string.
     */
    private inner class ConfigUpdateReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let{
                refreshItem(it.getStringExtra("code") ?:"")
            }
        }
    }

    /**
     * Only TYPE_ITEM rows react, and Tools.cantOnclik gates repeated taps; the puzzle's grid data
     * is sent to GameActivity as JSON together with a rank color chosen by level.
     */
    private inner class ItemClickHandler: BaseRecyclerAdapter.OnItemClickListener<IndexMeAdapter.Holder, IndexMeInfo> {
        override fun onItemClick(holder: IndexMeAdapter.Holder, info: IndexMeInfo, position: Int) {
            if (!Tools.cantOnclik()) {
                when (info.type) {
                    IndexMeInfo.TYPE_ITEM -> {
                        val item = info.info as SudokuObj
                        val baseActivity = activity as AppActivity
                        GameActivity.toActivity(baseActivity,item.code,Gson().toJson(item.data),
                        item.level,item.title,item.lockType,item.price,item.type,adapter.getRankColor(item.level))
                    }
                }
            }
        }
    }

    private inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(12)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // getChildAdapterPosition can return -1 for a view that is being removed, and the list
            // may have been swapped, so out-of-range positions get no offsets.
            if(position>=0 && position < indexItems.size){
                val info = indexItems[position]
                val type = info.type
                // Full-width date rows, including the trailing "END" row, get double spacing above
                // and below.
                if (type == IndexMeInfo.TYPE_DATE) {
                    outRect.top = spacing * 2
                    outRect.bottom = spacing * 2
                }else{
                    if(spanCount==2){
                        // Top spacing applies to the first row only, because the first date group
                        // has no header row; that date goes into the title instead.
                        if (position == 0 || position == 1) {
                            outRect.top = spacing
                        }
                        //是否为右侧
                        if(info.index%2!=0){
                            outRect.right = spacing
                            outRect.left = spacing / 2
                        }else {
                            outRect.left = spacing
                            outRect.right = spacing /2
                        }
                    }else{
                        if (position == 0 || position == 1 || position == 2) {
                            outRect.top = spacing
                        }
                        //是否为右侧
                        val index = info.index
                        if(index%3==0){
                        }else if(index%3==2){
                        }else {
                        }
                        // With three columns every cell gets half spacing on both sides, so
                        // gutters come to the full spacing and outer edges to half.
                        outRect.left = spacing / 2
                        outRect.right = spacing /2
                    }
                    outRect.bottom = spacing
                }
            }
        }
    }

    /**
     * Refresh (isLast=true) asks from latestBuyAt and load-more asks from earliestBuyAt. On a
     * network failure the callback gets false at once; on success the merge runs on an IO thread.
     */
    private fun requestUpdate(isLast: Boolean, endCallback:(isSuccess:Boolean)->Unit){
        // The stored last-sync time is read before the request and is the starting value for the
        // maximum createTime found below.
        val lastUpdateTime = AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.get<Long>()
        val timestamp = if(isLast){
            latestBuyAt
        }else{
            earliestBuyAt
        }
        val req = UpdateRequest("user","config_v2",timestamp,isLast)
        UIGoHttp.go(req,UserConfigResponse::class.java,{
            val reUpdateTask = RxJavaUtil.IOTask{
                val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
                var nowUpdateTime = lastUpdateTime
                val localMap = SudokuDao.findAllMap()
                for(itemInfo in it.infoList){
                    val config = itemInfo.sudokuInfo
                    // An existing saved config is reused so that any locally kept fields survive.
                    // Otherwise one is built from the puzzle's data and level, and in both cases
                    // the server's progress fields are written over it.
                    val sudokuConfigInfo = if(paperUtil.hasKey(config.code)){
                        paperUtil.readValue<SudokuConfigInfo>(config.code)?:
                            SudokuConfigInfo(config.data,config.level)
                    }else{
                        SudokuConfigInfo(config.data,config.level)
                    }

                    sudokuConfigInfo.code = itemInfo.code
                    // The server sends the player's grid as JSON, parsed here into one IntArray
                    // per row.
                    sudokuConfigInfo.userData = Gson().fromJson(itemInfo.data,Array<IntArray>::class.java)
                    sudokuConfigInfo.isComplete = itemInfo.isComplete
                    sudokuConfigInfo.isBegin = true
                    sudokuConfigInfo.isRootAnswer = itemInfo.isRootAnswer
                    sudokuConfigInfo.isRootReplay = itemInfo.isRootReplay
                    sudokuConfigInfo.beginTime = itemInfo.beginTime
                    sudokuConfigInfo.createTime = itemInfo.createTime
                    // End time is cleared for incomplete games, so a stale value cannot show as a
                    // finish time.
                    if(sudokuConfigInfo.isComplete){
                        sudokuConfigInfo.endTime = itemInfo.completeTime
                    }else{
                        sudokuConfigInfo.endTime = 0L
                    }
                    // Tracks the largest positive createTime. For example, a stored value of 100
                    // with items at 90, 150 and 120 ends at 150, which is then saved as
                    // SUDOKU_CONFIG_LAST_TIME.
                    if(itemInfo.createTime>0){
                        if(itemInfo.createTime > nowUpdateTime){
                            nowUpdateTime = sudokuConfigInfo.createTime
                        }
                    }

                    //更新游戏数据
                    paperUtil.writeValue(sudokuConfigInfo.code,sudokuConfigInfo)
                    //更新数据库
                    val localObj = localMap?.get(itemInfo.code)
                    // An unknown code is inserted as a bought record whose buyAt is the server
                    // createTime. isFinish is set twice, and the later value from isComplete is
                    // the one kept.
                    if(localObj==null){
                        val config = itemInfo.sudokuInfo
                        val newSudoku = SudokuObj()
                        newSudoku.code = config.code
                        newSudoku.data = config.data
                        newSudoku.level = config.level
                        newSudoku.lockType = (config.lockType)
                        newSudoku.isFinish = false
                        newSudoku.showAt = (config.showAt)
                        newSudoku.price = config.price
                        newSudoku.type = config.type
                        newSudoku.createAt = (System.currentTimeMillis())
                        newSudoku.buyAt = (itemInfo.createTime)
                        newSudoku.isFinish = itemInfo.isComplete
                        newSudoku.isBuy = true
                        SudokuDao.insertRecord(newSudoku)
                    }else{
                        // Existing records are rewritten only when not yet finished or not yet
                        // bought, so a finished bought record keeps its original buyAt.
                        if(!localObj.isFinish || !localObj.isBuy){
                            localObj.isFinish = itemInfo.isComplete
                            localObj.buyAt = itemInfo.createTime
                            localObj.isBuy = true
                            SudokuDao.updateRecord(localObj)
                        }
                    }
                }
                AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.set(nowUpdateTime)
                // Runs while still on the IO thread. onLoadData schedules its own IO and UI work,
                // and the callback is posted to the main thread because refreshComplete touches
                // views.
                onLoadData()
                handler.post{
                    endCallback.invoke(true)
                }
            }
            RxJavaUtil.runOnIOThread(reUpdateTask)
        },{
            endCallback.invoke(false)
        })
    }

    /**
     * A code not found in the list (for example, a newly bought puzzle) triggers a full reload.
     * The empty placeholder is dropped first so it does not sit above the new content until the
     * reload lands.
     */
    private fun refreshItem(code: String){
        val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
        val position = findItemPosition(code)
        if(position==-1){
            if(indexItems.firstOrNull()?.type==IndexMeInfo.TYPE_NO_DAY){
                indexItems.removeAt(0)
            }
            onLoadData()
        }else{
            val info = indexItems[position].info as IndexGameItemInfo
            if (paperUtil.hasKey(info.code)) {
                // An unreadable saved value leaves the cell unchanged.
                val gameInfo: SudokuConfigInfo = paperUtil.readValue(info.code) ?: return
                info.itemArray = gameInfo.itemValues()
                info.isBegin = gameInfo.isBegin
                if (gameInfo.isComplete) {
                    info.completeTime = gameInfo.timeStr
                    info.isFinish = true
                } else {
                    // Only the finished flag is reset here; completeTime keeps whatever it held
                    // before.
                    info.isFinish = false
                }
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Returns the adapter position, which counts header rows too, of the cell with this code, or
     * -1 when there is none.
     */
    private fun findItemPosition(code: String): Int {
        var itemIndex = 0
        for (indexMeInfo in indexItems) {
            val type = indexMeInfo.type
            if (type == IndexMeInfo.TYPE_ITEM) {
                val item = indexMeInfo.info as IndexGameItemInfo
                if (item.code == code) {
                    return itemIndex
                }
            }
            itemIndex++
        }
        return -1
    }


    /**
     * Dates in the current year use the shorter pattern and older ones include the year.
     * onLoadData also uses the resulting string as the grouping key.
     */
    private fun formatBuyDate(createTime:Long):String{
        val buyTime = Date(createTime)
        val nowYear = DateTimeUtil.getNowDateStrByPattern("yyyy")
        val buyYear = DateTimeUtil.getDateStrByPattern(buyTime,"yyyy")
        val timeStr = if(nowYear==buyYear){
            DateTimeUtil.getDateStrByPattern(buyTime,getString(R.string.date_pattern_yd))
        }else{
            DateTimeUtil.getDateStrByPattern(buyTime,getString(R.string.date_pattern_ymd))
        }
        return timeStr
    }

    override fun onInitView() {
        setContentView(R.layout.index_more_update_activity)
        //recyclerView
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            // Header rows take the full width through the span sizes that setSpanSizeConfig reads
            // from indexItems.
            toGridView(spanCount)
            setAdapter(this@MoreConfigActivity.adapter)
            setSpanSizeConfig(indexItems)
            addItemDecoration(GridSpacingDecoration())
        }
        adapter.onItemClickListener = ItemClickHandler()
        //back
        findViewById<View>(R.id.ivBack).setOnClickListener {
            if (!Tools.cantOnclik()) {
                finish()
            }
        }
        // Registered here and unregistered in onDestroy.
        activity.registerReceiver(updateReceiver,IntentFilter("cyvanix_update_item"))
        //下拉控件
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).run {
            setDisableRefresh(false)
            setDisableLoadMore(false)
            setFooterView(LoadMoreFooterView(this@MoreConfigActivity))
            // Pull-down fetches newer purchases and load-more fetches older ones; refreshComplete
            // receives the success flag so the layout can finish either way.
            setOnRefreshListener(object : RefreshingListenerAdapter() {
                override fun onLoadingMore() {
                    requestUpdate(false) {
                        this@MoreConfigActivity.findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(it)
                    }
                }
                override fun onRefreshing() {
                    requestUpdate(true) {
                        this@MoreConfigActivity.findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(it)
                    }
                }
            })
        }
    }

    /**
     * Applies the theme's title, text and background colors to the header bar, the list container
     * and the status bar.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        //layout
        findViewById<AppCompatImageView>(R.id.ivBack).let {
            it.tintDrawable(theme.textTitleColor)
        }
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<RelativeLayout>(R.id.rlLayout).setBackgroundColor(theme.titleColor)
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setBackgroundColor(theme.bgColor)
        setStatusBarColor(theme.titleColor)

    }

    /**
     * Builds the new list off the main thread and swaps it in on the UI thread, so indexItems is
     * never modified from a background thread.
     */
    override fun onLoadData() {
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<IndexMeInfo>>() {
            override fun onIOThreadBack(): List<IndexMeInfo> {
                val list = mutableListOf<IndexMeInfo>()
                list.clear()
                val buyList: MutableList<SudokuObj>? = SudokuDao.findAllBought()?.toMutableList()
                if (!buyList.isNullOrEmpty()) {
                    //对buyList按showAt降序重新排序
                    if (buyList.size > 1) {
                        // Cells are ordered by showAt, newest first; grouping then follows that
                        // order.
                        buyList.sortWith(Comparator<SudokuObj?> { o1, o2 ->
                            o2!!.showAt.compareTo(o1!!.showAt)
                        })
                    }
                    //开始读取配置项
                    val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
                    val buyDateList = HashSet<String>()
                    // Only bought puzzles with saved game state become cells, and an unreadable
                    // state skips the puzzle.
                    val savedKeys = paperUtil.listKeys().toHashSet()
                    var index = 0
                    buyList.forEach {
                        if (savedKeys.contains(it.code)) {
                            val itemInfo = IndexGameItemInfo(it)
                            val gameInfo: SudokuConfigInfo = paperUtil.readValue(itemInfo.code) ?: return@forEach
                            if(latestBuyAt==0L || it.buyAt > latestBuyAt){
                                latestBuyAt =it.buyAt
                            }
                            if(earliestBuyAt==0L || it.buyAt < earliestBuyAt){
                                earliestBuyAt =it.buyAt
                            }

                            val buyTimeStr = formatBuyDate(itemInfo.buyAt)
                            // Each new date string starts a group. The first one goes into the
                            // title, and every later one adds a full-width header and resets the
                            // column index. A date that comes back later gets no second header:
                            // dates A, A, B, A put the last A cell under B with index 1.
                            if(!buyDateList.contains(buyTimeStr)){
                                buyDateList.add(buyTimeStr)
                                if(buyDateList.size>1){
                                    val info = IndexMeInfo()
                                    info.setInfo(buyTimeStr)
                                    info.type = IndexMeInfo.TYPE_DATE
                                    info.setSpanSize(spanCount)
                                    index = 0
                                    list.add(info)
                                }else{
                                    // The title is set through handler.post because this code runs
                                    // on the IO thread.
                                    handler.post {
                                        findViewById<TextView>(R.id.tvTitle).text = String.format(
                                                Locale.getDefault(),
                                                    "%s-%s",
                                                getString(R.string.index_more_config_title),
                                                buyTimeStr)
                                    }
                                }
                            }
                            itemInfo.itemArray = gameInfo.itemValues()
                            itemInfo.isBegin = gameInfo.isBegin
                            if (gameInfo.isComplete) {
                                itemInfo.completeTime = gameInfo.timeStr
                                itemInfo.isFinish = true
                            }
                            val info = IndexMeInfo()
                            info.setInfo(itemInfo)
                            info.setSpanSize(1)
                            info.type = IndexMeInfo.TYPE_ITEM
                            info.index = index
                            index++
                            list.add(info)
                        }
                    }
                }
                // An empty result shows a single full-width TYPE_NO_DAY placeholder; otherwise a
                // trailing full-width "END" date row closes the list.
                if(list.isEmpty()){
                    val info = IndexMeInfo()
                    info.type = IndexMeInfo.TYPE_NO_DAY
                    info.setSpanSize(spanCount)
                    list.add(info)
                }else{
                    val info = IndexMeInfo()
                    info.setInfo("END")
                    info.type = IndexMeInfo.TYPE_DATE
                    info.setSpanSize(spanCount)
                    list.add(info)
                }
                return list
            }
            override fun onUIThread(list: List<IndexMeInfo>) {
                // The same list instance is cleared and refilled, because the adapter and
                // decoration hold a reference to it.
                indexItems.clear()
                indexItems.addAll(list)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure to unregister is only logged, so destruction always completes.
        try {
            activity.unregisterReceiver(updateReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
    }
}
