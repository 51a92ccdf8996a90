package com.app.brain.num.match.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.SwitchView;

/**
 * Binds the settings dialog; contentLayout is the same object as rootView.
 */
public final class NmDialogSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat llFeedback;

  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final LinearLayoutCompat llRate;

  @NonNull
  public final LinearLayoutCompat llTerm;

  @NonNull
  public final LinearLayoutCompat llTutorial;

  @NonNull
  public final SwitchView switchMusic;

  @NonNull
  public final SwitchView switchSound;

  /**
   * llMusic and llSound are passed in and checked by bind but are not stored; only the two
   * switches inside them are kept.
   */
  public NmDialogSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btCancel, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayoutCompat llFeedback,
      @NonNull LinearLayoutCompat llMusic, @NonNull LinearLayoutCompat llPrivacy,
      @NonNull LinearLayoutCompat llRate, @NonNull LinearLayoutCompat llSound,
      @NonNull LinearLayoutCompat llTerm, @NonNull LinearLayoutCompat llTutorial,
      @NonNull SwitchView switchMusic, @NonNull SwitchView switchSound) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llRate = llRate;
    this.llTerm = llTerm;
    this.llTutorial = llTutorial;
    this.switchMusic = switchMusic;
    this.switchSound = switchSound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogSettingLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btCancel;
      AppCompatButton btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Casting the root here makes a non-ConstraintLayout root fail with a ClassCastException
      // before llFeedback is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.llFeedback;
      LinearLayoutCompat llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      // llMusic must exist in the layout even though no field keeps it.
      id = R.id.llMusic;
      LinearLayoutCompat llMusic = rootView.findViewById(id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayoutCompat llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRate;
      LinearLayoutCompat llRate = rootView.findViewById(id);
      if (llRate == null) {
        break missingId;
      }

      // llSound must exist in the layout even though no field keeps it.
      id = R.id.llSound;
      LinearLayoutCompat llSound = rootView.findViewById(id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.llTerm;
      LinearLayoutCompat llTerm = rootView.findViewById(id);
      if (llTerm == null) {
        break missingId;
      }

      id = R.id.llTutorial;
      LinearLayoutCompat llTutorial = rootView.findViewById(id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.switchMusic;
      SwitchView switchMusic = rootView.findViewById(id);
      if (switchMusic == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SwitchView switchSound = rootView.findViewById(id);
      if (switchSound == null) {
        break missingId;
      }

      // Reached only when all ten child lookups have found their views.
      return new NmDialogSettingLayoutBinding((ConstraintLayout) rootView, btCancel, cardView,
          contentLayout, llFeedback, llMusic, llPrivacy, llRate, llSound, llTerm, llTutorial,
          switchMusic, switchSound);
    }
    // id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
