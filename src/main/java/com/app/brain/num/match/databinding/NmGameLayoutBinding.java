package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;
import com.app.brain.num.match.canvas.GameView;
import com.app.brain.num.match.canvas.ScoreAnimView;
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.GameToolsButton;
import com.app.brain.num.match.ui.ImageRedDotView;
import com.app.brain.num.match.ui.TargetScoreTipView;

/**
 * Typed holder for the views of nm_game_layout, so callers use fields instead of repeated
 * findViewById calls. Every field is non-null once built, because bind refuses to construct the
 * object when any required view is absent.
 */
public final class NmGameLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgGameShare;

  @NonNull
  public final GameToolsButton btAddNumber;

  @NonNull
  public final GameToolsButton btTip;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatImageView ivGameBack;

  @NonNull
  public final AppCompatImageView ivGameHand;

  @NonNull
  public final ImageRedDotView ivGameRanking;

  @NonNull
  public final AppCompatImageView ivGameSetting;

  @NonNull
  public final LinearLayoutCompat llGameScore;

  @NonNull
  public final LinearLayoutCompat llGameTools;

  @NonNull
  public final LinearLayoutCompat llTargetScore;

  @NonNull
  public final ScoreAnimView scoreAnimView;

  @NonNull
  public final TargetScoreTipView targetScoreTipView;

  @NonNull
  public final TextView tvGameScore;

  @NonNull
  public final TextView tvGameTip;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTargetDesc;

  @NonNull
  public final TextView tvTargetScore;

  @NonNull
  public final TextView tvTipLevel;

  /**
   * Only stores references and does no lookup or check. Views passed here directly should come
   * from the same inflated tree as rootView.
   */
  public NmGameLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGameShare,
      @NonNull GameToolsButton btAddNumber, @NonNull GameToolsButton btTip,
      @NonNull ConfettiAnimLayout confettiAnimLayout, @NonNull GameView gameView,
      @NonNull AppCompatImageView ivGameBack, @NonNull AppCompatImageView ivGameHand,
      @NonNull ImageRedDotView ivGameRanking, @NonNull AppCompatImageView ivGameSetting,
      @NonNull LinearLayoutCompat llGameScore, @NonNull LinearLayoutCompat llGameTools,
      @NonNull LinearLayoutCompat llTargetScore, @NonNull ScoreAnimView scoreAnimView,
      @NonNull TargetScoreTipView targetScoreTipView, @NonNull TextView tvGameScore,
      @NonNull TextView tvGameTip, @NonNull TextView tvGameTitle, @NonNull TextView tvLevel,
      @NonNull TextView tvTargetDesc, @NonNull TextView tvTargetScore,
      @NonNull TextView tvTipLevel) {
    this.rootView = rootView;
    this.bgGameShare = bgGameShare;
    this.btAddNumber = btAddNumber;
    this.btTip = btTip;
    this.confettiAnimLayout = confettiAnimLayout;
    this.gameView = gameView;
    this.ivGameBack = ivGameBack;
    this.ivGameHand = ivGameHand;
    this.ivGameRanking = ivGameRanking;
    this.ivGameSetting = ivGameSetting;
    this.llGameScore = llGameScore;
    this.llGameTools = llGameTools;
    this.llTargetScore = llTargetScore;
    this.scoreAnimView = scoreAnimView;
    this.targetScoreTipView = targetScoreTipView;
    this.tvGameScore = tvGameScore;
    this.tvGameTip = tvGameTip;
    this.tvGameTitle = tvGameTitle;
    this.tvLevel = tvLevel;
    this.tvTargetDesc = tvTargetDesc;
    this.tvTargetScore = tvTargetScore;
    this.tvTipLevel = tvTipLevel;
  }

  /**
   * This is the same ConstraintLayout that bind cast from the inflated view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static NmGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the parent only supplies matching layout params. When
    // attaching is asked for, it happens below through addView, and the root rather than the
    // parent is what reaches bind.
    View root = inflater.inflate(R.layout.nm_game_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and stops at the first absent one. rootView must
   * be a ConstraintLayout, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static NmGameLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the error names exactly the view that
    // was not found.
    int id;
    // Any break leaves this block and falls through to the exception. Only a complete set of views
    // reaches the return.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // earliest one wins.
      id = R.id.bgGameShare;
      View bgGameShare = ViewBindings.findChildViewById(rootView, id);
      if (bgGameShare == null) {
        break missingId;
      }

      id = R.id.btAddNumber;
      GameToolsButton btAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (btAddNumber == null) {
        break missingId;
      }

      id = R.id.btTip;
      GameToolsButton btTip = ViewBindings.findChildViewById(rootView, id);
      if (btTip == null) {
        break missingId;
      }

      id = R.id.confettiAnimLayout;
      ConfettiAnimLayout confettiAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (confettiAnimLayout == null) {
        break missingId;
      }

      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.ivGameBack;
      AppCompatImageView ivGameBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBack == null) {
        break missingId;
      }

      id = R.id.ivGameHand;
      AppCompatImageView ivGameHand = ViewBindings.findChildViewById(rootView, id);
      if (ivGameHand == null) {
        break missingId;
      }

      id = R.id.ivGameRanking;
      ImageRedDotView ivGameRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivGameRanking == null) {
        break missingId;
      }

      id = R.id.ivGameSetting;
      AppCompatImageView ivGameSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGameSetting == null) {
        break missingId;
      }

      id = R.id.llGameScore;
      LinearLayoutCompat llGameScore = ViewBindings.findChildViewById(rootView, id);
      if (llGameScore == null) {
        break missingId;
      }

      id = R.id.llGameTools;
      LinearLayoutCompat llGameTools = ViewBindings.findChildViewById(rootView, id);
      if (llGameTools == null) {
        break missingId;
      }

      id = R.id.llTargetScore;
      LinearLayoutCompat llTargetScore = ViewBindings.findChildViewById(rootView, id);
      if (llTargetScore == null) {
        break missingId;
      }

      id = R.id.scoreAnimView;
      ScoreAnimView scoreAnimView = ViewBindings.findChildViewById(rootView, id);
      if (scoreAnimView == null) {
        break missingId;
      }

      id = R.id.targetScoreTipView;
      TargetScoreTipView targetScoreTipView = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreTipView == null) {
        break missingId;
      }

      id = R.id.tvGameScore;
      TextView tvGameScore = ViewBindings.findChildViewById(rootView, id);
      if (tvGameScore == null) {
        break missingId;
      }

      id = R.id.tvGameTip;
      TextView tvGameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTip == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvTargetDesc;
      TextView tvTargetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDesc == null) {
        break missingId;
      }

      id = R.id.tvTargetScore;
      TextView tvTargetScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetScore == null) {
        break missingId;
      }

      id = R.id.tvTipLevel;
      TextView tvTipLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTipLevel == null) {
        break missingId;
      }

      return new NmGameLayoutBinding((ConstraintLayout) rootView, bgGameShare, btAddNumber, btTip,
          confettiAnimLayout, gameView, ivGameBack, ivGameHand, ivGameRanking, ivGameSetting,
          llGameScore, llGameTools, llTargetScore, scoreAnimView, targetScoreTipView, tvGameScore,
          tvGameTip, tvGameTitle, tvLevel, tvTargetDesc, tvTargetScore, tvTipLevel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
