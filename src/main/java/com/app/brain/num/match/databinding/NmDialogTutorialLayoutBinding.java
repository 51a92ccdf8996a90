/*
 * Wraps eight views of one inflated layout as typed fields: the game board, a tools button, an
 * image view, a panel and four text views. bind is the sole factory. It resolves the views by id
 * in a fixed order and builds the binding only when all eight are present. If one is absent, it
 * throws an exception naming that view's resource. The binding holds no other state, and getRoot
 * returns the view passed to bind.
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
import com.app.brain.num.match.ui.GameToolsButton;

/**
 * Binding for {@code nm_dialog_tutorial_layout}: the tutorial board (TutorialDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogTutorialLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GameToolsButton btAddNumber;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatImageView ivHand;

  /**
   * Typed as TextView despite its prefix, so the layout must place a TextView or subclass at this
   * id. Any other view class makes bind fail on the cast.
   */
  @NonNull
  public final TextView ivSkip;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final LinearLayoutCompat tipPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only caller is bind, which has already rejected every null lookup.
   */
  private NmDialogTutorialLayoutBinding(@NonNull View rootView,
      @NonNull GameToolsButton btAddNumber,
      @NonNull TextView contentText,
      @NonNull GameView gameView,
      @NonNull AppCompatImageView ivHand,
      @NonNull TextView ivSkip,
      @NonNull TextView stepText,
      @NonNull LinearLayoutCompat tipPanel,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btAddNumber = btAddNumber;
    this.contentText = contentText;
    this.gameView = gameView;
    this.ivHand = ivHand;
    this.ivSkip = ivSkip;
    this.stepText = stepText;
    this.tipPanel = tipPanel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTutorialLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return. The block itself can never
    // complete normally, so the code after it runs only for a missing view.
    missingId: {
      // id is reassigned before every lookup, so it always names the lookup in progress. If
      // gameView is null, the third check breaks out while id equals R.id.gameView.
      id = R.id.btAddNumber;
      GameToolsButton btAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (btAddNumber == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ivSkip;
      TextView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.stepText;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tipPanel;
      LinearLayoutCompat tipPanel = ViewBindings.findChildViewById(rootView, id);
      if (tipPanel == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NmDialogTutorialLayoutBinding(rootView, btAddNumber, contentText, gameView, ivHand, ivSkip, stepText, tipPanel, titleText);
    }
    // The resource name turns the failing id into readable text for the exception message, for
    // example one ending in id/gameView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
