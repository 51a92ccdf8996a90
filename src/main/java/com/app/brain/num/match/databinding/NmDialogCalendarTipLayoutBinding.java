/*
 * Looks up six child views by resource ID under one root view and keeps them as public final typed
 * fields. bind searches them in a fixed order and either builds the object through the private
 * constructor or throws, naming the first ID it could not find.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarMedalProgressView;
import com.app.brain.num.match.ui.TrophyStaticImageView;

/**
 * Binding for {@code nm_dialog_calendar_tip_layout}: the two-page daily challenge tip (CalendarTipDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogCalendarTipLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Uses the same CalendarMedalProgressView class that NmDialogCalendarCompleteLayoutBinding binds
   * as progressView.
   */
  @NonNull
  public final CalendarMedalProgressView firstTipView;

  /**
   * Plain View, so any view class with this ID is accepted; the same holds for indicatorSecond.
   */
  @NonNull
  public final View indicatorFirst;

  @NonNull
  public final View indicatorSecond;

  /**
   * Typed as TrophyStaticImageView, so a view of another class under this ID makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final TrophyStaticImageView secondTipView;

  @NonNull
  public final TextView tvTip;

  private NmDialogCalendarTipLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnNext,
      @NonNull CalendarMedalProgressView firstTipView,
      @NonNull View indicatorFirst,
      @NonNull View indicatorSecond,
      @NonNull TrophyStaticImageView secondTipView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.firstTipView = firstTipView;
    this.indicatorFirst = indicatorFirst;
    this.indicatorSecond = indicatorSecond;
    this.secondTipView = secondTipView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out here; id then still holds that view's ID for the message
    // below.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.firstTipView;
      CalendarMedalProgressView firstTipView = ViewBindings.findChildViewById(rootView, id);
      if (firstTipView == null) {
        break missingId;
      }

      // If indicatorFirst is missing, btnNext and firstTipView were already found, but
      // indicatorSecond, secondTipView and tvTip are never searched.
      id = R.id.indicatorFirst;
      View indicatorFirst = ViewBindings.findChildViewById(rootView, id);
      if (indicatorFirst == null) {
        break missingId;
      }

      id = R.id.indicatorSecond;
      View indicatorSecond = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSecond == null) {
        break missingId;
      }

      id = R.id.secondTipView;
      TrophyStaticImageView secondTipView = ViewBindings.findChildViewById(rootView, id);
      if (secondTipView == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // indicatorFirst and indicatorSecond share the View type, so swapping them here would
      // compile but bind each field to the other view.
      return new NmDialogCalendarTipLayoutBinding(rootView, btnNext, firstTipView, indicatorFirst, indicatorSecond, secondTipView, tvTip);
    }
    // getResourceName yields the full package:id/entry name, for example "<package>:id/tvTip" when
    // tvTip is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
