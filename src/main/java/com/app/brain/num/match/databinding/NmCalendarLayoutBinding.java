package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;
import com.app.brain.num.match.canvas.CalendarView;
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.RightBgAnimView;
import com.app.brain.num.match.ui.TrophyImageView;

/**
 * View binding for a calendar layout that has no inflate method here; callers must inflate it
 * themselves and pass the root to bind().
 */
public final class NmCalendarLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View bgCalendarShare;

  @NonNull
  public final AppCompatButton btCalendarPlay;

  @NonNull
  public final AppCompatButton btCalendarReplay;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout conTop;

  @NonNull
  public final AppCompatImageView ivCalendarRanking;

  @NonNull
  public final TrophyImageView ivCalendarTop;

  @NonNull
  public final AppCompatImageView ivLastMonth;

  @NonNull
  public final AppCompatImageView ivNextMonth;

  @NonNull
  public final FrameLayout llCalendarBottom;

  @NonNull
  public final LinearLayoutCompat llCalendarBox;

  @NonNull
  public final LinearLayoutCompat llCalendarScore;

  @NonNull
  public final RightBgAnimView rightBgAnimView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCalendarScore;

  @NonNull
  public final TextView tvCalendarTrophyNumber;

  @NonNull
  public final TextView tvDate;

  /**
   * calendarConfettiAnimLayout and llWeek are checked in bind() but never kept as fields, so their
   * ids must still exist in the layout.
   */
  public NmCalendarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View bgCalendarShare, @NonNull AppCompatButton btCalendarPlay,
      @NonNull AppCompatButton btCalendarReplay,
      @NonNull ConfettiAnimLayout calendarConfettiAnimLayout, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout conTop, @NonNull AppCompatImageView ivCalendarRanking,
      @NonNull TrophyImageView ivCalendarTop, @NonNull AppCompatImageView ivLastMonth,
      @NonNull AppCompatImageView ivNextMonth, @NonNull FrameLayout llCalendarBottom,
      @NonNull LinearLayoutCompat llCalendarBox, @NonNull LinearLayoutCompat llCalendarScore,
      @NonNull LinearLayoutCompat llWeek, @NonNull RightBgAnimView rightBgAnimView,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCalendarScore,
      @NonNull TextView tvCalendarTrophyNumber, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.bgCalendarShare = bgCalendarShare;
    this.btCalendarPlay = btCalendarPlay;
    this.btCalendarReplay = btCalendarReplay;
    this.calendarView = calendarView;
    this.conTop = conTop;
    this.ivCalendarRanking = ivCalendarRanking;
    this.ivCalendarTop = ivCalendarTop;
    this.ivLastMonth = ivLastMonth;
    this.ivNextMonth = ivNextMonth;
    this.llCalendarBottom = llCalendarBottom;
    this.llCalendarBox = llCalendarBox;
    this.llCalendarScore = llCalendarScore;
    this.rightBgAnimView = rightBgAnimView;
    this.scrollView = scrollView;
    this.tvCalendarScore = tvCalendarScore;
    this.tvCalendarTrophyNumber = tvCalendarTrophyNumber;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmCalendarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bgCalendarShare;
      // No cast is needed here because the field is a plain View, so any view type with this id is
      // accepted.
      View bgCalendarShare = rootView.findViewById(id);
      if (bgCalendarShare == null) {
        break missingId;
      }

      id = R.id.btCalendarPlay;
      AppCompatButton btCalendarPlay = (AppCompatButton) rootView.findViewById(id);
      if (btCalendarPlay == null) {
        break missingId;
      }

      id = R.id.btCalendarReplay;
      AppCompatButton btCalendarReplay = (AppCompatButton) rootView.findViewById(id);
      if (btCalendarReplay == null) {
        break missingId;
      }

      id = R.id.calendarConfettiAnimLayout;
      // Every cast assumes the XML declares that exact class or a subclass; a mismatch throws
      // ClassCastException rather than a missing-view error.
      ConfettiAnimLayout calendarConfettiAnimLayout = (ConfettiAnimLayout) rootView.findViewById(id);
      if (calendarConfettiAnimLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = (CalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.conTop;
      ConstraintLayout conTop = (ConstraintLayout) rootView.findViewById(id);
      if (conTop == null) {
        break missingId;
      }

      id = R.id.ivCalendarRanking;
      AppCompatImageView ivCalendarRanking = (AppCompatImageView) rootView.findViewById(id);
      if (ivCalendarRanking == null) {
        break missingId;
      }

      id = R.id.ivCalendarTop;
      TrophyImageView ivCalendarTop = (TrophyImageView) rootView.findViewById(id);
      if (ivCalendarTop == null) {
        break missingId;
      }

      id = R.id.ivLastMonth;
      AppCompatImageView ivLastMonth = (AppCompatImageView) rootView.findViewById(id);
      if (ivLastMonth == null) {
        break missingId;
      }

      id = R.id.ivNextMonth;
      AppCompatImageView ivNextMonth = (AppCompatImageView) rootView.findViewById(id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.llCalendarBottom;
      FrameLayout llCalendarBottom = (FrameLayout) rootView.findViewById(id);
      if (llCalendarBottom == null) {
        break missingId;
      }

      id = R.id.llCalendarBox;
      LinearLayoutCompat llCalendarBox = (LinearLayoutCompat) rootView.findViewById(id);
      if (llCalendarBox == null) {
        break missingId;
      }

      id = R.id.llCalendarScore;
      LinearLayoutCompat llCalendarScore = (LinearLayoutCompat) rootView.findViewById(id);
      if (llCalendarScore == null) {
        break missingId;
      }

      id = R.id.llWeek;
      LinearLayoutCompat llWeek = (LinearLayoutCompat) rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.rightBgAnimView;
      RightBgAnimView rightBgAnimView = (RightBgAnimView) rootView.findViewById(id);
      if (rightBgAnimView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCalendarScore;
      TextView tvCalendarScore = (TextView) rootView.findViewById(id);
      if (tvCalendarScore == null) {
        break missingId;
      }

      id = R.id.tvCalendarTrophyNumber;
      TextView tvCalendarTrophyNumber = (TextView) rootView.findViewById(id);
      if (tvCalendarTrophyNumber == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new NmCalendarLayoutBinding((RelativeLayout) rootView, bgCalendarShare,
          btCalendarPlay, btCalendarReplay, calendarConfettiAnimLayout, calendarView, conTop,
          ivCalendarRanking, ivCalendarTop, ivLastMonth, ivNextMonth, llCalendarBottom,
          llCalendarBox, llCalendarScore, llWeek, rightBgAnimView, scrollView, tvCalendarScore,
          tvCalendarTrophyNumber, tvDate);
    }
    // Reached only when one of the lookups above found null; id still holds the id of the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
