/*
 * Pause dialog with music, sound and vibration toggles stored in AppConfigUtil settings.
 * onInitView strips the click backgrounds from its buttons and icons and wires each icon to a
 * handler that flips its stored flag and swaps the icon. show reads all three flags again, so the
 * icons match the stored state whenever the dialog opens. Only the music toggle also acts on
 * playback, through MediaPlayerUtil.
 */
package app.dialog2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.MediaPlayerUtil
import com.cyvanix.framework.utils.Tools

class PauseDialog(context: Context):GameDialog(context,R.layout.dialog_game_pause_layout){

    /**
     * Reads the current flag before flipping it. When music was on, the player from
     * MediaPlayerUtil.create is released; when it was off, the player is started. The negated
     * value is then stored and shown.
     */
    private fun onMusicClick(view: View){
        val music= AppConfigUtil.SETTING_MUSIC_SWITCH
        val musicSwitch: Boolean= music.value()
        if(musicSwitch){
            MediaPlayerUtil.create(context).release()
        }else{
            MediaPlayerUtil.create(context).start()
        }
        music.setValue(!musicSwitch)
        updateMusicIcon(!musicSwitch)
    }

    /**
     * Only flips the stored sound flag and its icon; no playback change happens here.
     */
    private fun onSoundClick(view: View){
        val sound= AppConfigUtil.SETTING_SOUND_SWITCH
        val soundSwitch: Boolean=sound.value()
        sound.setValue(!soundSwitch)
        updateSoundIcon(!soundSwitch)
    }

    /**
     * Flips the stored vibration flag, named shock in settings, and redraws the vibration icon.
     */
    private fun onShockClick(view: View){
        val shock= AppConfigUtil.SETTING_SHOCK_SWITCH
        val shockSwitch: Boolean=shock.value()
        shock.setValue(!shockSwitch)
        updateVibrationIcon(!shockSwitch)
    }
    /**
     * The icon helpers take the new state instead of reading the setting, so callers must pass the
     * value they just stored.
     */
    fun updateMusicIcon(on:Boolean) {
        if(on) {
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music_1)
        }else{
            findViewById<AppCompatImageView>(R.id.ivMusic).setImageResource(R.drawable.ic_music_1_off)
        }
    }
    fun updateSoundIcon(on:Boolean) {
        if(on) {
            findViewById<AppCompatImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_1)
        }else{
            findViewById<AppCompatImageView>(R.id.ivSound).setImageResource(R.drawable.ic_sound_2)
        }
    }
    fun updateVibrationIcon(on:Boolean) {
        if(on) {
            findViewById<AppCompatImageView>(R.id.ivVibration).setImageResource(R.drawable.ic_vibration_1)
        }else{
            findViewById<AppCompatImageView>(R.id.ivVibration).setImageResource(R.drawable.ic_vibration_2)
        }
    }
    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        Tools.setOnclickBackground(findViewById<TextView>(R.id.fw_dialog_win_bt_continue),false)
        Tools.setOnclickBackground(findViewById<TextView>(R.id.fw_dialog_win_bt_cancel),false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.fw_dialog_win_bt_close),false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivMusic),false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivSound),false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivVibration),false)
        // Handlers are set here rather than through onInitClick, which the base class returns null
        // for.
        findViewById<AppCompatImageView>(R.id.ivMusic).setOnClickListener {
            onMusicClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivSound).setOnClickListener {
            onSoundClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivVibration).setOnClickListener {
            onShockClick(it)
        }
    }

    override fun show() {
        super.show()
        updateMusicIcon(AppConfigUtil.SETTING_MUSIC_SWITCH.value())
        updateSoundIcon(AppConfigUtil.SETTING_SOUND_SWITCH.value())
        updateVibrationIcon(AppConfigUtil.SETTING_SHOCK_SWITCH.value())
    }


}
