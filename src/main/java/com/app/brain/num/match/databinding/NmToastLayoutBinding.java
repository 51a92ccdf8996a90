/*
 * Inflates the toast layout, or wraps one that already exists, exposing its RecyclerView root and
 * one text view found beneath it. Both inflate overloads lead to bind, which throws a
 * NullPointerException naming the id when the text view is absent.
 */
package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;

public final class NmToastLayoutBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Performs no lookup or type check, so callers bypassing bind must pass a consistent pair.
   */
  public NmToastLayoutBinding(@NonNull RecyclerView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NmToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false, so the returned view
    // is the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.nm_toast_layout, parent, false);
    // Requires a non-null parent when true; the single-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Succeeds only if the inflated root is a RecyclerView; otherwise the cast throws
      // ClassCastException after tvText was found.
      return new NmToastLayoutBinding((RecyclerView) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
