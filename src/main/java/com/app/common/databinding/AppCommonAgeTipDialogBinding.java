/*
 * Binds the age-tip dialog layout to typed fields. inflate builds the view tree from
 * app_common_age_tip_dialog and hands its root to bind, which resolves two text views by id and
 * wraps them, with the root, in one holder of final fields.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonAgeTipDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Resolved from R.id.appCommonContent; the field name differs from the id.
   */
  @NonNull
  public final TextView content;

  /**
   * Resolved from R.id.appCommonContinue.
   */
  @NonNull
  public final TextView continueButton;

  public AppCommonAgeTipDialogBinding(@NonNull RelativeLayout root, @NonNull TextView content,
      @NonNull TextView continueButton) {
    this.root = root;
    this.content = content;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppCommonAgeTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonAgeTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_common_age_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonAgeTipDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.appCommonContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.appCommonContinue;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. It runs
      // only after both children were found.
      return new AppCommonAgeTipDialogBinding((RelativeLayout) rootView, content, continueButton);
    }
    // id still holds the value set just before the lookup that returned null, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
