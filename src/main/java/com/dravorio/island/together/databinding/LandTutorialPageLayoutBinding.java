/*
 * Holds the tutorial page's views. bind looks up each required child of the root by ID and throws,
 * naming the first one absent. It then builds the binding with each view cast to its type, and
 * getRoot returns the root FrameLayout.
 */
package com.dravorio.island.together.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravorio.island.together.R;
import com.dravorio.island.together.ui.GameView;

/**
 * Typed references to the views of R.layout.land_tutorial_page_layout, all required.
 */
public final class LandTutorialPageLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvStepContent;

  @NonNull
  public final TextView btPrevious;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final GameView gameView;

  /**
   * Private, so instances come only from bind with every view already found.
   */
  private LandTutorialPageLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llTop,
      @NonNull ImageView ivClose, @NonNull TextView tvStepTitle, @NonNull TextView tvStepContent,
      @NonNull TextView btPrevious, @NonNull TextView btNext, @NonNull GameView gameView) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.ivClose = ivClose;
    this.tvStepTitle = tvStepTitle;
    this.tvStepContent = tvStepContent;
    this.btPrevious = btPrevious;
    this.btNext = btNext;
    this.gameView = gameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandTutorialPageLayoutBinding bind(@NonNull View rootView) {
    // The order here fixes the indices read at the constructor call below, so adding a view means
    // keeping both in step.
    int[] ids = {R.id.llTop, R.id.ivClose, R.id.tvStepTitle, R.id.tvStepContent, R.id.btPrevious,
        R.id.btNext, R.id.gameView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the root's descendants, not only its direct children.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The message carries the full resource name in package:id/name form rather than the
        // number.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView must be a FrameLayout and each found view of its listed type, else the cast throws
    // ClassCastException.
    return new LandTutorialPageLayoutBinding((FrameLayout) rootView, (LinearLayout) views[0],
        (ImageView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (GameView) views[6]);
  }
}
