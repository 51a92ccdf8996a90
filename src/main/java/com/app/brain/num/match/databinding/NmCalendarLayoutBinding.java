/*
 * Resolves seventeen child views by resource ID under one root view and keeps them as public final
 * typed fields, so callers reach each view without further lookups. The static bind method is the
 * only way in: it looks the IDs up one by one in a fixed order and either passes every result to
 * the private constructor or throws, naming the first ID it could not find. Nothing changes after
 * construction, and getRoot hands back the root that bind was given.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.canvas.CalendarView;
import com.app.brain.num.match.ui.RightBgAnimView;
import com.app.brain.num.match.ui.TrophyImageView;

/**
 * Binding for {@code nm_calendar_layout}: the daily challenge page (CalendarLayout).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmCalendarLayoutBinding implements ViewBinding {
  /**
   * The view given to bind; kept only so getRoot can return it.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as RightBgAnimView, so the view under this ID must be that class or a subclass; any
   * other class fails in bind with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RightBgAnimView allCompleteView;

  /**
   * Declared as plain View, so whatever view class carries this ID is accepted.
   */
  @NonNull
  public final View bgMask;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatButton btnPlay;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final AppCompatImageView btnRanking;

  @NonNull
  public final AppCompatButton btnRestart;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final LinearLayoutCompat calendarBox;

  @NonNull
  public final LinearLayoutCompat calendarPanel;

  /**
   * This CalendarView is the app's canvas class imported above, not the framework widget, so the
   * layout has to use that class under this ID.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayoutCompat completeLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TrophyImageView trophyView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvScore;

  /**
   * Private, so an instance exists only once bind has found every view, and no field is ever null.
   */
  private NmCalendarLayoutBinding(@NonNull View rootView,
      @NonNull RightBgAnimView allCompleteView,
      @NonNull View bgMask,
      @NonNull AppCompatImageView btnNext,
      @NonNull AppCompatButton btnPlay,
      @NonNull AppCompatImageView btnPrev,
      @NonNull AppCompatImageView btnRanking,
      @NonNull AppCompatButton btnRestart,
      @NonNull LinearLayoutCompat buttonLayout,
      @NonNull LinearLayoutCompat calendarBox,
      @NonNull LinearLayoutCompat calendarPanel,
      @NonNull CalendarView calendarView,
      @NonNull LinearLayoutCompat completeLayout,
      @NonNull ConstraintLayout headerLayout,
      @NonNull TrophyImageView trophyView,
      @NonNull TextView tvMonth,
      @NonNull TextView tvProgress,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.allCompleteView = allCompleteView;
    this.bgMask = bgMask;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRanking = btnRanking;
    this.btnRestart = btnRestart;
    this.buttonLayout = buttonLayout;
    this.calendarBox = calendarBox;
    this.calendarPanel = calendarPanel;
    this.calendarView = calendarView;
    this.completeLayout = completeLayout;
    this.headerLayout = headerLayout;
    this.trophyView = trophyView;
    this.tvMonth = tvMonth;
    this.tvProgress = tvProgress;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmCalendarLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the error message below needs.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and falling through to
    // the throw; a full pass returns from inside it.
    missingId: {
      // Lookups follow field order and stop at the first miss: if bgMask is absent, btnNext and
      // everything after it are never searched, and the message names bgMask.
      id = R.id.allCompleteView;
      // findChildViewById is generic, so this assignment casts to the declared type; a view of a
      // different class under this ID throws here.
      RightBgAnimView allCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (allCompleteView == null) {
        break missingId;
      }

      id = R.id.bgMask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      AppCompatButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnRanking;
      AppCompatImageView btnRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnRanking == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      AppCompatButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.calendarBox;
      LinearLayoutCompat calendarBox = ViewBindings.findChildViewById(rootView, id);
      if (calendarBox == null) {
        break missingId;
      }

      id = R.id.calendarPanel;
      LinearLayoutCompat calendarPanel = ViewBindings.findChildViewById(rootView, id);
      if (calendarPanel == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.completeLayout;
      LinearLayoutCompat completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.trophyView;
      TrophyImageView trophyView = ViewBindings.findChildViewById(rootView, id);
      if (trophyView == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Last lookup; getting past it means all seventeen views were found.
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Several arguments share a type, such as btnNext, btnPrev and btnRanking as
      // AppCompatImageView, so swapping them would still compile but bind the wrong views; keep
      // the order of the constructor's parameters.
      return new NmCalendarLayoutBinding(rootView, allCompleteView, bgMask, btnNext, btnPlay, btnPrev, btnRanking, btnRestart, buttonLayout, calendarBox, calendarPanel, calendarView, completeLayout, headerLayout, trophyView, tvMonth, tvProgress, tvScore);
    }
    // getResourceName gives the full package:id/entry form, so a missing tvScore yields "Missing
    // required view with ID: <package>:id/tvScore".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller either gets a binding with every field set or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
