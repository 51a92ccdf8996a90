/*
 * Collects the eleven child views of the end-of-game dialog behind one object built from the host
 * view: board preview, cancel, confirm and gift buttons, animated center background, claimed
 * label, confetti layer, three score texts and the title. bind resolves them one at a time in
 * alphabetical id order and returns a binding only if every one is present. The first absent id
 * stops the walk and is reported by name in a NullPointerException, so callers get no partly
 * filled binding.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.ConfettiAnimLayout;
import com.app.brain.num.match.ui.GamePreviewView;
import com.app.brain.num.match.ui.RightBgAnimView;

/**
 * Binding for {@code nm_dialog_index_complete_layout}: the end of a main game (IndexCompleteDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogIndexCompleteLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as plain View because the root is whatever custom view hosts the merged
   * layout; reach it through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GamePreviewView boardView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatImageView btnGift;

  @NonNull
  public final RightBgAnimView centerView;

  @NonNull
  public final TextView giftClaimed;

  @NonNull
  public final ConfettiAnimLayout particleView;

  /**
   * tvScoreC, tvScoreF and tvScoreG are three separate text views; bind requires all of them, so a
   * layout that drops one fails at that id.
   */
  @NonNull
  public final TextView tvScoreC;

  @NonNull
  public final TextView tvScoreF;

  @NonNull
  public final TextView tvScoreG;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in, and bind passes views here only after checking each for
   * null.
   */
  private NmDialogIndexCompleteLayoutBinding(@NonNull View rootView,
      @NonNull GamePreviewView boardView,
      @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatImageView btnGift,
      @NonNull RightBgAnimView centerView,
      @NonNull TextView giftClaimed,
      @NonNull ConfettiAnimLayout particleView,
      @NonNull TextView tvScoreC,
      @NonNull TextView tvScoreF,
      @NonNull TextView tvScoreG,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnGift = btnGift;
    this.centerView = centerView;
    this.giftClaimed = giftClaimed;
    this.particleView = particleView;
    this.tvScoreC = tvScoreC;
    this.tvScoreF = tvScoreF;
    this.tvScoreG = tvScoreG;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogIndexCompleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are absent: with both
      // boardView and tvTitle missing, the walk breaks at boardView first.
      id = R.id.boardView;
      GamePreviewView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnGift;
      AppCompatImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.centerView;
      RightBgAnimView centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.giftClaimed;
      TextView giftClaimed = ViewBindings.findChildViewById(rootView, id);
      if (giftClaimed == null) {
        break missingId;
      }

      id = R.id.particleView;
      ConfettiAnimLayout particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.tvScoreC;
      TextView tvScoreC = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreC == null) {
        break missingId;
      }

      id = R.id.tvScoreF;
      TextView tvScoreF = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreF == null) {
        break missingId;
      }

      id = R.id.tvScoreG;
      TextView tvScoreG = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreG == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NmDialogIndexCompleteLayoutBinding(rootView, boardView, btnCancel, btnConfirm, btnGift, centerView, giftClaimed, particleView, tvScoreC, tvScoreF, tvScoreG, tvTitle);
    }
    // getResourceName expands the last tried id into package:type/entry form, so the exception
    // text points at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
