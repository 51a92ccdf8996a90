/*
 * Collects the ten required children of an inflated tree whose root must be a FrameLayout, typed
 * as FrameLayout, GameView, AppCompatImageView, TipImageView, LandToolsButton, LinearLayoutCompat
 * and TextView. Construction runs one way: inflate turns the layout into a root view, bind
 * resolves every child id against that root in a fixed order, and the constructor stores the
 * results. The first id that cannot be found ends bind with a NullPointerException naming that id,
 * so bind never returns a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;
import com.dravorio.island.together.ui.GameView;
import com.dravorio.island.together.ui.LandToolsButton;
import com.dravorio.island.together.ui.TipImageView;

public final class LandGamePageActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TipImageView ivNext;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LandToolsButton ivTip;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views that are already resolved and performs no lookups, casts or null checks of its
   * own.
   */
  public LandGamePageActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull GameView gameView,
      @NonNull AppCompatImageView ivBack, @NonNull TipImageView ivNext,
      @NonNull AppCompatImageView ivReset, @NonNull AppCompatImageView ivSetting,
      @NonNull LandToolsButton ivTip, @NonNull LinearLayoutCompat llContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.gameView = gameView;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivReset = ivReset;
    this.ivSetting = ivSetting;
    this.ivTip = ivTip;
    this.llContent = llContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind cast and stored, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static LandGamePageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandGamePageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets inflate build layout params for
    // that parent yet still return the inflated root for bind.
    View root = inflater.inflate(R.layout.land_game_page_activity, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandGamePageActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.gameView;
      // The generic lookup returns whatever view carries this id; if it is not a GameView, the
      // assignment throws ClassCastException instead of breaking out.
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNext;
      TipImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivReset;
      AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTip;
      LandToolsButton ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null; the cast needs the passed root to be
      // a FrameLayout.
      return new LandGamePageActivityBinding((FrameLayout) rootView, bannerLayout, gameView, ivBack,
          ivNext, ivReset, ivSetting, ivTip, llContent, tvTime, tvTitle);
    }
    // Example: if ivTip were absent, the five earlier lookups succeed, id equals R.id.ivTip, and
    // getResourceName supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
