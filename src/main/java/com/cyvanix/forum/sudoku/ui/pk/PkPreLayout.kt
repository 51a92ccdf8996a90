/*
 * Runs the pre-match entrance of a two-player match. The two head containers fade in one after the
 * other and a random tip is shown. After the fade-ins, the local user's avatar and the other
 * players' avatars load, the others after random delays. A shared counter tracks the pending
 * loads. When it reaches zero, slots without a player get a placeholder avatar and
 * listener.onAnimationEnd is posted.
 */
package com.cyvanix.forum.sudoku.ui.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.ImageDownloader
import kotlin.jvm.internal.Ref

class PkPreLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Called by scheduleHeadReveal once no avatar loads remain pending.
     */
    interface AnimationEndListener {
        fun onAnimationEnd()
    }

    private val cachedViews = mutableMapOf<Int, View>()
    private val imageDownloader = ImageDownloader.getInstance()
    private val tipResIds = listOf(
        R.string.pk_pre_tip_1,
        R.string.pk_pre_tip_2,
        R.string.pk_pre_tip_3,
        R.string.pk_pre_tip_4
    )

    /**
     * When null, the end of the entrance passes without a callback.
     */
    var listener: AnimationEndListener? = null

    init {
        View.inflate(context, R.layout.pk_pre_layout, this)
    }

    fun clearViews() {
        cachedViews.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    /**
     * Delays start at 380 ms and grow by 180 per container. Container 0 fades in at 380 ms,
     * container 1 at 560 ms, and avatar loading starts at 740 ms.
     */
    fun startEntrance(playInfoList: List<PkPlayerInfo>) {
        var offset = 380L
        for (i in 0 until 2) {
            val headLayout = getHeadLayout(i)
            headLayout.alpha = 0f
            postDelayed({
                headLayout.animate()
                    .alpha(1f)
            }, offset)
            offset += 180
        }
        postDelayed({
            loadPlayerHeads(playInfoList)
        }, offset)
        val tvTip = findCachedView(R.id.tvTip) as TextView
        // Math.random() is below 1, so the index runs from 0 to 3; for example, 0.76 * 4 = 3.04
        // truncates to 3.
        val tipRand = (Math.random() * tipResIds.size).toInt()
        tvTip.setText(tipResIds[tipRand])
    }


    private fun loadPlayerHeads(playInfoList: List<PkPlayerInfo>) {
        // load user head
        val userName: String? = AppConfigUtil.USER_NAME.get()
        val userHeadUrl: String? = AppConfigUtil.USER_HEAD_URL.get()
        // The local user's avatar always goes into the first slot.
        val ivHead = findCachedView(R.id.ivHead1) as RoundedImageView
        loadUserHead(ivHead, userName, userHeadUrl)
        // The counter starts at the number of listed players. With an empty list, the
        // scheduleHeadReveal call below finishes the entrance at once; otherwise it returns and
        // each loadHead call counts down.
        val waitLoadHeadCount = playInfoList.size
        var loadedCount = waitLoadHeadCount
        val syncNum = Ref.IntRef()
        syncNum.element = loadedCount
        scheduleHeadReveal(loadedCount, waitLoadHeadCount)
        for ((i, info) in playInfoList.withIndex()) {
            // Player i goes to slot i + 1. The first player takes slot 1, and any later index
            // falls into the else branch of getHeadView, which is slot 0.
            val ivPlayerHead = getHeadView(i + 1)
            // Each listed player's avatar loads after a random delay of 1800 ms to just under 3800
            // ms.
            postDelayed({
                loadHead(ivPlayerHead, info, syncNum, waitLoadHeadCount)
            }, (Math.random() * 2000 + 1800).toLong())
        }
    }

    fun resetState() {

    }

    /**
     * layer is the number of loads still pending, and the method acts only when it is zero. Slots
     * from count + 1 up to 1 get the placeholder, 120 ms apart starting at 380 ms, and the
     * listener is posted after them. With count 0, slot 1 is emptied at 380 ms and the listener
     * runs at 500 ms; with count 1, the listener runs at 380 ms.
     */
    fun scheduleHeadReveal(layer: Int, count: Int) {
        if (layer != 0) return
        var offset = 380L
        for (i in (count + 1) until 2) {
            postDelayed({
                setEmptyHead(getHeadView(i))
            }, offset)
            offset += 120L
        }
        postDelayed({
            listener?.onAnimationEnd()
        }, offset)
    }

    /**
     * Positions other than 0 and 1 fall back to the first container.
     */
    fun getHeadLayout(pos: Int): View {
        return when (pos) {
            0 -> {
                findCachedView(R.id.rlHead1) as RelativeLayout
            }

            1 -> {
                findCachedView(R.id.rlHead2) as RelativeLayout
            }

            else -> {
                findCachedView(R.id.rlHead1) as RelativeLayout
            }
        }
    }

    /**
     * Positions other than 0 and 1 fall back to the first avatar view.
     */
    fun getHeadView(pos: Int): RoundedImageView {
        return when (pos) {
            0 -> {
                findCachedView(R.id.ivHead1) as RoundedImageView
            }

            1 -> {
                findCachedView(R.id.ivHead2) as RoundedImageView
            }

            else -> {
                findCachedView(R.id.ivHead1) as RoundedImageView
            }
        }
    }

    private fun loadHead(
        ivHead: RoundedImageView, info: PkPlayerInfo, syncNum: Ref.IntRef, count: Int
    ) {

        loadUserHead(ivHead, info.userName, info.userHead)

        // The counter is decreased and tested in one locked step, so each call sees a distinct
        // value and only the call that reaches zero gets past the check in scheduleHeadReveal.
        synchronized(syncNum) {
            syncNum.element--
            scheduleHeadReveal(syncNum.element, count)
        }
    }

    /**
     * The avatar starts invisible at 1.3x scale, then after 380 ms fades in while shrinking to
     * normal size. setEmptyHead runs the same animation with a placeholder image.
     */
    private fun loadUserHead(ivHead: RoundedImageView, userName: String?, userHeadUrl: String?) {
        ivHead.alpha = 0f
        ivHead.scaleX = 1.3f
        ivHead.scaleY = 1.3f
        imageDownloader.load(userHeadUrl, ivHead)
        ivHead.animate().setStartDelay(380).alpha(1f).scaleY(1f).scaleX(1f)
    }

    private fun setEmptyHead(ivHead: RoundedImageView) {
        ivHead.alpha = 0f
        ivHead.scaleX = 1.3f
        ivHead.scaleY = 1.3f
        ivHead.setImageResource(R.drawable.ic_search_user_no)
        ivHead.animate().setStartDelay(380).alpha(1f).scaleY(1f).scaleX(1f)
    }
}
