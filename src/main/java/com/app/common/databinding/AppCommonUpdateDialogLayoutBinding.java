/*
 * Gives typed access to the views of the update dialog layout: a RelativeLayout root, five text
 * views and a progress bar. An instance comes either from inflate, which inflates the layout and
 * then hands the result to bind, or from bind on a view that is already inflated. bind looks up
 * all six required children by id and builds the instance only when every one is found; otherwise
 * it throws, naming the first id it could not find. Every field is final and is set once by the
 * constructor.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonUpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView appCommonCancel;

  @NonNull
  public final TextView appCommonContent;

  @NonNull
  public final TextView appCommonContinue;

  @NonNull
  public final TextView appCommonDate;

  @NonNull
  public final TextView appCommonVer;

  @NonNull
  public final ProgressBar progressBar;

  public AppCommonUpdateDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appCommonCancel, @NonNull TextView appCommonContent,
      @NonNull TextView appCommonContinue, @NonNull TextView appCommonDate,
      @NonNull TextView appCommonVer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appCommonCancel = appCommonCancel;
    this.appCommonContent = appCommonContent;
    this.appCommonContinue = appCommonContinue;
    this.appCommonDate = appCommonDate;
    this.appCommonVer = appCommonVer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes have no parent to produce params
    // from, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand makes inflate return the
    // layout's own root instead of the parent, which bind can then cast. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.app_common_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appCommonCancel;
      TextView appCommonCancel = ViewBindings.findChildViewById(rootView, id);
      if (appCommonCancel == null) {
        break missingId;
      }

      id = R.id.appCommonContent;
      TextView appCommonContent = ViewBindings.findChildViewById(rootView, id);
      if (appCommonContent == null) {
        break missingId;
      }

      id = R.id.appCommonContinue;
      TextView appCommonContinue = ViewBindings.findChildViewById(rootView, id);
      if (appCommonContinue == null) {
        break missingId;
      }

      id = R.id.appCommonDate;
      TextView appCommonDate = ViewBindings.findChildViewById(rootView, id);
      if (appCommonDate == null) {
        break missingId;
      }

      id = R.id.appCommonVer;
      TextView appCommonVer = ViewBindings.findChildViewById(rootView, id);
      if (appCommonVer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new AppCommonUpdateDialogLayoutBinding((RelativeLayout) rootView, appCommonCancel,
          appCommonContent, appCommonContinue, appCommonDate, appCommonVer, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
