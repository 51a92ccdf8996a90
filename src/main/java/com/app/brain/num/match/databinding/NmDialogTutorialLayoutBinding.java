package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;
import com.app.brain.num.match.canvas.GameView;
import com.app.brain.num.match.ui.GameToolsButton;

/**
 * Holds typed references to the views of the tutorial dialog layout.
 */
public final class NmDialogTutorialLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GameToolsButton btAddNumber;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatImageView ivHand;

  @NonNull
  public final TextView ivSkip;

  @NonNull
  public final TextView tvTutorialContent;

  @NonNull
  public final TextView tvTutorialStep;

  @NonNull
  public final TextView tvTutorialTitle;

  /**
   * tvTitle is required and passed in but never stored, so it cannot be reached from the binding.
   */
  public NmDialogTutorialLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameToolsButton btAddNumber, @NonNull CardView cardBottom,
      @NonNull GameView gameView, @NonNull AppCompatImageView ivHand, @NonNull TextView ivSkip,
      @NonNull TextView tvTitle, @NonNull TextView tvTutorialContent,
      @NonNull TextView tvTutorialStep, @NonNull TextView tvTutorialTitle) {
    this.rootView = rootView;
    this.btAddNumber = btAddNumber;
    this.cardBottom = cardBottom;
    this.gameView = gameView;
    this.ivHand = ivHand;
    this.ivSkip = ivSkip;
    this.tvTutorialContent = tvTutorialContent;
    this.tvTutorialStep = tvTutorialStep;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTutorialLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btAddNumber;
      GameToolsButton btAddNumber = rootView.findViewById(id);
      if (btAddNumber == null) {
        break missingId;
      }

      id = R.id.cardBottom;
      CardView cardBottom = rootView.findViewById(id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.gameView;
      GameView gameView = rootView.findViewById(id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      // ivSkip is looked up as a TextView despite its prefix, so the layout must declare a
      // TextView or a subclass there.
      id = R.id.ivSkip;
      TextView ivSkip = rootView.findViewById(id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTutorialContent;
      TextView tvTutorialContent = rootView.findViewById(id);
      if (tvTutorialContent == null) {
        break missingId;
      }

      id = R.id.tvTutorialStep;
      TextView tvTutorialStep = rootView.findViewById(id);
      if (tvTutorialStep == null) {
        break missingId;
      }

      id = R.id.tvTutorialTitle;
      TextView tvTutorialTitle = rootView.findViewById(id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new NmDialogTutorialLayoutBinding((ConstraintLayout) rootView, btAddNumber, cardBottom,
          gameView, ivHand, ivSkip, tvTitle, tvTutorialContent, tvTutorialStep, tvTutorialTitle);
    }
    // id still holds the id of the lookup that failed, because the labeled block was left right
    // after it was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
