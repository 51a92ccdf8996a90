/*
 * A settings panel that refreshes its two switches from GameStore on each show and hides the rate
 * button when AppRate.canRate() is false. Every tap is forwarded to an optional SettingListener.
 * The mapping goes by the code: switchVibration calls onMusicChanged, btnShare calls onRate,
 * btnRate calls onFeedback, btnRestart calls onPrivacy, btnHelp calls onTerms, and btnHome closes
 * the panel before calling onTutorial. Tapping the background or the close button dismisses the
 * panel, and the animating flag blocks overlapping show and dismiss calls.
 */
package com.app.brain.num.match.dialog

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.animation.OvershootInterpolator
import app.util2.GameStore
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogSettingLayoutBinding
import com.app.sdk.AppRate
import anim.AnimationListener

internal class SettingDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_setting_layout) {

    /**
     * Stays null until setListener is called; every call uses ?., so without a listener taps only
     * dismiss or do nothing.
     */
    private var settingListener: SettingListener? = null

    private var binding: NmDialogSettingLayoutBinding = NmDialogSettingLayoutBinding.bind(this)

    private var animating: Boolean = false

    override fun startContent(context: Context) {
        // An empty listener makes the panel consume taps, so only taps outside it reach viewBg and
        // dismiss.
        binding.layoutContent.setOnClickListener { }

        binding.viewBg.setOnClickListener { dismiss() }
        binding.btnClose.setOnClickListener { dismiss() }

        binding.switchVibration.setOnClickListener {
            // The state is read after the click has toggled the switch, so the listener gets the
            // new value.
            settingListener?.onMusicChanged(binding.switchVibration.isChecked())
        }

        binding.switchSound.setOnClickListener {
            settingListener?.onSoundChanged(binding.switchSound.isChecked())
        }

        binding.btnHome.setOnClickListener {
            // dismiss only starts the exit animation, so onTutorial runs while the panel is still
            // on screen.
            dismiss()
            settingListener?.onTutorial()
        }

        binding.btnShare.setOnClickListener {
            settingListener?.onRate()
        }

        binding.btnRate.setOnClickListener {
            settingListener?.onFeedback()
        }

        binding.btnRestart.setOnClickListener {
            settingListener?.onPrivacy()
        }

        binding.btnHelp.setOnClickListener {
            settingListener?.onTerms()
        }
    }

    override fun show() {
        if (!animating) {
            animating = true

            super.show()

            // The switches are reloaded on each show, so values changed elsewhere are shown
            // correctly.
            binding.switchVibration.setChecked(GameStore.isMusicSwitchOn())
            binding.switchSound.setChecked(GameStore.isSoundSwitchOn())

            binding.viewBg.apply {
                alpha = 0f
            }.animate().alpha(1f)

            binding.layoutContent.apply {
                scaleX = 0.8f
                scaleY = 0.8f
            }.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(OvershootInterpolator(4f))
                .setListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        animating = false
                    }
                })

            // Nothing shown here sets the button back to visible, so once hidden it stays hidden
            // for this instance.
            if (!AppRate.canRate()) {
                binding.btnRate.setVisibility(View.GONE)
            }
        }
    }


    override fun dismiss() {
        if (!animating) {
            animating = true

            binding.viewBg
                .animate()
                .alpha(0f)

            binding.layoutContent
                .animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .alpha(0f)
                .setListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        super@SettingDialog.dismiss()

                        animating = false
                    }
                })
        }
    }

    /**
     * Returns this so a caller can chain, e.g. SettingDialog(ctx).setListener(l).show().
     */
    fun setListener(listener: SettingListener): SettingDialog {
        settingListener = listener
        return this
    }

    interface SettingListener {
        /**
         * @param isChecked true 开启，false 关闭
         */
        fun onMusicChanged(isChecked: Boolean)

        fun onSoundChanged(isChecked: Boolean)

        fun onPrivacy()

        fun onTerms()

        fun onTutorial()

        fun onRate()

        fun onFeedback()
    }
}
