/*
 * Gives typed access to the two buttons of the exit dialog layout, whose root must be a
 * RelativeLayout. The inflate overloads inflate the resource and delegate to bind, which looks up
 * both views and throws naming the first absent ID.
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

public final class AppCommonExitDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView exitButton;

  public AppCommonExitDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView exitButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonExitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonExitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment, if requested, is done by the addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_common_exit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonExitDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups use the appCommonPrivacyContinue and appCommonPrivacyExit IDs, the same two
      // IDs the privacy dialog binding reads for its buttons.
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

      // The root is cast only after both lookups succeed, so a missing view is reported before a
      // wrong root type would raise ClassCastException.
      return new AppCommonExitDialogLayoutBinding((RelativeLayout) rootView, continueButton,
          exitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
