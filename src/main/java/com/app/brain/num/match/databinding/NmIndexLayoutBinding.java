/*
 * Gives typed access to nine views of the home page that already exist under a view supplied by
 * the caller, found once by id instead of on each use. Only bind creates instances. It resolves
 * the ids in alphabetical field order and either returns a binding with every field non-null or
 * throws, naming the first absent id. Nothing is inflated here, and the final fields never change
 * after bind.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarPluginLayout;

/**
 * Binding for {@code nm_index_layout}: the home page (IndexLayout).
 * The layout is a {@code <merge>} that the custom view inflates into itself, so bind takes
 * that view as the root.
 */
public final class NmIndexLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; all other fields were found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final CalendarPluginLayout calendarPluginLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final Button newGameButton;

  @NonNull
  public final AppCompatImageView settingImage;

  @NonNull
  public final TextView targetScoreText;

  @NonNull
  public final AppCompatImageView trophyImage;

  @NonNull
  public final LinearLayoutCompat trophyLayout;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private NmIndexLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat buttonLayout,
      @NonNull CalendarPluginLayout calendarPluginLayout,
      @NonNull Button continueButton,
      @NonNull TextView iconText,
      @NonNull Button newGameButton,
      @NonNull AppCompatImageView settingImage,
      @NonNull TextView targetScoreText,
      @NonNull AppCompatImageView trophyImage,
      @NonNull LinearLayoutCompat trophyLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.calendarPluginLayout = calendarPluginLayout;
    this.continueButton = continueButton;
    this.iconText = iconText;
    this.newGameButton = newGameButton;
    this.settingImage = settingImage;
    this.targetScoreText = targetScoreText;
    this.trophyImage = trophyImage;
    this.trophyLayout = trophyLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stops at the first id that resolves to null; for example, if iconText is absent, the three
   * earlier lookups succeed and the error names iconText.
   */
  @NonNull
  public static NmIndexLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.buttonLayout;
      // The generic result is cast to LinearLayoutCompat; a view with this id but another class
      // throws ClassCastException rather than returning null.
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.calendarPluginLayout;
      CalendarPluginLayout calendarPluginLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarPluginLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.newGameButton;
      Button newGameButton = ViewBindings.findChildViewById(rootView, id);
      if (newGameButton == null) {
        break missingId;
      }

      id = R.id.settingImage;
      AppCompatImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.targetScoreText;
      TextView targetScoreText = ViewBindings.findChildViewById(rootView, id);
      if (targetScoreText == null) {
        break missingId;
      }

      id = R.id.trophyImage;
      AppCompatImageView trophyImage = ViewBindings.findChildViewById(rootView, id);
      if (trophyImage == null) {
        break missingId;
      }

      id = R.id.trophyLayout;
      LinearLayoutCompat trophyLayout = ViewBindings.findChildViewById(rootView, id);
      if (trophyLayout == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; trophyImage and settingImage
      // share a type, so swapping them would compile but bind the wrong views.
      return new NmIndexLayoutBinding(rootView, buttonLayout, calendarPluginLayout, continueButton, iconText, newGameButton, settingImage, targetScoreText, trophyImage, trophyLayout);
    }
    // Produces the full package:type/entry resource name for the failing id, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
