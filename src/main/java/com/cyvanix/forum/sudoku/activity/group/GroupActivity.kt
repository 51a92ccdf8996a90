/*
 * Shows the sudoku puzzles of one group as a two-column grid and gates them in blocks of
 * levelLockNum, with full-width title rows between blocks. onLoadData builds the rows on an IO
 * thread from SudokuDao and each puzzle's saved config, then fills levelList on the UI thread and
 * calls requestLevels. LevelConfigCallback stores puzzles the server returns that are new since
 * latestShowAt, reloads if any were added, and calls requestUserConfigUpdate. When the hourly
 * LoopUtil check passes, that method fetches the user's progress, and UserConfigCallback saves it
 * and reloads. unlockPaper keeps the highest unlocked block per level, clickPaper the last tapped
 * row, and UpdateReceiver refreshes a single puzzle when a broadcast names its code.
 */
package com.cyvanix.forum.sudoku.activity.group

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.ad.AppAd
import com.app.config.ConfigStore
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.game.GameCreateActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.LevelAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.LevelInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.SudokuLevelRequest
import com.cyvanix.forum.sudoku.msg.request.UpdateRequest
import com.cyvanix.forum.sudoku.msg.response.SudokuConfigResponse
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.SharedPreferencesHelper
import com.cyvanix.framework.utils.Tools

import app.ui.AppUiUtil
import app.sudoku.db.SudokuDao
import app.sudoku.model.SudokuObj
import app.dialog.GroupRateDialog
import app.dialog.LevelUnlockDialog
import footer.SmoothFooterView

import java.util.Locale

import me.dkzwm.widget.srl.SmoothRefreshLayout

class GroupActivity : AppActivity() {
    companion object {
        /**
         * Puzzles per block, read once when the companion is initialised; 8 when the parameter is
         * absent. The blocks, title rows and unlock numbers in onLoadData are all multiples of it.
         */
        private val levelLockNum = ParameterManager.getInt(ParameterKey.LEVEL_LOCK_NUM, 8)
        /**
         * Extra keys written here must match the ones onInitValues reads back; details may be null
         * and is passed on to the edit screen unchanged.
         */
        fun go(activity:Activity,title:String,groupId:Int,level:Int,userHead:String,userId:Int,details:String?){
            val intent = Intent(activity, GroupActivity::class.java)
            intent.putExtra("groupId",groupId)
            intent.putExtra("level",level)
            intent.putExtra("title",title)
            intent.putExtra("userHead",userHead)
            intent.putExtra("userId",userId)
            intent.putExtra("details",details)
            activity.startActivity(intent)
        }
    }
    private var groupId = 0
    private var level = 0
    private var userId = 0
    private var details:String? = null
    private var unlocked = false
    /**
     * Largest showAt among the locally stored puzzles, raised in onLoadData and saveConfigLevels
     * and sent as the request time, so the server is asked only for newer puzzles.
     */
    private var latestShowAt = 0L
    /**
     * Consecutive ad failures on a title row; the third one with a network connection unlocks the
     * block anyway and resets the count.
     */
    private var videoFailCount = 0
    private val levelList = ArrayList<LevelInfo>()
    private val adapter = LevelAdapter(levelList)
    private var title = ""
    private var userHead = ""
    private val updateReceiver = UpdateReceiver()
    private val clickPaper = PaperUtil("level_click")
    private val configUpdatePaper = PaperUtil("level_config_update")
    private val unlockPaper = PaperUtil("level_unlock")
    /**
     * Shown only when a level request fails; its dismissal finishes the activity (see
     * onDialogDismiss).
     */
    private val loadingDialog by lazy { LevelUnlockDialog(this) }
    /**
     * needScroll and needAnimate are one-shot flags, so the scroll restore and the entry animation
     * run on the first load only, not on the many reloads.
     */
    private var needScroll = true
    private var needAnimate = true
    /**
     * Block number taken from the tapped title row's info, stored into unlockPaper by unlockLevel.
     */
    private var unlockIndex = -1


    /**
     * The base theme colours the header with the rank colours chosen by level, and any other theme
     * uses its own title colour; text and icon tints always come from the app theme.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        val rankTheme = RankThemeEnum.getRankTheme(level)
        if(theme.isBaseTheme){
            setStatusBarColor(rankTheme.colorBg)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(rankTheme.colorBg)
            findViewById<CoordinatorLayout>(R.id.coordLayout).setBackgroundColor(rankTheme.colorBg)
        }else{
            setStatusBarColor(theme.titleColor)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
            findViewById<CoordinatorLayout>(R.id.coordLayout).setBackgroundColor(theme.titleColor)
        }
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvLevelNum).setTextColor(theme.textTitleColor)
        adapter.setRankTheme(rankTheme)
        adapter.setAppTheme(theme)
        val ivRate = findViewById<AppCompatImageView>(R.id.ivRate)
        ivRate.tintDrawable(theme.textTitleColor)
        val ivEdit = findViewById<AppCompatImageView>(R.id.ivEdit)
        ivEdit.tintDrawable(theme.textTitleColor)
        val ivAdd = findViewById<AppCompatImageView>(R.id.ivAdd)
        ivAdd.tintDrawable(theme.textTitleColor)
    }

    /**
     * Missing extras fall back to 0 or an empty string, except details, which stays null.
     */
    override fun onInitValues(bundle: Bundle?) {
        groupId = intent.getIntExtra("groupId",0)
        level = intent.getIntExtra("level",0)
        title = intent.getStringExtra("title")?:""
        userHead = intent.getStringExtra("userHead")?:""
        userId = intent.getIntExtra("userId",0)
        details = intent.getStringExtra("details")
    }

    override fun onInitView() {
        setContentView(R.layout.group_activity_layout)
        findViewById<TextView>(R.id.tvTitle).text = title
        // Two columns; setSpanSizeConfig reads spanSize from levelList, so title rows (span 2)
        // take a full row and puzzle rows (span 1) a single cell.
        findViewById<BaseRecyclerView>(R.id.recyclerView).toGridView(2)
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<BaseRecyclerView>(R.id.recyclerView).addItemDecoration(LevelSpacingDecoration())
        findViewById<BaseRecyclerView>(R.id.recyclerView).setSpanSizeConfig(levelList)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this::onBackClick)
        findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener(this::onEditClick)
        findViewById<AppCompatImageView>(R.id.ivAdd).setOnClickListener(this::onAddClick)
        // Add and edit are only for the group's owner, so both stay visible only when the group's
        // userId equals the signed-in user.
        val currentUserId = AppConfigUtil.USER_ID.get<Any>()
        if(userId != currentUserId){
            findViewById<AppCompatImageView>(R.id.ivAdd).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivEdit).visibility = View.GONE
        }
        findViewById<AppCompatImageView>(R.id.ivRate).setOnClickListener(this::onRateClick)
        findViewById<RoundedImageView>(R.id.ivHead).setOnClickListener(this::onHeadClick)
        findViewById<TextView>(R.id.tvTitle).setOnClickListener(this::onTitleClick)
        ImageDownloader.getInstance().load(userHead,findViewById<RoundedImageView>(R.id.ivHead))
        // Pull-to-refresh is off; only load-more is used, and it asks the server for newer puzzles
        // and ends the footer with the request's success flag.
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setDisableRefresh(true)
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setDisableLoadMore(false)
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setFooterView(SmoothFooterView(this))
        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :me.dkzwm.widget.srl.RefreshingListenerAdapter(){
            override fun onLoadingMore() {
                requestLevels {
                    findViewById<SmoothRefreshLayout>(R.id.refreshLayout).refreshComplete(it)
                }
            }
            override fun onRefreshing() {}
        })

        adapter.setOnItemClickListener(LevelClickListener())
        val filter = IntentFilter("cyvanix_update_item")
        // Unregistered in onDestroy. Receives "cyvanix_update_item" broadcasts carrying a puzzle
        // code.
        getActivity().registerReceiver(updateReceiver,filter)
        loadingDialog.setOnDismissListener(this::onDialogDismiss)
    }

    override fun onLoadData() {
        // Rows are built off the UI thread; the two counters live in this task object, so each
        // load starts them from zero.
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<LevelInfo>>() {
            private var finishedCount = 0
            private var totalCount = 0
            override fun onIOThreadBack(): List<LevelInfo> {
                val tempList = ArrayList<LevelInfo>()
                // Stored unlock block for this level, or -1 when none was saved; when present it
                // overrides the block derived from progress.
                val newLevelNum = if(unlockPaper.hasKey(level.toString())){
                    unlockPaper.readValueOr(level.toString(), -1)
                }else{
                    -1
                }
                val dataList = SudokuDao.findGroup(groupId)
                val paper = PaperUtil(PaperUtil.getBookGameConfigName())
                if(dataList != null) {
                    val keys = paper.listKeys().toHashSet()
                    // 解析数据
                    var levelNum = 0
                    var needUpdate = false
                    var noPass = 0
                    // levelNum counts puzzles that have a saved config until the first locked
                    // block; needUpdate becomes true at that block, and every later row is locked
                    // and no further title rows are added.
                    dataList.forEachIndexed { index, data ->
                        val nowLevel = if(newLevelNum == -1){
                            // Block reached by progress, computed before this item is counted:
                            // with 8 per block, 5 started puzzles give 5/8+1 = 1, and 8 give 2.
                            levelNum/ levelLockNum +1
                        }else{
                            newLevelNum
                        }
                        val info = LevelInfo(data)
                        info.spanSize = 1
                        // One-based block of this item: index 8 with 8 per block gives 8/8+1 = 2.
                        val nowIndex = index/ levelLockNum + 1
                        if(keys.contains(info.code)){
                            if(!needUpdate){
                                levelNum++
                            }
                            val config = paper.readValue(info.code) as SudokuConfigInfo?
                            if(config != null){
                                info.itemArray = config.itemValues()
                                info.isBegin = config.isBegin
                                if(config.isComplete){
                                    info.completeTime = config.getTimeStr()
                                    info.isFinish = true
                                }
                            }
                        }else{
                            // Once any puzzle without a saved config is seen, later title rows may
                            // become the locking one.
                            noPass = 1
                        }

                        // A title row is inserted before the first item of every block after the
                        // first, e.g. at indices 8, 16 and so on for 8 per block.
                        if(needUpdate == false && index > 0 && index % levelLockNum == 0){
                            val headerInfo = LevelInfo()
                            headerInfo.type = LevelInfo.TYPE_TITLE
                            headerInfo.spanSize = 2
                            // beginNum is the started count so far, including the item at this
                            // index, and needNum the count the block needs: block 2 needs (2-1)*8
                            // = 8. The click handler unlocks only when the two are equal.
                            headerInfo.beginNum = levelNum
                            headerInfo.needNum = (nowIndex - 1) * levelLockNum
                            headerInfo.info = nowIndex
                            // Example with 8 per block and no stored unlock: 5 of the first 8
                            // started and index 8 not started gives nowLevel 1 and nowIndex 2, so
                            // this title ends the open part and 1 is stored. With all 9 started,
                            // nowLevel is 2 and nothing locks.
                            if(nowIndex > nowLevel && needUpdate == false && noPass == 1){
                                headerInfo.isEndTitle = true
                                needUpdate = true
                                // Writes only when the derived block differs from the stored one.
                                if(newLevelNum != nowLevel){
                                    unlockPaper.writeValue(level.toString(),nowLevel)
                                }
                            }
                            tempList.add(headerInfo)
                        }
                        info.isLock = needUpdate
                        // One-based number shown in the title passed to the game, e.g. position 7
                        // gives "title_07".
                        info.position = index+1

                        tempList.add(info)
                        totalCount++
                        if(info.isFinish){
                            finishedCount++
                        }
                        // Tracks the newest showAt so requestLevels asks only for later puzzles.
                        if(data.showAt > latestShowAt){
                            latestShowAt = data.showAt
                        }
                    }
                }
                return tempList
            }

            override fun onUIThread(data: List<LevelInfo>?) {
                // The list is replaced as a whole, so rows from an earlier load never mix with the
                // new ones.
                if(data == null)return
                levelList.clear()
                levelList.addAll(data)
                findViewById<TextView>(R.id.tvLevelNum).text = "$finishedCount/$totalCount"
                adapter.notifyDataSetChanged()
                // Scrolls back to the row stored by the last tap; skipped after an unlock.
                if(!unlocked && needScroll){
                    unlocked = false
                    needScroll = false
                    val clickedPosition = clickPaper.readValueOr(level.toString(),0)
                    findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToPosition(clickedPosition)
                }
                if(needAnimate){
                    needAnimate = false
                    val animation = AnimationUtils.loadAnimation(getActivity(), R.anim.level_list_item_anim)
                    val controller = LayoutAnimationController(animation)
                    controller.delay = 0.3f
                    controller.order = LayoutAnimationController.ORDER_NORMAL
                    findViewById<BaseRecyclerView>(R.id.recyclerView).layoutAnimation = controller
                    findViewById<BaseRecyclerView>(R.id.recyclerView).startLayoutAnimation()
                }
                val key = when (level) {
                    0 -> LoopUtil.Key.LevelUpdate0
                    1 -> LoopUtil.Key.LevelUpdate1
                    2 -> LoopUtil.Key.LevelUpdate2
                    3 -> LoopUtil.Key.LevelUpdate3
                    4 -> LoopUtil.Key.LevelUpdate4
                    else -> LoopUtil.Key.LevelUpdate5
                }
                // Every load, including reloads started by the callbacks, asks the server again
                // with the updated latestShowAt.
                requestLevels {

                }
            }
        })
    }

    /**
     * callback receives true once new puzzles are stored, or false when the request shows an
     * error.
     */
    private fun requestLevels(callback:(p:Boolean)->Unit){
        val request = SudokuLevelRequest()
        request.requestCode = "sudoku"
        request.parameter = "get_level_v2"
        val info = request.Info()
        info.type = "group"
        info.level = level
        info.time = latestShowAt
        info.groupId = groupId
        request.setInfoFirst(info)
        // The trailing lambda shows the error in loadingDialog, whose dismissal closes the screen:
        // the server's message first, a user-error text for the two session codes, otherwise a
        // generic one.
        UIGoHttp.go(request,SudokuConfigResponse::class.java!!, true,true,
                LevelConfigCallback(info,this,callback)) {
            if(!isFinishing){
                if (it != null && !it.message.isNullOrEmpty()) {
                    loadingDialog.showTitle(it.message!!)
                }else if(it != null && (it.resultCode == "user_time_out" || it.resultCode == "user_error")){
                    loadingDialog.showTitle(Tools.getResString(R.string.dialog_lading_tip_user_error))
                }else{
                    loadingDialog.showTitle(getString(R.string.dialog_lading_tip_error))
                }
                callback(false)
            }
        }
    }

    /**
     * Picks a separate LoopUtil key per level (levels above 4 share one), so each level's progress
     * sync is timed on its own.
     */
    private fun requestUserConfigUpdate(){
        val key = when (level) {
            0 -> LoopUtil.Key.LevelUpdateConfig0
            1 -> LoopUtil.Key.LevelUpdateConfig1
            2 -> LoopUtil.Key.LevelUpdateConfig2
            3 -> LoopUtil.Key.LevelUpdateConfig3
            4 -> LoopUtil.Key.LevelUpdateConfig4
            else -> LoopUtil.Key.LevelUpdateConfig5
        }

        val time = System.currentTimeMillis()
        // Checked here with false; the same key and interval are passed again with true in
        // saveUserConfig once the response is stored.
        if (LoopUtil.checkIntervalPassed(key, 1000 * 60 * 60.toLong(), false)) {
            // Last stored progress time for this level, -1 when none, so the server can send only
            // newer entries.
            val showAt = configUpdatePaper.readValueOr(level.toString(),-1L) as Long
            val request = UpdateRequest("user","config_level",showAt,true, level)
            UIGoHttp.go(request,UserConfigResponse::class.java!!, UserConfigCallback(this@GroupActivity,showAt, time, key))
        }
    }

    /**
     * Moves the response to an IO thread; startTime is when the request began and sets the reload
     * delay.
     */
    private class UserConfigCallback(private val activity: GroupActivity, private val latestTime:Long, private val startTime:Long, private val key: LoopUtil.Key) : (UserConfigResponse) -> Unit{
        override fun invoke(response: UserConfigResponse) {
            RxJavaUtil.runOnIOThread { saveUserConfig(activity, latestTime, response, startTime, key) }
        }

        companion object{
            /**
             * Merges server progress into the local puzzle table and the saved configs, then
             * schedules a reload and stores the newest createTime.
             */
            fun saveUserConfig(activity: GroupActivity, latestTime:Long, response: UserConfigResponse, startTime:Long, key: LoopUtil.Key){
                var newestTime = latestTime
                val paper = PaperUtil(PaperUtil.getBookGameConfigName())
                val helper = TJDataBaseHelper.create(activity.getActivity())
                val db = helper.database
                // The begin/end pair on the helper's database makes the changes commit together;
                // if an exception skips setTransactionSuccessful, endTransaction in finally rolls
                // them back.
                db.beginTransaction()
                try {
                val dataMap = SudokuDao.findAllMap()
                for (info in response.infoList) {
                    var data = dataMap?.get(info.code)
                    // A puzzle unknown locally is inserted from sudokuInfo and used only if the
                    // insert returned a positive result; entries without sudokuInfo are skipped.
                    if(data == null && info.sudokuInfo != null){
                        val newObj = SudokuObj()
                        newObj.code = info.sudokuInfo!!.code
                        newObj.data = info.sudokuInfo!!.data
                        newObj.level = info.sudokuInfo!!.level
                        newObj.lockType = info.sudokuInfo!!.lockType
                        newObj.isFinish = false
                        newObj.showAt = info.sudokuInfo!!.showAt
                        newObj.price = info.sudokuInfo!!.price
                        newObj.type = info.sudokuInfo!!.type
                        newObj.createAt = System.currentTimeMillis()
                        val result = SudokuDao.insertRecord(newObj)
                        if(result > 0){
                            data = newObj
                        }
                    }
                    if (data != null) {
                        // Starts from the saved config when present and readable, otherwise from a
                        // fresh one built from the puzzle data, then overwrites it with the
                        // server's progress; isBegin is always set.
                        val config = if (paper.hasKey(data.code)) {
                            paper.readValue(data.code)as SudokuConfigInfo? ?: SudokuConfigInfo(data.data, data.level)
                        }else{
                            SudokuConfigInfo(data.data, data.level)
                        }
                        config.code = info.code
                        config.userData = Gson().fromJson(info.data,Array<IntArray>::class.java)
                        config.isComplete = info.isComplete
                        config.isBegin = true
                        config.beginTime = info.beginTime
                        config.isRootAnswer = info.isRootAnswer
                        config.isRootReplay = info.isRootReplay
                        if(info.isComplete){
                            config.endTime = info.completeTime
                        }
                        paper.writeValue(config.code,config)
                        // Only an unfinished record is updated, so a record already finished
                        // locally is never reset by the server.
                        if(!data.isFinish){
                            data.isFinish = info.isComplete
                            data.isBuy = true
                            data.buyAt = info.createTime
                            SudokuDao.updateRecord(data)
                        }
                        if(info.createTime > newestTime){
                            newestTime = info.createTime
                        }
                    }
                }
                db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Keeps the reload at least 800 ms after the request began: if saving ended 300 ms
                // in, the delay is 500 ms; after 1000 ms it is clamped to 0.
                val delayHanTime = 800 - (System.currentTimeMillis() - startTime)
                activity.handler.postDelayed({ reloadLevels(activity) }, 0L.coerceAtLeast(delayHanTime))
                activity.configUpdatePaper.writeValue(activity.level.toString(), newestTime)
                LoopUtil.checkIntervalPassed(key,1000 * 60 * 60.toLong(), true)
            }

            private fun reloadLevels(activity: GroupActivity) {
                activity.onLoadData()
            }
        }
    }

    private class LevelConfigCallback(private val info:SudokuLevelRequest.Info, private val activity: GroupActivity, private val callback:(p:Boolean)->Unit):(SudokuConfigResponse)->Unit{
        override fun invoke(response: SudokuConfigResponse) {
            RxJavaUtil.runOnIOThread { saveConfigLevels(info, response, activity, callback) }
        }

        companion object{
            /**
             * Inserts the puzzles whose codes are not stored yet and raises the time to the
             * largest showAt seen, including puzzles already stored.
             */
            fun saveConfigLevels(info: SudokuLevelRequest.Info, response: SudokuConfigResponse, activity: GroupActivity, callback:(p:Boolean)->Unit){
                val localCodes = SudokuDao.findAllCodes()
                val objList = ArrayList<SudokuObj>()
                var time = info.time
                for (item in response.infoList) {
                    // With no local codes at all, every returned puzzle is new.
                    if(localCodes.isNullOrEmpty() || !localCodes.contains(item.code)){
                        val obj = SudokuObj()
                        obj.code = item.code
                        obj.data = item.data
                        obj.level = item.level
                        obj.lockType = item.lockType
                        obj.isFinish = false
                        obj.showAt = item.showAt
                        obj.price = item.price
                        obj.type = item.type
                        obj.createAt = System.currentTimeMillis()
                        objList.add(obj)
                    }
                    if(item.showAt > time){
                        time = item.showAt
                    }
                }
                if (objList.isNotEmpty()) {
                    SudokuDao.insertAll(objList)
                }

                // finishLoad runs on the main thread through the handler; latestShowAt and the
                // progress sync are set from this IO thread.
                activity.handler?.post{
                    finishLoad(callback, objList,activity)
                }
                activity.latestShowAt = time
                activity.requestUserConfigUpdate()
            }

            /**
             * Always completes the caller (e.g. the load-more footer) with true, and reloads only
             * if puzzles were actually inserted and the screen is still open.
             */
            private fun finishLoad(callback: (p: Boolean) -> Unit, objList: ArrayList<SudokuObj>,activity:GroupActivity) {
                callback(true)
                if (objList.isNotEmpty() && !activity.isFinishing) {
                    activity.onLoadData()
                }
            }
        }
    }

    private fun countFinishedLevels(): Int {
        var num = 0
        levelList.forEach {
            if (it.isFinish) {
                num++
            }
        }
        return num
    }

    /**
     * Refreshes only the first row with this code from its saved config; afterwards the locking
     * title's beginNum is recounted, so a newly started puzzle can enable its unlock.
     */
    private fun applyLevelConfig(code: String) {
        val paper = PaperUtil(PaperUtil.getBookGameConfigName())
        for ((index, levelInfo) in levelList.withIndex()) {
            if (levelInfo.code == code) {
                if (paper.hasKey(code)) {
                    val config = paper.readValue(code) as SudokuConfigInfo?
                    if (config != null) {
                        levelInfo.itemArray = config.itemValues()
                        levelInfo.isBegin = config.isBegin
                        if (config.isComplete) {
                            levelInfo.completeTime = config.getTimeStr()
                            levelInfo.isFinish = true
                        }
                        adapter.notifyItemChanged(index)
                    }
                }
                break
            }
        }
        val positions = findLevelPositions()
        // Index -1 means no locked title; a title is never at index 0 either, since titles are
        // only added at index > 0.
        if(positions[0] > 0){
            levelList[positions[0]].beginNum = positions[1]
            adapter.notifyItemChanged(positions[0])
        }
    }

    /**
     * Returns [index of the locking title row, count of started rows before it], or [-1, count of
     * all started rows] when no title locks.
     */
    private fun findLevelPositions(): IntArray {
        var needNum = 0
        levelList.forEachIndexed { listIndex, levelInfo ->
            if(levelInfo.type == LevelInfo.TYPE_TITLE && levelInfo.isEndTitle){
                return intArrayOf(listIndex,needNum)
            }
            if(levelInfo.isBegin){
                needNum++
            }
        }
        return intArrayOf(-1,needNum)
    }

    /**
     * Storing unlockIndex makes onLoadData use it as the block for every item. Unlocking block 2
     * with 8 per block, the title at index 16 has nowIndex 3 > 2 and locks there if some puzzle
     * has no saved config.
     */
    private fun unlockLevel(adMustBe:Boolean=false){
        unlockPaper.writeValue(level.toString(), unlockIndex)
        // Keeps later reloads from jumping back to the stored scroll position.
        unlocked = true
        onLoadData()
        if(adMustBe){
            AppUiUtil.showToast("给大佬让路，解锁成功")
        }else{
            AppUiUtil.showToast("解锁成功")
        }
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 1001 with RESULT_OK.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            onLoadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering a receiver that is not registered throws, so the error is logged
            // instead of breaking destroy.
            getActivity().unregisterReceiver(updateReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
        loadingDialog.destroy()
    }

    override fun onNightModeChanged(nightMode: Boolean) {

    }

    /**
     * False when there is no active network.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnected ?: false
    }

    private inner class LevelClickListener : BaseRecyclerAdapter.OnItemClickListener<LevelAdapter.Holder, LevelInfo> {
        override fun onItemClick(holder: LevelAdapter.Holder, data: LevelInfo, position: Int) {
            // Returns early while Tools.cantOnclik() is true.
            if (Tools.cantOnclik()) return
            if(data.type == LevelInfo.TYPE_ITEM){
                // A started puzzle stays playable even inside a locked block.
                if (!data.isLock || data.isBegin) {
                    val currentUserId = AppConfigUtil.USER_ID.get<Any>()
                    // Full price in other users' groups; in the user's own group it is halved by
                    // integer division, e.g. 5 becomes 2.
                    val price = if(userId != currentUserId){
                        data.price
                    }else{
                        data.price /2
                    }
                    GameActivity.toActivity(this@GroupActivity,
                        data.code, Gson().toJson(data.data), data.level,
                        String.format(Locale.getDefault(),"%s_%02d",title,data.position), data.lockType,
                        price,data.sudokuType, RankThemeEnum.getRankColor(data.level))
                    // Stores the adapter position, including title rows, since scrollToPosition in
                    // onLoadData uses the same indexing.
                    clickPaper.writeValue(level.toString(), position)
                }else{
                    AppUiUtil.showToast(getString(R.string.level_unlock_tip1))
                }
            }else{
                // A title row acts only when every puzzle its block needs has been started, e.g.
                // beginNum 8 equal to needNum 8.
                if(data.beginNum == data.needNum){
                    // A coin balance above 20000 unlocks at once without an ad.
                    val isVip = AppConfigUtil.USER_COIN.get<Int>() > 20000
                    if(isVip){
                        videoFailCount = 0
                        unlockIndex = data.getInfo() as Int
                        unlockLevel(true)
                        UMengUtil.onEvent(context,"level_unlock_vip")
                        return
                    }
                    // Config "A" (also the default) shows an interstitial and unlocks in its
                    // callback; any other value shows a rewarded video and unlocks only when
                    // reward is true.
                    val isAbA = ConfigStore.getString("AB_LevelLockType","A") == "A"
                    val result:Boolean
                    if(isAbA){
                        result = AppAd.showInterstitialMustBeWithCallback(this@GroupActivity, true) {
                            videoFailCount = 0
                            UMengUtil.onEvent(context,"video_level_unlock")
                            unlockIndex = data.getInfo() as Int
                            unlockLevel()
                        }
                    }else{
                        result = AppAd.showVideoWithAdIdAndCallback(this@GroupActivity, "未知"){ _, reward ->
                            videoFailCount = 0
                            if (reward) {
                                UMengUtil.onEvent(context,"video_level_unlock")
                                unlockIndex = data.getInfo() as Int
                                unlockLevel()
                            }
                        }
                    }
                    // result false means the ad call failed; the count only resets on a callback,
                    // an unlock or the third failure.
                    if(!result){
                        UMengUtil.onEvent(context,"video_reward_click_fail")
                        videoFailCount++
                        val isNetwork = isNetworkConnected(getActivity())
                        if(videoFailCount >= 3 && isNetwork){
                            videoFailCount = 0
                            unlockIndex = data.getInfo() as Int
                            unlockLevel()
                            UMengUtil.onEvent(context,"video_level_unlock_fail")
                        }else{
                            val tip = if(isNetwork){
                                getString(R.string.fail)
                            }else{
                                getString(R.string.dialog_lading_tip_error)
                            }
                            AppUiUtil.showToast(tip)
                        }
                    }
                }
            }
        }


    }

    private inner class UpdateReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Refreshes the puzzle named by the "code" extra (empty when missing), recounts
            // finished over puzzle rows only, and opens the rate dialog once per group, since the
            // preference defaults to true and is then cleared.
            if(intent != null){
                val code = intent.getStringExtra("code")?:""
                applyLevelConfig(code)
                val doneNum = countFinishedLevels()
                findViewById<TextView>(R.id.tvLevelNum).text = "$doneNum/${levelList.count { it.type == LevelInfo.TYPE_ITEM }}"
                if(SharedPreferencesHelper.getValue("can_group_rate_$groupId",true)){
                    findViewById<AppCompatImageView>(R.id.ivRate).callOnClick()
                    SharedPreferencesHelper.setValue("can_group_rate_$groupId",false)
                }
            }
        }
    }
    // UI 点击事件
    private inner class LevelSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Pixel value of 8dp, computed once per decoration.
         */
        private val spacing = Tools.dpToPx(8)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            // Left-column items get 8dp outside and 4dp inside, right-column items the reverse, so
            // the gap between the two columns is 4+4 = 8dp.
            // The grid has placed the view already: its layout params hold its column.
            if ((view.layoutParams as GridLayoutManager.LayoutParams).spanIndex == 0) {
                // 居左
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                // 居右
                outRect.right = spacing
                outRect.left = spacing / 2
            }
            // Positions 0 and 1 form the first row of two cells, so only they get top spacing; the
            // bottom spacing on every row keeps rows 8dp apart.
            if(position <= 1){
                outRect.top = spacing
            }
            // 下间距
            outRect.bottom = spacing
        }


    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(v: View) {
        if (Tools.cantOnclik()) return
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditClick(v: View) {
        if (Tools.cantOnclik()) return
        // Extra names are paired by order with the values that follow.
        startActivity(GroupAddActivity::class.java,arrayOf("groupId","title","details","level"),groupId,title,details,level)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAddClick(v: View) {
        if (Tools.cantOnclik()) return
        // Opens puzzle creation for this group, level and title.
        GameCreateActivity.toActivity(this,"group_root_code",title,groupId,level)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRateClick(v: View){
        if(Tools.cantOnclik())return
        // Also opened automatically by UpdateReceiver through callOnClick.
        val dialog = GroupRateDialog(this,groupId)
        dialog.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onHeadClick(v: View){
        if (Tools.cantOnclik()) return
        startActivity(UserInfoActivity::class.java,arrayOf("userId"),userId)
    }
    @Suppress("UNUSED_PARAMETER")
    private fun onTitleClick(v: View){
        // Tapping the title does the same as tapping the avatar, including its click guard.
        findViewById<RoundedImageView>(R.id.ivHead).callOnClick()
    }
    // UI 点击事件 End
}
