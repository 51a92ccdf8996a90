/*
 * Holds the ranking dialog's views: cancel button, card, content layout, progress bar, list, empty
 * text, player name, three period tags and title. bind resolves each by id with View.findViewById,
 * which also matches the root itself, and treats the root as the content layout without an id
 * check. Unlike the other binding classes above, the root field and the constructor are public, so
 * a binding can also be built directly from any views a caller supplies.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;

public final class NmDialogRankingLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final CardView cardView;

  /**
   * Same object as rootView when built through bind; the two differ only if a caller passes
   * different views to the public constructor.
   */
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

  public NmDialogRankingLayoutBinding(@NonNull ConstraintLayout rootView,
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
   * Each lookup calls findViewById on the root, which searches the whole subtree including the
   * root, so an id set on the root view would also resolve.
   */
  @NonNull
  public static NmDialogRankingLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btCancel;
      AppCompatButton btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup and no null check here: the content layout is the root cast to ConstraintLayout,
      // which throws ClassCastException for any other root type before the later lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      AppCompatTextView tvPlayerName = rootView.findViewById(id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvTagMonth;
      TextView tvTagMonth = rootView.findViewById(id);
      if (tvTagMonth == null) {
        break missingId;
      }

      id = R.id.tvTagToday;
      TextView tvTagToday = rootView.findViewById(id);
      if (tvTagToday == null) {
        break missingId;
      }

      id = R.id.tvTagWeek;
      TextView tvTagWeek = rootView.findViewById(id);
      if (tvTagWeek == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held as contentLayout.
      return new NmDialogRankingLayoutBinding((ConstraintLayout) rootView, btCancel, cardView,
          contentLayout, progressBar, recyclerView, tvEmpty, tvPlayerName, tvTagMonth, tvTagToday,
          tvTagWeek, tvTitle);
    }
    // If btCancel and cardView resolve but progressBar does not, id holds R.id.progressBar at the
    // break and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
