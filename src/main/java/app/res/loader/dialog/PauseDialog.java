/*
 * Pause dialog with toggles for music, sound and vibration, backed by AppConfigUtil settings.
 * onInitView styles the buttons and wires each toggle icon to a static click handler, and show
 * refreshes all three icons from the stored settings each time the dialog appears. Each handler
 * reads the stored flag, flips and stores it, then redraws its icon with the new value, so icon
 * and setting stay in step; the music handler also releases or starts the player from
 * MediaPlayerUtil.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.weltalia.app.no.war.R;
import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.MediaPlayerUtil;

import com.cyvanix.framework.utils.Tools;

public final class PauseDialog extends AppDialog2 {

    public PauseDialog(Context context) {
        super(context, R.layout.dialog_game_pause_layout);
    }

    /**
     * Swaps the music icon between its on and off drawables; used both by show and after a toggle.
     */
    public final void updateMusicIcon(boolean musicOpen) {
        ((AppCompatImageView) findViewById(R.id.ivMusic)).setImageResource(
                musicOpen ? R.drawable.ic_music_1 : R.drawable.ic_music_1_off
        );
    }

    public final void updateSoundIcon(boolean soundOpen) {
        ((AppCompatImageView) findViewById(R.id.ivSound)).setImageResource(
                soundOpen ? R.drawable.ic_sound_1 : R.drawable.ic_sound_2
        );
    }

    public final void updateVibrationIcon(boolean vibrationOpen) {
        ((AppCompatImageView) findViewById(R.id.ivVibration)).setImageResource(
                vibrationOpen ? R.drawable.ic_vibration_1 : R.drawable.ic_vibration_2
        );
    }

    @Override
    public void onInitView(View baseView) {
        super.onInitView(baseView);

        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_continue), false);

        Tools.setOnclickBackground((TextView) findViewById(R.id.fw_dialog_win_bt_cancel), false);

        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.fw_dialog_win_bt_close), false);

        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivMusic), false);
        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivSound), false);
        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.ivVibration), false);

        ((AppCompatImageView) findViewById(R.id.ivMusic)).setOnClickListener(v -> onMusicClick(this, v));
        ((AppCompatImageView) findViewById(R.id.ivSound)).setOnClickListener(v -> onSoundClick(this, v));
        ((AppCompatImageView) findViewById(R.id.ivVibration)).setOnClickListener(v -> onVibrationClick(this, v));
    }

    @Override
    public void show() {
        // Icons are set on every show rather than once at init, so setting changes made since the
        // last display appear.
        super.show();
        // Each setting is read as a Boolean; any other stored type throws
        // ClassCastException.
        updateMusicIcon(AppConfigUtil.SETTING_MUSIC_SWITCH.value());
        updateSoundIcon(AppConfigUtil.SETTING_SOUND_SWITCH.value());
        updateVibrationIcon(AppConfigUtil.SETTING_SHOCK_SWITCH.value());
    }

    public static final void onMusicClick(PauseDialog dialog, View v) {
        // The value is read before toggling: for example, true releases the player, stores false
        // and shows ic_music_1_off.
        boolean musicOpen = AppConfigUtil.SETTING_MUSIC_SWITCH.value();

        if (musicOpen) {
            MediaPlayerUtil.Companion
                    .create(dialog.getContext())
                    .release();
        } else {
            MediaPlayerUtil.Companion
                    .create(dialog.getContext())
                    .start();
        }

        // Stores and shows the negated old value, so one click moves both the setting and the icon
        // to the same new state.
        AppConfigUtil.SETTING_MUSIC_SWITCH.set(!musicOpen);
        dialog.updateMusicIcon(!musicOpen);
    }

    public static final void onSoundClick(PauseDialog dialog, View v) {
        boolean soundOpen = AppConfigUtil.SETTING_SOUND_SWITCH.value();
        // Only the stored flag and the icon change; nothing is played or stopped here.
        AppConfigUtil.SETTING_SOUND_SWITCH.set(!soundOpen);

        dialog.updateSoundIcon(!soundOpen);
    }

    public static final void onVibrationClick(PauseDialog dialog, View v) {
        boolean shockOpen = AppConfigUtil.SETTING_SHOCK_SWITCH.value();
        AppConfigUtil.SETTING_SHOCK_SWITCH.set(!shockOpen);

        dialog.updateVibrationIcon(!shockOpen);
    }
}
