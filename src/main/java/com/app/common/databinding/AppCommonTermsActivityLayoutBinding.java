/*
 * Gives typed access to the back image and WebView of the terms screen layout, whose root must be
 * a LinearLayout. Both inflate overloads end in bind, which finds the two views by ID in order and
 * throws naming the first absent one.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonTermsActivityLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final WebView webView;

  public AppCommonTermsActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonTermsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonTermsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below attaches once when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_common_terms_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonTermsActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same back-image ID as the privacy screen binding, while the WebView ID is
      // specific to this layout.
      id = R.id.app_common_iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.app_common_terms_webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast follows both lookups, so a missing view is reported first.
      return new AppCommonTermsActivityLayoutBinding((LinearLayout) rootView, ivBack, webView);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
