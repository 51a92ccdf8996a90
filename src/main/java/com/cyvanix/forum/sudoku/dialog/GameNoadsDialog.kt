/*
 * Shows a dialog that lets the player remove banner ads for a chosen period, either by paying
 * coins for one of three tiers or, for the 10-minute tier only, by watching a rewarded video. The
 * active period lives in two shared config values: NOADS_TIME holds the start in epoch
 * milliseconds and NOADS_TIME_SCE holds the length in seconds. The coin purchase writes both
 * values, while the video path writes only the start. show() wires the buttons and starts a timer
 * whose ticks re-run refreshCountdown(), which switches the dialog between the tier picker and a
 * live remaining-time tip. dismiss() cancels that timer, so show() must have run before it, and
 * the companion isNoads repeats the same remaining-time check for callers outside the dialog.
 */
package com.cyvanix.forum.sudoku.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.dialog.BaseSudokuDialog
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.config.ConfigStore
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class GameNoadsDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_sudoku_game_noads) {

    // 倒计时刷新定时器
    private lateinit var timer: BaseTimerTask

    // 当前选中的免广告时长档位（0:10分钟 1:1小时 2:24小时）
    private var tierIndex = 0

    /**
     * Lazily bound to the main looper so timer ticks and delayed ad callbacks touch views on the
     * UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var defaultDuration = 600

    override fun onInitView(baseView: View) {

    }


    override fun show() {
        super.show()
        // Runs once before the first timer tick so an already active period shows its countdown
        // immediately instead of flashing the picker.
        refreshCountdown()

        findViewById<LinearLayoutCompat>(R.id.llCoin).setOnClickListener { onCoinClick(it) }
        findViewById<LinearLayoutCompat>(R.id.llPlayVideo).setOnClickListener { onPlayVideoClick(it) }

        // 初始默认选中 10m tag
        findViewById<TextView>(R.id.tvTag10M).isSelected = true
        // Starts with the 10-minute price to match the preselected tag, taking the value from
        // ConfigStore with a fallback of 300.
        findViewById<TextView>(R.id.tvCoinNum).text = ConfigStore.getString("sudoku_noads_coin_10m", "300")
        findViewById<TextView>(R.id.tvTag10M).setOnClickListener { onTag10mClick(it) }
        findViewById<TextView>(R.id.tvTag1H).setOnClickListener { onTag1hClick(it) }
        findViewById<TextView>(R.id.tvTag24H).setOnClickListener { onTag24hClick(it) }

        // Listeners and the timer are created again on every show(), and dismiss() cancels the
        // timer so ticks stop touching a hidden dialog.
        timer = object : BaseTimerTask() {
            override fun run() {
                // run() only posts to mainHandler, keeping the view work on the UI thread whatever
                // thread the timer calls it on.
                mainHandler.post { refreshCountdown() }
            }
        }
        timer.startTimer(1000, 1000)
    }

    private fun onCoinClick(view: View) {
        if (Tools.cantOnclik()) {
            return;
        }
        UMengUtil.onEvent(context, "game_banner_noads")
        // Captures the tier before the asynchronous request, so switching tags while the request
        // is pending does not change which duration gets stored.
        val tier = tierIndex
        val code = when (tier) {
            0 -> "sudoku_banner_noads"
            1 -> "sudoku_banner_noads_1h"
            2 -> "sudoku_banner_noads_24h"
            else -> "sudoku_banner_noads"
        }
        val codeRequest = CodeRequest(code, "service", "buy")
        // The coin button stays disabled while the request is pending and is re-enabled in both
        // the first (success) and second (failure) callbacks, blocking duplicate purchases.
        findViewById<LinearLayoutCompat>(R.id.llCoin).isEnabled = false
        UIGoHttp.go(codeRequest, NullResponse::class.java, {
            // Records the start time first; together with the stored length below this makes
            // refreshCountdown and isNoads report an active period.
            AppConfigUtil.NOADS_TIME.set(System.currentTimeMillis())
            AppAd.hideBanner(context)
            // 按档位保存免广告时长（秒）
            when(tier) {
                0 ->{
                    AppConfigUtil.NOADS_TIME_SCE.set(ConfigStore.getInt("game_banner_noads_time_${tier}", 600))
                }
                1 ->{
                    AppConfigUtil.NOADS_TIME_SCE.set(ConfigStore.getInt("game_banner_noads_time_${tier}", 3600))
                }
                2 ->{
                    AppConfigUtil.NOADS_TIME_SCE.set(ConfigStore.getInt("game_banner_noads_time_${tier}", 86400))
                }
            }

            // Refreshes at once so the picker is swapped for the countdown without waiting for the
            // next tick.
            refreshCountdown()
            findViewById<LinearLayoutCompat>(R.id.llCoin).isEnabled = true
        }, {
            findViewById<LinearLayoutCompat>(R.id.llCoin).isEnabled = true
        })
    }

    private fun onPlayVideoClick(view: View) {
        if (Tools.cantOnclik()) {
            return;
        }
        AppAd.showVideoWithAdIdAndCallback(context, "banner_noads") { adInfo, state ->
            onBannerAdResult(adInfo, state)
        }
    }

    private fun onBannerAdResult(adInfo: AdInfo, state: Boolean) {
        // Only a successful video resets the start time; the length stays whatever NOADS_TIME_SCE
        // last held.
        if (state) {
            AppConfigUtil.NOADS_TIME.set(System.currentTimeMillis())
            // 延迟一秒后隐藏横幅广告
            mainHandler.postDelayed({ hideBannerAd() }, 1000)
        }
    }

    private fun hideBannerAd() {
        AppAd.hideBanner(context)
    }

    private fun onTag10mClick(view: View) {
        selectDuration(600)
    }

    private fun onTag1hClick(view: View) {
        selectDuration(3600)
    }

    private fun onTag24hClick(view: View) {
        selectDuration(86400)
    }

    /**
     * Maps a duration in seconds to tierIndex 0, 1 or 2, sets that tier's price and tag highlight,
     * and shows the video button only for 600; any other value changes nothing.
     */
    private fun selectDuration(target: Int) {
        when (target) {
            600 -> {
                findViewById<TextView>(R.id.tvCoinNum).text = ConfigStore.getString("sudoku_noads_coin_10m", "300")
                findViewById<TextView>(R.id.tvTag10M).isSelected = true
                findViewById<TextView>(R.id.tvTag10M).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvTag1H).isSelected = false
                findViewById<TextView>(R.id.tvTag1H).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tvTag24H).isSelected = false
                findViewById<TextView>(R.id.tvTag24H).setTextColor(Color.BLACK)
                findViewById<LinearLayoutCompat>(R.id.llPlayVideo).visibility = View.VISIBLE
                tierIndex = 0
            }
            3600 -> {
                findViewById<TextView>(R.id.tvCoinNum).text = ConfigStore.getString("sudoku_noads_coin_1h", "1200")
                findViewById<TextView>(R.id.tvTag10M).isSelected = false
                findViewById<TextView>(R.id.tvTag10M).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tvTag1H).isSelected = true
                findViewById<TextView>(R.id.tvTag1H).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvTag24H).isSelected = false
                findViewById<TextView>(R.id.tvTag24H).setTextColor(Color.BLACK)
                findViewById<LinearLayoutCompat>(R.id.llPlayVideo).visibility = View.GONE
                tierIndex = 1
            }
            86400 -> {
                findViewById<TextView>(R.id.tvCoinNum).text = ConfigStore.getString("sudoku_noads_coin_24h", "3000")
                findViewById<TextView>(R.id.tvTag10M).isSelected = false
                findViewById<TextView>(R.id.tvTag10M).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tvTag1H).isSelected = false
                findViewById<TextView>(R.id.tvTag1H).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tvTag24H).isSelected = true
                findViewById<TextView>(R.id.tvTag24H).setTextColor(Color.WHITE)
                findViewById<LinearLayoutCompat>(R.id.llPlayVideo).visibility = View.GONE
                tierIndex = 2
            }
        }
    }

    private fun refreshCountdown() {
        // Remaining seconds equal the stored length minus the whole seconds elapsed since the
        // start, e.g. a length of 3600 with 1000 s elapsed gives diff 2600, which shows as 43:20.
        val lastAt = AppConfigUtil.NOADS_TIME.get() as Long
        val duration = (AppConfigUtil.NOADS_TIME_SCE.get() as Number).toLong()
        val diff = duration -(System.currentTimeMillis() - lastAt)/1000
        val hours = diff / 3600
        var minutes = diff / 60
        // Minutes wrap to 0..59 only when an hour is shown, e.g. diff 5000 gives hours 1 and
        // minutes 83 % 60 = 23, so the tip reads 01:23:20; below an hour diff is under 3600, so
        // minutes is already under 60.
        if(hours >= 1){
            minutes = minutes % 60
        }
        val seconds = diff % 60

          // The period is active only if a start time was recorded and the remaining seconds lie
          // between 0 and the stored length.
          if (lastAt != 0L && diff >= 0 && diff <= (AppConfigUtil.NOADS_TIME_SCE.get() as Int).toLong()) {
            // 免广告生效中，显示剩余时间
            findViewById<LinearLayoutCompat>(R.id.llCoin).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llPlayVideo).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llTag).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvTip).let{
                it.visibility = View.VISIBLE
                if (hours >= 1){
                    val countDown =
                        String.format(Locale.CHINA, "剩余免广告时间%02d:%02d:%02d", hours, minutes, seconds)
                    val spannableString = SpannableString(countDown)
                    val ssColor = Color.parseColor("#38b1ff")
                    // The span starts at index 7, just after the seven-character fixed prefix, so
                    // only the formatted time is colored.
                    spannableString.setSpan(
                        ForegroundColorSpan(ssColor),
                        7,
                        spannableString.length,
                        0
                    )
                    findViewById<TextView>(R.id.tvTip).text = spannableString
                }else{
                    val countDown =
                        String.format(Locale.CHINA, "剩余免广告时间%02d:%02d", minutes, seconds)
                    val spannableString = SpannableString(countDown)
                    val ssColor = Color.parseColor("#38b1ff")
                    spannableString.setSpan(
                        ForegroundColorSpan(ssColor),
                        7,
                        spannableString.length,
                        0
                    )
                    findViewById<TextView>(R.id.tvTip).text = spannableString
                }
            }

        } else {
            // 免广告未生效，显示选择 UI（保留用户当前 tag）
            findViewById<LinearLayoutCompat>(R.id.llCoin).visibility = View.VISIBLE
            // The video button is restored only for the 10-minute tier; for the other tiers it
            // keeps the GONE state that selectDuration set.
            if (tierIndex == 0) {
                findViewById<LinearLayoutCompat>(R.id.llPlayVideo).visibility = View.VISIBLE
            }

            findViewById<LinearLayoutCompat>(R.id.llTag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTip).visibility = View.INVISIBLE
        }
    }

    companion object{
        /**
         * Applies the same test as refreshCountdown, e.g. a start 90 s ago with a length of 600
         * gives diff 510, which is true; after 601 s diff is -1, which is false.
         */
        val isNoads: Boolean get() {
            val lastAt = AppConfigUtil.NOADS_TIME.get() as Long
            val duration = AppConfigUtil.NOADS_TIME_SCE
            val tier = AppConfigUtil.NOADS_TIME_SCE.get() as Int?
            val defaultDuration = if (tier == 600) 600 else tier
            val durationSec = (duration.get() as Number).toLong()
            val diff = durationSec -(System.currentTimeMillis() - lastAt)/1000
            val minutes = diff / 60
            val seconds = diff % 60
            return (lastAt != 0L && diff >= 0 && diff <= (duration.get() as Int).toLong())
        }
    }

    override fun dismiss() {
        super.dismiss()
        timer.cancel()
    }
}
