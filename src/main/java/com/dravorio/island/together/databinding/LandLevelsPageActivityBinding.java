/*
 * Gives typed access to six required children, among them a RecyclerView, inside an inflated tree
 * whose root must be a FrameLayout. The inflate overloads create the root view and pass it to
 * bind, which looks each child up by id. bind builds the binding only when all six are present,
 * and the constructor just stores them. A view inflated elsewhere can go straight to bind.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;

public final class LandLevelsPageActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameYun;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public LandLevelsPageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameYun, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivReset, @NonNull LinearLayoutCompat llContent,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameYun = frameYun;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandLevelsPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandLevelsPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the View returned is the inflated root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.land_levels_page_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandLevelsPageActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order; when several ids are missing, only the first in this order is
      // reported.
      id = R.id.frameYun;
      FrameLayout frameYun = ViewBindings.findChildViewById(rootView, id);
      if (frameYun == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReset;
      AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // If this id belongs to a view that is not a RecyclerView, the generic lookup's result fails
      // the assignment with ClassCastException rather than reaching the missing-id path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new LandLevelsPageActivityBinding((FrameLayout) rootView, frameYun, ivBack, ivReset,
          llContent, recyclerView, tvTitle);
    }
    // Worked case: with frameYun absent, the very first lookup breaks, so the message names
    // frameYun with its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
