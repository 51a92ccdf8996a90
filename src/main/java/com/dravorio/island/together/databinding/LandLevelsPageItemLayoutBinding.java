/*
 * Provides typed access to an ImageView and a TextView inside an inflated tree whose root must be
 * a RelativeLayout, unlike the FrameLayout roots of the other bindings. inflate builds the tree
 * and passes it to bind, which checks ivIsComplete and then tvText and constructs the binding only
 * if both exist.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;

public final class LandLevelsPageItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIsComplete;

  @NonNull
  public final TextView tvText;

  public LandLevelsPageItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIsComplete, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIsComplete = ivIsComplete;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandLevelsPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandLevelsPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the item take layout params from that parent
    // while inflate still returns the item root.
    View root = inflater.inflate(R.layout.land_levels_page_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true without a parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandLevelsPageItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivIsComplete;
      ImageView ivIsComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivIsComplete == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LandLevelsPageItemLayoutBinding((RelativeLayout) rootView, ivIsComplete, tvText);
    }
    // If ivIsComplete is missing, the break comes at once and tvText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
