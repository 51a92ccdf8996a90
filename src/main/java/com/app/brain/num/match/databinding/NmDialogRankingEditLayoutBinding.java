/*
 * Binds the ranking name editor's five views to one object built from the host view that inflated
 * the merged layout: cancel and confirm buttons, the name input field, its content container and a
 * background view. bind looks each id up below that host and either returns the full binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/**
 * Binding for {@code nm_dialog_ranking_edit_layout}: the ranking name editor (RankingNameEditDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogRankingEditLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final EditText editName;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final View viewBg;

  private NmDialogRankingEditLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnConfirm,
      @NonNull EditText editName,
      @NonNull LinearLayoutCompat layoutContent,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.editName = editName;
    this.layoutContent = layoutContent;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogRankingEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached after all five checks pass, so editName and the other fields are never null
      // once bound.
      return new NmDialogRankingEditLayoutBinding(rootView, btnCancel, btnConfirm, editName, layoutContent, viewBg);
    }
    // The break leaves the labelled block with id still set, which is why id is declared outside
    // it and can be resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
