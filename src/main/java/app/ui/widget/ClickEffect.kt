package app.ui.widget

import android.content.Context
import android.media.AudioManager
import app.config2.AppCore

/**
 * The tap feedback of the game screens: the system's key-click sound (silent when the device has
 * touch sounds off). Does nothing before the app's context is set.
 */
object ClickEffect {
    @JvmStatic
    fun play() {
        val context = AppCore.getContextOrNull() ?: return
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
