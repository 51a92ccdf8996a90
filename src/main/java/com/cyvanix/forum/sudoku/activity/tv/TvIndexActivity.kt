/*
 * Runs the TV home screen of the sudoku app: a profile header (avatar, name, level, rank icon,
 * coin count), six level tiles, a game list, a coin reward dialog, a PK button and a phone promo
 * panel. onInitView wires the views and the update broadcast, then starts userHelper.autoLogin.
 * The login callback fills the header and then calls loadConfig and refreshUserState, whose server
 * results are stored in AppConfigUtil and redrawn by applyRewardResult. onLoadData puts a title
 * row into gameList and then calls loadDateChallenge, whose response goes to LoadIndexGamesTask;
 * the broadcast reruns that load. Each onResume either refreshes or redraws the user state, or
 * opens the TV login screen once.
 */
package com.cyvanix.forum.sudoku.activity.tv

import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GamePkActivity
import com.cyvanix.forum.sudoku.activity.index.IndexActivity
import com.cyvanix.forum.sudoku.activity.index.LevelActivity
import com.cyvanix.forum.sudoku.activity.me.UserActivity
import com.cyvanix.forum.sudoku.adapter.IndexGameAdapter
import com.cyvanix.forum.sudoku.info.GameStyleConfigInfo
import com.cyvanix.forum.sudoku.info.RewardResult
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.msg.request.DateChallengeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.UpdateRequest
import com.cyvanix.forum.sudoku.msg.response.DateChallengeResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.msg.response.UserUpdateStateResponse
import app.ui.addEndListenerForProperty
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import analytics.EventTracker
import com.cyvanix.forum.sudoku.utils.LoopUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UserHelper
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import app.dialog.LikeTipDialog
import com.cyvanix.forum.sudoku.dialog.DayRewardNewDialog
import kotlinx.android.synthetic.main.index_tv_activity.*
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.system.exitProcess

class TvIndexActivity: AppActivity(){

    companion object{
        /**
         * Request code for UserActivity, opened from the avatar once logged in; onActivityResult
         * reloads or resets the header when it returns.
         */
        private const val R_Coin = 1001
        /**
         * Request code for TvLoginActivity; a returned "name" extra is passed to
         * userHelper.loginFast.
         */
        private const val R_Login = 1002

        // Reach the screen's private parts for the split-out task classes (as the Kotlin
        // compiler's accessors did); the TV list is one column (toListView), so a tile spans 1.
        fun getGameAdapterOf(activity: TvIndexActivity) = activity.gameAdapter
        fun getGameListOf(activity: TvIndexActivity) = activity.gameList
        fun getHandlerOf(activity: TvIndexActivity) = activity.handler
        fun getSpanSizeOf(activity: TvIndexActivity) = 1
    }

    /**
     * Backing list of the game list; onLoadData replaces its contents and then notifies
     * gameAdapter.
     */
    private val gameList = ArrayList<IndexGameInfo>()
    private val gameAdapter by lazy {
        IndexGameAdapter(getActivity(),gameList)
    }
    /**
     * Set true only by UserLoginCallback.onComplete and false by resetUserView; onResume refreshes
     * server state only while this and userHelper.isLogin() are both true.
     */
    var loggedIn = false
    private val initialLevel = 1
    private val updateReceiver = UpdateReceiver()
    private val coinDialog by lazy { DayRewardNewDialog(this) }
    private val userHelper by lazy { UserHelper(this) }
    /**
     * Holds the running coin count animation so animateText can cancel it before starting a new
     * one on the same view.
     */
    var coinAnimator : ValueAnimator? = null
    /**
     * Stops repeated PK ticket purchases; it is cleared at once on failure, and 1500 ms after
     * GamePkActivity starts on success.
     */
    var buyingPk = false
    private val imageDownloader = ImageDownloader.getInstance()
    /**
     * Cleared on the first onResume without a login, so the automatic jump to the login screen
     * happens at most once.
     */
    private var firstResume = true

    /**
     * Maps a rank level to its icon; a value that matches none of the six enum levels gets the
     * same icon as NEW.
     */
    private fun getRankIcon(level: Int): Int {
        return when(level){
            IndexGameLevelEnum.NEW.level -> 2131165402
            IndexGameLevelEnum.NOVICE.level -> 2131165404
            IndexGameLevelEnum.INTERMEDIATE.level -> 2131165406
            IndexGameLevelEnum.ADVANCED.level -> 2131165408
            IndexGameLevelEnum.MASTER.level -> 2131165410
            IndexGameLevelEnum.EXPERT.level -> 2131165412
            else -> 2131165402
        }
    }

    /**
     * Maps tile index 0..5 to its level title; any other index falls back to the level 1 title.
     */
    private fun getLevelTitle(index:Int): String {
        return when(index){
            0->{
                getString(R.string.app_game_title_level_1)
            }
            1->{
                getString(R.string.app_game_title_level_2)
            }
            2->{
                getString(R.string.app_game_title_level_3)
            }
            3->{
                getString(R.string.app_game_title_level_4)
            }
            4->{
                getString(R.string.app_game_title_level_5)
            }
            5->{
                getString(R.string.app_game_title_level_6)
            }
            else->{
                getString(R.string.app_game_title_level_1)
            }
        }
    }

    /**
     * Puts the header back in its logged-out state. The coin count uses GONE and takes no space,
     * while the level views use INVISIBLE and keep theirs. Clearing loggedIn stops onResume from
     * refreshing.
     */
    private fun resetUserView() {
        tvLevel.text = ""
        tvLevel.visibility = View.INVISIBLE
        tvCoin.visibility = View.GONE
        ivUserLevel.visibility = View.INVISIBLE
        tvName.text = getString(2131755305)
        ivHead.setImageResource(2131165712)
        loggedIn = false
    }

    private fun loadConfig() {
        // Runs only when LoopUtil reports that the IndexUpdateConfig interval of 10*60*1000 =
        // 600000 ms has passed.
        if(LoopUtil.checkIntervalPassed(LoopUtil.Key.IndexUpdateConfig,10*60*1000L,false)){
            val lastTime = AppConfigUtil.SUDOKU_CONFIG_LAST_TIME.get() as Long
            // The stored first-install version is compared part by part as numbers; only those users whose
            // IS_FIRST_OLD_USER_LOAD_CONFIG flag is still true get the "config" module, everyone
            // else gets "config_v2".
            val module = if(IndexActivity.compareVersions(AppConfigUtil.IS_FIRST_VERSION.get() as String, "0.9.21") <= 0){
                if(AppConfigUtil.IS_FIRST_OLD_USER_LOAD_CONFIG.get() as Boolean){
                    "config"
                }else{
                    "config_v2"
                }
            }else{
                "config_v2"
            }
            // The stored last config time goes into the request and is also handed to
            // ConfigSyncAction, which handles the response.
            val request = UpdateRequest("user",module,lastTime)
            UIGoHttp.go(request, UserConfigResponse::class.java,ConfigSyncAction(this, lastTime))
        }
    }

    /**
     * Counts the view's text from the number it now shows up to target. Text that does not parse,
     * such as an empty header, starts the count at 0.
     */
    private fun animateText(view: TextView, target: Int) {
        var start = 0
        try {
            start = view.text.toString().toInt()
        }catch (e:Exception){

        }
        // Cancels the previous count first so two animators never write to the same view.
        coinAnimator?.cancel()
        coinAnimator = ValueAnimator.ofInt(start,target)
        coinAnimator?.apply {
            // A change of more than 1000 runs 1580 ms, otherwise 1080 ms; e.g. 500 to 2000 is a
            // change of 1500 and takes 1580 ms, after a 580 ms start delay.
            duration = if(abs(target-start)>1000){
                1500L+80
            }else{
                1000L+80
            }
            addUpdateListener {
                updateAnimatedText(view,it)
            }
            startDelay = 500L+80
        }
        coinAnimator?.start()
    }

    private fun updateAnimatedText(view:TextView, animator: ValueAnimator){
        view.text = (animator.animatedValue as Int).toString()
    }

    /**
     * Tools.cantOnclik drops quick repeat taps; the tile index and its title are passed on to
     * LevelActivity.
     */
    private fun startLevel(index: Int) {
        if(Tools.cantOnclik()) {
            return
        }
        LevelActivity.go(getActivity() as AppActivity,getLevelTitle(index),index)
    }

    /**
     * Asks for today's challenge using the date as yyyyMMdd; the response is processed by
     * LoadIndexGamesTask, first on an IO thread and then on the UI thread.
     */
    private fun loadDateChallenge() {
        val date = DateTimeUtil.getDateStrByPattern(Date(),"yyyyMMdd")
        val request = DateChallengeRequest(date)
        UIGoHttp.go(request, DateChallengeResponse::class.java) {
            RxJavaUtil.runOnIOToUI(LoadIndexGamesTask(it,this))
        }
    }

    /**
     * Fetches level, rank, PK tickets, coins and the two reward flags, stores them in
     * AppConfigUtil and updates the ticket text. applyRewardResult then redraws the header even
     * when the response has no info, using the values stored earlier.
     */
    private fun refreshUserState(){
        val request = NullRequest("user","update_state")
        UIGoHttp.go(request, UserUpdateStateResponse::class.java,
            {
                val info = it.getInfoFirst()
                if(info!=null){
                    AppConfigUtil.USER_LEVEL.set(info.level)
                    val lastRank = info.rank
                    // Read as Any? so a missing or non-Int stored rank can be detected before it
                    // is overwritten.
                    val rank = AppConfigUtil.USER_RANK.get<Any?>()
                    if(rank !is Int || lastRank != rank){
                        AppConfigUtil.USER_RANK.set(info.rank)
                    }
                    AppConfigUtil.USER_PK_TICKET.set(info.pkTicket)
                    AppConfigUtil.USER_COIN.set(info.coin)
                    AppConfigUtil.CAN_DAY_REWARD.set(info.canDayRewardNewFree)
                    AppConfigUtil.CAN_DAY_REWARD_VIDEO.set(info.canDayRewardNewVideo)
                    tvTicket.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_pk_num), info.pkTicket)
                }
                applyRewardResult(info?.rewardResult)
            }
        )
    }

    /**
     * Redraws the header from AppConfigUtil, not from the response, so onResume can call it with
     * null to redraw from stored values without a request.
     */
    private fun applyRewardResult(result: RewardResult?){
        tvLevel.text = String.format(Locale.getDefault(), getString(R.string.app_level_), AppConfigUtil.USER_LEVEL.get())
        animateText(tvCoin,AppConfigUtil.USER_COIN.get() as Int)
        ivUserLevel.visibility = View.VISIBLE
        val rank = AppConfigUtil.USER_RANK.get() as Int
        ivUserLevel.setImageResource(getRankIcon(rank))
        // The dot shows only below 10000 coins while a free or video reward is available; e.g.
        // 9999 coins with a free reward shows it, and 10000 coins never does.
        tvCoin.showDot = ((AppConfigUtil.USER_COIN.get() as Int) < 10000) && (AppConfigUtil.CAN_DAY_REWARD_VIDEO.get() as Boolean || AppConfigUtil.CAN_DAY_REWARD.get() as Boolean)
        // The reward dialog's buttons change only when a reward result came back.
        if(result!=null){
            coinDialog.updateButtons(result,AppConfigUtil.USER_COIN.get() as Int)
        }
    }

    /**
     * userHelper sees every result first; results other than RESULT_OK are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        userHelper.onActivityResult(requestCode,resultCode,data)
        when(requestCode){
            R_Coin->{
                if(resultCode == Activity.RESULT_OK){
                    // The user page can end the login, so the header is either cleared or reloaded
                    // from userHelper.
                    if(!userHelper.isLogin()){
                        resetUserView()
                    }else{
                        userHelper.reloadUser()
                    }
                }
            }
            R_Login->{
                if(data!=null && resultCode == Activity.RESULT_OK){
                    val account = data.getStringExtra("name")
                    // A missing or empty name shows a toast instead of logging in.
                    if(account != null && account.isNotEmpty()){
                        userHelper.loginFast(account)
                    }else {
                        Tools.showToast(getString(2131755323))
                    }
                }
            }
        }
    }

    /**
     * Back first closes the promo panel; only when the panel is hidden does it leave the screen.
     */
    override fun onBackPressed() {
        if(llSpread.visibility == View.VISIBLE){
            llSpread.visibility = View.GONE
        }else{
            super.onBackPressed()
        }
    }

    /**
     * The receiver is unregistered inside try, and a failure is only logged. After the cleanup,
     * exitProcess(0) ends the whole app process.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            getActivity().unregisterReceiver(updateReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
        coinDialog.destroy()
        exitProcess(0)
    }

    /**
     * Views, listeners and the receiver are set up here before autoLogin. The callback is set
     * first so the login result can reach it.
     */
    override fun onInitView() {
        isOnclickTwoExit()
        setContentView(2131427630)
        val recyclerView = findViewById<BaseRecyclerView>(R.id.recyclerView)
        // One column, matching getSpanSizeOf returning 1.
        recyclerView.toListView()
        recyclerView.adapter = gameAdapter
        gameAdapter.setOnItemClickListener(GameItemClickListener())
        val broadcastFilter = IntentFilter("cyvanix_update_item")
        getActivity().registerReceiver(updateReceiver,broadcastFilter)
        ivHead.setOnClickListener(this::onHeadClick)
        llLevel1.setOnClickListener(this::onLevel1Click)
        llLevel2.setOnClickListener(this::onLevel2Click)
        llLevel3.setOnClickListener(this::onLevel3Click)
        llLevel4.setOnClickListener(this::onLevel4Click)
        llLevel5.setOnClickListener(this::onLevel5Click)
        llLevel6.setOnClickListener(this::onLevel6Click)
        llCoin.setOnClickListener(this::onCoinClick)
        llPhone.setOnClickListener(this::onPhoneClick)
        // Sets radioWeight and the dot on the phone icon; the dot is always on.
        ivPhone.radioWeight = 0.1f
        ivPhone.setShowDot(true)
        ivPk.setOnClickListener(this::onPkClick)
        val ticket = AppConfigUtil.USER_PK_TICKET.get() as Int?
        tvTicket.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_pk_num), ticket)
        // The reward dialog calls refreshUserState so the header and dialog show the new coin
        // count.
        coinDialog.refreshListener = object : DayRewardNewDialog.RefreshListener {
            override fun onRefresh() {
                refreshUserState()
            }
        }
        userHelper.setCallback(UserLoginCallback())
        userHelper.autoLogin()

        ivHead.setOnFocusChangeListener(this::onHeadFocusChanged)
        // Focus is requested after layout through post, so D-pad navigation starts on the first
        // level tile.
        llLevel1.post {
            llLevel1.requestFocus()
        }

    }

    /**
     * While the promo panel is open, any key closes it and is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(llSpread.visibility == View.VISIBLE){
            llSpread.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLoadData() {
        // The title row is made on the IO thread and the list is rebuilt on the UI thread; the
        // returned list is a new one, so clearing gameList leaves it intact.
        RxJavaUtil.runOnIOToUI(object : RxJavaUtil.RxTask<List<IndexGameInfo>>() {
            override fun onIOThreadBack(): List<IndexGameInfo> {
                FileUtil.CurrentTime.begin()

                val todayGame = IndexGameInfo().toTitleInfo(2131755275,"",1)

                return arrayListOf(todayGame)
            }
            override fun onUIThread(t: List<IndexGameInfo>?) {
                gameList.clear()
                gameList += t!!
                gameAdapter.notifyDataSetChanged()
                // The challenge load starts only after the title row is in gameList.
                loadDateChallenge()
            }
        })
        // Loads the promo image into ivSpread, the image shown by onPhoneClick.
        imageDownloader.load("http://apk.cdn.example/sudoku/aliapp_spread.png",ivSpread)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        userHelper.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onResume() {
        super.onResume()
        if(userHelper.isLogin()&&loggedIn){
            // Within the 5000 ms UserUpdateState interval, no request is sent; the header is only
            // redrawn from stored values.
            if(LoopUtil.isIntervalPassed(LoopUtil.Key.UserUpdateState,5000)){
                refreshUserState()

                // The online parameters are refreshed here, as the phone home screen does in the same place.
                ParameterManager.refreshFromServer()
            }else{
                applyRewardResult(null)
            }
        }else if(!userHelper.isLogin()&&firstResume) {
            firstResume = false
            //首次进入并没有登录则跳到登录页面
            startActivityForResult(TvLoginActivity::class.java, R_Login)
        }

    }

    /**
     * Before login the avatar opens the login screen; after login it opens the user page under
     * R_Coin.
     */
    private fun onHeadClick(v: View){
        if(Tools.cantOnclik()) return
        if(!userHelper.isLogin()){
            startActivityForResult(TvLoginActivity::class.java, R_Login)
        }else{
            startActivityForResult(UserActivity::class.java, R_Coin)
        }
    }

    /**
     * Shows D-pad focus on the avatar: a green border and 1.1 scale when focused; on losing focus
     * the border becomes fully transparent and the scale returns to 1.0.
     */
    private fun onHeadFocusChanged(v: View,hasFocus:Boolean){
        if(hasFocus){
            ivHead.setBorderColor(Color.parseColor("#9cff00"))
            ivHead.animate().scaleX(1.1f).scaleY(1.1f)
        }else{
            ivHead.setBorderColor(Color.parseColor("#00ffffff"))
            ivHead.animate().scaleX(1.0f).scaleY(1.0f)
        }
    }

    /**
     * Tile N opens level index N-1, so the six tiles cover indexes 0..5.
     */
    private fun onLevel1Click(v:View){
        startLevel(0)
    }

    private fun onLevel2Click(v:View){
        startLevel(1)
    }

    private fun onLevel3Click(v:View){
        startLevel(2)
    }

    private fun onLevel4Click(v:View){
        startLevel(3)
    }

    private fun onLevel5Click(v:View){
        startLevel(4)
    }

    private fun onLevel6Click(v:View){
        startLevel(5)
    }

    /**
     * Shows the daily reward dialog; its refreshListener re-fetches user state after a reward.
     */
    private fun onCoinClick(v:View){
        coinDialog.show()

    }

    /**
     * Only one purchase runs at a time; GamePkActivity opens only after the ticket request
     * succeeds.
     */
    private fun onPkClick(v:View){
        if(!buyingPk) {
            buyingPk = true
            val request = NullRequest("sudoku", "buy_pk_ticket")
            UIGoHttp.go(request, NullResponse::class.java,
                {
                    startActivity(GamePkActivity::class.java)
                    handler.postDelayed({
                        buyingPk = false
                    },1500)
                },
                {
                    buyingPk = false
                }
            )
        }
    }

    /**
     * Opens the promo panel, which back or any key closes, and records a "tv_phone" event.
     */
    private fun onPhoneClick(v: View) {
        llSpread.visibility = View.VISIBLE

        EventTracker.trackUmengEventLegacy("tv_phone", null)
    }

    /**
     * Receives userHelper's login results; cancel and failure leave the header unchanged.
     */
    private inner class UserLoginCallback: UserHelper.LoginCallback {
        override fun onCancel() {}

        override fun onFail() {}

        override fun onComplete(user: UserHelper.UserInfo2) {
            // Marks a full login so onResume starts refreshing.
            loggedIn = true
            imageDownloader.load(user.head,ivHead)
            tvName.text = user.name
            tvLevel.text = String.format(
                Locale.getDefault(),
                getString(R.string.app_level_),
                user.level
            )
            tvLevel.visibility = View.VISIBLE
            tvCoin.visibility = View.VISIBLE
            ivUserLevel.visibility = View.VISIBLE
            ivUserLevel.setImageResource(getRankIcon(user.rank))
            animateText(tvCoin, user.coin)

            // Non-empty extra JSON becomes a GameStyleConfigInfo, stored under the user's code in
            // the "game_style_config" PaperUtil store.
            if(!user.extra.isNullOrEmpty()){
                val styleConfigInfo = Gson().fromJson(user.extra,GameStyleConfigInfo::class.java)
                PaperUtil("game_style_config").writeValue(user.code,styleConfigInfo)
            }
            // The server config and user state are fetched only after the header is filled.
            loadConfig()
            refreshUserState()

            // The flag is cleared before the dialog shows, so the like tip appears only once.
            val canShowTip = AppConfigUtil.CAN_SHOW_LIKE_TIP_DIALOG.get() as Boolean
            if(canShowTip){
                AppConfigUtil.CAN_SHOW_LIKE_TIP_DIALOG.set(false)
                LikeTipDialog(this@TvIndexActivity).show()
            }
        }

        /**
         * Shows stored user data before the full login finishes; it is posted through handler
         * rather than drawn directly.
         */
        override fun onLoadTempData(user: UserHelper.UserInfo2) {
            handler.post {
                showUserInfo(user)
            }
        }

        /**
         * Fills the header like onComplete, but leaves loggedIn unset and sends no requests.
         */
        private fun showUserInfo(user:UserHelper.UserInfo2){
            imageDownloader.load(user.head,ivHead)
            tvName.text = user.name
            tvLevel.text = String.format(
                Locale.getDefault(),
                getString(R.string.app_level_),
                user.level
            )
            tvLevel.visibility = View.VISIBLE
            tvCoin.visibility = View.VISIBLE
            ivUserLevel.visibility = View.VISIBLE
            ivUserLevel.setImageResource(getRankIcon(user.rank))
            animateText(tvCoin, user.coin)
        }
    }

    /**
     * Registered for "cyvanix_update_item" in onInitView and unregistered in onDestroy.
     */
    private inner class UpdateReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any non-null broadcast on "cyvanix_update_item" reloads the daily challenge.
            if(intent!=null){
                loadDateChallenge()
            }
        }

    }

    private inner class GameItemClickListener: BaseRecyclerAdapter.OnItemClickListener<IndexGameAdapter.Holder, IndexGameInfo> {
        /**
         * Only items of type 7 respond. The tile shrinks to 0.8 over 100 ms, and
         * AnimateAndOpenAction runs when that scale animation ends; other types do nothing.
         */
        override fun onItemClick(holder: IndexGameAdapter.Holder, info: IndexGameInfo, position: Int) {
            if(info.getType() == 7){
                val view = holder.itemView
                val animator = view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                animator.addEndListenerForProperty(AnimateAndOpenAction(view,info,this@TvIndexActivity))
            }
        }

    }
}
