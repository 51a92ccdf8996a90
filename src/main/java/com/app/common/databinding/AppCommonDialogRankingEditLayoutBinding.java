/*
 * Binds the ranking name-edit dialog layout. inflate builds the tree from
 * app_common_dialog_ranking_edit_layout, and bind resolves the two buttons, the card, the name
 * field and the title by id. It keeps the root under both rootView and containerLayout.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonDialogRankingEditLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btContinue;

  @NonNull
  public final CardView cardView;

  /**
   * Alias of rootView, taken directly from the root in bind.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvTitle;

  public AppCommonDialogRankingEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView btContinue, @NonNull CardView cardView,
      @NonNull ConstraintLayout containerLayout, @NonNull EditText etName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btContinue = btContinue;
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.etName = etName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonDialogRankingEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonDialogRankingEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does that below when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_common_dialog_ranking_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonDialogRankingEditLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btCancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btContinue;
      TextView btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      // Lookup order matters: if both cardView and tvTitle are absent, the error names cardView
      // because it is checked first.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast comes before the etName and tvTitle lookups. A non-ConstraintLayout root that has
      // the first three children raises ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after all five lookups returned non-null, which the @NonNull fields rely
      // on.
      return new AppCommonDialogRankingEditLayoutBinding((ConstraintLayout) rootView, btCancel,
          btContinue, cardView, containerLayout, etName, tvTitle);
    }
    // id still holds the failing id; getResourceName turns it into the package-qualified name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
