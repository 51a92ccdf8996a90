package channel

import android.app.Activity
import app.dialog4.ExitDialog
import com.app.sdk.AppUnionConfig

/**
 * The channel (app store) hooks of the home screen. This build packages no channel SDK, so there
 * is nothing to start and no channel game center to open; leaving the game asks for confirmation
 * when the union config of the channel wants an exit dialog.
 */
object ChannelSdk {

    @JvmStatic
    fun onCreate(activity: Activity) {
    }

    @JvmStatic
    fun openGameCenter(activity: Activity) {
    }

    /**
     * Returns false when the channel leaves exiting to the caller. Otherwise the exit dialog is
     * shown and the callback gets true when the player confirms, false when they stay.
     */
    @JvmStatic
    fun handleExit(activity: Activity, callback: (Boolean) -> Unit): Boolean {
        if (!AppUnionConfig.canShowExitDialog()) {
            return false
        }
        ExitDialog(activity).showWithListener(object : ExitDialog.Callback {
            override fun onBack() {
                callback(false)
            }

            override fun onExit() {
                callback(true)
            }
        })
        return true
    }
}
