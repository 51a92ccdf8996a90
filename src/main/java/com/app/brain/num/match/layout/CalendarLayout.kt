/*
 * Shows a month calendar for picking a daily puzzle. Each day's saved game record is read from a
 * Paper book keyed by the day's date string and passed to the calendar view to mark progress.
 * Tapping a day switches the play, continue and restart buttons; play and restart give the chosen
 * date to the registered listener, and restart first deletes that date's record. Slide and fade
 * methods move the panel in and out, and show() refreshes the data and then sizes the header and
 * calendar box on a later main-thread pass. setSoundPoolPlayer must run before any button tap,
 * because the click handlers use the lateinit player.
 */
package com.app.brain.num.match.layout

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import anim.AnimationListener
import com.app.brain.num.match.R
import com.app.brain.num.match.canvas.CalendarView
import com.app.brain.num.match.databinding.NmCalendarLayoutBinding
import com.app.brain.num.match.dialog.CalendarTipDialog
import com.app.brain.num.match.dialog.RankingDialog
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.ui.TrophyImageView
import com.app.brain.num.match.utils.SoundPoolPlayer
import io.paperdb.Book
import io.paperdb.Paper
import host.CalendarHost
import app.ui.AppUiUtil
import app.util2.GameStore
import app.util2.doOnViewAnimationEnd
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Implements CalendarHost, whose show, hide and setSoundPoolPlayer are overridden below.
 */
class CalendarLayout : RelativeLayout, CalendarHost {

    interface CalendarEventListener {
        fun onClose()
        fun onStartGame(date: String)
    }

    private lateinit var binding: NmCalendarLayoutBinding
    /**
     * Set only through setSoundPoolPlayer; a tap on prev, next, play or restart before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSoundPoolPlayer: SoundPoolPlayer
    private var calendarListener: CalendarEventListener? = null
    /**
     * Holds one GameArchiveInfo per day, keyed by the day's dateString; refresh reads it and
     * restart deletes from it.
     */
    private val book: Book = Paper.book("game_config")
    /**
     * Main-looper handler that defers title updates and layout sizing to a later message, after
     * the current call returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.nm_calendar_layout, this)
        binding = NmCalendarLayoutBinding.bind(this)

        // Width is still 0 while the constructor runs, so the move off the right edge is posted to
        // this view, which runs it after the first layout pass instead of here.
        post { moveOffscreen() }

        binding.btnPrev.setOnClickListener { view -> onPrevClick(view) }
        binding.btnNext.setOnClickListener { view -> onNextClick(view) }

        // Reads the calendar view's current month at construction, before the calendar listener is
        // attached below.
        refresh(true)

        binding.calendarView.calendarListener = CalendarCallback()
        // Play stays hidden until updateButtons runs for a chosen day.
        binding.btnPlay.visibility = INVISIBLE
        binding.btnPlay.setOnClickListener { view -> onPlayClick(view) }
        binding.btnRestart.setOnClickListener { view ->onRestartClick(view) }
        binding.trophyView.setOnTrophyImageListener(TrophyCallback())
        binding.btnRanking.setOnClickListener { view -> onRankingClick(context, view) }
    }

    private fun moveOffscreen() {
        setTranslationX(width.toFloat())
    }

    private fun onPrevClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        binding.calendarView.goToPreviousMonth()
        // Moving back refreshes without animating the trophy title, while moving forward in
        // onNextClick animates it.
        refresh(false)
    }

    private fun onNextClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        binding.calendarView.goToNextMonth()
        refresh(true)
    }

    private fun onPlayClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        val info = binding.calendarView.chooseCanvasInfo
        if (info != null) {
            calendarListener?.onStartGame(info.day.dateString)
        }
    }

    private fun onRestartClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        val info = binding.calendarView.chooseCanvasInfo
        if (info != null) {
            // Removing the stored record before starting makes the listener open that date with no
            // saved progress, instead of resuming it.
            book.delete(info.day.dateString)
            calendarListener?.onStartGame(info.day.dateString)
        }
    }

    private fun onRankingClick(context: Context, view: View) {
        val dialog = RankingDialog(context)
        dialog.showRanking("calendar")
    }

    /**
     * The header height is the smaller of 32% of this view's height and 220dp (1.28 times that on
     * tablets) plus the status bar. For example, a height of 2000px caps it at 640; at density 3,
     * 660 plus a 72px status bar gives 732, so 640 wins. The box takes the calendar view's
     * measured height, capped at 43% of this view's height (860 for 2000).
     */
    private fun adjustLayoutSizes() {
        val calendarLayout = binding.headerLayout
        val layoutParams = calendarLayout.layoutParams as ViewGroup.MarginLayoutParams
        val maxCalendarHeight = (0.32 * height).toInt()
        val calendarHeight = AppUiUtil.dpToPx(220f * (if (AppUiUtil.isTablet()) 1.28f else 1f)).toInt() + AppUiUtil.getStatusBarHeight()
        layoutParams.height = maxCalendarHeight.coerceAtMost(calendarHeight)
        calendarLayout.layoutParams = layoutParams

        val box = binding.calendarBox
        val boxLayoutParams = box.layoutParams
        val calendarActualHeight: Int = binding.calendarView.height
        val maxBoxHeight = (0.43f * height).toInt()
        boxLayoutParams.height = calendarActualHeight.coerceAtMost(maxBoxHeight)
        box.layoutParams = boxLayoutParams

        if (AppUiUtil.isTablet()) {
            val buttonLayout = binding.buttonLayout
            val btnLayoutParams = buttonLayout.layoutParams
            btnLayoutParams.width = (AppUiUtil.getScreenWidth() * 0.8f).roundToInt()
            buttonLayout.layoutParams = btnLayoutParams
        }

        // This runs on every show(), so the tip dialog appears whenever GameStore allows it.
        if (GameStore.canShowCalendarTip()) {
            val dialog = CalendarTipDialog(context)
            dialog.show()
        }
    }

    private fun updateTitle(info: CalendarView.DayItem, complete: Boolean, animated: Boolean) {
        // %02d pads the month, so month 3 shows as 03 after the year.
        val title = String.format(
            Locale.getDefault(), "%d-%02d",
            info.day.outerYear, info.day.outerMonth
        )
        // Trophy state 1 marks a fully completed month and 0 any other month.
        binding.trophyView?.showTrophy(if (complete) 1 else 0, title, animated)
    }

    /**
     * Picks one of three button states from the day's record. A completed day hides play and
     * restart and shows its score. A day with a record shows restart, and shows play as continue
     * unless the game failed. A day with no record keeps play visible, from the first line, with
     * the new-game label.
     */
    private fun updateButtons(info: CalendarView.DayItem) {
        binding.btnPlay.visibility = VISIBLE
        if (info.complete) {
            binding.btnPlay.setText(R.string.nm_app_complete_game)
            binding.btnPlay.visibility = GONE
            binding.completeLayout.visibility = VISIBLE
            binding.btnRestart.visibility = GONE
            binding.tvScore.text = info.score.toString()
        } else if (info.hasRecord) {
            if (info.failed) {
                binding.btnPlay.visibility = GONE
            } else {
                binding.btnPlay.visibility = VISIBLE
                binding.btnPlay.setText(R.string.nm_app_continue_game)
            }
            binding.completeLayout.visibility = GONE
            binding.btnRestart.visibility = VISIBLE
        } else {
            binding.completeLayout.visibility = GONE
            binding.btnPlay.setText(R.string.nm_app_new_game)
            binding.btnRestart.visibility = GONE
        }
    }

    /**
     * total counts every day the calendar info returns, and complete counts the stored records
     * that report completion. Only days with a stored, non-null record go into the list given to
     * applyArchives. For example, 30 days with 12 completed records shows 12/30 and hides the
     * all-complete view.
     */
    fun refresh(animated: Boolean = false) {
        val days: MutableList<GameArchiveInfo> = ArrayList()
        var total = 0
        var complete = 0
        val calendar = binding.calendarView.calendarInfo
        for (day in calendar.getDays()) {
            total++
            val id = day.dateString
            if (book.contains(id)) {
                val record: GameArchiveInfo? = book.read(id)
                if (record != null) {
                    if (record.isComplete()) {
                        complete++
                    }
                    days.add(record)
                }
            }
        }

        // A month whose getDays is empty also counts as all complete, since 0 == 0.
        val status = total == complete
        binding.tvProgress.text = String.format(Locale.getDefault(), "%d/%d", complete, total)
        val tasks = binding.allCompleteView!!
        if (status) {
            tasks.visibility = VISIBLE
            binding.allCompleteView.setRightNum(12)
            binding.allCompleteView.setCenterYWeight(0.5f)
            binding.allCompleteView.setItemHeightWeight(0.8f)
            binding.allCompleteView.setItemWidthWeight(0.15f)
        } else {
            tasks.visibility = INVISIBLE
        }

        binding.calendarView.applyArchives(days)
        val info = binding.calendarView.chooseCanvasInfo
        if (info != null) {
            updateButtons(info)
            // The title update is posted rather than run inline, so the trophy view changes on a
            // later main-thread pass.
            mainHandler.post { updateTitle(info, status, animated) }
        }
    }

    /**
     * 滑出
     */
    fun slideOut() {
        // Clearing the listeners before cancelling stops an in-flight slideIn's end callback from
        // fading the mask back in during the slide out.
        animate().setListener(null).cancel()
        binding.calendarPanel.animate().setListener(null).cancel()
        binding.bgMask.animate().setListener(null).cancel()
        binding.headerLayout.animate().alpha(0f).start()
        // Starts from 0 so the 380 ms slide always runs the full width, even when a slideIn was
        // cut short.
        setTranslationX(0f)
        animate()
            .setDuration(380)
            .translationX(width.toFloat())
            .setStartDelay(0)
            .doOnViewAnimationEnd {}
            .start()
        // Moves the panel 300dp to the right alongside the layout; this animator is never given an
        // explicit start() here.
        binding.calendarPanel.animate().translationX(AppUiUtil.dpToPx(300f)).doOnViewAnimationEnd {  }
    }

    /**
     * 消失
     */
    fun fadeOut() {
        binding.trophyView
            .animate()
            .translationY(-300f)
            .alpha(0f)
            .setInterpolator(DecelerateInterpolator(2f))
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // Only the trophy animation's end hides the view, which sets it GONE and stops
                    // the trophy spin; the other fades run in parallel.
                    hide()
                }
            })
            .setDuration(280)
            .start()

        binding.buttonLayout
            .animate()
            .translationY(-300f)
            .alpha(0f)
            .setInterpolator(DecelerateInterpolator(2f))
            .setDuration(280)
            .start()

        binding.bgMask.animate().alpha(0f).start()

        // The panel starts 80 ms after the trophy and buttons, and drops by 30% of this view's
        // height while fading.
        binding.calendarPanel
            .animate()
            .translationY((height * 0.3f) )
            .setStartDelay(80)
            .alpha(0f)
            .setDuration(280)
            .setInterpolator(DecelerateInterpolator(2f))
            .start()
    }

    /**
     * 显示
     */
    fun fadeIn() {
        // show() makes the view visible and refreshes it before the reverse of fadeOut's
        // animations runs.
        show()
        binding.trophyView
            .animate()
            .translationY(0f)
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator(2f))
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                }

            })
            .setDuration(280)
            .start()

        binding.buttonLayout
            .animate()
            .translationY(0f)
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator(2f))
            .setDuration(280)
            .start()

        binding.bgMask.animate().alpha(1f).start()
        binding.calendarPanel
            .animate()
            .translationY(0f)
            .setStartDelay(80)
            .alpha(1f)
            .setDuration(280)
            .setInterpolator(DecelerateInterpolator(2f))
            .start()
    }

    /**
     * 滑入
     */
    fun slideIn() {
        show()
        // Removes listeners left on the animators by earlier slides or fades, because a
        // ViewPropertyAnimator keeps its listener for later animations.
        animate().setListener(null).cancel()
        binding.calendarPanel.animate().setListener(null).cancel()
        binding.bgMask.animate().setListener(null).cancel()
        binding.headerLayout.animate().alpha(1f).start()
        
        animate()
            .setDuration(380)
            .translationX(0f)
            .setInterpolator(DecelerateInterpolator(2f))
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // The mask fades in over 380 ms only after the 380 ms slide has finished.
                    binding.bgMask.animate()
                        .alpha(1f)
                        .setListener(object : AnimationListener {
                            override fun onAnimationEnd(animation: Animator?) {
                            }
                        })
                        .setDuration(380)
                        .start()
                }
            })
            .start()
        
        binding.calendarPanel.animate().translationX(0f).setStartDelay(120).setInterpolator(DecelerateInterpolator(2f)).start()
        // Set to 0 right after the animations start, so the mask stays clear during the slide and
        // then fades in from the end callback.
        binding.bgMask.alpha = 0f
    }

    override fun hide() {
        visibility = GONE
        // Stops the trophy spin as well, so hiding the view leaves no spin running.
        binding.trophyView.cancelSpin()
    }

    fun setOnCalendarListener(listener: CalendarEventListener) {
        calendarListener = listener
    }

    override fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.mSoundPoolPlayer = soundPoolPlayer
    }

    override fun show() {
        visibility = VISIBLE
        // Refreshes first, then posts the sizing so it reads heights on a later main-thread pass
        // instead of during this call.
        refresh(true)
        mainHandler.post{
            adjustLayoutSizes()
        }
    }

    inner class TrophyCallback : TrophyImageView.OnTrophyImageListener {
        override fun onSwipePrevious() {
            // A swipe acts only when the matching button is enabled, so the month limits set in
            // onMonthChanged also hold for swipes.
            if(binding.btnPrev!!.isEnabled) {
                binding.btnPrev!!.callOnClick()
            }
        }

        override fun onSwipeNext() {
            if(binding.btnNext!!.isEnabled) {
                binding.btnNext!!.callOnClick()
            }
        }
    }

    inner class CalendarCallback : CalendarView.CalendarListener {
        override fun onPreviousMonth() {
            // The calendar view's previous-month signal closes the screen through the outer
            // listener instead of changing the month.
            calendarListener?.onClose()
        }

        override fun onNextMonth() {

        }

        override fun onMonthChanged(year: Int, month: Int, hasNext: Boolean, hasPrev: Boolean) {
            val title = String.format(Locale.getDefault(), "%d-%02d", year, month)
            binding.tvMonth.text = title
            binding.btnNext.isEnabled = hasNext
            // A disabled direction is drawn at half alpha, and an enabled one at full alpha.
            if (!hasNext) {
                binding.btnNext.alpha = 0.5f
            } else {
                binding.btnNext.alpha = 1f
            }
            if (!hasPrev) {
                binding.btnPrev.alpha = 0.5f
            } else {
                binding.btnPrev.alpha = 1f
            }
            binding.btnPrev.isEnabled = hasPrev
        }

        override fun onClick(info: CalendarView.DayItem) {
            mSoundPoolPlayer?.play(R.raw.btn_tap)
            // Updates the buttons for the tapped day, but the trophy title and progress stay as
            // refresh last set them.
            updateButtons(info)
        }
    }

}
