/*
 * Binds seven required children, including an ArcSelectList and an IndexBgView, found in an
 * inflated tree whose root must be a FrameLayout. inflate produces that root and calls bind. bind
 * walks the ids in a fixed order and breaks out of its labelled block at the first absent view;
 * otherwise it hands all references to the constructor. The public final fields are the only
 * state, set once at construction.
 */
package com.dravorio.island.together.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;
import com.dravorio.island.together.ui.ArcSelectList;
import com.dravorio.island.together.ui.IndexBgView;

public final class LandIndexPageActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ArcSelectList arcSelectList;

  @NonNull
  public final IndexBgView bgView;

  @NonNull
  public final FrameLayout btBegin;

  @NonNull
  public final FrameLayout btLevels;

  @NonNull
  public final AppCompatImageView ivIconTitle;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat llButton;

  /**
   * Only assigns; the non-null guarantee on these fields comes from bind, not from here.
   */
  public LandIndexPageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ArcSelectList arcSelectList, @NonNull IndexBgView bgView,
      @NonNull FrameLayout btBegin, @NonNull FrameLayout btLevels,
      @NonNull AppCompatImageView ivIconTitle, @NonNull AppCompatImageView ivSetting,
      @NonNull LinearLayoutCompat llButton) {
    this.rootView = rootView;
    this.arcSelectList = arcSelectList;
    this.bgView = bgView;
    this.btBegin = btBegin;
    this.btLevels = btLevels;
    this.ivIconTitle = ivIconTitle;
    this.ivSetting = ivSetting;
    this.llButton = llButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandIndexPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandIndexPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root view; attaching is done
    // manually just after.
    View root = inflater.inflate(R.layout.land_index_page_activity, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandIndexPageActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break carries the identifier of the view that was
      // missing.
      id = R.id.arcSelectList;
      ArcSelectList arcSelectList = ViewBindings.findChildViewById(rootView, id);
      if (arcSelectList == null) {
        break missingId;
      }

      id = R.id.bgView;
      IndexBgView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btBegin;
      FrameLayout btBegin = ViewBindings.findChildViewById(rootView, id);
      if (btBegin == null) {
        break missingId;
      }

      id = R.id.btLevels;
      FrameLayout btLevels = ViewBindings.findChildViewById(rootView, id);
      if (btLevels == null) {
        break missingId;
      }

      id = R.id.ivIconTitle;
      AppCompatImageView ivIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTitle == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayoutCompat llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here,
      // after every child was found.
      return new LandIndexPageActivityBinding((FrameLayout) rootView, arcSelectList, bgView,
          btBegin, btLevels, ivIconTitle, ivSetting, llButton);
    }
    // Example: a root lacking llButton passes the first six lookups, leaves id at R.id.llButton
    // and throws with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
