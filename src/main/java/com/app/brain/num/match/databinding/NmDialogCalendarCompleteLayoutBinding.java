package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarMedalProgressView;
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.RightBgAnimView;

/**
 * Binding for a calendar completion dialog; several views are required but kept only as
 * constructor arguments.
 */
public final class NmDialogCalendarCompleteLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btHome;

  @NonNull
  public final Button btReplay;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final LinearLayoutCompat llTargetScore;

  @NonNull
  public final CalendarMedalProgressView medalProgressView;

  @NonNull
  public final TextView tvGiftReward;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvScoreTitle;

  /**
   * llBtBottom, rightBgAnimView and the three tvTargetScore* views are not stored, yet a missing
   * one still makes bind() throw.
   */
  public NmDialogCalendarCompleteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btHome, @NonNull Button btReplay,
      @NonNull ConfettiAnimLayout confettiAnimLayout, @NonNull AppCompatImageView ivGift,
      @NonNull LinearLayoutCompat llBtBottom, @NonNull LinearLayoutCompat llTargetScore,
      @NonNull CalendarMedalProgressView medalProgressView,
      @NonNull RightBgAnimView rightBgAnimView, @NonNull TextView tvGiftReward,
      @NonNull TextView tvProgress, @NonNull TextView tvScoreTitle,
      @NonNull TextView tvTargetScoreMonth, @NonNull TextView tvTargetScoreToday,
      @NonNull TextView tvTargetScoreWeek) {
    this.rootView = rootView;
    this.btHome = btHome;
    this.btReplay = btReplay;
    this.confettiAnimLayout = confettiAnimLayout;
    this.ivGift = ivGift;
    this.llTargetScore = llTargetScore;
    this.medalProgressView = medalProgressView;
    this.tvGiftReward = tvGiftReward;
    this.tvProgress = tvProgress;
    this.tvScoreTitle = tvScoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarCompleteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btHome;
      TextView btHome = (TextView) rootView.findViewById(id);
      if (btHome == null) {
        break missingId;
      }

      id = R.id.btReplay;
      // btHome is typed as TextView while btReplay is a Button, so the XML types must match these
      // casts.
      Button btReplay = (Button) rootView.findViewById(id);
      if (btReplay == null) {
        break missingId;
      }

      id = R.id.confettiAnimLayout;
      ConfettiAnimLayout confettiAnimLayout = (ConfettiAnimLayout) rootView.findViewById(id);
      if (confettiAnimLayout == null) {
        break missingId;
      }

      id = R.id.ivGift;
      AppCompatImageView ivGift = (AppCompatImageView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.llBtBottom;
      LinearLayoutCompat llBtBottom = (LinearLayoutCompat) rootView.findViewById(id);
      if (llBtBottom == null) {
        break missingId;
      }

      id = R.id.llTargetScore;
      LinearLayoutCompat llTargetScore = (LinearLayoutCompat) rootView.findViewById(id);
      if (llTargetScore == null) {
        break missingId;
      }

      id = R.id.medalProgressView;
      // CalendarMedalProgressView must be the declared class or a subclass of it in the layout.
      CalendarMedalProgressView medalProgressView = (CalendarMedalProgressView) rootView.findViewById(id);
      if (medalProgressView == null) {
        break missingId;
      }

      id = R.id.rightBgAnimView;
      RightBgAnimView rightBgAnimView = (RightBgAnimView) rootView.findViewById(id);
      if (rightBgAnimView == null) {
        break missingId;
      }

      id = R.id.tvGiftReward;
      TextView tvGiftReward = (TextView) rootView.findViewById(id);
      if (tvGiftReward == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvScoreTitle;
      TextView tvScoreTitle = (TextView) rootView.findViewById(id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      // The three target score views are looked up in month, today, week order, and the first one
      // missing is the one reported.
      id = R.id.tvTargetScoreMonth;
      TextView tvTargetScoreMonth = (TextView) rootView.findViewById(id);
      if (tvTargetScoreMonth == null) {
        break missingId;
      }

      id = R.id.tvTargetScoreToday;
      TextView tvTargetScoreToday = (TextView) rootView.findViewById(id);
      if (tvTargetScoreToday == null) {
        break missingId;
      }

      id = R.id.tvTargetScoreWeek;
      TextView tvTargetScoreWeek = (TextView) rootView.findViewById(id);
      if (tvTargetScoreWeek == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new NmDialogCalendarCompleteLayoutBinding((ConstraintLayout) rootView, btHome,
          btReplay, confettiAnimLayout, ivGift, llBtBottom, llTargetScore, medalProgressView,
          rightBgAnimView, tvGiftReward, tvProgress, tvScoreTitle, tvTargetScoreMonth,
          tvTargetScoreToday, tvTargetScoreWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
