/*
 * Shows the puzzles of one difficulty level as a two-column grid split into stages, with a title
 * row before each stage, and keeps later stages locked until unlocked. onLoadData reads the
 * puzzles from SudokuDao and each puzzle's saved progress from the game-config paper store on the
 * IO thread, builds the row list, and swaps it into the adapter on the UI thread. When LoopUtil
 * allows, it asks the server for newer puzzles through LevelConfigCallback. That callback then
 * starts the hourly progress sync handled by ConfigSaveCallback, and both reload the list.
 * Broadcasts refresh single cells, and unlocks bought with coins or ads store the stage number per
 * level in unlockRecord.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LevelUnlockDialog
import app.sudoku.db.SudokuDao
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.config.ConfigStore
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.rank.RankLevelActivity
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
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.BaseHandler
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import com.umeng.analytics.MobclickAgent
import footer.SmoothFooterView
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.RefreshingListenerAdapter
import toast.showToast
import java.util.Locale

class LevelActivity : AppActivity() {
    /**
     * Difficulty level from the intent. It picks the LoopUtil keys, and its string form is the key
     * in all three per-level paper records.
     */
    @JvmField var level: Int = 0
    /**
     * Set by unlockLevel so that the reload it starts does not restore the last opened position.
     */
    @JvmField var needReload = false
    /**
     * Greatest showAt among this level's local puzzles, sent as the time cursor of the level
     * request. Both onLoadData and LevelConfigCallback raise it.
     */
    var lastShowAt: Long = 0
    /**
     * Counts failed ad attempts at unlocking in a row; every unlock path resets it to 0.
     */
    private var unlockAttempts = 0

    /**
     * Rows shared with the adapter and the grid's span config: puzzle items plus full-width stage
     * titles. The list is replaced only on the UI thread.
     */
    @JvmField
    val levels: ArrayList<LevelInfo> = ArrayList()
    val adapter: LevelAdapter = LevelAdapter(levels)
    @JvmField var title: String = ""
    private val unlockReceiver = LevelUpdateReceiver()

    /**
     * Per level, the adapter position last opened, restored on the first load.
     */
    @JvmField
    val clickRecord: PaperUtil = PaperUtil("level_click")
    /**
     * Per level, the greatest createTime synced so far, sent as the progress-sync cursor; -1 is
     * used when no value is stored.
     */
    @JvmField
    val configUpdateRecord: PaperUtil = PaperUtil("level_config_update")
    /**
     * Per level, the stage number unlocked so far. A missing entry means the stage is derived from
     * the number of puzzles played.
     */
    private val unlockRecord: PaperUtil = PaperUtil("level_unlock")
    /**
     * Created on first use. Its dismissal finishes the activity, so any error shown through it
     * ends the screen.
     */
    private val loadingDialog by lazy { LevelUnlockDialog(this) }

    /**
     * Stays true until the first load has scrolled to the saved position.
     */
    private var scrollToLast = true
    var animatePending = true
    /**
     * Stage number, taken from a title row's info, that the next unlockLevel call stores.
     */
    private var unlockPosition = -1

    // Lets the level sync callbacks post back through this screen's handler
    val uiHandler: BaseHandler?
        get() = handler

    override fun onInitValues(bundle: Bundle?) {
        title = intent.getStringExtra("title") ?: ""
        level = intent.getIntExtra("level", 0)
    }

    /**
     * setSpanSizeConfig reads each row's span so that title rows fill both columns.
     * Pull-to-refresh is off, and load-more fetches newer puzzles. The receiver registered here is
     * removed in onDestroy.
     */
    override fun onInitView() {
        setContentView(R.layout.level_activity_layout)
        MobclickAgent.onEvent(activity, "__cust_event_4")
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            toGridView(2)
            setAdapter(this@LevelActivity.adapter)
            addItemDecoration(SpaceItemDecoration())
            setSpanSizeConfig(levels)
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatImageView>(R.id.ivRank).setOnClickListener { onRankClick(it) }
        findViewById<AppCompatImageView>(R.id.ivToBottom).setOnClickListener { onScrollToBottomClick(it) }
        findViewById<AppCompatImageView>(R.id.ivToTop).setOnClickListener { onScrollToTopClick(it) }

        findViewById<SmoothRefreshLayout>(R.id.refreshLayout).let {
            it.setDisableRefresh(true)
            it.setDisableLoadMore(false)
            it.setFooterView(SmoothFooterView(this))
            it.setOnRefreshListener(object : RefreshingListenerAdapter() {
                override fun onLoadingMore() {
                    requestLevels(RefreshStateCallback(this@LevelActivity))
                }

                override fun onRefreshing() {
                }
            })
        }

        adapter.setOnItemClickListener(LevelItemClickListener())
        activity.registerReceiver(unlockReceiver, IntentFilter("cyvanix_update_item"))
        loadingDialog.setOnDismissListener { onDialogDismiss(it) }
    }

    override fun onLoadData() {
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<LevelInfo>?>() {
            // Both counters are filled on the IO thread and read afterwards in onUIThread.
            var finished: Int = 0
            var total: Int = 0

            override fun onIOThreadBack(): List<LevelInfo>? {
                // -1 means no stage has been stored for this level yet.
                val savedStage = if (unlockRecord.hasKey(level.toString())) {
                    (unlockRecord.readValueOr(level.toString(), -1 as Any) as Number).toInt()
                } else {
                    -1
                }

                val list = SudokuDao.findByTypeAndLevel("level", level)
                val data: ArrayList<LevelInfo> = ArrayList()
                var spanNum = 0
                var i = 0
                val history: PaperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
                var lockReached = false
                var hasUnplayed = false
                if (list != null) {
                    // A puzzle counts as played when the game-config store holds a key for its
                    // code.
                    val allKey: HashSet<String> = HashSet(history.listKeys())
                    for (sudokuObj in list) {
                        val position = i + 1
                        // Unlocked stage: the saved one, or derived from the levels played so far
                        val unlockedLevel = if (savedStage == -1) spanNum / levelLockNum + 1 else savedStage
                        // With levelLockNum 8, indexes 0-7 form stage 1 and indexes 8-15 form
                        // stage 2.
                        val lockIndex = i / levelLockNum + 1
                        val levelInfo = LevelInfo(sudokuObj)

                        levelInfo.setSpanSize(1)
                        // spanNum counts played puzzles up to the first locked stage. It includes
                        // the current puzzle, because it is raised before the title check below.
                        if (allKey.contains(levelInfo.code)) {
                            if (!lockReached) {
                                spanNum++
                            }
                            val sudokuConfigInfo: SudokuConfigInfo? = history.readValue(levelInfo.code) as SudokuConfigInfo?
                            if (sudokuConfigInfo != null) {
                                levelInfo.itemArray = sudokuConfigInfo.itemValues()
                                levelInfo.isBegin = sudokuConfigInfo.isBegin
                                if (sudokuConfigInfo.isComplete) {
                                    levelInfo.completeTime = sudokuConfigInfo.getTimeStr()
                                    levelInfo.isFinish = true
                                }
                            }
                        } else {
                            hasUnplayed = true
                        }

                        // A stage title row goes before every levelLockNum levels until the first locked stage
                        if (!lockReached && i > 0 && i % levelLockNum == 0) {
                            // The title carries the played count before it (beginNum), the count
                            // its stage needs (needNum) and its stage number as info.
                            val header = LevelInfo()
                            header.setType(LevelInfo.TYPE_TITLE)
                            header.setSpanSize(2)
                            header.beginNum = spanNum
                            header.needNum = levelLockNum * (lockIndex - 1)
                            header.setInfo(lockIndex)

                            // Worked case with levelLockNum 8 and no saved stage: at i = 8 with 5
                            // played, unlockedLevel = 5/8 + 1 = 1 and lockIndex = 2. If any puzzle
                            // so far is unplayed, this title ends the open part and stage 1 is
                            // stored. This puzzle and all later ones are then locked, with no
                            // further titles. With all 9 played, unlockedLevel is 9/8 + 1 = 2 and
                            // nothing locks here.
                            if (lockIndex > unlockedLevel && !lockReached && hasUnplayed) {
                                if (savedStage != unlockedLevel) {
                                    unlockRecord.writeValue(level.toString(), unlockedLevel)
                                }
                                header.isEndTitle = true
                                lockReached = true
                            }
                            data.add(header)
                        }
                        // 通过LevelInfo.isLock标识是否锁关
                        levelInfo.isLock = lockReached
                        levelInfo.position = position
                        data.add(levelInfo)
                        total++
                        if (levelInfo.isFinish) {
                            finished++
                        }
                        if (sudokuObj.showAt > lastShowAt) {
                            lastShowAt = sudokuObj.showAt
                        }
                        i = position
                    }
                }
                return data
            }

            // A null result leaves the grid unchanged.
            override fun onUIThread(list: List<LevelInfo>?) {
                if (list == null) {
                    return
                }
                levels.clear()
                levels.addAll(list)
                findViewById<TextView>(R.id.tvLevelNum).text = "$finished/$total"
                adapter.notifyDataSetChanged()

                // Only the first load that is not caused by an unlock scrolls back to the last
                // opened position.
                if (!needReload && scrollToLast) {
                    needReload = false
                    scrollToLast = false
                    val lastPosition = (clickRecord.readValueOr(level.toString(), 0 as Any) as Number).toInt()
                    findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToPosition(lastPosition)
                }
                // The entry animation plays once per activity instance, on the first successful
                // load.
                if (animatePending) {
                    animatePending = false
                    val animation = AnimationUtils.loadAnimation(activity, R.anim.level_list_item_anim)
                    val controller = LayoutAnimationController(animation)
                    controller.delay = 0.3f
                    controller.order = LayoutAnimationController.ORDER_NORMAL
                    findViewById<BaseRecyclerView>(R.id.recyclerView).layoutAnimation = controller
                    findViewById<BaseRecyclerView>(R.id.recyclerView).startLayoutAnimation()
                }

                // Levels 0-5 each have their own key; any other level shares the key of level 5.
                val type: LoopUtil.Key?
                when (level) {
                    0 -> {
                        type = LoopUtil.Key.LevelUpdate0
                    }

                    1 -> {
                        type = LoopUtil.Key.LevelUpdate1
                    }

                    2 -> {
                        type = LoopUtil.Key.LevelUpdate2
                    }

                    3 -> {
                        type = LoopUtil.Key.LevelUpdate3
                    }

                    4 -> {
                        type = LoopUtil.Key.LevelUpdate4
                    }

                    5 -> {
                        type = LoopUtil.Key.LevelUpdate5
                    }

                    else -> {
                        type = LoopUtil.Key.LevelUpdate5
                    }
                }
                // The check is made with false here. LoopUpdateCallback repeats it with true, and
                // only after a successful request.
                if (LoopUtil.checkDayChanged(type, false)) {
                    requestLevels(LoopUpdateCallback(type))
                }
            }
        })
    }

    private fun onBackClick(view: View?) {
        // Tools.cantOnclik guards each click handler here against repeated taps.
        if (!Tools.cantOnclik()) {
            finish()
        }
    }

    private fun onRankClick(view: View?) {
        if (!Tools.cantOnclik()) {
            RankLevelActivity.go(this, level)
        }
    }

    private fun onScrollToBottomClick(view: View?) {
        if (!Tools.cantOnclik()) {
            findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToPosition(levels.size - 1)
        }
    }

    private fun onScrollToTopClick(view: View?) {
        if (!Tools.cantOnclik()) {
            findViewById<BaseRecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }
    }

    /**
     * Returns the index of the first end title (or -1) and the number of earlier rows with isBegin
     * set. When there is no end title, the count covers every row.
     */
    private fun findFirstEndTitle(): IntArray {
        val result = IntArray(2)
        result[0] = -1
        var beginNum = 0
        var position = 0
        for (level in levels) {
            if (level.type == LevelInfo.TYPE_TITLE) {
                if (level.isEndTitle) {
                    result[0] = position
                    break
                }
            }
            if (level.isBegin) {
                beginNum++
            }
            position++
        }
        result[1] = beginNum
        return result
    }

    /**
     * Refreshes the row with this code from the game-config store, then recounts the end title's
     * played total. That recount uses isBegin of the preceding rows, whereas onLoadData counted
     * rows that have a stored config.
     */
    private fun updateLevelByCode(code: String) {
        val allData: PaperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
        var index = 0
        for (level in levels) {
            if (level.code != code) {
                index++
                continue
            }
            if (allData.hasKey(code)) {
                val sudokuConfigInfo: SudokuConfigInfo? = allData.readValue(code) as SudokuConfigInfo?
                if (sudokuConfigInfo != null) {
                    level.itemArray = sudokuConfigInfo.itemValues()
                    level.isBegin = sudokuConfigInfo.isBegin
                    if (sudokuConfigInfo.isComplete) {
                        level.completeTime = sudokuConfigInfo.getTimeStr()
                        level.isFinish = true
                    }
                    adapter.notifyItemChanged(index)
                }
            }
            break
        }
        val firstEndTitle = findFirstEndTitle()
        // Titles are only added after the first puzzle, so > 0 only rules out the -1 returned when
        // there is no end title.
        if (firstEndTitle[0] > 0) {
            levels[firstEndTitle[0]].beginNum = firstEndTitle[1]
            adapter.notifyItemChanged(firstEndTitle[0])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that is not registered throws, so the failure is logged
        // instead.
        try {
            activity.unregisterReceiver(unlockReceiver)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        loadingDialog.destroy()
    }

    override fun onNightModeChanged(nightMode: Boolean) {
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        val rankTheme = RankThemeEnum.getRankTheme(level)
        val bgColor: Int
        // Icons and text always follow the theme's title text colour; only the background source
        // changes.
        if (theme.isBaseTheme) {
            // Base theme: colours of the difficulty level
            setStatusBarColor(rankTheme.colorBg)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(rankTheme.colorBg)
            bgColor = rankTheme.colorBg
        } else {
            setStatusBarColor(theme.titleColor)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
            bgColor = theme.titleColor
        }
        findViewById<CoordinatorLayout>(R.id.coordLayout).setBackgroundColor(bgColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivToTop), theme.textTitleColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivToBottom), theme.textTitleColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivBack), theme.textTitleColor)
        tintDrawable(findViewById<AppCompatImageView>(R.id.ivRank), theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvLevelNum).setTextColor(theme.textTitleColor)
        adapter.setRankTheme(rankTheme)
        adapter.setAppTheme(theme)
    }

    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network gives false.
        return networkInfo?.isConnected == true
    }

    /**
     * Interstitial path: unlocks as soon as the ad callback fires, whatever the status.
     */
    private fun onAdUnlock(levelInfo: LevelInfo, status: AdInfo) {
        unlockAttempts = 0
        UMengUtil.onEvent(context, "video_level_unlock")
        unlockPosition = levelInfo.info as Int
        unlockLevel(false)
    }

    /**
     * Video path: unlocks only when the reward was earned.
     */
    private fun onAdUnlockResult(levelInfo: LevelInfo, status: AdInfo, hasReward: Boolean) {
        unlockAttempts = 0
        if (hasReward) {
            UMengUtil.onEvent(context, "video_level_unlock")
            unlockPosition = levelInfo.info as Int
            unlockLevel(false)
        }
    }

    /**
     * Asks for puzzles of this level newer than lastShowAt, and LevelConfigCallback reports true
     * to callback on success. On failure, unless the screen is finishing, the loading dialog shows
     * a message and callback gets false. It picks the server's message first, then a user-error
     * text for user_time_out or user_error, and otherwise a generic error.
     */
    private fun requestLevels(callback: (Boolean) -> Unit) {
        val request = SudokuLevelRequest()
        request.requestCode = "sudoku"
        request.parameter = "get_level_v2"
        val path = request.Info()
        path.level = level
        path.time = lastShowAt
        request.setInfoFirst(path)
        UIGoHttp.go(request, SudokuConfigResponse::class.java, true, true, LevelConfigCallback(this, path, callback)) { response: SudokuConfigResponse? ->
            if (!isFinishing) {
                var show = false
                if (response != null) {
                    val msg = response.message
                    if (!msg.isNullOrEmpty()) {
                        show = true
                        loadingDialog.showTitle(msg)
                    } else if (response.resultCode == "user_time_out" || response.resultCode == "user_error") {
                        show = true
                        loadingDialog.showTitle(Tools.getResString(R.string.dialog_lading_tip_user_error))
                    }
                }
                if (!show) {
                    loadingDialog.showTitle(getString(R.string.dialog_lading_tip_error))
                }
                callback.invoke(false)
            }
        }
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        // Dismissing the loading dialog always ends the screen.
        finish()
    }

    /**
     * Runs only when the one-hour (3600000 ms) interval for this level's key has passed. It sends
     * the stored cursor (-1 if none), and the send time lets ConfigSaveCallback pace the reload.
     * LevelConfigCallback calls this after saving new puzzles.
     */
    fun syncLevelConfig() {
        val type: LoopUtil.Key
        when (this.level) {
            0 -> type = LoopUtil.Key.LevelUpdateConfig0
            1 -> type = LoopUtil.Key.LevelUpdateConfig1
            2 -> type = LoopUtil.Key.LevelUpdateConfig2
            3 -> type = LoopUtil.Key.LevelUpdateConfig3
            4 -> type = LoopUtil.Key.LevelUpdateConfig4
            5 -> type = LoopUtil.Key.LevelUpdateConfig5
            else -> type = LoopUtil.Key.LevelUpdateConfig5
        }
        val updatedAt = System.currentTimeMillis()
        if (LoopUtil.checkIntervalPassed(type, 3600000L, false)) {
            val cursor = (configUpdateRecord.readValueOr(level.toString(), -1L as Any) as Number).toLong()
            val request = UpdateRequest("user", "config_level", cursor, true, level)
            UIGoHttp.go(request, UserConfigResponse::class.java, ConfigSaveCallback(this, cursor, updatedAt, type))
        }
    }

    /**
     * Stores unlockPosition as the unlocked stage, so the reload locks from that stage instead of
     * from the play count. isVip only selects the toast text.
     */
    private fun unlockLevel(isVip: Boolean) {
        unlockRecord.writeValue(level.toString(), unlockPosition)
        needReload = true
        onLoadData()
        showToast(if (isVip) "给大佬让路，解锁成功" else "解锁成功")
    }

    /**
     * Even positions get 8 dp on the left and 4 dp on the right, odd positions the reverse, so
     * adjacent cells have 8 dp between them. Positions 0 and 1 also get a top margin.
     */
    private inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        private val left = Tools.dpToPx(8)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            if (pos % 2 == 0) {
                outRect.left = left
                outRect.right = left / 2
            } else {
                outRect.right = left
                outRect.left = left / 2
            }
            if (pos <= 1) {
                outRect.top = left
            }
            outRect.bottom = left
        }
    }

    private inner class LevelItemClickListener : BaseRecyclerAdapter.OnItemClickListener<LevelAdapter.Holder, LevelInfo> {
        override fun onItemClick(holder: LevelAdapter.Holder, info: LevelInfo, position: Int) {
            if (Tools.cantOnclik()) {
                return
            }
            if (info.type == LevelInfo.TYPE_ITEM) {
                // A locked puzzle still opens if it has already been begun.
                if (info.isLock && !info.isBegin) {
                    showToast(getString(R.string.level_unlock_tip1))
                } else {
                    // The game title is the list title with a fixed substring removed, followed by
                    // the puzzle number padded to two digits; position 7 ends in "07".
                    GameActivity.toActivity(
                        this@LevelActivity,
                        info.code,
                        Gson().toJson(info.data),
                        info.level,
                        String.format(Locale.getDefault(), "%s%02d", title.replace("题库", ""), info.position),
                        info.lockType,
                        info.price,
                        info.sudokuType,
                        RankThemeEnum.getRankColor(info.level)
                    )
                    // Saved after launching, so the next first load scrolls back to this adapter
                    // position.
                    clickRecord.writeValue(level.toString(), position)
                }
            } else {
                // A title row only responds when its played count equals its required count, e.g.
                // 8 of 8 for stage 2 with levelLockNum 8.
                if (info.beginNum != info.needNum) {
                    return
                }
                var gold = AppConfigUtil.USER_COIN.get<Int>()
                // More than 20000 coins unlocks the stage at once, with no ad.
                if (gold > 20000) {
                    unlockAttempts = 0
                    unlockPosition = info.info as Int
                    unlockLevel(true)
                    UMengUtil.onEvent(context, "level_unlock_vip")
                    return
                }

                // The config value "A" (also the default) picks an interstitial; any other value
                // picks a rewarded video. true means the ad was shown and its callback will finish
                // the unlock.
                val adSuccess: Boolean = if (ConfigStore.getString("AB_LevelLockType", "A") == "A") {
                    AppAd.showInterstitialMustBeWithCallback(this@LevelActivity, true) { status -> onAdUnlock(info, status) }
                } else {
                    AppAd.showVideoWithAdIdAndCallback(this@LevelActivity, "解锁关卡") { status, hasReward ->
                        onAdUnlockResult(info, status, hasReward)
                    }
                }

                if (adSuccess) {
                    return
                }
                UMengUtil.onEvent(context, "video_reward_click_fail")
                unlockAttempts++
                gold = if (isNetworkConnected(getActivity())) 1 else 0
                // After three failed attempts while online, the stage unlocks anyway.
                if (unlockAttempts >= 3 && gold == 1) {
                    unlockAttempts = 0
                    unlockPosition = info.info as Int
                    unlockLevel(false)
                    UMengUtil.onEvent(context, "video_level_unlock_fail")
                    return
                }
                // Online gives 0 != 1 and the fail text; offline gives the network error text.
                showToast(if ((if (gold == 1) 0 else 1) != 1) getString(R.string.fail) else getString(R.string.dialog_lading_tip_error))
            }
        }
    }

    /**
     * Handles "cyvanix_update_item" broadcasts carrying a puzzle code, updating that cell and the
     * header count.
     */
    private inner class LevelUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // A missing code becomes an empty string and is passed on as is.
            val code = intent.getStringExtra("code") ?: ""
            updateLevelByCode(code)
            val finishedCount = countFinished()
            // Finished rows are counted over all rows, but the total counts puzzle items only.
            findViewById<TextView>(R.id.tvLevelNum).text = "$finishedCount/${levels.count { it.type == LevelInfo.TYPE_ITEM }}"
        }
    }

    private fun countFinished(): Int {
        var count = 0
        for (info in levels) {
            if (info.isFinish) {
                count++
            }
        }
        return count
    }

    companion object {
        /**
         * Number of puzzles per stage, read once from ParameterManager with 8 as the default.
         */
        val levelLockNum = ParameterManager.getInt(ParameterKey.LEVEL_LOCK_NUM, 8)

        fun go(activity: AppActivity, title: String, level: Int) {
            // Passes the extras that onInitValues reads back.
            activity.startActivity(LevelActivity::class.java, arrayOf("title", "level"), title, level)
        }
    }
}
