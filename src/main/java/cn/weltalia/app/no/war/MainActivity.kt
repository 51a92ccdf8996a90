/*
 * Hosts the game's index screen, game screen, settings panel and menu pages in one layout and
 * swaps between them with horizontal slide animations. onInitView wires everything: IndexLayout
 * events go through OnIndexLayoutListener to intoGame or the settings slide, and GameLayout events
 * go through OnGameLayoutListener to the pause, skip, die and win dialogs. Those dialogs call back
 * into exitGame, replay, nextLevel or rewarded video ads. The flags isOpenSetting and
 * isOpenFrameLayout record which overlay is showing and decide what back does. Settings toggles
 * flip switches stored through AppConfigUtil, and loadLocalItemData merges config items into the
 * image table only when the config version is newer.
 */
package cn.weltalia.app.no.war

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import cn.weltalia.app.no.war.dialogs.GamePauseDialog
import cn.weltalia.app.no.war.dialogs.GameSkipDialog
import cn.weltalia.app.no.war.dialogs.IndexSettingDialog
import cn.weltalia.app.no.war.dialogs.IndexShopCoinDialog
import cn.weltalia.app.no.war.dialogs.RateDialog
import cn.weltalia.app.no.war.dialogs.TalentsDialog
import cn.weltalia.app.no.war.helper.AppLifecycleHelper
import cn.weltalia.app.no.war.helper.ZipUtil
import cn.weltalia.app.no.war.canvas.GameViewNew
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.database.TbImageObj
import cn.weltalia.app.no.war.dialog.GameDieDialog
import cn.weltalia.app.no.war.dialog.GameWinDialog
import cn.weltalia.app.no.war.info.ConfigInfo
import cn.weltalia.app.no.war.ui.GameLayout
import cn.weltalia.app.no.war.ui.HpProgressView
import cn.weltalia.app.no.war.ui.IndexLayout
import cn.weltalia.app.no.war.ui.TutorialsLayout
import cn.weltalia.app.no.war.ui.menu.AboutLayout
import cn.weltalia.app.no.war.ui.menu.MusicManagerLayout
import cn.weltalia.app.no.war.ui.menu.PrivacyLayout
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.MediaPlayerUtil
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.google.gson.Gson
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener
import com.selvinor.ab.test.ABTest
import com.selvinor.adeasy.ADEasy
import com.selvinor.easy.union.UnionEasy
import com.selvinor.rate.RateAll
import java.util.Locale

class MainActivity : AppActivity() {

    /**
     * Only onLoadData sets this to true. intoGame shows the banner and then returns early while it
     * is false, so the game screen never opens before that.
     */
    private var isGameResPreSuccess = false //游戏资源是否预加载成功
    /**
     * True while a menu page added by startMenuLayout covers the settings panel. finishFrameLayout
     * clears it, and onBackPressed checks it after isOpenSetting.
     */
    private var isOpenFrameLayout = false
    /**
     * Set only when a slide animation ends, not when it starts. It is false while a menu page is
     * on top, so back closes that page first and lands on the settings panel again.
     */
    var isOpenSetting = false

    /**
     * Each lazy member below is built on first access. Because onDestroy reads every dialog and
     * the sound pool, any that were never used are created there just before being destroyed.
     */
    val abTest : ABTest by lazy {
        ABTest.getInstance(this)
    }

    val gameDieDialog: GameDieDialog by lazy {
        GameDieDialog(this)
    }

    private val gamePauseDialog: GamePauseDialog by lazy {
        GamePauseDialog(this)
    }

    private val gameSkipDialog: GameSkipDialog by lazy {
        GameSkipDialog(this)
    }

    val gameWindDialog: GameWinDialog by lazy {
        GameWinDialog(this)
    }

    private val indexSettingDialog: IndexSettingDialog by lazy {
    IndexSettingDialog(this)
    }

    private val indexShopCoinDialog: IndexShopCoinDialog by lazy {
        IndexShopCoinDialog(this)
    }

    val soundPoolPlayer : SoundPoolPlayer by lazy {
        SoundPoolPlayer(this)
    }

    val talentsDialog : TalentsDialog by lazy {
        TalentsDialog(context)
    }

    /**
     * Lets the cloud animations start only once, on the first time the window gains focus, even
     * though focus can change many times.
     */
    private var isFirstStart = true

    /**
     * Back follows a fixed priority. Game screen visible, then the settings panel, then a menu
     * page, then the exit dialog. The first two simulate a tap on the on-screen button, so back
     * takes the same path a real tap would.
     */
    override fun onBackPressed() {
        val gameLayout = findViewById<GameLayout>(R.id.gameLayout)
        if (gameLayout.visibility == View.VISIBLE) {
            findViewById<AppCompatImageView>(R.id.ivPause).callOnClick()
        } else if (isOpenSetting) {
            findViewById<AppCompatImageView>(R.id.ivSettingBack).callOnClick()
        } else if (isOpenFrameLayout) {
            finishFrameLayout()
        } else  {
            val callResult = UnionEasy.callExitAppDialog(this) { isConfirm ->
                if(isConfirm){
                    finish()
                }
            }
            // When callExitAppDialog returns false, default back handling runs instead. When it
            // returns true, the activity finishes only if the user confirms in the callback.
            if (!callResult) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returns from the game screen to the index screen. It shows the banner, resets the HP bar and
     * skips any running tutorial. The game layout then slides right and off screen, and the index
     * slides back to zero. The index begin animation restarts only after that slide ends. The
     * pause dialog's cancel, the die dialog's cancel and the win dialog's home button all call it.
     */
    fun exitGame(){
        getAdEasy()
            .showBanner()
        findViewById<HpProgressView>(R.id.hpProgressView)
            .reset()
        findViewById<TutorialsLayout>(R.id.tutorialsLayout)
            .skip()
        finishLayout(
            findViewById<GameLayout>(R.id.gameLayout),
            findViewById<IndexLayout>(R.id.indexLayout))
        {
            findViewById<IndexLayout>(R.id.indexLayout)
                .startBeginAnim()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gameWindDialog.destroy()
        gamePauseDialog.destroy()
        soundPoolPlayer.release()
        gameDieDialog.destroy()
        gameSkipDialog.destroy()
        indexShopCoinDialog.destroy()
        talentsDialog.destroy()
        indexSettingDialog.destroy()
        mediaPlayer.pause()
    }

    /**
     * 初始化布局
     */
    override fun onInitView() {
        // setContentView has to run before any findViewById call below; otherwise every lookup
        // would find no views.
        isOnclickTwoExit()
        setOnclickTwoExitTip(getString(R.string.app_click_two_exit))
        setContentView(R.layout.activity_main)
        abTest.event("userLife","ActivityOnCreate")
        // Then each layout and dialog gets its listener, so that later taps route back into this
        // activity.
        getAdEasy().notShowInterstitialOnce()
        findViewById<IndexLayout>(R.id.indexLayout)
            .setListener(OnIndexLayoutListener())
        findViewById<GameLayout>(R.id.gameLayout)
            .setListener(OnGameLayoutListener())
        // Win dialog: the reward button plays a rewarded video and collects the reward only when
        // isRewarded is true. Every other button first tries an interstitial and runs onClick in
        // its callback, or runs onClick straight away when showInterstitial returns false.
        gameWindDialog.setOnTJDialogListener(object : OnTJDialogListener{
            override fun onShow(dialog: DialogInterface?, dialogTag: Int) {
                super.onShow(dialog, dialogTag)
                abTest.event("userLife","GameWindDialogShow")
            }

            override fun onTJClick(view: View): Int {
                if(view.id == R.id.tvReward){
                    val result = getAdEasy().showVideo(
                        onRewardedListener = { _, isRewarded ->
                            if(isRewarded){
                                gameWindDialog.scheduleCollectReward()
                                soundPoolPlayer.play(R.raw.reward)
                            }
                        }
                    )
                    if(!result){
                        Tools.showToast(getString(R.string.noAd))
                        ABTest.getInstance(null).event("z","过关多倍奖励")
                    }
                }else{
                    val result = getAdEasy().showInterstitial(true) {
                        onClick(view)
                    }
                    if(!result){
                        onClick(view)
                    }
                }
                return super.onTJClick(view)
            }

            // For ivContinue, a true result from showRateDialog means the rate dialog was shown
            // instead. In that case the win dialog stays open and the next level is not started on
            // that tap.
            fun onClick(view: View) {
                when(view.id){
                    R.id.ivHome ->{
                        findViewById<GameLayout>(R.id.gameLayout).home()
                        exitGame()
                        gameWindDialog.dismiss()
                    }
                    R.id.ivContinue ->{
                        if(!showRateDialog()){
                            findViewById<GameLayout>(R.id.gameLayout).nextLevel()
                            gameWindDialog.dismiss()
                        }

                    }
                    R.id.ivReplay ->{
                        findViewById<GameLayout>(R.id.gameLayout).replay()
                        gameWindDialog.dismiss()
                    }
                    R.id.conTalents ->{
                        talentsDialog.show()
                    }
                }
            }
        })
        // Pause dialog: cancel leaves the game through exitGame. Continue adds nothing beyond the
        // dialog's own handling.
        gamePauseDialog.setOnTJDialogListener(object : OnTJDialogListener{
            override fun onBtContinueClick(view: View) {
            }

            override fun onBtCancelClick(view: View) {
                exitGame()
            }

            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.ivSound -> {

                    }
                    R.id.ivMusic -> {

                    }
                }
                return super.onTJClick(view)
            }
        })
        indexSettingDialog.setOnTJDialogListener(IndexSettingDialogListener())
        // Die dialog: continue plays a rewarded video. HP is restored and the dialog dismissed
        // only if the reward is granted; if no video is shown, a toast appears and the dialog
        // stays open.
        gameDieDialog.setOnTJDialogListener(object : OnTJDialogListener{
            override fun onBtContinueClick(view: View) {
                val result = getAdEasy()
                    .showVideo(
                        onRewardedListener = { _, isRewarded ->
                            if(isRewarded){
                                findViewById<GameLayout>(R.id.gameLayout)
                                    .resetHp()
                                gameDieDialog.dismiss()
                                ABTest.getInstance(null).event("reward_details","满血复活")
                            }
                        }
                    )
                if(!result){
                    Tools.showToast(getString(R.string.noAd))
                    ABTest.getInstance(null).event("ad_fail","满血复活")
                }
            }

            override fun onBtCancelClick(view: View) {
                gameDieDialog.dismiss()
                exitGame()
            }

        })
        // After a talent upgrade, the index coin display is refreshed, the level-up sound plays,
        // and the win dialog's talents tutorial is advanced.
        talentsDialog.setListener(object : TalentsDialog.TalentsDialogListener{
            override fun onUpgrade() {
                findViewById<IndexLayout>(R.id.indexLayout)
                    .updateCoin()
                soundPoolPlayer.play(R.raw.up_level)
                gameWindDialog.playTalentsTutorial()
            }
        })
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivPaint1), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivPaint2), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivPause), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivSkip), false)
        setSettingClick()
        // The four raw sounds are loaded once into the single player that is then handed to both
        // layouts. They all play through this instance, which onDestroy releases.
        soundPoolPlayer.load(
            intArrayOf(R.raw.tint_more,R.raw.pop,R.raw.reward, R.raw.up_level)
        )
        findViewById<IndexLayout>(R.id.indexLayout)
            .setSoundPool(soundPoolPlayer)
        findViewById<GameLayout>(R.id.gameLayout)
            .setSoundPool(soundPoolPlayer)
        UnionEasy.onPrivacyAgreed(this)//同意隐私授权
        abTest.event("userLife","ActivityOnCreateEnd")
    }

    /**
     * 加载资源
     */
    override fun onLoadData() {

        // intoGame needs this flag before it will load a level or slide the game screen in.
        isGameResPreSuccess = true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: the index begin animation stops while the activity is paused and
        // starts again when it resumes.
        findViewById<IndexLayout>(R.id.indexLayout)
            .stopBeginAnim()
    }

    override fun onResume() {
        super.onResume()
        findViewById<IndexLayout>(R.id.indexLayout)
            .startBeginAnim()
        AppLifecycleHelper.onActivityResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // By first focus the views have been laid out. The cloud animators also post their start,
        // so view.width is measured rather than zero.
        if(isFirstStart&&hasFocus){
            isFirstStart = false
            val ivClound1 = findViewById<AppCompatImageView>(R.id.ivCloudFloat1)
            startCloudFloatAnim1(ivClound1)
            val ivClound2 = findViewById<AppCompatImageView>(R.id.ivCloudFloat2)
            startCloudFloatAnim2(ivClound2)
        }
    }

    /**
     * type selects the level mode. The value 1 gets one analytics label and any other value gets
     * the other, and type is passed to loadData unchanged. The banner call and the first event
     * happen even when resources are not ready.
     */
    private fun intoGame(type: Int){

        abTest.event("userLife","intoGame")

        getAdEasy().showBanner()

        if(!isGameResPreSuccess){
            return
        }
        abTest.event("game_model",if(type == 1){"消除"}else{"经典"})
        findViewById<GameLayout>(R.id.gameLayout).loadData(type)
        // The slide starts 320 ms after loadData is called. The index begin animation stops only
        // once the game screen has fully slid in.
        handler.postDelayed({
            startLayout(
                findViewById<IndexLayout>(R.id.indexLayout),
                findViewById<GameLayout>(R.id.gameLayout)
            ){
                findViewById<IndexLayout>(R.id.indexLayout).stopBeginAnim()
            }
        },320)

    }

    /**
     * On an IO thread, reads the LOCAL_CONFIG asset, parses it into ConfigInfo and handles each
     * zip name in turn. It copies the asset into the files path and unzips it into the image files
     * path. Each zip that unzips successfully triggers loadLocalItemData and then function, so
     * with two zips the callback runs twice. A missing asset or a thrown exception means function
     * never runs; the exception is only logged.
     */
    private fun loadLocalData(function:()->Unit){
        RxJavaUtil.runOnIOThread {
            val assetsInputSteam = Tools.getAssetsInputSteam(LOCAL_CONFIG)
            assetsInputSteam?.let {
                try {
                    val dataJson = FileUtil.Reader.readToText(it)
                    val configInfo = Gson().fromJson(dataJson, ConfigInfo::class.java)
                    if(configInfo!=null){
                        for (zipName in configInfo.resZipList) {
                            val localResPath = ConstantUtil.getFilesPath() + zipName
                            val targetPath = ConstantUtil.getImageFilesPath()
                            FileUtil.copyFile(Tools.getAssetsInputSteam(zipName),localResPath)
                            ZipUtil.unzip(localResPath,"123aaaaddcccczm",targetPath){ isSuccess ->
                                if(isSuccess){
                                    loadLocalItemData(configInfo,TbImageObj.TYPE_1)
                                    function.invoke()
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    LogUtil.exception(e)
                }
            }
        }
    }

    fun rate(){
        val rateAll = RateAll(context)
        val packageName = context.packageName
        if(ADEasy.getChannel()=="TapTap"){
            rateAll.tapTap()
        }else if(ADEasy.getChannel()=="hykb"){
            rateAll.hykb()
        }else if(ADEasy.getChannel()=="GooglePlay"){
            rateAll.google()
        }else{
            val uri: Uri = Uri.parse("market://details?id=$packageName")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is started from a context that may not be an activity, so it is given a
            // new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun setSettingClick(){

        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivSettingBack), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivMusic), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivSound), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivVibration), false)

        // The extra menu row is shown and wired only when UnionEasy reports that union key;
        // otherwise it is hidden with GONE.
        if(UnionEasy.containsUnion("oppo_game_offline")){
            findViewById<RelativeLayout>(R.id.rlMenuOppo).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlMenuOppo).setOnClickListener {
                UnionEasy.jumpLeisureSubject()
            }

        }else{
            findViewById<RelativeLayout>(R.id.rlMenuOppo).visibility = View.GONE
        }

        // Settings back first fades the background from 1 to 0 over 180 ms. Only after that fade
        // ends does the panel slide away, and isOpenSetting is cleared when the slide ends.
        findViewById<AppCompatImageView>(R.id.ivSettingBack).setOnClickListener {
            findViewById<View>(R.id.settingBgView).alpha = 1f

            findViewById<View>(R.id.settingBgView).animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .animOnEnd {
                    finishLayout(
                        findViewById<View>(R.id.settingLayout),
                        findViewById<IndexLayout>(R.id.indexLayout),
                        function = {
                            isOpenSetting = false
                        }
                    )
                }
        }

        // Each toggle returns early while Tools.cantOnclik() is true. updateMusic(true) returns
        // the flipped state without saving it, so the value is stored here afterwards. For
        // example, stored true gives isOpen false, the off icon, paused music and a stored false.
        findViewById<AppCompatImageView>(R.id.ivMusic).setOnClickListener {_->
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            val isOpen = updateMusic(true)
            if(isOpen){
                MediaPlayerUtil.create(context).play()
            }else{
                MediaPlayerUtil.create(context).pause()
            }
            AppConfigUtil.SETTING_MUSIC_SWITCH
                .value(isOpen)
        }
        findViewById<AppCompatImageView>(R.id.ivSound).setOnClickListener { _->
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            val isOpen = updateSound(true)
            AppConfigUtil.SETTING_SOUND_SWITCH
                .value(isOpen)
        }
        findViewById<AppCompatImageView>(R.id.ivVibration).setOnClickListener { _->
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            val isOpen = updateVibration(true)
            AppConfigUtil.SETTING_SHOCK_SWITCH
                .value(isOpen)
        }

        // Menu rows open their page through startMenuLayout. PrivacyLayout is built with 0 for the
        // privacy row and 1 for the terms row.
        findViewById<RelativeLayout>(R.id.rlMenuMusic).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            startMenuLayout(MusicManagerLayout(it.context))
        }
        findViewById<RelativeLayout>(R.id.rlMenuTutorial).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
        }
        findViewById<RelativeLayout>(R.id.rlMenuRate).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            rate()
        }
        findViewById<RelativeLayout>(R.id.rlMenuAbout).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            startMenuLayout(AboutLayout(this))
        }
        findViewById<RelativeLayout>(R.id.rlMenuPrivacy).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            startMenuLayout(PrivacyLayout(this, 0))
        }
        findViewById<RelativeLayout>(R.id.rlMenuTerms).setOnClickListener {
            if(Tools.cantOnclik()){
                return@setOnClickListener
            }
            startMenuLayout(PrivacyLayout(this, 1))
        }

        // Passing false draws each icon from its stored value without flipping it. This is what
        // sets the initial toggle icons.
        updateMusic(false)
        updateSound(false)
        updateVibration(false)
    }
    /**
     * If the page has an ivBack view, it is wired to finishFrameLayout. The page is added with -1,
     * -1, which is MATCH_PARENT for both width and height. The settings panel then slides left and
     * the frame slides in. When the slide ends, the flags switch from settings to menu page and
     * the banner is hidden.
     */
    private fun startMenuLayout(viewGroup: ViewGroup){
        val ivBack = viewGroup.findViewById<ImageView>(R.id.ivBack)
        if(ivBack!=null){
            ivBack.setOnClickListener {
                finishFrameLayout()
            }
            Tools.setOnclickBackground(ivBack, false)
        }
        findViewById<FrameLayout>(R.id.frameLayout).addView(viewGroup,-1,-1)
        startLayout(
            findViewById<View>(R.id.settingLayout),
            findViewById<FrameLayout>(R.id.frameLayout))
        {
            isOpenFrameLayout = true
            isOpenSetting = false
            getAdEasy()
                .hideBanner()
        }
    }

    /**
     * Slides the frame right and off screen and brings the settings panel back to zero. When the
     * slide ends, the flags return to the settings state and the banner shows again. All pages are
     * removed, so the next startMenuLayout begins with an empty frame.
     */
    private fun finishFrameLayout(){
        if(findViewById<FrameLayout>(R.id.frameLayout).findViewById<View>(R.id.bgView) != null){
            finishLayout(
                findViewById<FrameLayout>(R.id.frameLayout),
                findViewById<View>(R.id.settingLayout))
            {
                isOpenFrameLayout = false
                isOpenSetting = true
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
                getAdEasy()
                    .showBanner()
            }
        }else{
            finishLayout(
                findViewById<FrameLayout>(R.id.frameLayout),
                findViewById<View>(R.id.settingLayout))
            {
                isOpenFrameLayout = false
                isOpenSetting = true
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
                getAdEasy()
                    .showBanner()
            }
        }
    }

    /**
     * With isClick false this only shows the stored state. With isClick true it returns the
     * opposite of the stored state and updates the icon, but leaves saving to the caller.
     * updateSound and updateVibration below follow the same rule.
     */
    private fun updateMusic(isClick:Boolean):Boolean{
        var isOpen = AppConfigUtil.SETTING_MUSIC_SWITCH.value() as Boolean
        if(isClick){
            isOpen=!isOpen
        }
        if(isOpen){
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music_3)
        }else{
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music_4)
        }
        return isOpen
    }
    private fun updateSound(isClick:Boolean):Boolean{
        var isOpen = AppConfigUtil.SETTING_SOUND_SWITCH.value() as Boolean
        if(isClick){
            isOpen=!isOpen
        }
        if(isOpen){
            findViewById<AppCompatImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_3)
        }else{
            findViewById<AppCompatImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_4)
        }
        return isOpen
    }
    private fun updateVibration(isClick:Boolean):Boolean{
        var isOpen = AppConfigUtil.SETTING_SHOCK_SWITCH.value() as Boolean
        if(isClick){
            isOpen=!isOpen
        }
        if(isOpen){
            findViewById<AppCompatImageView>(R.id.ivVibration).setImageResource(R.drawable.ic_vibration_3)
        }else{
            findViewById<AppCompatImageView>(R.id.ivVibration).setImageResource(R.drawable.ic_vibration_4)
        }
        return isOpen
    }

    /**
     * Moves viewFrom right by one screen width and hides it when the move ends. viewTo only slides
     * back to zero and its visibility is not changed, so it must still be visible. startLayout
     * keeps it visible by moving viewFrom to minus one screen width without hiding it.
     */
    fun finishLayout(viewFrom:View, viewTo:View, function:()->Unit){
        viewFrom.animate()
            .translationX(DeviceUtil.getScreenWidth().toFloat())
            .animOnEnd {
                viewFrom.visibility = View.INVISIBLE
                // View.animate() hands back the same animator object for this view each time,
                // which is why the end listener is cleared before function runs.
                viewFrom.animate().cleanAnimListener()
                function()
            }
        viewTo.animate()
            .translationX(0f)
    }

    /**
     * Places viewTo one screen width to the right, makes it visible and slides it to zero. At the
     * same time viewFrom slides to minus one screen width. For a 1080 px screen, viewTo goes from
     * 1080 to 0 and viewFrom from 0 to -1080. function runs after viewTo's slide ends.
     */
    private fun startLayout(viewFrom:View, viewTo:ViewGroup, function:()->Unit){
        viewTo.translationX = DeviceUtil.getScreenWidth().toFloat()
        viewTo.visibility = View.VISIBLE
        viewTo.animate()
            .translationX(0f)
            .animOnEnd {
                viewTo.animate().cleanAnimListener()
                function()
            }
        // Runs the group's layout animation on its children while the group slides in.
        viewTo.startLayoutAnimation()
        viewFrom.animate()
            .translationX((-DeviceUtil.getScreenWidth()).toFloat())
    }

    /**
     * A true result means the rate dialog was shown and the caller should hold back its own
     * action. It can happen only when the level number equals the online rateLevel1 value, with 5
     * passed to getInt. CAN_RATE_1 is cleared before showing, so reaching that level again returns
     * false.
     */
    fun showRateDialog():Boolean{
        if(LevelManager.getLevelNum()==ADEasy.getOLParameter("rateLevel1").getInt(5)){
            val canRateFirstValue = AppConfigUtil.CAN_RATE_1.value()
            if(canRateFirstValue as Boolean){
                AppConfigUtil.CAN_RATE_1.value(false)
                // CAN_RATE_2 is cleared only when the user takes the continue button of the rate
                // dialog.
                showRate {
                    AppConfigUtil.CAN_RATE_2.value(false)
                }
                return true
            }
        }
        return false
    }

    /**
     * A nested class that takes the activity explicitly. Cancel opens a feedback mail whose title
     * carries the app version and phone type and model. Continue runs onContinue and then the
     * activity's rate flow. Both buttons log the current level number.
     */
    class RateFeedbackDialog(private val onContinue:()->Unit,private val activity: MainActivity):RateDialog(activity){
        override fun onBtCancelClick(view: View) {
            super.onBtCancelClick(view)
            val title = String.format(
                Locale.getDefault(),
                context.getString(R.string.feedback_title),
                "v" + DeviceUtil.getAppVersion() + "," +
                        DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel())
            Tools.feedback(
                context,
                context.resources.getString(R.string.email),
                title,
                ""
            )
            ABTest.getInstance(activity).event("rate","feedback:${LevelManager.getLevelNum()}")
        }

        override fun onBtContinueClick(view: View) {
            super.onBtContinueClick(view)
            onContinue.invoke()
            activity.rate()
            ABTest.getInstance(activity).event("rate","rate:${LevelManager.getLevelNum()}")
        }
    }

    private fun showRate(onContinue:()->Unit){
        RateFeedbackDialog(onContinue,this).show()
    }

    /**
     * Cloud 1 drifts right to left, from its own width to minus one screen width, over 18.2 s. The
     * animation repeats forever from its start with constant speed. Posting waits until the view
     * has a measured width.
     */
    private fun startCloudFloatAnim1(view:ImageView){
        view.post {
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationX",view.width.toFloat(), -DeviceUtil.getScreenWidth().toFloat())
            objectAnimator.duration = 18200
            objectAnimator.repeatCount = ValueAnimator.INFINITE
            objectAnimator.repeatMode = ValueAnimator.RESTART
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
        }
    }
    /**
     * Cloud 2 drifts the other way, from minus its width to one screen width, over 28 s, so the
     * two clouds move in opposite directions at different speeds.
     */
    private fun startCloudFloatAnim2(view:ImageView){
        view.post {
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationX",-view.width.toFloat(), DeviceUtil.getScreenWidth().toFloat())
            objectAnimator.duration = 28000
            objectAnimator.repeatCount = ValueAnimator.INFINITE
            objectAnimator.repeatMode = ValueAnimator.RESTART
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
        }
    }

    /**
     * A nested class, not inner, so it holds no reference to the activity. Every click returns the
     * base class result.
     */
    class IndexSettingDialogListener : OnTJDialogListener {
        override fun onBtCancelClick(view: View) {

        }

        override fun onTJClick(view: View): Int {
            when (view.id) {
                R.id.ivSound -> {

                }
                R.id.ivMusic -> {

                }
            }
            return super.onTJClick(view)
        }
    }


    /**
     * An inner class, so it can reach the activity's views, dialogs and ad helper. On init, only
     * level code "001" clears the tutorial flag and starts the tutorial over the game layout.
     */
    inner class OnGameLayoutListener : GameLayout.GameLayoutListener{
        override fun onInit(config: GameViewNew.GameConfig) {
            if(LevelManager.getLevelCode()=="001"){
                AppConfigUtil.CAN_SHOW_TUTORIALS.setValue(false)
                findViewById<TutorialsLayout>(R.id.tutorialsLayout)
                    .begin(
                        findViewById<GameLayout>(R.id.gameLayout),
                        1
                    )
            }
        }

        override fun onClick(view: View) {
            when(view.id){
                R.id.ivPause -> {
                    gamePauseDialog.show()
                }
                R.id.ivSkip -> {
                    // The skip dialog's listener is set again on every tap, replacing the previous
                    // one. On the reward, the game view continues; if no video is shown, a toast
                    // appears.
                    gameSkipDialog.setOnTJDialogListener(object: OnTJDialogListener{
                        override fun onBtContinueClick(view: View) {
                            super.onBtContinueClick(view)
                            val result = getAdEasy().showVideo { _, isRewarded ->
                                if(isRewarded){
                                    findViewById<GameViewNew>(R.id.gameView).continueGame()
                                }
                            }
                            if(!result){
                                Tools.showToast(getString(R.string.noAd))
                            }
                        }
                    })
                    gameSkipDialog.show()
                }
            }
        }

        override fun onGameDie() {
            gameDieDialog.show()
        }

        override fun onGameWin(allTime: Int, isNewRecord: Boolean) {
            // Whether a video is available is read at the moment of the win and passed in, so the
            // win dialog can decide whether to offer the reward.
            gameWindDialog.showResult(allTime,getAdEasy().hasVideo(),isNewRecord)
        }

        /**
         * Returns whether the video was shown, not whether it was rewarded. The tip count grows
         * only when isRewarded is true, and by three: a stored 2 becomes 5, both saved and shown.
         * onTalentsBuyBomb follows the same pattern but adds one bomb.
         */
        override fun onTalentsBuyOnce(): Boolean {
            val result = getAdEasy()
                .showVideo(
                    onRewardedListener = { _, isRewarded ->
                        if(isRewarded){
                            val tipNum = AppConfigUtil.SKILL_TIP_NUM.value() as Int
                            AppConfigUtil.SKILL_TIP_NUM.value(tipNum+3)
                            findViewById<GameLayout>(R.id.gameLayout)
                                .updateSkillTipNum(tipNum+3)
                            ABTest.getInstance(null).event("reward_details",
                                mapOf("data" to "放大镜","level1" to LevelManager.getLevelCode()))
                        }
                    }
                )
            return result
        }

        override fun onTalentsBuyBomb(): Boolean {
            val result = getAdEasy()
                .showVideo(
                    onRewardedListener = { _, isRewarded ->
                        if(isRewarded){
                            val bombNum = AppConfigUtil.SKILL_BOMB_NUM.value() as Int
                            AppConfigUtil.SKILL_BOMB_NUM.value(bombNum+1)
                            findViewById<GameLayout>(R.id.gameLayout)
                                .updateSkillBombNum(bombNum+1)
                            ABTest.getInstance(null).event("reward_details",
                                mapOf("data" to "炸弹","level2" to LevelManager.getLevelCode()))
                        }
                    }
                )
            return result
        }

        /**
         * Tutorial steps advance only on level code "001". On other levels these calls do nothing.
         */
        override fun onNextTint(){
            if(LevelManager.getLevelCode()=="001"){
                findViewById<TutorialsLayout>(R.id.tutorialsLayout)
                    .nextTint()
            }
        }
        override fun onNextLine(){
            if(LevelManager.getLevelCode()=="001"){
                findViewById<TutorialsLayout>(R.id.tutorialsLayout)
                    .nextLine()
            }
        }
    }

    /**
     * The settings row slides the index out and the settings panel in, and sets isOpenSetting when
     * the slide ends. The background fades from 0 to 1 over 580 ms after a 280 ms delay, so it
     * finishes 860 ms after the tap.
     */
    inner class OnIndexLayoutListener :IndexLayout.IndexLayoutListener{
        override fun onClick(view: View) {
            when(view.id){
                R.id.ivIndexSetting->{
                    startLayout(
                        findViewById<IndexLayout>(R.id.indexLayout),
                        findViewById<ViewGroup>(R.id.settingLayout)){
                        isOpenSetting = true
                    }
                    findViewById<View>(R.id.settingBgView).alpha = 0f
                    findViewById<View>(R.id.settingBgView).animate()
                        .alpha(1f)
                        .setDuration(580)
                        .setStartDelay(280)
                        .cleanAnimListener()
                }
                R.id.conBuyTopCoin -> {
                    indexShopCoinDialog.show()
                }
                R.id.ivTalents -> {
                    talentsDialog.show()
                }
            }
        }

        override fun onStartGame(type: Int) {
            intoGame(type)
        }
    }

    companion object{

        /**
         * Asset name that loadLocalData reads and parses as ConfigInfo.
         */
        private const val LOCAL_CONFIG = "local.config"
    }

    /**
     * Opens the database and reads the existing item codes once, before any writes. Inside one
     * transaction, each config item becomes a new row when its name is unknown. A known name
     * updates only data, nameMap and lockType, which keeps the row's isBuy and isFinish values. A
     * name repeated within itemList is checked against that earlier code list, so it takes the add
     * path each time.
     */
    fun loadLocalItemData(configInfo: ConfigInfo, type:Int){
        val db = TJDataBaseHelper.create(BaseApplication.context).database
        val localItems = TbImageDAO
            .getCodeList()
        val resVersion = AppConfigUtil.RES_VERSION
        // The block below runs only for a config version above the stored one: a stored 3 and a
        // config version of 3 write nothing.
        if((resVersion.value() as Int) < configInfo.version){
            // The new version is stored before the rows are written. When loadLocalData calls this
            // once per zip, the first call raises the stored version, so later calls with the same
            // config find nothing newer and write nothing.
            resVersion.value(configInfo.version)
            db.beginTransaction()
            for (item in configInfo.itemList) {
                if(!localItems.contains(item.name)){
                    val tbImageObj = TbImageObj()
                    tbImageObj.code = item.name
                    tbImageObj.data = Gson().toJson(item.data)
                    tbImageObj.isBuy = false
                    tbImageObj.lockType = item.lockType
                    tbImageObj.isFinish = false
                    // New rows start unbought and unfinished. maxSize is the number of data
                    // entries, and both timestamps come from the current time.
                    tbImageObj.maxSize = item.data.size
                    tbImageObj.isLocal = true
                    tbImageObj.type = type
                    tbImageObj.showAt = item.showAt
                    tbImageObj.version = configInfo.version
                    tbImageObj.nameMap = Gson().toJson(item.nameMap)
                    tbImageObj.createAt = System.currentTimeMillis()
                    tbImageObj.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(tbImageObj)
                }else{
                    TbImageDAO.change(item.name,Gson().toJson(item.data),Gson().toJson(item.nameMap),item.lockType)
                }
            }
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }
}
