/*
 * Wraps the month trophy dialog's views in one object so the dialog can reach its cancel and gift
 * buttons, date text, confetti layer, claimed label, red dot and year-month image without repeated
 * lookups. The static bind walks the seven required ids in a fixed order under the host view. It
 * builds the binding only when all seven are found, and otherwise fails at the first missing one
 * with its resource name.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.TrophyStaticImageView;

/**
 * Binding for {@code nm_dialog_calendar_trophy_layout}: the month trophy (CalendarTrophyDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogCalendarTrophyLayoutBinding implements ViewBinding {
  /**
   * The host view given to bind; getRoot hands back this same object, not a child of it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatImageView btnGift;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ConfettiAnimLayout effectView;

  @NonNull
  public final TextView giftClaimed;

  @NonNull
  public final View redDot;

  @NonNull
  public final TrophyStaticImageView yearMonthView;

  private NmDialogCalendarTrophyLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatImageView btnGift,
      @NonNull TextView dateView,
      @NonNull ConfettiAnimLayout effectView,
      @NonNull TextView giftClaimed,
      @NonNull View redDot,
      @NonNull TrophyStaticImageView yearMonthView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGift = btnGift;
    this.dateView = dateView;
    this.effectView = effectView;
    this.giftClaimed = giftClaimed;
    this.redDot = redDot;
    this.yearMonthView = yearMonthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTrophyLayoutBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGift;
      AppCompatImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.effectView;
      ConfettiAnimLayout effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.giftClaimed;
      TextView giftClaimed = ViewBindings.findChildViewById(rootView, id);
      if (giftClaimed == null) {
        break missingId;
      }

      id = R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.yearMonthView;
      TrophyStaticImageView yearMonthView = ViewBindings.findChildViewById(rootView, id);
      if (yearMonthView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, which is what lets every @NonNull field
      // hold.
      return new NmDialogCalendarTrophyLayoutBinding(rootView, btnCancel, btnGift, dateView, effectView, giftClaimed, redDot, yearMonthView);
    }
    // For example, if btnCancel and btnGift resolve but dateView does not, id still equals
    // R.id.dateView here and the message ends with a name of the form package:id/dateView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
