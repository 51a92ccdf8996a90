/*
 * Gives typed access to the two text views and two buttons of the privacy dialog layout, whose
 * root must be a RelativeLayout. The inflate overloads inflate the resource and pass the root to
 * bind. bind checks four IDs in a fixed order and builds the instance only when all are present;
 * otherwise the first missing ID is named in the exception.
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

public final class AppCommonPrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentSub;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView exitButton;

  public AppCommonPrivacyDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull TextView contentSub, @NonNull TextView continueButton,
      @NonNull TextView exitButton) {
    this.rootView = rootView;
    this.content = content;
    this.contentSub = contentSub;
    this.continueButton = continueButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonPrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonPrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the root is added to parent only once below.
    // That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_common_privacy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonPrivacyDialogLayoutBinding bind(@NonNull View rootView) {
    // Each ID is stored in id before its lookup. For example, a missing contentSub leaves id equal
    // to R.id.appCommonPrivacyContentSub, and the later lookups are skipped.
    int id;
    missingId: {
      id = R.id.appCommonPrivacyContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.appCommonPrivacyContentSub;
      TextView contentSub = ViewBindings.findChildViewById(rootView, id);
      if (contentSub == null) {
        break missingId;
      }

      id = R.id.appCommonPrivacyContinue;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.appCommonPrivacyExit;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed.
      return new AppCommonPrivacyDialogLayoutBinding((RelativeLayout) rootView, content,
          contentSub, continueButton, exitButton);
    }
    // Reached only through a break; getResourceName turns the stored ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
