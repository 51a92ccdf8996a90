/*
 * Gives typed references to the five required children of an inflated view tree whose root must be
 * a FrameLayout. Either inflate overload builds the tree and passes its root to bind. bind finds
 * each child by id, then casts the root and calls the constructor, which only stores the
 * references. The final fields set at construction are the only state.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dravorio.island.together.R;

public final class LandDialogCompleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout btCancel;

  @NonNull
  public final FrameLayout btNext;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTime;

  public LandDialogCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout btCancel,
      @NonNull FrameLayout btNext, @NonNull TextView tvNext, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btCancel = btCancel;
    this.btNext = btNext;
    this.tvNext = tvNext;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDialogCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDialogCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than the
    // parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.land_dialog_complete, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDialogCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that was not found.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btCancel;
      FrameLayout btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btNext;
      FrameLayout btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LandDialogCompleteBinding((FrameLayout) rootView, animationView, btCancel, btNext,
          tvNext, tvTime);
    }
    // For example, with btNext absent the first two lookups pass and id keeps R.id.btNext, so the
    // message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
