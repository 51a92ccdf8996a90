/*
 * Binds the reward-video tips dialog's four views (close and watch buttons, the content container
 * and a background view) under the host view that merged the layout. bind returns them together
 * only when every id resolves, else it throws a NullPointerException naming the first one it could
 * not find.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/**
 * Binding for {@code nm_dialog_tip_gift_layout}: the tips for a reward video (TipGiftDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogTipGiftLayoutBinding implements ViewBinding {
  /**
   * Not exposed as a field; getRoot returns this host view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnWatch;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final View viewBg;

  private NmDialogTipGiftLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnWatch,
      @NonNull LinearLayoutCompat layoutContent,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWatch = btnWatch;
    this.layoutContent = layoutContent;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTipGiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      AppCompatButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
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

      return new NmDialogTipGiftLayoutBinding(rootView, btnClose, btnWatch, layoutContent, viewBg);
    }
    // getResourceName gives a full name of the form package:id/btnWatch, which the message appends
    // after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
