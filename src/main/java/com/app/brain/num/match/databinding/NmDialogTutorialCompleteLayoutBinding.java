/*
 * Gives callers typed access to seven views inside one inflated layout, so they need not look up
 * ids by hand. The static bind method is the only way to get an instance. It looks up each child
 * view by id in a fixed order, and it either passes all of them to the private constructor or
 * stops at the first missing one and throws. getRoot returns the same view that bind received.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarMedalProgressView;
import com.app.brain.num.match.ui.ConfettiAnimLayout;

/**
 * Binding for {@code nm_dialog_tutorial_complete_layout}: the end of the tutorial (TutorialCompleteDialog).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmDialogTutorialCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConfettiAnimLayout animView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnReplay;

  @NonNull
  public final LinearLayoutCompat layoutExtra;

  @NonNull
  public final CalendarMedalProgressView progressView;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking every view for null, so each field is set once to a
   * non-null view and never changes.
   */
  private NmDialogTutorialCompleteLayoutBinding(@NonNull View rootView,
      @NonNull ConfettiAnimLayout animView,
      @NonNull AppCompatButton btnContinue,
      @NonNull AppCompatButton btnReplay,
      @NonNull LinearLayoutCompat layoutExtra,
      @NonNull CalendarMedalProgressView progressView,
      @NonNull TextView tvExtra,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnContinue = btnContinue;
    this.btnReplay = btnReplay;
    this.layoutExtra = layoutExtra;
    this.progressView = progressView;
    this.tvExtra = tvExtra;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The search runs below rootView for a matching id. The result is cast to the field's type on
   * assignment, so a view of the wrong class under a right id throws ClassCastException and is not
   * reported as missing.
   */
  @NonNull
  public static NmDialogTutorialCompleteLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed.
    // For example, if btnReplay is absent, id equals R.id.btnReplay when control reaches the
    // throw.
    int id;
    missingId: {
      id = R.id.animView;
      ConfettiAnimLayout animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      AppCompatButton btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.layoutExtra;
      LinearLayoutCompat layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.progressView;
      CalendarMedalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NmDialogTutorialCompleteLayoutBinding(rootView, animView, btnContinue, btnReplay, layoutExtra, progressView, tvExtra, tvTitle);
    }
    // getResourceName turns the integer into a package:type/entry name, so the message ends in
    // id/btnReplay rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
