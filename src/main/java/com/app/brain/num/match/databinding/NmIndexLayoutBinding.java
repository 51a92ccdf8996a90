package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarPluginLayout;

/**
 * Typed view holder for nm_index_layout. bind builds it only when every looked-up child is
 * present.
 */
public final class NmIndexLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btIndexContinue;

  @NonNull
  public final Button btIndexNewGame;

  @NonNull
  public final CalendarPluginLayout calendarPluginLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView ivIndexIcon;

  @NonNull
  public final AppCompatImageView ivIndexSetting;

  @NonNull
  public final AppCompatImageView ivIndexTrophy;

  @NonNull
  public final LinearLayoutCompat llIndexBtn;

  @NonNull
  public final LinearLayoutCompat llIndexTrophy;

  @NonNull
  public final TextView tvIndexTargetScore;

  /**
   * When built through bind, contentLayout and rootView are the same object.
   */
  public NmIndexLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btIndexContinue, @NonNull Button btIndexNewGame,
      @NonNull CalendarPluginLayout calendarPluginLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView ivIndexIcon,
      @NonNull AppCompatImageView ivIndexSetting, @NonNull AppCompatImageView ivIndexTrophy,
      @NonNull LinearLayoutCompat llIndexBtn, @NonNull LinearLayoutCompat llIndexTrophy,
      @NonNull TextView tvIndexTargetScore) {
    this.rootView = rootView;
    this.btIndexContinue = btIndexContinue;
    this.btIndexNewGame = btIndexNewGame;
    this.calendarPluginLayout = calendarPluginLayout;
    this.contentLayout = contentLayout;
    this.ivIndexIcon = ivIndexIcon;
    this.ivIndexSetting = ivIndexSetting;
    this.ivIndexTrophy = ivIndexTrophy;
    this.llIndexBtn = llIndexBtn;
    this.llIndexTrophy = llIndexTrophy;
    this.tvIndexTargetScore = tvIndexTargetScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmIndexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, so the parent only supplies layout params. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.nm_index_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmIndexLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the exception below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.btIndexContinue;
      Button btIndexContinue = ViewBindings.findChildViewById(rootView, id);
      if (btIndexContinue == null) {
        break missingId;
      }

      id = R.id.btIndexNewGame;
      Button btIndexNewGame = ViewBindings.findChildViewById(rootView, id);
      if (btIndexNewGame == null) {
        break missingId;
      }

      id = R.id.calendarPluginLayout;
      CalendarPluginLayout calendarPluginLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarPluginLayout == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a child lookup. It has no id check and cannot
      // be reported missing, but the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivIndexIcon;
      TextView ivIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexIcon == null) {
        break missingId;
      }

      id = R.id.ivIndexSetting;
      AppCompatImageView ivIndexSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexSetting == null) {
        break missingId;
      }

      id = R.id.ivIndexTrophy;
      AppCompatImageView ivIndexTrophy = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexTrophy == null) {
        break missingId;
      }

      id = R.id.llIndexBtn;
      LinearLayoutCompat llIndexBtn = ViewBindings.findChildViewById(rootView, id);
      if (llIndexBtn == null) {
        break missingId;
      }

      id = R.id.llIndexTrophy;
      LinearLayoutCompat llIndexTrophy = ViewBindings.findChildViewById(rootView, id);
      if (llIndexTrophy == null) {
        break missingId;
      }

      id = R.id.tvIndexTargetScore;
      TextView tvIndexTargetScore = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTargetScore == null) {
        break missingId;
      }

      return new NmIndexLayoutBinding((ConstraintLayout) rootView, btIndexContinue, btIndexNewGame,
          calendarPluginLayout, contentLayout, ivIndexIcon, ivIndexSetting, ivIndexTrophy,
          llIndexBtn, llIndexTrophy, tvIndexTargetScore);
    }
    // Reports the first missing id in lookup order, as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
