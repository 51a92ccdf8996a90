/*
 * Home screen view that shows the main-game buttons, a trophy row and a CalendarPluginLayout, and
 * turns their taps into IndexListener callbacks after playing a tap sound. show() recomputes which
 * buttons and trophy details are visible from the "game_config" Paper book and GameStore. It runs
 * from init and at the start of fadeIn and slideIn. fadeOut/fadeIn and slideOut/slideIn are paired
 * transitions, and each out-animation hides the view through a listener on the root's animator, so
 * the in-animations must clear or replace that listener before they start. setSoundPoolPlayer must
 * be called before any tap reaches a handler, and setOnIndexListener before taps do more than play
 * the sound.
 */
package com.app.brain.num.match.layout

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimationListener
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmIndexLayoutBinding
import com.app.brain.num.match.ui.CalendarPluginLayout
import com.app.brain.num.match.utils.SoundPoolPlayer
import app.ui.AppUiUtil
import host.CalendarHost
import io.paperdb.Paper
import app.util2.GameStore

class IndexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CalendarHost {

    private var indexListener: IndexListener? = null
    /**
     * Every click handler plays through this lateinit player, so a tap before setSoundPoolPlayer
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mSoundPoolPlayer: SoundPoolPlayer
    private val binding: NmIndexLayoutBinding
    /**
     * Whether a "main_thread" entry exists here decides if continueButton is shown.
     * onNewGameClick deletes that entry.
     */
    private val gameConfig = Paper.book("game_config")
    /**
     * Main-looper handler whose only use here is to defer applyTopMargin until after construction.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        inflate(context, R.layout.nm_index_layout, this)
        binding = NmIndexLayoutBinding.bind(this)
        binding.continueButton.setOnClickListener { view: View -> this.onContinueClick(view) }
        binding.newGameButton.setOnClickListener { view: View -> this.onNewGameClick(view) }
        binding.settingImage.setOnClickListener { view: View -> this.onSettingClick(view) }
        binding.trophyImage.setOnClickListener { view: View -> this.onTrophyClick(view) }
        binding.calendarPluginLayout.setOnCalendarPluginListener(PluginStartListener())
        // Runs show() once so the continue button and trophy row match the stored state before the
        // first frame.
        show()
        // Posting moves the margin change to a later main-loop turn instead of running it inside
        // the constructor.
        handler.post {
            this.applyTopMargin()
        }
    }

    private fun onContinueClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        if (indexListener != null) {
            // "main_thread" is the Paper key of the saved main game, and continuing passes it with
            // the saved entry left in place.
            indexListener!!.onStartGame("main_thread")
        }
    }

    private fun onNewGameClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        // Deleting the entry first means the listener receives the same "main_thread" key with
        // nothing saved under it, and the next show() hides continueButton.
        gameConfig.delete("main_thread")
        if (indexListener != null) {
            indexListener!!.onStartGame("main_thread")
        }
    }

    private fun onSettingClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
        if (indexListener != null) {
            indexListener!!.onSettings()
        }
    }

    /**
     * Only plays the tap sound; no listener method is called.
     */
    private fun onTrophyClick(view: View) {
        mSoundPoolPlayer.play(R.raw.btn_tap)
    }

    private fun applyTopMargin() {
        // The cast targets ConstraintLayout.LayoutParams, so settingImage must sit directly in a
        // ConstraintLayout or this throws ClassCastException.
        val params = binding.settingImage.layoutParams as LayoutParams
        // The top margin becomes the value from AppUiUtil.getStatusBarHeight() and the other three
        // margins become 0; reassigning layoutParams below is what applies the change.
        params.setMargins(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        binding.settingImage.layoutParams = params
    }


    /**
     * 淡出动画
     */
    fun fadeOut() {
        // The two icons fade with default timing. The title and calendar rise 300px. The buttons
        // drop by 30% of the root height, for example 600px on a 2000px root, and start 80ms
        // later.
        binding.trophyImage.animate().alpha(0.0f)
        binding.settingImage.animate().alpha(0.0f)
        binding.iconText.animate().translationY(-300f).alpha(0.0f)
            .setInterpolator(DecelerateInterpolator(2.0f)).setDuration(280).start()
        binding.calendarPluginLayout.animate().translationY(-300f).alpha(0.0f)
            .setInterpolator(DecelerateInterpolator(2.0f)).setDuration(280).start()
        binding.buttonLayout.animate().translationY(binding.root.height * 0.3f).setStartDelay(80)
            .alpha(0.0f).setDuration(280)
            .setInterpolator(DecelerateInterpolator(2.0f)).start()
        // Scaling to 1.0 leaves the size unchanged, so this animation exists only for its end
        // callback, which hides the whole view. The listener stays on the root's animator until
        // something replaces or clears it.
        binding.root.animate().scaleX(1.0f).scaleY(1.0f)
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    this@IndexLayout.hide()
                }
            }).start()
        // trophyLayout is animated only when show() made it visible.
        if (binding.trophyLayout.visibility == VISIBLE) {
            binding.trophyLayout.animate().alpha(0.0f)
        }
    }

    /**
     * 淡入动画
     */
    fun fadeIn() {
        // show() runs first so the visibility and stored-state checks are current before anything
        // animates back in.
        show()
        binding.settingImage.animate().alpha(1.0f)
        binding.trophyImage.animate().alpha(1.0f)
        binding.iconText.animate().translationY(0.0f).alpha(1.0f)
            .setInterpolator(DecelerateInterpolator(2.0f)).setDuration(280).start()
        binding.calendarPluginLayout.animate().translationY(0.0f).alpha(1.0f)
            .setInterpolator(DecelerateInterpolator(2.0f)).setDuration(280).start()
        binding.buttonLayout.animate().translationY(0.0f).setStartDelay(80).setDuration(280)
            .alpha(1.0f).setInterpolator(DecelerateInterpolator(2.0f)).start()
        // Installing ScaleInAnimatorListener displaces fadeOut's hide listener. Without it, the
        // end of this animation would call hide() again and the view would vanish right after
        // fading in.
        binding.root.animate().scaleX(1.0f).scaleY(1.0f)
            .setListener(ScaleInAnimatorListener()).start()
        if (binding.trophyLayout.visibility == VISIBLE) {
            binding.trophyLayout.animate().alpha(1.0f)
        }
    }

    /**
     * 向左推出
     */
    fun slideOut() {
        // The listener is cleared before cancel because cancelling a running animation also
        // delivers its end callback, which would otherwise run a pending hide().
        this.binding.root.animate().setListener(null)
        this.binding.root.animate().cancel()
        binding.iconText.animate().cancel()
        binding.buttonLayout.animate().cancel()
        binding.calendarPluginLayout.animate().cancel()
        // translationXBy is relative. With a 1080px root, each child gains -1080 on top of the
        // root's own move to -1080, so the children end 2160px left on screen.
        binding.iconText.animate()
            .translationXBy(-this.binding.root.width.toFloat())
            .setInterpolator(
                DecelerateInterpolator(2.0f)
            ).setStartDelay(0).setDuration(280).start()
        binding.calendarPluginLayout.animate()
            .translationXBy(-this.binding.root.width.toFloat())
            .setInterpolator(
                DecelerateInterpolator(2.0f)
            ).setStartDelay(0).setDuration(280).start()
        // Buttons start 90ms after the title and calendar.
        binding.buttonLayout.animate()
            .translationXBy(-this.binding.root.width.toFloat()).setStartDelay(90)
            .setDuration(280)
            .setInterpolator(DecelerateInterpolator(2.0f))
            .start()
        // translationX is absolute, so the root ends exactly one width to the left, and its end
        // callback hides the view.
        this.binding.root.animate().translationX(-this.binding.root.width.toFloat())
            .setListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animator?) {
                    this@IndexLayout.hide()
                }
            }).start()
        if (binding.trophyLayout.visibility == VISIBLE) {
            binding.trophyLayout.animate().alpha(0.0f)
        }
    }

    /**
     * 从左侧推入
     */
    fun slideIn() {
        this.show()
        // This cancel happens after show(), and clearing the listener first stops a pending hide()
        // from slideOut from undoing that show().
        this.binding.root.animate().setListener(null).cancel()
        binding.iconText.animate().cancel()
        binding.calendarPluginLayout.animate().cancel()
        binding.buttonLayout.animate().cancel()
        // The root returns after a 120ms delay, while each child is reset to absolute translationX
        // 0, undoing slideOut's relative shift.
        this.binding.root.animate().translationX(0.0f)
            .setDuration(280).setStartDelay(120).setListener(SlideInAnimatorListener()).start()
        binding.iconText.animate().translationX(0.0f).setStartDelay(0).setDuration(280)
            .alpha(1.0f).setInterpolator(DecelerateInterpolator(2.0f)).start()
        binding.calendarPluginLayout.animate().translationX(0.0f).setStartDelay(0).setDuration(280)
            .alpha(1.0f).setInterpolator(DecelerateInterpolator(2.0f)).start()
        // Buttons wait 180ms and take 380ms, so they arrive last.
        binding.buttonLayout.animate().translationX(0.0f).setStartDelay(180).setDuration(380)
            .alpha(1.0f).setInterpolator(DecelerateInterpolator(2.0f)).start()
        if (binding.trophyLayout.visibility == VISIBLE) {
            binding.trophyLayout.animate().alpha(1.0f)
        }
    }

    override fun hide() {
        this.visibility = GONE
    }

    fun setOnIndexListener(onIndexListener: IndexListener) {
        this.indexListener = onIndexListener
    }

    override fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer) {
        this.mSoundPoolPlayer = soundPoolPlayer
    }

    override fun show() {
        this.visibility = VISIBLE
        // continueButton becomes INVISIBLE rather than GONE, so it keeps its slot in the layout
        // when no saved main game exists.
        if (gameConfig.contains("main_thread")) {
            binding.continueButton.visibility = VISIBLE
        } else {
            binding.continueButton.visibility = INVISIBLE
        }
        // Also rebuilds the calendar plugin's button from its own stored state.
        binding.calendarPluginLayout.refresh()
        // The trophy row appears only once GameStore counts at least one main game, and its text
        // fills nm_index_target_score with the highest score.
        if (GameStore.getMainPlayNum() > 0) {
            binding.trophyLayout.visibility = VISIBLE
            binding.targetScoreText.text =
                context.getString(R.string.nm_index_target_score, GameStore.getHighestScore())
        } else {
            binding.trophyLayout.visibility = GONE
        }
    }

    /**
     * Does nothing on end; fadeIn installs it only to displace fadeOut's hide listener.
     */
    private class ScaleInAnimatorListener : AnimationListener {
        override fun onAnimationEnd(animation: Animator?) {

        }
    }

    /**
     * Also empty; slideIn installs it as the root listener after clearing the old one.
     */
    private class SlideInAnimatorListener : AnimationListener {
        override fun onAnimationEnd(animation: Animator?) {

        }
    }

    /**
     * Inner class so it can reach mSoundPoolPlayer and indexListener; after the tap sound it
     * forwards the plugin's config name unchanged.
     */
    private inner class PluginStartListener : CalendarPluginLayout.CalendarPluginListener {
        override fun onStartGame(configName: String) {
            mSoundPoolPlayer.play(R.raw.btn_tap)
            indexListener?.onStartGame(configName)
        }
    }

    /**
     * onStartGame receives either "main_thread" or the date key sent by the calendar plugin.
     */
    interface IndexListener {
        fun onStartGame(configName: String)

        fun onSettings()
    }
}
