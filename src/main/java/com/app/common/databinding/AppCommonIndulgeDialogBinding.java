/*
 * Gives typed access to the single continue button of the indulge dialog layout. Inflation goes
 * through bind, which needs that view under the root and a RelativeLayout root.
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

public final class AppCommonIndulgeDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  public AppCommonIndulgeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonIndulgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonIndulgeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below attaches once when asked and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.app_common_indulge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonIndulgeDialogBinding bind(@NonNull View rootView) {
    // With only one required view, no labelled block or id variable is needed; the ID is named
    // directly in the check and in the message.
    TextView continueButton = ViewBindings.findChildViewById(rootView, R.id.appCommonContinue);
    if (continueButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appCommonContinue)));
    }
    // The cast comes after the lookup, so an absent button is reported before a non-RelativeLayout
    // root would throw ClassCastException.
    return new AppCommonIndulgeDialogBinding((RelativeLayout) rootView, continueButton);
  }
}
