/*
 * Inflates the target-score tip layout, or wraps one that already exists, exposing its
 * LinearLayoutCompat root and its single text view. Both inflate overloads funnel into bind, which
 * checks for the one required child and throws if it is absent.
 */
package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;

public final class NmTargetScoreTipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Public and unchecked, unlike bind, so a caller using it directly must supply a matching root
   * and text view itself.
   */
  public NmTargetScoreTipLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NmTargetScoreTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmTargetScoreTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching; attachment, when requested, happens next, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.nm_target_score_tip_layout, parent, false);
    // A true flag needs a non-null parent; the one-argument overload passes null with false and so
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmTargetScoreTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayoutCompat; any other root
      // type fails here with ClassCastException.
      return new NmTargetScoreTipLayoutBinding((LinearLayoutCompat) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
