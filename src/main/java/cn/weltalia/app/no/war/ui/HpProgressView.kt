/*
 * Shows up to ten life icons, hides those at or past HpManager's max, and tracks the live count in
 * nowHp, which addHp, loseHp and restoreHp write to AppConfigUtil.HP_NOW_MASTER. resetHp and
 * restoreHp set the count and start a repeating timer whose task replays a staggered flip of each
 * icon below the max to its live or lost drawable, while addHp and loseHp flip a single icon.
 * resetHp also arms the window-focus handling that stops the timer on focus loss and restarts it
 * on focus gain. In tutorial mode losing hp costs nothing, and tapping the hp icon shows a toast.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.ui.AppUiUtil
import app.zip.HpManager

import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager

import com.cyvanix.framework.utils.BaseTimerTask
import com.cyvanix.framework.utils.animOnEnd
import com.cyvanix.framework.utils.cleanAnimListener

class HpProgressView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.game_hp_progress_layout, this)
        findViewById<AppCompatImageView>(R.id.ivHp).setOnClickListener {
            onHpIconClick(it)
        }
    }

    /**
     * Lazy, so the lookups run after inflate; index i holds life i+1.
     */
    private val ivHPList by lazy {
        listOf(
            findViewById<AppCompatImageView>(R.id.ivHp1),
            findViewById<AppCompatImageView>(R.id.ivHp2),
            findViewById<AppCompatImageView>(R.id.ivHp3),
            findViewById<AppCompatImageView>(R.id.ivHp4),
            findViewById<AppCompatImageView>(R.id.ivHp5),
            findViewById<AppCompatImageView>(R.id.ivHp6),
            findViewById<AppCompatImageView>(R.id.ivHp7),
            findViewById<AppCompatImageView>(R.id.ivHp8),
            findViewById<AppCompatImageView>(R.id.ivHp9),
            findViewById<AppCompatImageView>(R.id.ivHp10),
        )
    }

    private fun onHpIconClick(it: View) {
        if (LevelManager.isTutorial()) {
            AppUiUtil.showToast(context.getString(R.string.game_hp_protect))
        }
    }

    private var nowHp = AppConfigUtil.HP_NOW_MASTER.value()

    private inner class RefreshTimerTask : BaseTimerTask() {
        override fun run() {
            // post queues the animation on the view's UI thread.
            post {
                animateHpIcons()
            }
        }
    }

    fun addHp() {
        // The new count minus one picks the icon to refill, e.g. going from 3 to 4 animates index
        // 3.
        nowHp += 1
        val view = ivHPList[nowHp - 1]
        updateIconState(view, true)
        AppConfigUtil.HP_NOW_MASTER.set(nowHp)
    }

    private val refreshTimer = RefreshTimerTask()
    private var started = false
    fun resetHp() {
        started = true
        val maxHp = HpManager.getMaxHp()
        nowHp = HpManager.getHp()
        // Indices at or past maxHp are hidden with GONE. Shown icons start on ic_life_4 and get
        // their live or lost drawable when animateHpIcons runs.
        for (i in ivHPList.size - 1 downTo 0) {
            val iv = ivHPList[i]
            if (i >= maxHp) {
                iv.visibility = View.GONE
            } else {
                iv.visibility = View.VISIBLE
                iv.setImageResource(R.drawable.ic_life_4)
            }
        }
        refreshTimer.startTimer(580, 10000)
        if (LevelManager.isTutorial()) {
            findViewById<AppCompatImageView>(R.id.ivHp).setImageResource(R.drawable.ic_life_3)
            findViewById<TextView>(R.id.tvNewTip).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ivHp).setImageResource(R.drawable.ic_life_1)
            findViewById<TextView>(R.id.tvNewTip).visibility = View.INVISIBLE
        }
    }

    /**
     * 失去血量
     * */
    fun loseHp(): Boolean {
        // Tutorial losses return true without touching the count or the icons.
        if (LevelManager.isTutorial()) {
            return true
        }
        // At 0 nothing changes and false is returned. Otherwise the decremented count is the index
        // of the icon to empty, e.g. going from 3 to 2 animates index 2.
        return if (nowHp >= 1) {
            nowHp -= 1
            val view = ivHPList[nowHp]
            updateIconState(view, false)
            AppConfigUtil.HP_NOW_MASTER.set(nowHp)
            true
        } else {
            false
        }
    }

    private fun updateIconState(view: ImageView, isLife: Boolean) {
        // Shrinks to nothing linearly, swaps the drawable in the animOnEnd block (ic_life_2 for
        // live, ic_life_4 for lost), then grows back with an overshoot.
        view.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setInterpolator(LinearInterpolator())
            .animOnEnd {
                if (isLife) {
                    view.setImageResource(R.drawable.ic_life_2)
                } else {
                    view.setImageResource(R.drawable.ic_life_4)
                }
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(OvershootInterpolator(2f))
                    .cleanAnimListener()
            }
    }

    private fun animateHpIcons() {
        val maxHp = HpManager.getMaxHp()
        for (i in 0 until maxHp) {
            val iv = ivHPList[i]
            // Each icon is delayed 90 ms per index, e.g. index 4 starts at 360 ms, and reads nowHp
            // only when it runs.
            postDelayed( {
                updateIconStateAt(iv, i)
            }, i * 90L)

        }
    }

    private fun updateIconStateAt(iv: AppCompatImageView, currentIndex: Int) {
        val isLife = currentIndex < nowHp;
        updateIconState(iv, isLife)
    }

    /**
     * Unlike resetHp, this fills to the max and persists it, but it does not set started.
     */
    fun restoreHp() {
        nowHp = HpManager.getMaxHp()
        AppConfigUtil.HP_NOW_MASTER.set(nowHp)
        for (i in ivHPList.size - 1 downTo 0) {
            val iv = ivHPList[i]
            if (i >= nowHp) {
                iv.visibility = View.GONE
            } else {
                iv.visibility = View.VISIBLE
                iv.setImageResource(R.drawable.ic_life_4)
            }
        }
        refreshTimer.startTimer(580, 10000)
    }

    fun stopRefreshTimer() {
        refreshTimer.stopTimer()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus changes are ignored until resetHp has run. On regaining focus the timer restarts
        // only if this view itself is VISIBLE.
        if (!started) {
            return
        }
        if (hasWindowFocus) {
            if (visibility == View.VISIBLE) {
                refreshTimer.startTimer(580, 10000)
            }
        } else {
            refreshTimer.stopTimer()
        }
    }
}
