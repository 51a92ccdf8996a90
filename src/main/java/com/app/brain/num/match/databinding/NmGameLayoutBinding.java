/*
 * Holds typed references to nineteen views that already exist under a view supplied by the caller,
 * found once by id so later code can reach them without further lookups. Only the static bind
 * method creates an instance. It resolves every id in alphabetical field order and either returns
 * a binding whose fields are all non-null or throws. getRoot hands back the same view that was
 * passed to bind, and every field is final, so nothing changes after construction.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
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
 * Binding for {@code nm_game_layout}: the game page (GameLayout).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmGameLayoutBinding implements ViewBinding {
  /**
   * The container passed to bind and returned by getRoot; every other field is a view found
   * beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final GameToolsButton btAddNumber;

  @NonNull
  public final GameToolsButton btTip;

  @NonNull
  public final ConfettiAnimLayout confettiAnimLayout;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatImageView ivGameHand;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageRedDotView rankingImage;

  @NonNull
  public final ScoreAnimView scoreAnimView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final AppCompatImageView settingImage;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shareBackground;

  @NonNull
  public final TextView targetDescText;

  @NonNull
  public final LinearLayoutCompat targetScoreLayout;

  @NonNull
  public final TextView targetScoreText;

  @NonNull
  public final TargetScoreTipView targetScoreTipView;

  @NonNull
  public final TextView tipLevelText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already proved each argument non-null;
   * the constructor itself checks nothing.
   */
  private NmGameLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView backImage,
      @NonNull GameToolsButton btAddNumber,
      @NonNull GameToolsButton btTip,
      @NonNull ConfettiAnimLayout confettiAnimLayout,
      @NonNull GameView gameView,
      @NonNull AppCompatImageView ivGameHand,
      @NonNull TextView levelText,
      @NonNull ImageRedDotView rankingImage,
      @NonNull ScoreAnimView scoreAnimView,
      @NonNull TextView scoreText,
      @NonNull AppCompatImageView settingImage,
      @NonNull View shareBackground,
      @NonNull TextView targetDescText,
      @NonNull LinearLayoutCompat targetScoreLayout,
      @NonNull TextView targetScoreText,
      @NonNull TargetScoreTipView targetScoreTipView,
      @NonNull TextView tipLevelText,
      @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.btAddNumber = btAddNumber;
    this.btTip = btTip;
    this.confettiAnimLayout = confettiAnimLayout;
    this.gameView = gameView;
    this.ivGameHand = ivGameHand;
    this.levelText = levelText;
    this.rankingImage = rankingImage;
    this.scoreAnimView = scoreAnimView;
    this.scoreText = scoreText;
    this.settingImage = settingImage;
    this.shareBackground = shareBackground;
    this.targetDescText = targetDescText;
    this.targetScoreLayout = targetScoreLayout;
    this.targetScoreText = targetScoreText;
    this.targetScoreTipView = targetScoreTipView;
    this.tipLevelText = tipLevelText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each required id in turn; the first one that comes back null ends the search and
   * throws, so a partial binding is never returned.
   */
  @NonNull
  public static NmGameLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read which id was being looked
    // up when the search stopped.
    int id;
    // Each break leaves this block, skips the return and falls through to the throw; reaching the
    // return means all nineteen lookups succeeded.
    missingId: {
      id = R.id.backImage;
      // findChildViewById is generic, so the result is cast to the declared local type; a view
      // with this id but a different class fails with ClassCastException instead of yielding null.
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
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

      id = R.id.ivGameHand;
      AppCompatImageView ivGameHand = ViewBindings.findChildViewById(rootView, id);
      if (ivGameHand == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.rankingImage;
      ImageRedDotView rankingImage = ViewBindings.findChildViewById(rootView, id);
      if (rankingImage == null) {
        break missingId;
      }

      id = R.id.scoreAnimView;
      ScoreAnimView scoreAnimView = ViewBindings.findChildViewById(rootView, id);
      if (scoreAnimView == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.settingImage;
      AppCompatImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.shareBackground;
      View shareBackground = ViewBindings.findChildViewById(rootView, id);
      if (shareBackground == null) {
        break missingId;
      }

      id = R.id.targetDescText;
      TextView targetDescText = ViewBindings.findChildViewById(rootView, id);
      if (targetDescText == null) {
        break missingId;
      }

      id = R.id.targetScoreLayout;
      LinearLayoutCompat targetScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreLayout == null) {
        break missingId;
      }

      id = R.id.targetScoreText;
      TextView targetScoreText = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreText == null) {
        break missingId;
      }

      id = R.id.targetScoreTipView;
      TargetScoreTipView targetScoreTipView = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreTipView == null) {
        break missingId;
      }

      id = R.id.tipLevelText;
      TextView tipLevelText = ViewBindings.findChildViewById(rootView, id);
      if (tipLevelText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; swapping two arguments of the
      // same type, such as two TextViews, would still compile but bind the wrong widgets.
      return new NmGameLayoutBinding(rootView, backImage, btAddNumber, btTip, confettiAnimLayout, gameView, ivGameHand, levelText, rankingImage, scoreAnimView, scoreText, settingImage, shareBackground, targetDescText, targetScoreLayout, targetScoreText, targetScoreTipView, tipLevelText, tipText, titleText);
    }
    // getResourceName gives the full package:type/entry name, so if gameView were the first absent
    // view, the message would end in ":id/gameView" even though the six views before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the layout and this class must declare the same
    // ids, or every call fails at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
