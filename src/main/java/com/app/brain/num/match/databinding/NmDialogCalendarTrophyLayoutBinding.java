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
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.RightBgAnimView;
import com.app.brain.num.match.ui.TrophyStaticImageView;

/**
 * Binds the calendar trophy dialog layout; the root must be a ConstraintLayout or bind fails with
 * a ClassCastException.
 */
public final class NmDialogCalendarTrophyLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btReward;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final LinearLayoutCompat llTargetScore;

  @NonNull
  public final TrophyStaticImageView trophyImageView;

  @NonNull
  public final TextView tvGiftReward;

  @NonNull
  public final TextView tvScoreTitle;

  /**
   * Every view passed in is checked as present by bind, but only some are kept as fields;
   * llBtBottom, rightBgAnimView, tvProgress and the three target-score texts are taken and dropped
   * here.
   */
  public NmDialogCalendarTrophyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btReward, @NonNull ConfettiAnimLayout confettiAnimLayout,
      @NonNull AppCompatImageView ivGift, @NonNull LinearLayoutCompat llBtBottom,
      @NonNull LinearLayoutCompat llTargetScore, @NonNull RightBgAnimView rightBgAnimView,
      @NonNull TrophyStaticImageView trophyImageView, @NonNull TextView tvGiftReward,
      @NonNull TextView tvProgress, @NonNull TextView tvScoreTitle,
      @NonNull TextView tvTargetScoreMonth, @NonNull TextView tvTargetScoreToday,
      @NonNull TextView tvTargetScoreWeek) {
    this.rootView = rootView;
    this.btReward = btReward;
    this.confettiAnimLayout = confettiAnimLayout;
    this.ivGift = ivGift;
    this.llTargetScore = llTargetScore;
    this.trophyImageView = trophyImageView;
    this.tvGiftReward = tvGiftReward;
    this.tvScoreTitle = tvScoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTrophyLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    // Required views are checked in a fixed order, so when several are missing the error names
    // only the first one reached, starting from btReward.
    missingId: {
      id = R.id.btReward;
      Button btReward = rootView.findViewById(id);
      if (btReward == null) {
        break missingId;
      }

      id = R.id.confettiAnimLayout;
      ConfettiAnimLayout confettiAnimLayout = rootView.findViewById(id);
      if (confettiAnimLayout == null) {
        break missingId;
      }

      id = R.id.ivGift;
      AppCompatImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      // llBtBottom is still required even though no field keeps it, so removing it from the layout
      // makes bind throw.
      id = R.id.llBtBottom;
      LinearLayoutCompat llBtBottom = rootView.findViewById(id);
      if (llBtBottom == null) {
        break missingId;
      }

      id = R.id.llTargetScore;
      LinearLayoutCompat llTargetScore = rootView.findViewById(id);
      if (llTargetScore == null) {
        break missingId;
      }

      id = R.id.rightBgAnimView;
      RightBgAnimView rightBgAnimView = rootView.findViewById(id);
      if (rightBgAnimView == null) {
        break missingId;
      }

      id = R.id.trophyImageView;
      TrophyStaticImageView trophyImageView = rootView.findViewById(id);
      if (trophyImageView == null) {
        break missingId;
      }

      id = R.id.tvGiftReward;
      TextView tvGiftReward = rootView.findViewById(id);
      if (tvGiftReward == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvScoreTitle;
      TextView tvScoreTitle = rootView.findViewById(id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      id = R.id.tvTargetScoreMonth;
      TextView tvTargetScoreMonth = rootView.findViewById(id);
      if (tvTargetScoreMonth == null) {
        break missingId;
      }

      id = R.id.tvTargetScoreToday;
      TextView tvTargetScoreToday = rootView.findViewById(id);
      if (tvTargetScoreToday == null) {
        break missingId;
      }

      id = R.id.tvTargetScoreWeek;
      TextView tvTargetScoreWeek = rootView.findViewById(id);
      if (tvTargetScoreWeek == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing child is reported
      // before a wrong root type.
      return new NmDialogCalendarTrophyLayoutBinding((ConstraintLayout) rootView, btReward,
          confettiAnimLayout, ivGift, llBtBottom, llTargetScore, rightBgAnimView, trophyImageView,
          tvGiftReward, tvProgress, tvScoreTitle, tvTargetScoreMonth, tvTargetScoreToday,
          tvTargetScoreWeek);
    }
    // id holds the last id tried, which is the missing one, since each id is stored before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the full resource name, not as a
    // null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
