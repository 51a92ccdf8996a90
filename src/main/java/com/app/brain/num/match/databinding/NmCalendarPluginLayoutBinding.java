package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/**
 * Binding for {@code nm_calendar_plugin_layout}: the daily challenge entry on the home page (CalendarPluginLayout).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmCalendarPluginLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView dateText;

  private NmCalendarPluginLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatButton actionButton,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmCalendarPluginLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new NmCalendarPluginLayoutBinding(rootView, actionButton, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
