/*
 * Gives typed access to the views of the ranking dialog layout. Both inflate overloads create the
 * layout from its resource and hand the root to bind, which callers can also use on a view
 * inflated elsewhere. bind resolves each required view by ID in a fixed order and builds the
 * instance only when every lookup succeeds. Otherwise it throws, naming the first absent ID.
 * getRoot returns the same root that was bound.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonDialogRankingLayoutBinding implements ViewBinding {
  /**
   * bind passes the same root object here and as contentLayout, so the two fields always refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvPlayerName;

  @NonNull
  public final TextView tvTagMonth;

  @NonNull
  public final TextView tvTagToday;

  @NonNull
  public final TextView tvTagWeek;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given without checking them; bind makes sure each one was found before it
   * calls here.
   */
  public AppCommonDialogRankingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btCancel, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty,
      @NonNull AppCompatTextView tvPlayerName, @NonNull TextView tvTagMonth,
      @NonNull TextView tvTagToday, @NonNull TextView tvTagWeek, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvPlayerName = tvPlayerName;
    this.tvTagMonth = tvTagMonth;
    this.tvTagToday = tvTagToday;
    this.tvTagWeek = tvTagWeek;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and comes back detached for the
   * caller to place.
   */
  @NonNull
  public static AppCommonDialogRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonDialogRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and false stops the inflater from attaching, so
    // attachment happens at most once below. attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.app_common_dialog_ranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonDialogRankingLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it holds the ID whose view was not
    // found. For example, if recyclerView is absent, the three earlier lookups succeed and id is
    // R.id.recyclerView at the throw.
    int id;
    missingId: {
      id = R.id.btCancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root serves as contentLayout without a lookup. This cast throws ClassCastException if
      // the root is not a ConstraintLayout, before the later lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      AppCompatTextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvTagMonth;
      TextView tvTagMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTagMonth == null) {
        break missingId;
      }

      id = R.id.tvTagToday;
      TextView tvTagToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTagToday == null) {
        break missingId;
      }

      id = R.id.tvTagWeek;
      TextView tvTagWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTagWeek == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AppCommonDialogRankingLayoutBinding((ConstraintLayout) rootView, btCancel,
          cardView, contentLayout, progressBar, recyclerView, tvEmpty, tvPlayerName, tvTagMonth,
          tvTagToday, tvTagWeek, tvTitle);
    }
    // Reached only through a break; getResourceName turns the stored ID into its resource name, so
    // the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
