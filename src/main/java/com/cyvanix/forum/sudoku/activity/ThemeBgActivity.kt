/*
 * Lets the user pick a custom background image, crop it to the screen's shape, blur it, and set
 * the opacity of the theme overlay drawn above it. Images come either from the gallery through
 * ResourcesGetTools or from a preset list parsed out of the "themeBgConfig" config string. Either
 * way the chosen Uri goes to startCrop, and a successful UCrop result returns through
 * onActivityResult to applyBackground. Keeping the result is gated by AppConfigUtil.THEME_BG_SAVE:
 * while it is false, leaving the screen opens a purchase dialog instead of finishing. That dialog
 * can in turn open the daily reward dialog, which refreshes coin state from the server.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.config.ConfigStore
import com.app.core.tools.GsonCache
import com.dasu.blur.DBlur
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.adapter.IndexGameLevelAdapter
import com.cyvanix.forum.sudoku.dialog.DayRewardNewDialog
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.UserUpdateStateResponse
import com.cyvanix.forum.sudoku.utils.ApiConfig
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseItemDecoration
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileDownloader
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.ResourcesGetTools
import com.cyvanix.framework.utils.Tools
import com.yalantis.ucrop.UCrop
import app.dialog.ThemeBgDialog
import app.dialog.SwitchDialog2
import app.ui.AppUiUtil
import app.ui.LocalStore
import analytics.EventTracker
import kotlinx.android.synthetic.main.theme_bg_activity_layout.*
import java.io.File
import java.io.InputStream

class ThemeBgActivity : AppActivity() {
    /**
     * Blocks a second buy request while one is in flight; only the second callback passed to
     * UIGoHttp.go resets it.
     */
    private var buying = false
    private val levels = ArrayList<IndexGameLevelEnum>()
    private val levelAdapter = IndexGameLevelAdapter(levels)
    private val resourcesGetTools by lazy {
        ResourcesGetTools(this)
    }
    /**
     * Null means no custom background, which hides the blur preview and fades the bottom tools in
     * updateToolsVisibility.
     */
    private var background: Bitmap? = ApiConfig.loadBackground()
    private val buyDialog by lazy{
        ThemeBgDialog(this)
    }

    private val dayRewardDialog by lazy {
        DayRewardNewDialog(this)
    }
    private val bgAdapter = Adapter()
    /**
     * Index 0 is always an empty placeholder Info added in onInitView; its empty url makes a tap
     * on it open the gallery instead of cropping a preset.
     */
    private val bgInfos = mutableListOf<Info>()

    override fun onInitView() {
        setContentView(R.layout.theme_bg_activity_layout)
        levelRecyclerView.toGridView(3)
        levelRecyclerView.adapter = levelAdapter
        ivBack.setOnClickListener { onBackClick(it) }
        ivGallery.setOnClickListener { onGalleryClick(it) }
        tvChooseBg.setOnClickListener { onChooseBgClick(it) }
        ivDel.setOnClickListener { onDeleteBgClick(it) }

        imgBg.setImageBitmap(background)

        resourcesGetTools.setOnResourcesGetListener(ResourcesListener())

        // The blur radius is progress + 1, so progress 0..19 maps to radius 1..20.
        seekBar1.max = 19
        seekBar1.progress = AppConfigUtil.APP_THEME_GS.get() as Int
        seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Live preview only: it re-blurs the full bitmap on every change and caches
                // nothing.
                applyBlur(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            // On release the blur at the final radius is computed again and passed to
            // ApiConfig.cacheBackground, so only the released value is stored.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                background?.let {
                    var bitmap = DBlur.source(this@ThemeBgActivity, it).modeJava().radius(seekBar.progress + 1).sampling(2).build().doBlurSync()
                    imgBg.setImageBitmap(bitmap)
                    ApiConfig.cacheBackground(bitmap)
                }
            }
        })
        // Maps the 0..255 alpha to 0..1; for example 128 becomes about 0.502.
        viewBg.alpha = AppThemeEnum.alpha / 255f

        seekBar2.max = 255
        seekBar2.progress = AppThemeEnum.alpha
        seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Pushes every intermediate alpha into AppThemeEnum, not just the value at
                // release.
                AppThemeEnum.refresh(progress)
                viewBg.alpha = progress / 255f
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        // Claiming a reward triggers refreshUserState, which updates the coin values this dialog
        // shows.
        dayRewardDialog.refreshListener = object : DayRewardNewDialog.RefreshListener {
            override fun onRefresh() {
                refreshUserState()
            }
        }
        // Coin buy starts buyTheme, cancel leaves the screen, and continue opens the daily reward
        // dialog so the user can earn coins.
        buyDialog.setOnTJDialogListener(object : OnTJDialogListener{
            override fun onTJClick(view: View): Int {
                if (view.id == R.id.tvCoinBuy){
                    buyTheme()
                }
                return super.onTJClick(view)
            }

            override fun onBtCancelClick(view: View) {
                super.onBtCancelClick(view)
                finish()
            }

            override fun onBtContinueClick(view: View) {
                super.onBtContinueClick(view)
                dayRewardDialog.show()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(BaseItemDecoration.getLineHorizontalDecoration(Tools.dpToPx(16)))
        recyclerView.adapter = bgAdapter
        // A parse failure is swallowed here; because the placeholder is added first, the list
        // still holds at least that entry.
        try {
            bgInfos.add(Info())
            val jsonStr = ConfigStore.getString("themeBgConfig",null)
            if (jsonStr != null){
                // The anonymous TypeToken subclass keeps the List<Info> element type that Gson
                // needs at runtime.
                val list = GsonCache.getGson().fromJson<List<Info>>(jsonStr, object : TypeToken<List<Info>>() {}.type)
                if (list != null){
                    bgInfos.addAll(list)
                }
            }
            bgAdapter.notifyDataSetChanged()
        }catch (e:Exception){

        }

    }

    /**
     * Recolors the screen and the level preview in dayItemLayout; the ?. lookups skip any id the
     * preview layout does not contain.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        appBgColor.setBackgroundColor(theme.bgColor)
        setStatusBarColor(theme.titleColor)
        rlTitle.setBackgroundColor(theme.titleColor)
        tintDrawable(ivBack,theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        tintDrawable(ivGallery,theme.textTitleColor)
        tintDrawable(ivDel,theme.textTitleColor)
        tvTitle1.setTextColor(theme.textColor)
        tvTitle2.setTextColor(theme.textColor)
        viewBg.setBackgroundColor(theme.bgColor)

        dayItemLayout.findViewById<LinearLayoutCompat>(R.id.llUser)?.setBackgroundColor(theme.bgOrderColor)
        dayItemLayout.findViewById<LinearLayoutCompat>(R.id.llBanner)?.setBackgroundColor(theme.bgSubColor)
        dayItemLayout.findViewById<TextView>(R.id.tvName1)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvName2)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvName3)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvLevel1)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvLevel2)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvLevel3)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvMyRank)?.setTextColor(theme.textColor)
        dayItemLayout.findViewById<TextView>(R.id.tvMyTime)?.setTextColor(theme.textColor)

        // Hides rank, time and play count, leaving the preview with names and levels only.
        dayItemLayout.findViewById<TextView>(R.id.tvMyRank)?.visibility = View.INVISIBLE
        dayItemLayout.findViewById<TextView>(R.id.tvMyTime)?.visibility = View.INVISIBLE
        dayItemLayout.findViewById<TextView>(R.id.tvPlayNum)?.visibility = View.INVISIBLE

        // Black themes swap to the dark shadow drawable and drop the divider; other themes show
        // the divider in menuLineBg.
        if (theme.isBlack){
            dayItemLayout.findViewById<TextView>(R.id.tvLine)?.visibility = View.GONE
            dayItemLayout.findViewById<LinearLayoutCompat>(R.id.llIndex)?.setBackgroundResource(R.drawable.shadow_bg_black)
        }else{
            dayItemLayout.findViewById<TextView>(R.id.tvLine)?.visibility = View.VISIBLE
            dayItemLayout.findViewById<TextView>(R.id.tvLine)?.setBackgroundColor(theme.menuLineBg)
            dayItemLayout.findViewById<LinearLayoutCompat>(R.id.llIndex)?.setBackgroundResource(R.drawable.shadow_bg)
        }
        dayItemLayout.findViewById<CardView>(R.id.cardView)?.setCardBackgroundColor(theme.bgColor)

    }

    /**
     * A locked level stays locked only while its level exceeds USER_RANK; with rank 3, level 5
     * stays locked and level 2 unlocks. Already unlocked levels are never relocked, and the change
     * is written onto the shared enum entries.
     */
    override fun onLoadData() {
        val list = IndexGameLevelEnum.values()
        list.forEach {
            if (it.isLock){
                it.isLock = it.level > AppConfigUtil.USER_RANK.get() as Int
            }
            levels.add(it)
        }
        levelAdapter.notifyDataSetChanged()
    }

    override fun onRefresh2() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first so gallery results reach ResourcesListener, which starts the crop.
        resourcesGetTools.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only a successful crop that returned data replaces the background.
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK && data != null) {
                    applyBackground()
                }
            }
        }
    }


    override fun onBackPressed() {
        confirmExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        buyDialog.destroy()
        dayRewardDialog.destroy()
    }

    private fun confirmExit(){
        // The same flag decides both exit here and whether buyTheme sends a request.
        val isVip = AppConfigUtil.THEME_BG_SAVE.get() as Boolean

        if (isVip){
            finish()
        }else{
            buyDialog.show()
        }

    }

    /**
     * A null Uri is ignored. The crop output goes to ApiConfig.getCropPath() and is copied to the
     * background path only once the crop succeeds.
     */
    private fun startCrop(uri: Uri?) {
        if (null != uri) {
            val xWidth = DeviceUtil.getScreenWidth()
            val yHeight = DeviceUtil.getScreenHeight()
            val cropPath = ApiConfig.getCropPath()
            val crop = UCrop.of(uri, Uri.fromFile(File(cropPath)))
            val options = UCrop.Options()
            options.setAllowedGestures(1, 2, 3)
            options.setToolbarColor(Color.parseColor("#000820"))
            options.setStatusBarColor(Color.parseColor("#000820"))
            options.setToolbarWidgetColor(Color.WHITE)
            options.setHideBottomControls(true)
            options.setFreeStyleCropEnabled(false)
            options.withMaxResultSize(xWidth, yHeight)
            // The ratio 1 : h/w equals the screen's w : h; for 1080x2340, 1080/2340 ≈ 0.4615 gives
            // 1 : 2.1667. Free-style cropping is off, so the ratio stays fixed.
            options.withAspectRatio(1f, 1f / (xWidth.toFloat() / yHeight))
            crop.withOptions(options)
            crop.start(getActivity())
        }
    }

    private fun buyTheme(){
        if (buying){
            return
        }
        val isVip = AppConfigUtil.THEME_BG_SAVE.get() as Boolean
        if (isVip){
            return
        }
        buying = true
        UMengUtil.onEvent(this,"buy_theme_bg")
        val request = CodeRequest("theme_bg","service","buy")
        // The first callback marks the purchase as saved and shows a toast only while the activity
        // is alive; buying is not reset on this path, but buyTheme then returns early on the saved
        // flag anyway.
        UIGoHttp.go(request,NullResponse::class.java,{
            if (!isFinishing){
                AppUiUtil.showToast(getString(R.string.success))
            }
            AppConfigUtil.THEME_BG_SAVE.set(true)
        },{
            buying = false
        })
    }

    /**
     * The new image is blurred at the current seekBar1 value, so it matches the slider before the
     * user touches it again.
     */
    private fun applyBackground(){
        FileUtil.copyFile(ApiConfig.getCropPath(),ApiConfig.getBackgroundPath())
        // The value returned by cacheBackground(null) becomes the new background bitmap.
        background = ApiConfig.cacheBackground(null)
        applyBlur(seekBar1.progress)
        viewBg.alpha = AppThemeEnum.alpha / 255f
        updateToolsVisibility()
    }


    /***
     * 刷新用户信息
     */
    private fun refreshUserState(){
        // Copies coin and reward flags from the first info entry into AppConfigUtil, then feeds
        // the stored coin count back into the reward dialog's buttons.
        val request = NullRequest("user", "update_state")


        UIGoHttp.go(request, UserUpdateStateResponse::class.java, {
            val info = it.infoFirst
            if (info != null) {
                // 金币
                AppConfigUtil.USER_COIN.set(info.coin)
                AppConfigUtil.CAN_DAY_REWARD.set(info.canDayRewardNewFree)
                AppConfigUtil.CAN_DAY_REWARD_VIDEO.set(info.canDayRewardNewVideo)

                dayRewardDialog.updateButtons(info.rewardResult,AppConfigUtil.USER_COIN.get() as Int)

            }
        })
    }

    /**
     * Shared by the live slider and applyBackground; the sampling factor of 2 keeps each
     * synchronous blur cheaper.
     */
    private fun applyBlur(progress: Int){
        background?.let {
            val bitmap = DBlur.source(this, it).modeJava().radius(progress + 1).sampling(2).build().doBlurSync()
            imgBg.setImageBitmap(bitmap)
        }
    }

    /**
     * Set false after the first focus, so the resize below runs once, after layout has given imgBg
     * a real height.
     */
    private var firstFocus = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (firstFocus && hasFocus){
            firstFocus = false
            imgBg.layoutParams = imgBg.layoutParams.apply {
                // Matches imgBg's width to the screen ratio using integer maths; a height of 1600
                // on 1080x2340 gives 1600*1080/2340 = 738.
                width = imgBg.height * DeviceUtil.getScreenWidth()/DeviceUtil.getScreenHeight()
            }
            updateToolsVisibility()
        }
    }

    /**
     * With no background the bottom tools fade to 0.2 and the choose prompt appears; otherwise the
     * tools are fully opaque and the prompt is gone.
     */
    private fun updateToolsVisibility(){
        if (background == null){
            llToolsBottom.animate().alpha(0.2f)
            llChooseBg.visibility = View.VISIBLE
        }else{
            llToolsBottom.animate().alpha(1f)
            llChooseBg.visibility = View.GONE
        }
    }

    private fun onBackClick(view: View) {
        // Returns early whenever Tools.cantOnclik() reports true, as every click handler here
        // does.
        if(Tools.cantOnclik())return
        confirmExit()
    }

    private fun onGalleryClick(view: View) {
        if(Tools.cantOnclik())return
        resourcesGetTools.getImgByGallery()
    }

    /**
     * Opens the gallery just as ivGallery does, so both paths end in startCrop.
     */
    private fun onChooseBgClick(view: View) {
        if(Tools.cantOnclik())return
        resourcesGetTools.getImgByGallery()
    }

    /**
     * Runs only after the user confirms; it clears the stored background config, nulls the bitmap
     * and blanks the preview.
     */
    private fun onDeleteBgClick(view: View) {
        if(Tools.cantOnclik())return
        object : SwitchDialog2(this){
            override fun onBtContinueClick(view: View) {
                super.onBtContinueClick(view)
                ApiConfig.clearBackgroundConfig()
                background = null
                updateToolsVisibility()
                imgBg.setImageBitmap(null)
            }
        }.setTitleAndContinue(R.string.theme_bg_yes_title,R.string.ok)
    }

    /**
     * Only the Uri callback acts; stream results and failures are ignored.
     */
    inner class ResourcesListener : ResourcesGetTools.OnResourcesGetListener {
        override fun onSuccess(requestCode: Int, inputStream: InputStream?, data: Intent?) {

        }
        override fun onSuccess(requestCode: Int, uri: Uri?, data: Intent?) {
            startCrop(uri)
        }

        override fun onFail(requestCode: Int, errorCode: Int) {

        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>(){
        /**
         * Starts at 0, the gallery placeholder; it only moves the highlight border and does not
         * select a background by itself.
         */
        var selectedPosition = 0
        val imageDownloader: ImageDownloader = ImageDownloader.getInstance()
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: RoundedImageView = itemView.findViewById(R.id.ivImage)
            val addIcon: ImageView = itemView.findViewById(R.id.ivAdd)
            val videoButton: TextView = itemView.findViewById(R.id.btVideo)
            // A tap anywhere on the item goes through the video check, not just a tap on the
            // button.
            init {
                itemView.setOnClickListener {
                    onVideoButtonClick(it)
                }
            }

            private fun onVideoButtonClick(view: View) {
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // A visible video button means the entry is still locked, so the tap plays a
                // rewarded video; if the video cannot be shown, a toast appears and nothing else
                // happens.
                if (videoButton.visibility == View.VISIBLE) {
                    val state = AppAd.showVideoWithAdIdAndCallback(context, "解锁主题背景") { info, isRewarded -> onAdRewarded(info, isRewarded) }
                    if (!state) {
                        AppUiUtil.showToast(getString(R.string.noAd))
                    }
                } else {
                    onItemClick(this)
                }
            }

            // The unlock is logged and applied only when the ad reports a reward; the position is
            // read when the reward arrives.
            private fun onAdRewarded(info: AdInfo, isRewarded: Boolean){
               if (isRewarded){
                   val position = adapterPosition
                   EventTracker.trackUmengEventLegacy("unlock_theme_bg", mapOf(
                       ("data" to bgInfos[position].name)
                   ) )
                   onItemClick(this)
               }

            }
        }


        /**
         * The unlock flag is stored for every tapped entry, keyed by name, so entries that share a
         * name also share an unlock. notifyDataSetChanged redraws all items to move the border.
         */
        private fun onItemClick(holder: Holder){
            selectedPosition = holder.adapterPosition
            val info = bgInfos[holder.adapterPosition]
            LocalStore.putBoolean("theme_bg_unlock_${info.name}",true)
            notifyDataSetChanged()

            if (info.url.isNotEmpty()){
                // Crops the local file that FileDownloader maps the url to; the placeholder has an
                // empty url and goes to the gallery instead.
                val path = FileDownloader.getFilePath(info.url)
                startCrop(Uri.fromFile(File(path)))
            }else{
                ivGallery.callOnClick()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.theme_bg_item_layout,null,false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return bgInfos.size
        }


        override fun onBindViewHolder(holder: Holder, position: Int) {
            val info = bgInfos[position]
            if (info.url.isNotEmpty()){
                imageDownloader.load(info.url,holder.image)
                holder.addIcon.visibility = View.GONE
            }else{
                holder.image.setImageBitmap(null)
                holder.addIcon.visibility = View.VISIBLE
            }
            // The video button shows only for unlockType 2 entries that have no stored unlock
            // flag.
            val showVideo = info.unlockType == 2 && !LocalStore.getBoolean("theme_bg_unlock_${info.name}", false)
            if (showVideo){
                holder.videoButton.visibility = View.VISIBLE
            }else{
                holder.videoButton.visibility = View.GONE
            }

            // Only the selected item gets a 2dp border; all others get width 0.
            holder.image.borderWidth = if (position == selectedPosition) Tools.dpToPx(2f) else 0f
            holder.image.setBorderColor(getColorById(R.color.app_color))
        }
    }

    @Keep
    inner class Info{
        var name = ""
        var url = ""
        var price = 0
        var unlockType = 0

    }
}
