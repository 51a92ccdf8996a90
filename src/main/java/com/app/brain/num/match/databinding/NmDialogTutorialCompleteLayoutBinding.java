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
 * Holds typed references to the views of the tutorial-complete dialog layout; only the views kept
 * as fields are reachable after binding.
 */
public final class NmDialogTutorialCompleteLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btHome;

  @NonNull
  public final Button btReplay;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final LinearLayoutCompat llTargetScore;

  @NonNull
  public final CalendarMedalProgressView medalProgressView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvScoreTitle;

  /**
   * Takes every view that bind() checks, but keeps only some as fields; ivGift, llBtBottom,
   * rightBgAnimView, tvGiftReward and the three tvTargetScore* views are checked and then dropped.
   */
  public NmDialogTutorialCompleteLayoutBinding(@NonNull ConstraintLayout rootView,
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
    this.llTargetScore = llTargetScore;
    this.medalProgressView = medalProgressView;
    this.tvProgress = tvProgress;
    this.tvScoreTitle = tvScoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTutorialCompleteLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets any failed lookup jump past the return with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.btHome;
      TextView btHome = rootView.findViewById(id);
      if (btHome == null) {
        break missingId;
      }

      id = R.id.btReplay;
      Button btReplay = rootView.findViewById(id);
      if (btReplay == null) {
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

      id = R.id.medalProgressView;
      CalendarMedalProgressView medalProgressView = rootView.findViewById(id);
      if (medalProgressView == null) {
        break missingId;
      }

      id = R.id.rightBgAnimView;
      RightBgAnimView rightBgAnimView = rootView.findViewById(id);
      if (rightBgAnimView == null) {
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

      // Reached only when every lookup returned non-null, so the @NonNull fields hold real views.
      return new NmDialogTutorialCompleteLayoutBinding((ConstraintLayout) rootView, btHome, btReplay,
          confettiAnimLayout, ivGift, llBtBottom, llTargetScore, medalProgressView, rightBgAnimView,
          tvGiftReward, tvProgress, tvScoreTitle, tvTargetScoreMonth, tvTargetScoreToday,
          tvTargetScoreWeek);
    }
    // Turns the numeric id into its resource name so the error names the missing view rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
