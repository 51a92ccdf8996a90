/*
 * Shows a full-screen dialog of ad cards in a ViewPager, and keeps the shared state that decides
 * whether such a dialog may appear. The companion parses a JSON config once into a shared
 * ConfigInfo. Its show() then checks hasAd and, unless forced, the level, cooldown and lifetime
 * cap, before it builds a dialog and counts the show both in memory and in SharedPreferences. Page
 * selection and window focus both lead into selectedPage, which starts the selected card's video
 * and pauses the videos of its neighbours. A card click opens the card's link or store page, and
 * each click and show is reported to UMeng and Firebase when those SDKs are on the classpath.
 */
package com.ew.nativead.card

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ew.nativead.card.adapter.CardPagerAdapter
import com.ew.nativead.card.info.ConfigInfo
import com.ew.nativead.card.utils.FirebaseHandler
import com.ew.nativead.card.utils.UMengHandler
import com.google.gson.Gson

internal class NativeAdCardDialog(context: Context) : Dialog(context, R.style.nacDialog) {
    /**
     * Built from the companion's shared configInfo, so every dialog shows the same ad list.
     */
    private val adapter = CardPagerAdapter(configInfo)
    /**
     * Set true only at the end of init and cleared on the first focus gain, so the page margin and
     * transformer are applied once, after the window has focus.
     */
    private var isFirstStart = false
    /**
     * Counts clicks within this dialog only; it is reported before being incremented, so the first
     * click is sent as "0_pkg".
     */
    private var clickNum = 0
    /**
     * Stored by show(tag) and passed to event(), which then adds a tagged copy of each key.
     */
    private var tag: String? = null

    init {
        setContentView(R.layout.nac_activity_layout)
        clickNum = 0
        findViewById<TextView>(R.id.tvTitle).text = configInfo.getTitle()
        findViewById<AppCompatImageView>(R.id.ivClose).apply {
            // The close button starts invisible and fades in after closeStartDelay milliseconds.
            alpha = 0f
            animate().alpha(1f).setStartDelay(configInfo.closeStartDelay).setListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Re-enables the close button only once the fade-in has finished.
                    this@NativeAdCardDialog.findViewById<AppCompatImageView>(R.id.ivClose).isClickable = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            setOnClickListener {
                dismiss()
            }
            // Must follow setOnClickListener, which makes the view clickable again; this keeps the
            // button untappable while it fades in.
            isClickable = false
        }
        adapter.setListener(object : CardPagerAdapter.AdapterListener {
            override fun onClick(info: ConfigInfo.AdInfo) {
                NativeAdCardActivity.log("[onClick]:${info.pkg},${clickNum}")
                try {
                    val link = info.link
                    (if (link.isNullOrEmpty()) "market://details?id=${info.pkg}" else info.link).let {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Lets the activity start even when the dialog's context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = Uri.parse(it)
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // If the link failed to parse or to start, this retries with the store page; a
                    // second failure is ignored.
                    try {
                        val uri = Uri.parse("market://details?id=${info.pkg}")
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
                // Sent whether or not any activity was started.
                event(context, mapOf("base" to "click", "clickAll" to info.pkg, "clickNum" to "${clickNum}_${info.pkg}"), tag)
                clickNum++
            }

            override fun onGetCurrentItem(): Int {
                // Lets the adapter learn which page is centred.
                return findViewById<ViewPager>(R.id.viewPager).currentItem
            }

        })
        findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = this@NativeAdCardDialog.adapter
            addOnPageChangeListener(OnPageChangeListener())
            // Keeps up to four pages on each side alive, so findHolder can reach neighbours of the
            // selected page.
            offscreenPageLimit = 4
        }
        adapter.notifyDataSetChanged()
        isFirstStart = true
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            selectedPage(position)
        }
    }

    /**
     * Returns the adapter's holder for this position after init(position), or null when the
     * adapter holds none.
     */
    private fun getChildAt(position : Int) : CardPagerAdapter.Holder?{
        return adapter.findHolder(position)?.init(position)
    }

    /**
     * Hides the cover image and starts the video on the selected page, and pauses the previous and
     * next pages when they are videos. For example, with three ads and position 0, only page 1 is
     * checked.
     */
    private fun selectedPage(position: Int) {
        var holder = getChildAt(position)?.init(position)
        // Assumes the position lies within allAd(), which backs the pager.
        val info = configInfo.allAd()[position]
        if(holder!=null&&info.getType(context) == ConfigInfo.TYPE_VIDEO) {
            val mediaPlayer = holder.mediaPlayer
            holder.ivImage.isVisible = false
            try {
                mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (position > 0) {
            val nearBy = configInfo.allAd()[position - 1]
            if(nearBy.getType(context) == ConfigInfo.TYPE_VIDEO) {
                holder = getChildAt(position - 1)
                if (holder != null) {
                    val mediaPlayer = holder.mediaPlayer
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer.pause()
                    }
                    holder.ivImage.isVisible = true
                    val requestBuilder = if(nearBy.getType(context)==ConfigInfo.TYPE_IMAGE) Glide.with(context).load(nearBy.img) else Glide.with(context).load(nearBy.getVideoUri(context))
                    requestBuilder.into(holder.ivImage)
                }
            }
        }
        if (position < configInfo.allAd().size - 1) {
            val nearBy = configInfo.allAd()[position + 1]
            if(nearBy.getType(context) == ConfigInfo.TYPE_VIDEO) {
                holder = getChildAt(position + 1)
                if (holder != null) {
                    val mediaPlayer = holder.mediaPlayer
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer.pause()
                    }
                    val requestBuilder = if(nearBy.getType(context)==ConfigInfo.TYPE_IMAGE) Glide.with(context).load(nearBy.img) else Glide.with(context).load(nearBy.getVideoUri(context))
                    requestBuilder.into(holder.ivImage)
                    holder.ivImage.isVisible = true
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        adapter.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isFirstStart) {
            isFirstStart = false
            // For example, an item width of 300px gives 300 × 0.2 × 0.8 = 48px.
            val pageWidth = (context.resources.getDimension(R.dimen.nac_native_item_width) * 0.2f * 0.8).toInt()
            findViewById<ViewPager>(R.id.viewPager).apply {
                // Subtracting pageWidth can make the margin negative, so neighbouring pages
                // overlap the current one.
                pageMargin = (context.resources.getDimension(R.dimen.nac_margin_m)).toInt() - pageWidth
                setPageTransformer(false, ZoomFadeTransformer(0.6f), 0)
            }
        }
        // Runs on every focus gain, so the current video is restarted when the user comes back.
        if (hasFocus) {
            val position = findViewById<ViewPager>(R.id.viewPager).currentItem
            selectedPage(position)
        }
    }


    /**
     * Shrinks pages as they move away from the centre. With minScale 0.6, a page at position 0.5
     * gets 1 − 0.4 × 0.5 = 0.8, and beyond ±1 it stays at 0.6.
     */
    inner class ZoomFadeTransformer(private val minScale: Float) : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Position 0 restores the page to full size.
            if (position == 0f) {
                page.scaleX = 1f
                page.scaleY = 1f
                return
            }
            if (position < -1 || position > 1) {
                page.scaleX = minScale
                page.scaleY = minScale
            } else {
                val scale = 1.0f - Math.abs((1.0f - minScale) * position)
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    /**
     * Resizes the window after super.show(); -1 is MATCH_PARENT, so the dialog fills the screen.
     */
    fun show(tag : String? = null) {
        super.show()
        this.tag = tag
        try {
            val wlp = window?.attributes
            val widthScreen = -1
            val heightScreen = -1
            if (wlp != null) {
                wlp.width = widthScreen
                wlp.height = heightScreen
            }
            window?.attributes = wlp
        } catch (e: Exception) {
        }
    }


    companion object{
        private const val TAG = "NativeAdCardLog"
        private const val EVENT_ID = "NativeAdCard"
        private const val PARAMETER_KEY = "nativeAdCard"
        /**
         * A single instance shared by every dialog, filled only by initConfig.
         */
        private val configInfo = ConfigInfo()
        private var isConfigSuccess = false
        private var isOpenLogcat = true
        private var showNum = 0
        private var lastShowTime = 0L
        /**
         * -1 means the persisted count has not been read yet; show() loads it on its first call.
         */
        private var allShowNum = -1
        /**
         * Checked once, when the companion is initialised, by loading the SDK class reflectively.
         */
        private var hasUmeng = checkUmengSDK()
        private var hasFirebase = checkFirebaseSDK()

        @JvmStatic
        fun initConfig(data: String?){
            // A successful config is never replaced. Empty data, null results, an empty adList or
            // an exception all leave this false, so a later call can try again.
            if(isConfigSuccess){
                return
            }
            try {
                var info : ConfigInfo? = null
                if(!data.isNullOrEmpty()){
                    info = Gson().fromJson(data,ConfigInfo::class.java)
                }
                if(info!=null){
                    val adList = info.adList
                    if(adList.isNullOrEmpty()){
                        return
                    }
                    if(adList.size>1){
                        // Highest weight first; the sort is stable, so equal weights keep their
                        // JSON order.
                        adList.sortByDescending {
                            it.weight
                        }
                    }
                    configInfo.isOpen = info.isOpen
                    configInfo.ctrl = info.ctrl
                    configInfo.title = info.title
                    configInfo.button = info.button
                    configInfo.loopCount = info.loopCount
                    configInfo.offset = info.offset
                    configInfo.cdTime = info.cdTime
                    configInfo.maxShow = info.maxShow
                    configInfo.closeStartDelay = info.closeStartDelay
                    // Each ad is passed to addAdInfo once per loop, so loopCount 2 with [A, B]
                    // feeds A, B, A, B. A loopCount of 0 feeds none yet still marks success.
                    for (i in 0 until configInfo.loopCount) {
                        adList?.forEach {
                            configInfo.addAdInfo(it)
                        }
                    }
                    isConfigSuccess = true
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        @JvmStatic
        internal fun hasAd(context: Context): Boolean {
            if(isConfigSuccess){
                // A config must be loaded and configInfo.canShow must agree.
                val check = configInfo.canShow(context)
                if (!check) log("[hasAd]:true,check:$check")
                return check
            }
            log("[hasAd]:false")
            return false
        }

        @JvmStatic
        internal fun show(context: Context, mushBe: Boolean, level: Int, tag: String? = null): Boolean {
            // Lazily reads the lifetime show count that earlier sessions stored.
            if(allShowNum == -1){
                allShowNum = getShareInt(context,"allShowNum",0)
            }
            // mushBe skips only the level, cooldown and cap rules; hasAd must still be true.
            if (hasAd(context) && (mushBe || canShow(level))) {
                NativeAdCardDialog(context).show(tag)
                // Kept in memory only, so the cooldown starts over when the process restarts.
                lastShowTime = System.currentTimeMillis()
                showNum++
                allShowNum++
                setShareInt(context,"allShowNum", allShowNum)
                event(context, mapOf("base" to "show:$mushBe", "number" to "show:$allShowNum"), tag)
                return true
            }
            return false
        }

        private fun canShow(level: Int): Boolean {
            return when {
                level < configInfo.offset -> false
                // cdTime is in seconds. With cdTime 30 and a last show 20s ago, 20000 ≤ 30000, so
                // the show is refused.
                lastShowTime != 0L && System.currentTimeMillis() - lastShowTime <= configInfo.cdTime * 1000 -> false
                // The cap counts shows across sessions, because allShowNum is persisted.
                allShowNum >= configInfo.maxShow -> false
                else -> true
            }.also {
                if (!it) {
                    log("[canShow]:false")
                }
            }
        }

        @JvmStatic
        fun setLogcat(debug: Boolean) {
            isOpenLogcat = debug
        }

        @JvmStatic
        internal fun log(msg: String) {
            if (isOpenLogcat) {
                Log.i(TAG, msg)
            }
        }

        private fun checkUmengSDK(): Boolean {
            return containsClass("com.umeng.analytics.MobclickAgent")
        }

        private fun checkFirebaseSDK(): Boolean {
            return containsClass("com.google.firebase.analytics.FirebaseAnalytics")
        }

        /**
         * Reports whether the class can be loaded, which shows whether the SDK is linked in.
         */
        private fun containsClass(name: String): Boolean {
            return try {
                Class.forName(name)
                true
            } catch (ex: ClassNotFoundException) {
                false
            }
        }

        private fun event(context: Context, key: String, value: String?, tagStr : String?) {
            event(context, mapOf(key to value), tagStr)
        }

        private fun event(context: Context, map: Map<String, String?>, tagStr : String?) {
            // Both SDKs get the same tagged map, while the log line prints the untagged one.
            val taggedParams = tagParams(map, tagStr)
            if (hasUmeng)
                UMengHandler.event(context, EVENT_ID, taggedParams)
            if (hasFirebase)
                FirebaseHandler.event(context, EVENT_ID, taggedParams)
            log("[event]:${com.google.gson.Gson().toJson(map)}")
        }

        // With a tag, every key is also reported a second time with the tag appended.
        private fun tagParams(map: Map<String, String?>, tag: String?): Map<String, String?> {
            // With no tag the map is returned unchanged, null values included.
            if (tag.isNullOrEmpty()) {
                return map
            }
            val mutableMap = mutableMapOf<String, String?>()
            map.keys.forEach {
                // Keys with null values are dropped here. For example, {"base":"click"} with tag
                // "auto" becomes base and base_auto, both set to "click".
                map[it]?.run {
                    mutableMap["${it}_$tag"] = this
                    mutableMap[it] = this
                }
            }
            return mutableMap
        }

        private fun getShareInt(context: Context,key: String, int: Int): Int {
            // All counters live in a preferences file named after EVENT_ID.
            return context.getSharedPreferences(EVENT_ID, Context.MODE_PRIVATE).getInt(key, int)
        }
        private fun setShareInt(context: Context,key: String, value: Int) {
            val editor = context.getSharedPreferences(EVENT_ID, Context.MODE_PRIVATE).edit()
            editor.putInt(key, value)
            // commit() writes synchronously, so the count is stored before show() returns.
            editor.commit()
        }
    }
}
