/*
 * Shows a full-screen pager of promoted app cards, and decides in the companion object whether it
 * may be launched. show() calls hasAd(), which builds the shared configInfo once from an online
 * JSON parameter. It then checks level, cooldown and show-count limits before starting the
 * activity. The activity binds a CardPagerAdapter over that same configInfo and plays the video on
 * the selected card while pausing the videos next to it. Clicks open the app's link or store page.
 * Shows and clicks are reported through event(), which adds tag-suffixed keys and sends them to
 * whichever analytics libraries are on the classpath.
 */
package com.ew.nativead.card

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ew.nativead.card.adapter.CardPagerAdapter
import com.ew.nativead.card.info.ConfigInfo
import com.ew.nativead.card.utils.FirebaseHandler
import com.ew.nativead.card.utils.UMengHandler
import com.ew.sdk.SDKAgent
import com.google.gson.Gson

class NativeAdCardActivity : AppCompatActivity() {

    /**
     * Caller-supplied label that show() passes as an intent extra and that is appended to event
     * keys.
     */
    private var tag: String? = null
    /**
     * Counts clicks within this activity instance only; onCreate resets it to 0.
     */
    private var clickNum: Int = 0

    /**
     * Built over the companion's configInfo, so every instance shows the ads that initConfig
     * loaded.
     */
    private val adapter = CardPagerAdapter(configInfo)

    /**
     * Lets the first window focus set up the page layout, while later focus gains resume the
     * current card's video.
     */
    private var isFirstStart = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.nac_activity_layout)
        this@NativeAdCardActivity.tag = intent.getStringExtra("tag")
        this@NativeAdCardActivity.clickNum = 0

        findViewById<TextView>(R.id.tvTitle).text = configInfo.getTitle()
        findViewById<AppCompatImageView>(R.id.ivClose).apply {
            this.alpha = 0f
        }
        // The close button fades in after closeStartDelay ms and becomes clickable only when the
        // fade ends.
        findViewById<AppCompatImageView>(R.id.ivClose).animate().alpha(1f)
            .setStartDelay(configInfo.closeStartDelay)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<AppCompatImageView>(R.id.ivClose).apply {
                        isClickable = true
                    }
                }

                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Must come after setOnClickListener, because setting a click listener makes an Android
        // view clickable again.
        findViewById<AppCompatImageView>(R.id.ivClose).apply {
            isClickable = false
        }
        adapter.listener = object : CardPagerAdapter.AdapterListener {
            // Lets the adapter ask which page the pager is showing.
            override fun onGetCurrentItem(): Int = findViewById<ViewPager>(R.id.viewPager).currentItem
            override fun onClick(info: ConfigInfo.AdInfo) {
                log("[onClick]:${info.pkg},${clickNum}")

                try {
                    // An empty or missing link falls back to the store details page for info.pkg.
                    var uri: String? = info.link
                    if (uri.isNullOrEmpty()) {
                        uri = "https://play.google.com/store/apps/details?id=${info.pkg}"
                    }
                    val intent: Intent
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // clickNum is read before it is incremented, so the first click on package p is
                // reported as "0_p", and the next click as "1_p".
                event(
                    this@NativeAdCardActivity,
                    mapOf("base" to "click", "clickAll" to info.pkg, "clickNum" to "${clickNum}_${info.pkg}"),
                    tag
                )
                clickNum++
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(OnPageChangeListener())
        // Keeps up to four pages on each side alive, so neighbouring holders can still be found
        // when a new page is selected.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 4
        adapter.notifyDataSetChanged()

    }

    public override fun onDestroy() {
        super.onDestroy()
        adapter.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // On a later focus gain, such as coming back after a click opened the store, the current
        // card's video is started again.
        if (hasFocus && !isFirstStart) {
            val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
            selectedPage(currentItem)
        }

        if (hasFocus && isFirstStart) {
            isFirstStart = false
            //设置页间间距
            val margin = (resources.getDimension(R.dimen.nac_native_item_width) * 0.2f * 0.8).toInt()
            findViewById<ViewPager>(R.id.viewPager).pageMargin = resources.getDimension(R.dimen.nac_margin_m).toInt() - margin
            //设置动画
            findViewById<ViewPager>(R.id.viewPager).setPageTransformer(false, ZoomFadeTransformer(0.6f), 0)
        }
    }

    /**
     * Starts the selected card's video and hides its cover image. If the cards on either side are
     * playing video, it pauses them and shows a still loaded by Glide in their place.
     */
    private fun selectedPage(position: Int) {
        val holderNow = getChildAt(position)
        val holder = holderNow?.init(position)
        // Assumes position is a valid index into allAd(), which holds the same list the adapter
        // pages over.
        val info = configInfo.allAd()[position]
        if (holder != null && info.getType(this@NativeAdCardActivity) == ConfigInfo.TYPE_VIDEO) {
            val mediaPlayer = holder.mediaPlayer
            holder.ivImage.visibility = View.GONE
            mediaPlayer?.start()
        }

        //前一页
        if (position > 0) {
            // Only the page right before the current one is checked; pages further away are not
            // touched.
            val prevInfo = configInfo.allAd()[position - 1]
            if (prevInfo.getType(this@NativeAdCardActivity) == ConfigInfo.TYPE_VIDEO) {
                val holderPrev = getChildAt(position - 1)
                if (holderPrev != null) {
                    val mediaPlayer = holderPrev.mediaPlayer
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        holderPrev.ivImage.visibility = View.VISIBLE
                        if (prevInfo.getType(this@NativeAdCardActivity) == ConfigInfo.TYPE_IMAGE) {
                            Glide.with(this@NativeAdCardActivity).load(prevInfo.img).into(holderPrev.ivImage)
                        } else {
                            Glide.with(this@NativeAdCardActivity).load(prevInfo.getVideoUri(this@NativeAdCardActivity))
                                .into(holderPrev.ivImage)
                        }
                    }
                }
            }
        }

        //后一页
        if (position < configInfo.allAd().size - 1) {
            // Only the page right after the current one is checked, the mirror of the block above.
            val nextInfo = configInfo.allAd()[position + 1]
            if (nextInfo.getType(this@NativeAdCardActivity) == ConfigInfo.TYPE_VIDEO) {
                val holderPrev = getChildAt(position + 1)
                if (holderPrev != null) {
                    val mediaPlayer = holderPrev.mediaPlayer
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        if (nextInfo.getType(this@NativeAdCardActivity) == ConfigInfo.TYPE_IMAGE) {
                            Glide.with(this@NativeAdCardActivity).load(nextInfo.img).into(holderPrev.ivImage)
                        } else {
                            Glide.with(this@NativeAdCardActivity).load(nextInfo.getVideoUri(this@NativeAdCardActivity))
                                .into(holderPrev.ivImage)
                        }
                        holderPrev.ivImage.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Returns null when the adapter has no holder for that position, and every caller checks for
     * that.
     */
    private fun getChildAt(position: Int): CardPagerAdapter.Holder? {
        val findViewHolderForAdapterPosition = adapter.findHolder(position)
        return findViewHolderForAdapterPosition?.init(position)
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(position: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Every change of page runs selectedPage, so at most the selected card and its two
         * neighbours are handled each time.
         */
        override fun onPageSelected(position: Int) {
            selectedPage(position)
        }
    }

    /**
     * With minScale 0.6: position 0.5 gives 1 − 0.4 × 0.5 = 0.8, and position ±1 or beyond gives
     * 0.6. At exactly 0 the page is back at full size.
     */
    inner class ZoomFadeTransformer(private val minScale: Float) : ViewPager.PageTransformer {

        /**
         * Pages between −1 and 1 are scaled by how far they are from the centre. Pages further
         * away are clamped to minScale.
         */
        override fun transformPage(page: View, position: Float) {
            when {
                position == 0f -> {
                    page.scaleX = 1f
                    page.scaleY = 1f
                }
                position < -1 || position > 1 -> {
                    page.scaleX = minScale
                    page.scaleY = minScale
                }
                else -> {
                    val scale = 1f - Math.abs((1f - minScale) * position)
                    page.scaleX = scale
                    page.scaleY = scale
                }
            }
        }

    }

    // 伴生对象-----------------------------------------------------------------------------
    companion object {

        private const val TAG = "NativeAdCardLog"
        private const val EVENT_ID = "NativeAdCard"
        private const val PARAMETER_KEY = "nativeAdCard"

        /**
         * Shared by the companion and every activity instance. initConfig fills it in place
         * instead of replacing it, so the adapter's reference stays valid.
         */
        private val configInfo: ConfigInfo = ConfigInfo()
        /**
         * lastShowTime (0 meaning never shown) and showNum are the state that canShow checks; both
         * are in memory and kept for the life of the process.
         */
        private var lastShowTime: Long = 0L
        private var showNum: Int = 0
        private var isConfigSuccess: Boolean = false

        private var isOpenLogcat: Boolean = true

        /**
         * Each check runs once, when the companion object is first used, by trying to load the
         * library's class.
         */
        private var hasUmeng: Boolean = checkUmengSDK()
        private var hasFirebase: Boolean = checkFirebaseSDK()

        @JvmStatic
        internal fun show(context: Context, mushBe: Boolean, level: Int, tag: String? = null): Boolean {
            if (hasAd(context)) {
                if (mushBe || canShow(level)) {
                    val intent = Intent(context, NativeAdCardActivity::class.java)
                    intent.putExtra("tag", tag)
                    context.startActivity(intent)
                    // Recorded even when mushBe is true, so forced shows still count toward
                    // maxShow and restart the cooldown.
                    lastShowTime = System.currentTimeMillis()
                    showNum += 1
                    event(context, "base", "show:$mushBe", tag)
                    return true
                }
            }
            return false
        }

        @JvmStatic
        internal fun hasAd(context: Context): Boolean {
            initConfig()
            if (isConfigSuccess) {
                val canShow = configInfo.canShow(context)
                if (!canShow) log("[hasAd]:true,check:$canShow")
                return canShow
            }
            log("[hasAd]:false")
            return false
        }

        @JvmStatic
        private fun initConfig() {
            if (isConfigSuccess) {
                return
            }
            val online = SDKAgent.getOnlineParam(PARAMETER_KEY)

            if (online != null && online.isNotEmpty()) {
                try {
                    val configInfo = Gson().fromJson(online, ConfigInfo::class.java)
                    if (configInfo != null) {
                        val allAd = configInfo.adList
                        if (allAd != null && allAd.isNotEmpty()) {
                            // Ads are ordered by weight, highest first. For example, A with weight
                            // 5 and B with weight 9 become [B, A].
                            if (allAd.size > 1) {
                                allAd.sortByDescending { t -> t.weight }
                            }

                            // Fields are copied onto the shared instance instead of replacing it,
                            // so existing adapters see the new values.
                            this.configInfo.isOpen = configInfo.isOpen
                            this.configInfo.ctrl = configInfo.ctrl
                            this.configInfo.title = configInfo.title
                            this.configInfo.button = configInfo.button
                            this.configInfo.loopCount = configInfo.loopCount
                            this.configInfo.offset = configInfo.offset
                            this.configInfo.cdTime = configInfo.cdTime
                            this.configInfo.maxShow = configInfo.maxShow
                            this.configInfo.closeStartDelay = configInfo.closeStartDelay

                            // The sorted list is appended loopCount times. With [B, A] and a
                            // loopCount of 2, the pages are B, A, B, A. A loopCount of 0 adds
                            // nothing, but the config is still marked as loaded.
                            for (i in 0 until this.configInfo.loopCount) {
                                for (ad in allAd) {
                                    this.configInfo.addAdInfo(ad)
                                }
                            }
                            // Set only when the parsed list has at least one ad.
                            isConfigSuccess = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Example: with offset 3, cdTime 30 and maxShow 2, level 3 passes. It still needs more
         * than 30000 ms since the last show, and fewer than 2 earlier shows.
         */
        private fun canShow(level: Int): Boolean {
            if (level >= configInfo.offset
                && (lastShowTime == 0L || System.currentTimeMillis() - lastShowTime > configInfo.cdTime * 1000)
                && showNum < configInfo.maxShow
            ) {
                return true
            }
            log("[canShow]:false")
            return false
        }

        @JvmStatic
        fun setLogcat(isOpen: Boolean) {
            isOpenLogcat = isOpen
        }

        private fun event(context: Context, key: String, param: String, tag: String?) {
            event(context, mapOf(key to param), tag)
        }

        /**
         * The tagged map goes to the analytics libraries, but the untagged map is what gets
         * logged.
         */
        private fun event(context: Context, params: Map<String, String>, tag: String?) {
            val taggedParams = tagParams(params, tag)
            if (hasUmeng) UMengHandler.event(context, EVENT_ID, taggedParams)
            if (hasFirebase) FirebaseHandler.event(context, EVENT_ID, taggedParams)
            log("[event]:${Gson().toJson(params)}")
        }

        /**
         * With {"base":"click"} and tag "home", the result is {"base_home":"click",
         * "base":"click"}. A null or empty tag returns the input unchanged.
         */
        private fun tagParams(inParams: Map<String, String>, tag: String?): Map<String, String> {
            if (tag.isNullOrEmpty()) return inParams
            val params = LinkedHashMap<String, String>()
            val keys = inParams.keys
            for (key in keys) {
                val value = inParams[key]
                value?.let {
                    params["${key}_${tag}"] = value
                    params[key] = value
                }
            }
            return params
        }

        @JvmStatic
        internal fun log(msg: String) {
            if (isOpenLogcat) Log.i(TAG, msg)
        }

        private fun checkUmengSDK(): Boolean {
            return containsClass("com.umeng.analytics.MobclickAgent")
        }

        private fun checkFirebaseSDK(): Boolean {
            return containsClass("com.google.firebase.analytics.FirebaseAnalytics")
        }

        /**
         * Any other exception from Class.forName is not caught here.
         */
        private fun containsClass(clazz: String): Boolean {
            return try {
                Class.forName(clazz)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

    }
}
