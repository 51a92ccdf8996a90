/*
 * Binds the feedback dialog layout to typed fields. inflate builds the tree from
 * app_common_dialog_feedback_layout and passes its root to bind, which resolves six children by id
 * and stores them with the root. containerLayout and rootView end up as the same ConstraintLayout
 * object, so either can be used for the root.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonDialogFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btFeedback;

  @NonNull
  public final CardView cardView;

  /**
   * Same instance as rootView; bind takes it from the root itself rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTip;

  public AppCommonDialogFeedbackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btFeedback, @NonNull CardView cardView,
      @NonNull ConstraintLayout containerLayout, @NonNull EditText etContent,
      @NonNull EditText etEmail, @NonNull ImageView ivClose, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btFeedback = btFeedback;
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.ivClose = ivClose;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonDialogFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonDialogFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; addView below does the attaching. So
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.app_common_dialog_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonDialogFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btFeedback;
      TextView btFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btFeedback == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // This cast runs after btFeedback and cardView are found but before the remaining lookups. A
      // root that is not a ConstraintLayout therefore fails with ClassCastException instead of a
      // missing-view error.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again and passed twice, as
      // rootView and as containerLayout.
      return new AppCommonDialogFeedbackLayoutBinding((ConstraintLayout) rootView, btFeedback,
          cardView, containerLayout, etContent, etEmail, ivClose, tvTip);
    }
    // id keeps the value set before the lookup that returned null, so the message names the
    // missing view. For example, a layout without etEmail yields the resource name of
    // R.id.etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
