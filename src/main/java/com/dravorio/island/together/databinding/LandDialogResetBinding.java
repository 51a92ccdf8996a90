/*
 * Holds typed references to two required FrameLayout children of an inflated tree whose root is
 * also a FrameLayout. inflate creates the tree and defers to bind, which checks btNo before btYes
 * and builds the binding only when both exist.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;

public final class LandDialogResetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btNo;

  @NonNull
  public final FrameLayout btYes;

  public LandDialogResetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btNo,
      @NonNull FrameLayout btYes) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDialogResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDialogResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; parent only provides layout params here.
    View root = inflater.inflate(R.layout.land_dialog_reset, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDialogResetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btNo;
      FrameLayout btNo = ViewBindings.findChildViewById(rootView, id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.btYes;
      FrameLayout btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a FrameLayout.
      return new LandDialogResetBinding((FrameLayout) rootView, btNo, btYes);
    }
    // If both children are absent, only btNo is reported, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
