/*
 * Gathers the settings dialog's ten views into one object built from the host view: close button,
 * five text buttons, content container, sound and vibration switches and a background view. bind
 * checks every id in declaration order beneath that host. All must exist, or it throws a
 * NullPointerException with the first missing resource name, so a caller gets either a complete
 * binding or none.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.SwitchView;

/**
 * Binding for {@code nm_dialog_setting_layout}: the settings (SettingDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnClose;

  /**
   * The help, home, rate, restart and share entries are typed as TextView, not AppCompatButton;
   * each layout entry must be a TextView or subclass, or the assignment from findChildViewById
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  /**
   * Both switches are the app's SwitchView, so the layout must declare that class for these two
   * ids.
   */
  @NonNull
  public final SwitchView switchSound;

  @NonNull
  public final SwitchView switchVibration;

  @NonNull
  public final View viewBg;

  private NmDialogSettingLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnClose,
      @NonNull TextView btnHelp,
      @NonNull TextView btnHome,
      @NonNull TextView btnRate,
      @NonNull TextView btnRestart,
      @NonNull TextView btnShare,
      @NonNull LinearLayoutCompat layoutContent,
      @NonNull SwitchView switchSound,
      @NonNull SwitchView switchVibration,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHelp = btnHelp;
    this.btnHome = btnHome;
    this.btnRate = btnRate;
    this.btnRestart = btnRestart;
    this.btnShare = btnShare;
    this.layoutContent = layoutContent;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnRate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // switchSound is checked before switchVibration; with both missing, the message names
      // switchSound.
      id = R.id.switchSound;
      SwitchView switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibration;
      SwitchView switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new NmDialogSettingLayoutBinding(rootView, btnClose, btnHelp, btnHome, btnRate, btnRestart, btnShare, layoutContent, switchSound, switchVibration, viewBg);
    }
    // The labelled block is left only by a break, and each break comes right after id was set, so
    // the name resolved here is always the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
