/*
 * Exposes nine required children of an inflated tree with a FrameLayout root: one FrameLayout,
 * seven LinearLayoutCompat views and a SwitchView. The inflate overloads produce the root view and
 * pass it to bind. bind finds the children in a fixed order and stops at the first missing one; on
 * success the constructor stores each reference in a final field. bind can also be called directly
 * on a view inflated elsewhere, as long as its root is a FrameLayout and it holds all nine ids.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;
import com.dravorio.island.together.ui.SwitchView;

public final class LandDialogSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btCancel;

  @NonNull
  public final LinearLayoutCompat llDownload;

  @NonNull
  public final LinearLayoutCompat llFeedback;

  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final LinearLayoutCompat llRate;

  @NonNull
  public final LinearLayoutCompat llSound;

  @NonNull
  public final LinearLayoutCompat llTerm;

  @NonNull
  public final LinearLayoutCompat llTutorial;

  @NonNull
  public final SwitchView switchSound;

  /**
   * Stores references without checking them; only bind verifies that each child exists before
   * calling this.
   */
  public LandDialogSettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btCancel,
      @NonNull LinearLayoutCompat llDownload, @NonNull LinearLayoutCompat llFeedback,
      @NonNull LinearLayoutCompat llPrivacy, @NonNull LinearLayoutCompat llRate,
      @NonNull LinearLayoutCompat llSound, @NonNull LinearLayoutCompat llTerm,
      @NonNull LinearLayoutCompat llTutorial, @NonNull SwitchView switchSound) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.llDownload = llDownload;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llRate = llRate;
    this.llSound = llSound;
    this.llTerm = llTerm;
    this.llTutorial = llTutorial;
    this.switchSound = switchSound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the returned View is the inflated root even when a parent is given,
    // so bind searches the right tree.
    View root = inflater.inflate(R.layout.land_dialog_setting, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; a null parent with attachToParent true throws here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDialogSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btCancel;
      FrameLayout btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // The order of lookups matters for error reporting: when several ids are missing, the
      // earliest in this sequence is named.
      id = R.id.llDownload;
      LinearLayoutCompat llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayoutCompat llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayoutCompat llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRate;
      LinearLayoutCompat llRate = ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.llSound;
      LinearLayoutCompat llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.llTerm;
      LinearLayoutCompat llTerm = ViewBindings.findChildViewById(rootView, id);
      if (llTerm == null) {
        break missingId;
      }

      id = R.id.llTutorial;
      LinearLayoutCompat llTutorial = ViewBindings.findChildViewById(rootView, id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.switchSound;
      // The lookup is generic, so a view with this id that is not a SwitchView fails the
      // assignment with ClassCastException instead of breaking out.
      SwitchView switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      return new LandDialogSettingBinding((FrameLayout) rootView, btCancel, llDownload, llFeedback,
          llPrivacy, llRate, llSound, llTerm, llTutorial, switchSound);
    }
    // id still holds the last value tried, which is the failing one, since each branch breaks
    // right after its assignment and lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
