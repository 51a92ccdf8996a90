package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;

/**
 * Binding with only bind(); the root must be a LinearLayoutCompat holding tvBegin and tvDate.
 */
public final class NmCalendarPluginLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvDate;

  public NmCalendarPluginLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvBegin, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvBegin = tvBegin;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NmCalendarPluginLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // tvBegin is checked before tvDate, so if both are missing only tvBegin is named in the error.
    missingId: {
      id = R.id.tvBegin;
      TextView tvBegin = (TextView) rootView.findViewById(id);
      if (tvBegin == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      return new NmCalendarPluginLayoutBinding((LinearLayoutCompat) rootView, tvBegin, tvDate);
    }
    // Both fields are required, so any missing view ends in this exception and no partial binding
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
