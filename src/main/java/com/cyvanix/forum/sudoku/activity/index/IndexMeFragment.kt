/*
 * Shows the user's recently bought puzzles in a grid, grouped by purchase date, under a PK
 * statistics header and a finished/total counter. onLoadData builds the whole row list on an IO
 * thread from SudokuDao and the saved game configs, then copies it into infoList, which the
 * adapter and the recycler's span config share by reference. Later changes arrive in two ways:
 * setPkInfo patches row 0, and the cyvanix_update_item broadcast either refreshes one game row in
 * place or triggers a full reload. insertIndex marks where game rows begin, and both the
 * placeholder logic and the spacing decoration depend on it.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.recyclerview.widget.RecyclerView

import app.config2.AppCore
import app.sudoku.db.SudokuDao
import com.app.sdk.AppRate
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AboutActivity
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.PrivacyActivity
import com.cyvanix.forum.sudoku.activity.ThemeActivity
import com.cyvanix.forum.sudoku.activity.TutorialActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.me.CollectionActivity
import com.cyvanix.forum.sudoku.activity.me.UserActivity
import com.cyvanix.forum.sudoku.adapter.IndexMeAdapter
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.ChannelEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.list.IndexMeInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.PkAnalysisResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.entity.base.BaseListInfo
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools

import kotlinx.android.synthetic.main.index_me_fragment_layout.view.*

import app.sudoku.model.SudokuObj
import toast.ToastUtil

class IndexMeFragment :AppFragment(){
    /**
     * Handles taps on menu entries by view id. Taps are dropped while Tools.cantOnclik() reports
     * true, and ids not listed in the when block do nothing.
     */
    inner class MenuClickListener:OnTJHolderItemClickListener<IndexMeInfo>{
        override fun onClick(view: View, info: IndexMeInfo, position: Int) {
            if(Tools.cantOnclik()){
                return
            }
            when(view.id){
                R.id.tvCollection->{
                    CollectionActivity.toActivity(activity as BaseActivity)
                }
                R.id.tvPostings->{

                }
                R.id.tvReply->{

                }
                R.id.tvShop->{

                }
                R.id.tvTutorial->{
                    startActivity(TutorialActivity::class.java)
                }
                R.id.tvAbout->{
                    startActivity(AboutActivity::class.java)
                }
                R.id.tvExit->{
                    activity.finish()
                }
                R.id.tvRate->{
                    AppRate.rate()
                    UMengUtil.onEvent(context,"rate_menu")
                }
                R.id.tvFeedback->{
                    feedbackDialog.showFeedback(getString(R.string.feedback_content_1),"主动反馈")
                }
                R.id.tvTheme->{
                    startActivity(ThemeActivity::class.java)
                }
                R.id.tvUser->{
                    startActivityForResult(UserActivity::class.java, IndexActivity.REQUEST_CODE_USER)
                }
                R.id.tvPrivacy ->{//打开隐私
                    startActivity(PrivacyActivity::class.java)
                }
            }
        }
    }

    companion object{

        fun rate(context: Context):Boolean{
            try {
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if(AppCore.getChannel()==ChannelEnum.TapTap.channel){
                    val componentName = ComponentName.unflattenFromString("com.taptap/com.play.taptap.ui.PushInvokerAct")
                    intent.component=componentName
                }else if(AppCore.getChannel()==ChannelEnum.BaiDu.channel){
                    val componentName = ComponentName.unflattenFromString("com.baidu.appsearch/com.baidu.appsearch.UrlHandlerActivity")
                    intent.component=componentName
                }else if(AppCore.getChannel()==ChannelEnum.Ali.channel){
                    val componentName = ComponentName.unflattenFromString("com.wandoujia.phoenix2/com.pp.assistant.activity.PPNumberMatchActivity")
                    intent.component=componentName
                }else if(AppCore.getChannel()==ChannelEnum.P360.channel){
                    val componentName = ComponentName.unflattenFromString("com.qihoo.appstore/com.qihoo.appstore.home.LauncherActivity")
                    intent.component=componentName
                }else if(AppCore.getChannel()==ChannelEnum.QQ.channel){
                    val componentName = ComponentName.unflattenFromString("com.tencent.android.qqdownloader/com.tencent.pangu.link.SplashActivity")
                    intent.component=componentName
                }
                // NEW_TASK is needed because context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }catch (e:Exception){
                LogUtil.exception(e)
                try {
                    val uri = Uri.parse("market://details?id=" + context.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }catch (e:Exception){
                    LogUtil.exception(e)
                    return false
                }
            }
            return true
        }
    }

    inner class UpdateReceiver : BroadcastReceiver() {

        /**
         * A null intent is ignored. An absent code extra becomes an empty string and goes through
         * the same lookup as any other code.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val code = it.getStringExtra("code") ?: ""
                refreshItemByCode(code)
            }
        }
    }
    /**
     * Returns the position in infoList of the first game row whose IndexGameItemInfo.code equals
     * code, or -1 when none matches. Rows of other types are skipped.
     */
    private fun indexOfCode(code: String): Int {
        infoList.forEachIndexed { index: Int, item: BaseListInfo ->
            // type 2: game item
            if (item.type == IndexMeInfo.TYPE_ITEM) {
                val gameInfo = item.info as IndexGameItemInfo
                if (gameInfo.code == code) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Adds gaps around grid cells. Rows before insertIndex (the PK header and progress row) and
     * views without an adapter position get no offsets.
     */
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = Tools.dpToPx(12)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Subtracting insertIndex makes header positions negative, so the bounds check skips
            // them. Adding it back reads the row at the view's own adapter position.
            val itemPosition = parent.getChildAdapterPosition(view) - insertIndex
            if (itemPosition < 0 || itemPosition >= infoList.size) return
            val info = infoList[itemPosition + insertIndex]
            // type 4: date title
            if (info.type == IndexMeInfo.TYPE_DATE) {
                outRect.top = spacing * 2
                outRect.bottom = spacing * 2
                return
            }

            // info.index counts game rows within one date group, so its parity picks the column.
            // With spacing s, the left cell gets s outside and s/2 inside, and the right cell gets
            // the mirror. This gives s at both edges and s/2 + s/2 = s between the columns.
            if (spanCount == 2) {
                val col = info.index % 2
                if (col == 0) {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                } else {
                    outRect.right = spacing
                    outRect.left = spacing / 2
                }
            } else {
                val col = info.index % 3
                if (col == 0) outRect.left = spacing / 2 else if (col == 1) {
                } else if (col == 2) {
                }
                // With three columns, every cell gets s/2 on both sides whatever its column, so
                // edge gaps are s/2 and inner gaps are s.
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            outRect.bottom = spacing
        }
    }
    /**
     * The same instance is handed to the adapter and to setSpanSizeConfig, so it is changed in
     * place and never reassigned. Each change to it here is followed by an adapter notify call.
     */
    private val infoList:MutableList<IndexMeInfo> = ArrayList()
    private val adapter = IndexMeAdapter(infoList)
    private val receiver = UpdateReceiver()
    private val feedbackDialog by lazy { FeedbackDialog(activity) }
    /**
     * Full-width rows use spanCount as their span size, while game cells use 1.
     */
    private val spanCount = if(Tools.isPad()) 3 else 2
    /**
     * Kept so that a reload after setPkInfo still fills the header row.
     */
    private var pkInfo: PkAnalysisResponse.Info? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.index_me_fragment_layout,null)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        // The grid's span count must equal the span size given to full-width rows in onLoadData,
        // or those rows would not fill the width.
        baseView.recyclerView.toGridView(spanCount)
        baseView.recyclerView.adapter = adapter
        baseView.recyclerView.setSpanSizeConfig(infoList)
        baseView.recyclerView.addItemDecoration(SpacingDecoration())
        adapter.setOnItemClickListener(ItemClickListener())


        // The receiver is registered on the activity and removed again in onDestroy.
        val intentFilter = IntentFilter("cyvanix_update_item")
        activity.registerReceiver(receiver, intentFilter)
    }

    override fun onLoadData() {
        // Builds the rows off the main thread; only onUIThread touches infoList and the adapter.
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<IndexMeInfo>>() {
            override fun onIOThreadBack(): List<IndexMeInfo> {
                val list = ArrayList<IndexMeInfo>()
                list.clear()

                // type 6: pk statistics header
                val pkHeader = IndexMeInfo()
                pkHeader.type = IndexMeInfo.TYPE_PK_DATA
                // This reads the fragment's field pkInfo. It stays null
                // until setPkInfo has been called.
                pkHeader.info = this@IndexMeFragment.pkInfo
                pkHeader.spanSize = spanCount
                list.add(pkHeader)
                // A null or empty result leaves only the header, progress and placeholder rows.
                val recentBought = SudokuDao.findRecentBought()?.toMutableList()
                var indexCount = 0
                if (recentBought != null && recentBought.isNotEmpty()) {
                    if (recentBought.size > 1) {
                        // Newest purchase first, so rows sharing a date label end up next to each
                        // other.
                        recentBought.sortWith(BuyTimeComparator())
                    }
                    val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
                    val seenDates = HashSet<String>()
                    // Only puzzles with a saved config in this store get a row.
                    val savedKeys = paperUtil.listKeys().toHashSet()

                    recentBought.forEach { obj ->
                        val infoItem = IndexGameItemInfo(obj)
                        if (savedKeys.contains(infoItem.code)) {
                            // A config that reads back null skips this puzzle; return@forEach acts
                            // like continue.
                            val config = paperUtil.readValue(infoItem.code) as SudokuConfigInfo? ?: return@forEach
                            val dateStr = formatBuyDate(infoItem.buyAt)
                            // The first date seen gets no title, since it sits right under the
                            // progress row. Each new date after it adds a title row and resets
                            // indexCount, so column parity starts fresh. Example: purchases A, A,
                            // B on two dates give rows A0, A1, title B, B0.
                            if (!seenDates.contains(dateStr)) {
                                seenDates.add(dateStr)
                                // a date title only from the second date on
                                if (seenDates.size > 1) {
                                    val titleInfo = IndexMeInfo()
                                    titleInfo.info = dateStr
                                    titleInfo.type = IndexMeInfo.TYPE_DATE
                                    titleInfo.spanSize = spanCount
                                    list.add(titleInfo)
                                    indexCount = 0
                                }
                            }
                            infoItem.itemArray = config.itemValues()
                            infoItem.isBegin = config.isBegin
                            infoItem.isFinish = config.isComplete
                            if (config.isComplete) {
                                infoItem.completeTime = config.getTimeStr()
                            }
                            val item = IndexMeInfo()
                            item.info = infoItem
                            item.spanSize = 1
                            item.type = IndexMeInfo.TYPE_ITEM
                            // This per-date counter drives SpacingDecoration's column choice.
                            item.index = indexCount
                            indexCount++
                            list.add(item)
                        }
                    }
                }
                // type 1: finished/total progress
                val progressItem = IndexMeInfo()
                progressItem.type = IndexMeInfo.TYPE_TITLE_HISTORY
                progressItem.spanSize = spanCount
                // Counted before the progress row and placeholder exist, so only game rows count.
                progressItem.info = progressText(list)
                // Inserted at position 1, right after the PK header, which moves the first game
                // row to insertIndex.
                list.add(insertIndex - 1, progressItem)
                // A size of 2 means only the header and progress rows exist. The placeholder then
                // takes position insertIndex, where refreshItemByCode looks for it.
                if (list.size <= insertIndex) {
                    // type 3: shown when there are no games
                    val noItem = IndexMeInfo()
                    noItem.type = IndexMeInfo.TYPE_NO_DAY
                    noItem.spanSize = spanCount
                    list.add(insertIndex,noItem)
                }else{
                    // type 5: entry at the end of the games
                    val item = IndexMeInfo()
                    item.type = IndexMeInfo.TYPE_MORE
                    item.spanSize = spanCount
                    list.add(item,)
                }

                return list
            }

            override fun onUIThread(t: List<IndexMeInfo>) {
                // The contents are replaced rather than the list object, which keeps the adapter's
                // and recycler's references valid.
                infoList.clear()
                infoList.addAll(t)
                adapter.notifyDataSetChanged()
                val animation = AnimationUtils.loadAnimation(this@IndexMeFragment.activity, R.anim.fw_list_item_anim)
                val listLayoutAnim = LayoutAnimationController(animation)
                // Each child starts 0.3 of the animation's duration after the previous one.
                listLayoutAnim.delay = 0.3f
                listLayoutAnim.order = LayoutAnimationController.ORDER_NORMAL
                baseView.recyclerView.layoutAnimation = listLayoutAnim
                baseView.recyclerView.startLayoutAnimation()
            }
        })
    }
    /**
     * Counts game rows and the finished ones among them. Five games with two finished give "2/5",
     * and no games give "0/0".
     */
    private fun progressText(infoList: List<IndexMeInfo>): String {
        var completeCount = 0
        var totalCount = 0
        infoList.forEach { item ->
            if (item.type == IndexMeInfo.TYPE_ITEM) {
                val info = item.info as IndexGameItemInfo
                if (info.isFinish) completeCount++
                totalCount++
            }
        }
        return "$completeCount/$totalCount"
    }
    /**
     * createTime is in milliseconds. Purchases from the current year use date_pattern_yd;
     * purchases from other years use date_pattern_ymd.
     */
    private fun formatBuyDate(createTime: Long): String {
        val date = java.util.Date(createTime)
        return if (DateTimeUtil.getNowDateStrByPattern("yyyy") == DateTimeUtil.getDateStrByPattern(date, "yyyy")) {
            DateTimeUtil.getDateStrByPattern(date, getString(R.string.date_pattern_yd))
        } else {
            DateTimeUtil.getDateStrByPattern(date, getString(R.string.date_pattern_ymd))
        }
    }

    /**
     * Recomputes the first progress row's text from list and refreshes only that position.
     */
    private fun updateProgressItem(list: List<IndexMeInfo>) {
        list.forEachIndexed { index, item ->
            if (item.type == IndexMeInfo.TYPE_TITLE_HISTORY) {
                item.info = progressText(list)
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    fun reloadIfAttached() {
        // Skips the reload while baseView is null, that is, before the view exists.
        if (baseView != null) onLoadData()
    }

    /**
     * Position of the first game row: 0 is the PK header and 1 is the progress row.
     */
    private var insertIndex = 2

    /**
     * Called from the broadcast receiver. An unknown code means a game not yet listed, so the
     * no-games placeholder at insertIndex is removed and the whole list reloads asynchronously. A
     * known code re-reads its saved config and refreshes just that row.
     */
    fun refreshItemByCode(code: String) {
        val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
        val index = indexOfCode(code)
        if (index == -1) {
            if (infoList.size > insertIndex) {
                if (infoList[insertIndex].type == IndexMeInfo.TYPE_NO_DAY) {
                    infoList.removeAt(insertIndex)
                    adapter.notifyItemRemoved(insertIndex)
                }
            }
            onLoadData()
        } else {
            val info = infoList[index].info as IndexGameItemInfo
            val code = info.code
            if (paperUtil.hasKey(code)) {
                val config = paperUtil.readValue(code) as SudokuConfigInfo?
                config?.let {
                    info.itemArray = it.itemValues()
                    info.isBegin = it.isBegin
                    info.isFinish = if (it.isComplete) {
                        info.completeTime = it.getTimeStr()
                        true
                    } else {
                        false
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
        // Runs on the current rows. On the reload path, the later onUIThread brings its own
        // freshly counted progress row.
        updateProgressItem(infoList)
    }

    /**
     * Stores info for later reloads. Once rows exist, it also patches row 0, which onLoadData
     * always fills with the PK header.
     */
    fun setPkInfo(info: PkAnalysisResponse.Info?) {
        pkInfo = info
        if (infoList.isEmpty()) return
        infoList[0].info = info
        adapter.notifyItemChanged(0)
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        adapter.setTheme(theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws when the receiver is not registered, for example when
            // onInitView never ran. The catch only logs it.
            activity.unregisterReceiver(receiver)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        feedbackDialog.destroy()
    }

    inner class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<IndexMeAdapter.Holder, IndexMeInfo> {
        /**
         * Date titles, the progress row and the placeholder do nothing when clicked.
         */
        override fun onItemClick(holder: IndexMeAdapter.Holder, info: IndexMeInfo, position: Int) {
            if (Tools.cantOnclik()) return
            if (info.type == IndexMeInfo.TYPE_ITEM) {
                val sudoku = info.info as SudokuObj
                // A puzzle without a type shows a toast and does not open the game.
                if(sudoku.type.isNullOrEmpty()) {
                    ToastUtil.showToast("数据异常")
                    return
                }
                GameActivity.toActivity(activity as AppActivity,
                    sudoku.code, Gson().toJson(sudoku.data), sudoku.level, sudoku.title, sudoku.lockType, sudoku.price, sudoku.type,
                    adapter.getRankColor(sudoku.level)
                )
            }else if(info.type==IndexMeInfo.TYPE_MORE){
                startActivity(MoreConfigActivity::class.java)
            }else if(info.type==IndexMeInfo.TYPE_PK_DATA){
                // The safe cast passes null when the header holds no statistics yet.
                PKHistoryActivity.go(activity as AppActivity,info.info as? PkAnalysisResponse.Info)
            }
        }

    }
}
