/*
 * Finds nine child views by resource ID under one root view and stores them as public final typed
 * fields. The static bind method searches the IDs in a fixed order and builds the object through
 * the private constructor once all are found. Otherwise it throws with the name of the first ID
 * that was missing. getRoot returns the root unchanged.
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
import com.app.brain.num.match.ui.CalendarMedalProgressView;
import com.app.brain.num.match.ui.ConfettiAnimLayout;

/**
 * Binding for {@code nm_dialog_calendar_complete_layout}: the end of a calendar day (CalendarCompleteDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogCalendarCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSecondary;

  /**
   * Typed as ConfettiAnimLayout, so the view under this ID must be that class; another class makes
   * bind fail with a ClassCastException.
   */
  @NonNull
  public final ConfettiAnimLayout completeView;

  @NonNull
  public final AppCompatImageView giftView;

  @NonNull
  public final TextView hintView;

  /**
   * The same CalendarMedalProgressView class is bound as firstTipView in
   * NmDialogCalendarTipLayoutBinding, so a change to that class touches both layouts.
   */
  @NonNull
  public final CalendarMedalProgressView progressView;

  @NonNull
  public final TextView rewardView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path to an instance and every field is set before use.
   */
  private NmDialogCalendarCompleteLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnSecondary,
      @NonNull ConfettiAnimLayout completeView,
      @NonNull AppCompatImageView giftView,
      @NonNull TextView hintView,
      @NonNull CalendarMedalProgressView progressView,
      @NonNull TextView rewardView,
      @NonNull TextView statusView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSecondary = btnSecondary;
    this.completeView = completeView;
    this.giftView = giftView;
    this.hintView = hintView;
    this.progressView = progressView;
    this.rewardView = rewardView;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarCompleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks here, skipping the return and reaching the throw while
    // id still holds the failed ID.
    missingId: {
      // Lookups follow field order, btnClose first; if it is missing, none of the other eight IDs
      // are searched.
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      AppCompatButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.completeView;
      ConfettiAnimLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.giftView;
      AppCompatImageView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.progressView;
      CalendarMedalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rewardView;
      TextView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Last lookup; once tvTitle is found the block returns.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Four arguments are TextViews and two are AppCompatButtons, so swapping any pair of the
      // same type compiles yet binds the wrong view; keep the constructor's order.
      return new NmDialogCalendarCompleteLayoutBinding(rootView, btnClose, btnSecondary, completeView, giftView, hintView, progressView, rewardView, statusView, tvTitle);
    }
    // For a missing giftView the message reads "Missing required view with ID:
    // <package>:id/giftView", because getResourceName returns the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
