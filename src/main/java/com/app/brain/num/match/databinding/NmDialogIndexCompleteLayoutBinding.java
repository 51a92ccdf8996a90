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
import com.app.brain.num.match.ui.GamePreviewView;
import com.app.brain.num.match.ui.RightBgAnimView;

/**
 * Binds the index-complete dialog; btHome is typed as a TextView, so the layout may use any
 * TextView subclass for it.
 */
public final class NmDialogIndexCompleteLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btHome;

  @NonNull
  public final Button btReplay;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final GamePreviewView gamePreviewView;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final RightBgAnimView rightBgAnimView;

  @NonNull
  public final TextView tvGiftReward;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTargetScoreMonth;

  @NonNull
  public final TextView tvTargetScoreToday;

  @NonNull
  public final TextView tvTargetScoreWeek;

  /**
   * llBtBottom, llTargetScore and tvScoreTitle are passed in and checked by bind but are not
   * stored, so callers cannot reach them through this binding.
   */
  public NmDialogIndexCompleteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btHome, @NonNull Button btReplay,
      @NonNull ConfettiAnimLayout confettiAnimLayout, @NonNull GamePreviewView gamePreviewView,
      @NonNull AppCompatImageView ivGift, @NonNull LinearLayoutCompat llBtBottom,
      @NonNull LinearLayoutCompat llTargetScore, @NonNull RightBgAnimView rightBgAnimView,
      @NonNull TextView tvGiftReward, @NonNull TextView tvProgress, @NonNull TextView tvScoreTitle,
      @NonNull TextView tvTargetScoreMonth, @NonNull TextView tvTargetScoreToday,
      @NonNull TextView tvTargetScoreWeek) {
    this.rootView = rootView;
    this.btHome = btHome;
    this.btReplay = btReplay;
    this.confettiAnimLayout = confettiAnimLayout;
    this.gamePreviewView = gamePreviewView;
    this.ivGift = ivGift;
    this.rightBgAnimView = rightBgAnimView;
    this.tvGiftReward = tvGiftReward;
    this.tvProgress = tvProgress;
    this.tvTargetScoreMonth = tvTargetScoreMonth;
    this.tvTargetScoreToday = tvTargetScoreToday;
    this.tvTargetScoreWeek = tvTargetScoreWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogIndexCompleteLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    // Fifteen views are required in this order; the first null one ends the block and is the only
    // one reported.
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

      id = R.id.gamePreviewView;
      GamePreviewView gamePreviewView = rootView.findViewById(id);
      if (gamePreviewView == null) {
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

      // llTargetScore is still required here even though no field keeps it.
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

      // tvScoreTitle must exist in the layout even though no field keeps it.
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

      // The root is cast to ConstraintLayout only after all children are found.
      return new NmDialogIndexCompleteLayoutBinding((ConstraintLayout) rootView, btHome, btReplay,
          confettiAnimLayout, gamePreviewView, ivGift, llBtBottom, llTargetScore, rightBgAnimView,
          tvGiftReward, tvProgress, tvScoreTitle, tvTargetScoreMonth, tvTargetScoreToday,
          tvTargetScoreWeek);
    }
    // After the labelled break, id is the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
