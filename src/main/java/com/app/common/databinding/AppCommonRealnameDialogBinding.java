/*
 * Gives typed access to the continue button and two text inputs of the real-name dialog layout,
 * whose root must be a RelativeLayout. Both inflate overloads delegate to bind, which finds the
 * three views by ID in order and throws naming the first absent one.
 */
package com.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.common.R;

public final class AppCommonRealnameDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  /**
   * bind fills this from R.id.appCommonEtIdCard.
   */
  @NonNull
  public final EditText idCardInput;

  /**
   * bind fills this from R.id.appCommonEtIdName.
   */
  @NonNull
  public final EditText nameInput;

  public AppCommonRealnameDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueButton, @NonNull EditText idCardInput,
      @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.idCardInput = idCardInput;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCommonRealnameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCommonRealnameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens once below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_common_realname_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCommonRealnameDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view not found. If only
    // nameInput is missing, the first two lookups succeed and the message names
    // R.id.appCommonEtIdName.
    int id;
    missingId: {
      id = R.id.appCommonContinue;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.appCommonEtIdCard;
      EditText idCardInput = ViewBindings.findChildViewById(rootView, id);
      if (idCardInput == null) {
        break missingId;
      }

      id = R.id.appCommonEtIdName;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new AppCommonRealnameDialogBinding((RelativeLayout) rootView, continueButton,
          idCardInput, nameInput);
    }
    // getResourceName turns the ID left in id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
