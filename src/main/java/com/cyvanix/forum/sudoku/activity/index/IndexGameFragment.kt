/*
 * Builds the game's home screen as one grid list: a row of levels, a PK entry, a user entry and a
 * section title, then the day's challenge puzzles fetched from the server, and finally a "more"
 * entry that opens the calendar. onLoadData rebuilds the head items off the main thread, puts them
 * into indexItems, and then calls loadDateChallenge. loadDateChallenge replaces only the
 * challenge, more and ad items at the tail of the list. Clicks on whole items, on child views and
 * on level cells go through three inner listeners, and a receiver kept from onCreate to onDestroy
 * re-fetches the challenge list on each update broadcast.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView
import com.app.sdk.AppRate
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.CalendarActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.game.GamePkActivity
import com.cyvanix.forum.sudoku.activity.group.SudokuGroupActivity
import com.cyvanix.forum.sudoku.activity.rank.RankCodeActivity
import com.cyvanix.forum.sudoku.activity.rank.RankPkActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.IndexGameAdapter
import com.cyvanix.forum.sudoku.adapter.IndexGameLevelAdapter
import com.cyvanix.forum.sudoku.adapter.IndexGameUserAdapter
import app.sudoku.model.SudokuObj
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.DateChallengeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.DateChallengeResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import app.sudoku.db.SudokuDao
import kotlinx.android.synthetic.main.index_game_fragment_layout.view.*
import com.app.common.RateDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IndexGameFragment: AppFragment() {
    /**
     * The single backing list for the main adapter. Head items sit at the front and challenge
     * items at the tail, so both loaders edit this list in place rather than swapping it.
     */
    private val indexItems = mutableListOf<IndexGameInfo>()

    /**
     * Lazy because requireActivity() only works once the fragment is attached, not while its
     * fields are being set up.
     */
    private val adapter by lazy {
        IndexGameAdapter(requireActivity(),indexItems)
    }

    /**
     * Filled by onLoadData and shown inside the level item, which receives levelAdapter itself.
     */
    private val levelItems = mutableListOf<IndexGameLevelEnum>()
    private val levelAdapter = IndexGameLevelAdapter(levelItems)

    private val userItems = mutableListOf<SudokuGroupInfo>()
    private val userAdapter = IndexGameUserAdapter(userItems)

    /**
     * The grid's column count: 3 on tablets, 2 otherwise. It is passed to every item builder so
     * that full-width rows can span all columns.
     */
    private val spanSize = if(Tools.isPad()) {
        3
    }else{
        2
    }

    /**
     * Always true here, so the PK item is always inserted at index 1. HolderChildClickListener
     * relies on that position.
     */
    private val showPk = true
    /**
     * Set while a ticket purchase is in flight so that repeated taps on the PK item start only one
     * request.
     */
    private var isPkTicketBuying = false
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the host activity rather than the fragment. onDestroy must therefore
        // unregister it from the same activity.
        val filter = IntentFilter("cyvanix_update_item")
        requireActivity().registerReceiver(updateReceiver, filter)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.index_game_fragment_layout,null)
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        adapter.setTheme(theme)
        levelAdapter.setTheme(theme)
    }

    /**
     * Reloads every head item and then the challenge list. Each call rebuilds indexItems from
     * scratch.
     */
    override fun onLoadData() {
        levelItems.clear()
        for(igle in IndexGameLevelEnum.values()) {
            // Only locked levels are re-checked, and the enum constants are shared, so a level
            // that has been unlocked stays unlocked. Example: with USER_RANK 2, level 2 unlocks (2
            // > 2 is false), while level 3 stays locked.
            if (igle.isLock) {
                igle.isLock = igle.level > AppConfigUtil.USER_RANK.get<Int>()
            }
            levelItems.add(igle)
        }
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<IndexGameInfo>>() {
            override fun onIOThreadBack(): List<IndexGameInfo> {
                FileUtil.CurrentTime.begin()
                val items = mutableListOf<IndexGameInfo>()
                // 关卡
                items.add(IndexGameInfo().toLevelInfo(levelItems,  spanSize, levelAdapter))
                // 头部标题
                items.add(IndexGameInfo().toTitleInfo(
                    R.string.index_item_title_update, "",spanSize)
                )
                // The inserts keep a fixed order. The list starts as [level, title]; the PK insert
                // at 1 gives [level, pk, title]; the user insert at 2 gives [level, pk, user,
                // title].
                if (showPk) {
                    items.add(1, IndexGameInfo().toPkInfo(spanSize))
                }
                items.add(2, IndexGameInfo().toUserInfo(spanSize))
                return items
            }

            // Shows only the head items. The challenge rows are added afterwards by
            // loadDateChallenge, which appends to this freshly cleared list.
            override fun onUIThread(t: List<IndexGameInfo>) {
                indexItems.clear()
                indexItems.addAll(t)
                adapter.notifyDataSetChanged()
                // The level row has its own adapter inside the level item, so it needs a separate
                // refresh.
                levelAdapter.notifyDataSetChanged()
                // The entry animation runs only on the first load. Later reloads switch
                // isPlayAnimation off and skip it.
                if (isPlayAnimation) {
                    isPlayAnimation = false
                    val animation = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.fw_list_item_anim
                    )
                    val layoutAnimationController = LayoutAnimationController(animation)
                    layoutAnimationController.delay = 0.3f
                    layoutAnimationController.order =
                        LayoutAnimationController.ORDER_NORMAL
                    baseView.recyclerView.layoutAnimation = layoutAnimationController
                    baseView.recyclerView.startLayoutAnimation()
                }
                loadDateChallenge()
            }
        })
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        // toGridView and setSpanSizeConfig are given the same spanSize and the live indexItems,
        // which lets each item decide its own span.
        baseView.recyclerView.toGridView(spanSize)
        baseView.recyclerView.setSpanSizeConfig(indexItems)
        baseView.recyclerView.adapter = adapter
        // 间距
        baseView.recyclerView.addItemDecoration(SpacingItemDecoration())
        adapter.setOnItemClickListener(IndexGameItemClickListener())
        // Routes taps on the listed child view ids to HolderChildClickListener, which then tells
        // them apart by view id.
        adapter.setOnTJHolderItemIdClickListener(
            HolderChildClickListener(),
            R.id.tvSubTitle,
            R.id.ivRank,
            R.id.llPlay,
            R.id.ivRefresh,
            R.id.ivHead1,
            R.id.ivHead2,
            R.id.ivHead3
        )
        levelAdapter.setOnItemClickListener(LevelClickListener())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the dialog is only considered when AppRate allows rating. The
        // completed-level count is passed along to RateDialog.
        tryShowRateDialog()
    }

    private fun tryShowRateDialog(){
        val canRate = AppRate.canRate()
        if(!canRate){
            return
        }
        RateDialog.checkAndShow(
            context,
            AppConfigUtil.COMPLETE_LEVEL.get()
        )
    }

    inner class IndexGameItemClickListener: BaseRecyclerAdapter.OnItemClickListener<IndexGameAdapter.Holder, IndexGameInfo> {
        override fun onItemClick(
            holder: IndexGameAdapter.Holder,
            info: IndexGameInfo,
            position: Int
        ) {
            if(Tools.cantOnclik()){
                return
            }
            // Item types that are not listed here, such as the title and level rows, do nothing
            // when tapped.
            when (info.type) {
                IndexGameInfo.TYPE_ITEM -> {
                    // TYPE_ITEM rows carry a SudokuObj. Its data is serialized to JSON so that it
                    // can be handed to GameActivity.
                    val sudokuObj = info.info as SudokuObj
                    GameActivity.toActivity(
                        activity as AppActivity,
                        sudokuObj.code,
                        Gson().toJson(sudokuObj.data),
                        sudokuObj.level,
                        sudokuObj.title,
                        sudokuObj.lockType,
                        sudokuObj.price,
                        sudokuObj.type,
                        adapter.getLevelColor(sudokuObj.level)
                    )
                }
                IndexGameInfo.TYPE_MORE -> {
                    startActivity(CalendarActivity::class.java)

                }
                IndexGameInfo.TYPE_SUDOKU_PK -> {
                    if(!isPkTicketBuying) {
                        isPkTicketBuying = true
                        // Buys a PK ticket before opening the PK screen. The screen opens only
                        // after the purchase request succeeds.
                        val request = NullRequest("sudoku", "buy_pk_ticket")
                        UIGoHttp.go(request, NullResponse::class.java, {
                            startActivity(GamePkActivity::class.java)
                            // On success the guard is held for 1.5 s more, which blocks a second
                            // purchase while the new screen opens. On failure it is cleared at
                            // once so the user can retry.
                            handler.postDelayed({ isPkTicketBuying = false }, 1500)
                        }, {
                            isPkTicketBuying = false
                        })
                    }
                }
                IndexGameInfo.TYPE_SUDOKU_USER -> {
                    startActivity(SudokuGroupActivity::class.java)
                }
            }
        }

    }

    inner class HolderChildClickListener: OnTJHolderItemClickListener<IndexGameInfo>{
        override fun onClick(view: View, info: IndexGameInfo, position: Int) {
            if(Tools.cantOnclik()){
                return
            }
            // The rank icon on the PK row, which is at position 1 as set up in onLoadData, opens
            // the PK ranking. On any other row it opens that puzzle's ranking, colored by its
            // level.
            if(view.id == R.id.ivRank){
                if(position == 1){
                    startActivity(RankPkActivity::class.java)
                }else {
                    val sudokuObj = info.info as SudokuObj
                    RankCodeActivity.go(activity as AppActivity, sudokuObj.code,sudokuObj.title,RankThemeEnum.getRankColor(sudokuObj.level))
                }
            }else if(view.id == R.id.llPlay){
                val sudokuObj = info.info as SudokuObj
                GameActivity.toActivity(
                    activity as AppActivity,
                    sudokuObj.code,
                    Gson().toJson(sudokuObj.data),
                    sudokuObj.level,
                    sudokuObj.title,
                    sudokuObj.lockType,
                    sudokuObj.price,
                    sudokuObj.type,
                    adapter.getLevelColor(sudokuObj.level)
                )
            }else if(view.id == R.id.ivRefresh){
                loadDateChallenge()
            }else if(view.id == R.id.ivHead1){
                val sudokuObj = info.info as IndexGameItemInfo
                if(sudokuObj.idList.size <= 0){
                    return
                }
                sudokuObj.userId = sudokuObj.idList[0]
                UserInfoActivity.go(activity as AppActivity,sudokuObj.userId)
            }else if(view.id == R.id.ivHead2){
                val sudokuObj = info.info as IndexGameItemInfo
                if(sudokuObj.idList.size <= 1){
                    return
                }
                sudokuObj.userId = sudokuObj.idList[1]
                UserInfoActivity.go(activity as AppActivity,sudokuObj.userId)
            }else if(view.id == R.id.ivHead3){
                val sudokuObj = info.info as IndexGameItemInfo
                if(sudokuObj.idList.size <= 2){
                    return
                }
                sudokuObj.userId = sudokuObj.idList[2]
                UserInfoActivity.go(activity as AppActivity,sudokuObj.userId)
            }
        }

    }

    inner class LevelClickListener: BaseRecyclerAdapter.OnItemClickListener<IndexGameLevelAdapter.Holder, IndexGameLevelEnum> {
        override fun onItemClick(
            holder: IndexGameLevelAdapter.Holder,
            info: IndexGameLevelEnum,
            position: Int
        ) {
            if(Tools.cantOnclik()){
                return
            }
            // Opens the level screen with a localized title and the raw level number.
            LevelActivity.go(activity as AppActivity,getLevelTitle(info.level),info.level)
        }

        private fun getLevelTitle(level: Int): String {
            // Maps levels 0 to 5 to the six level title strings. Any other value falls back to the
            // first title.
            return when (level) {
                0 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_1)
                }
                1 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_2)
                }
                2 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_3)
                }
                3 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_4)
                }
                4 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_5)
                }
                5 -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_6)
                }
                else -> {
                    this@IndexGameFragment.getString(R.string.app_game_title_level_1)
                }
            }
        }
    }

    inner class SpacingItemDecoration() : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(12)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        }
    }

    /**
     * Starts out true so that only the first successful onLoadData plays the list animation.
     */
    private var isPlayAnimation = true
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  广播                                                                                                           //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val updateReceiver = UpdateBroadcastReceiver()
    inner class UpdateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing "code" extra becomes an empty string. handleBroadcast reloads the
            // challenges no matter what the code is.
            if(null != intent){
                handleBroadcast(intent.getStringExtra("code")?:"")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that is not registered throws. That failure is logged rather
        // than allowed to crash onDestroy.
        try {
            activity?.unregisterReceiver(updateReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
    }

    /**
     * Only reloads once the view exists, because the UI step of onLoadData touches
     * baseView.recyclerView.
     */
    fun refreshIfReady(){
        if(baseView != null){
            onLoadData()
        }
    }

    /**
     * Skips the refresh while the fragment is detached from its activity.
     */
    fun notifyItemUpdated(pos: Int){
        if(activity != null){
            adapter.notifyItemChanged(pos)
        }
    }

    private fun handleBroadcast(code: String){
        loadDateChallenge()
    }

    /**
     * Asks the server for the challenges of the current day, with the date as yyyyMMdd. Nothing
     * happens locally unless the request succeeds. On success, the items are built off the main
     * thread and then the list tail is swapped on the main thread.
     */
    fun loadDateChallenge(){
        val request = DateChallengeRequest(formatDate(Date(),"yyyyMMdd"))
        UIGoHttp.go(request, DateChallengeResponse::class.java,{
            RxJavaUtil.runOnIOToUI(object: RxJavaUtil.RxTask<List<IndexGameInfo>>(){
                override fun onIOThreadBack(): List<IndexGameInfo> {
                    val list = mutableListOf<IndexGameInfo>()
                    // Codes of this type that are already stored locally. They decide which
                    // challenge puzzles still need to be inserted.
                    val sudokuList = SudokuDao.findCodesByType("cha")
                    val sudokuObjList = mutableListOf<SudokuObj>()

                    val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
                    // Keys in the saved-game store. A challenge whose code appears here has saved
                    // progress that can be restored.
                    val finishList = paperUtil.getAllKeys().toHashSet()
                    for(info in it.getInfoList()){
                        // Entries without a code are skipped entirely. They are neither cached nor
                        // shown.
                        if(info.sudokuInfo.code != null){
                            val sudokuObj = SudokuObj()
                            sudokuObj.code = info.sudokuInfo.code
                            sudokuObj.data = info.sudokuInfo.data
                            sudokuObj.level = info.sudokuInfo.level
                            sudokuObj.lockType = info.sudokuInfo.lockType
                            sudokuObj.isFinish = false
                            sudokuObj.showAt = info.sudokuInfo.showAt
                            sudokuObj.price = info.sudokuInfo.price
                            sudokuObj.type = info.sudokuInfo.type
                            sudokuObj.createAt = System.currentTimeMillis()

                            // 缓存
                            if((sudokuList.isNullOrEmpty()) || !sudokuList.contains(info.sudokuInfo.code)){
                                sudokuObjList.add(sudokuObj)
                            }

                            val itemInfo = IndexGameItemInfo(sudokuObj)
                            itemInfo.nameList.addAll(info.nameList)
                            itemInfo.headList.addAll(info.headList)
                            itemInfo.levelList.addAll(info.levelList)
                            itemInfo.timeList.addAll(info.timeList)
                            itemInfo.idList.addAll(info.idList)

                            itemInfo.number = info.number
                            itemInfo.meRank = info.meRank
                            itemInfo.meTime = info.meTime

                            // 判断一下当前是不是已经在解答中
                            if(finishList.contains(info.sudokuInfo.code)){
                                val configInfo =
                                    paperUtil.read<SudokuConfigInfo>(info.sudokuInfo.code)
                                if(configInfo != null){
                                    itemInfo.itemArray = configInfo.itemValues()
                                    itemInfo.isBegin = configInfo.isBegin
                                    itemInfo.isFinish = configInfo.isComplete
                                    itemInfo.completeTime = if(configInfo.isComplete){
                                        configInfo.timeStr
                                    } else {
                                        "- -"
                                    }
                                }
                            }
                            val item = IndexGameInfo().toItemInfoV2(itemInfo,spanSize)
                            list.add(item)
                        }
                    }

                    // The queued puzzles are written to the database in one batch, and only when
                    // there is something to write.
                    if(sudokuObjList.isNotEmpty()){
                        SudokuDao.insertAll(sudokuObjList)
                    }

                    return list
                }

                override fun onUIThread(t: List<IndexGameInfo>) {
                    // Walks backwards so that removing entries does not shift the ones still to be
                    // checked. Only challenge, more and ad items are removed, which leaves the
                    // head items from onLoadData untouched.
                    for(index in indexItems.size -1 downTo 0){
                        val indexGameInfo = indexItems[index]
                        if(indexGameInfo.type == IndexGameInfo.TYPE_ITEM_V2
                            || indexGameInfo.type == IndexGameInfo.TYPE_MORE
                            || indexGameInfo.type == IndexGameInfo.TYPE_Native_Ad) {
                            indexItems.remove(indexGameInfo)
                        }
                    }
                    indexItems.addAll(t)
                    // The list always ends with exactly one more item after the challenges, since
                    // any old one was removed above.
                    val moreInfo = IndexGameInfo().toMoreInfo(spanSize)
                    indexItems.add(moreInfo)
                    adapter.notifyDataSetChanged()
                }
            })
        })
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  工具方法                                                                                                             //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 格式化毫秒
     */
    fun formatMillis(milliseconds: Long,format:String): String {
        // Uses the default-locale formatter with its pattern replaced by the one passed in.
        val date = Date(milliseconds)
        val dateFormat = SimpleDateFormat.getInstance() as SimpleDateFormat
        dateFormat.applyPattern(format)
        return dateFormat.format(date)
    }

    fun formatDate(date: Date,pattern: String): String {
        // Locale.ENGLISH keeps the digits ASCII on every device locale. The MEDIUM style is
        // overwritten by applyPattern, so only the locale matters.
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH) as SimpleDateFormat
        dateFormat.applyPattern(pattern)
        return dateFormat.format(date)
    }

}
