/*
 * Gives typed access to the views of the rating dialog layout. Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind finds the six required views by ID in a fixed
 * order and builds the instance only if each is present; otherwise it throws with the first absent
 * ID. contentLayout is not looked up but is the root itself, so it always equals rootView.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonDialogRateLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass carrying this ID in the layout binds here.
   */
  @NonNull
  public final TextView btRate;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHand;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvTip;

  public AppCommonDialogRateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btRate, @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivHand,
      @NonNull RatingBar ratingBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btRate = btRate;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.ivHand = ivHand;
    this.ratingBar = ratingBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no container layout params and is returned unattached.
   */
  @NonNull
  public static AppCommonDialogRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonDialogRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is added to parent only once below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.app_common_dialog_rate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonDialogRateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report exactly which ID broke
    // out. With ivHand missing, for example, btRate, cardView and ivClose are found and the
    // message names R.id.ivHand.
    missingId: {
      id = R.id.btRate;
      TextView btRate = ViewBindings.findChildViewById(rootView, id);
      if (btRate == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new AppCommonDialogRateLayoutBinding((ConstraintLayout) rootView, btRate, cardView,
          contentLayout, ivClose, ivHand, ratingBar, tvTip);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
