package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarMedalProgressView;
import com.app.brain.num.match.ui.TrophyStaticImageView;

/**
 * Binding for a calendar tip dialog whose root is also passed in as conRoot.
 */
public final class NmDialogCalendarTipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btContent;

  @NonNull
  public final View indicatorView1;

  @NonNull
  public final View indicatorView2;

  @NonNull
  public final CalendarMedalProgressView medalView;

  @NonNull
  public final TrophyStaticImageView trophyImageView;

  @NonNull
  public final TextView tvDesc;

  /**
   * cardView and conRoot are taken but not stored; conRoot is the same object as rootView.
   */
  public NmDialogCalendarTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btContent, @NonNull CardView cardView,
      @NonNull ConstraintLayout conRoot, @NonNull View indicatorView1,
      @NonNull View indicatorView2, @NonNull CalendarMedalProgressView medalView,
      @NonNull TrophyStaticImageView trophyImageView, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btContent = btContent;
    this.indicatorView1 = indicatorView1;
    this.indicatorView2 = indicatorView2;
    this.medalView = medalView;
    this.trophyImageView = trophyImageView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTipLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btContent;
      AppCompatButton btContent = (AppCompatButton) rootView.findViewById(id);
      if (btContent == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // conRoot is the root itself rather than a looked-up child, so it has no id and can never be
      // reported missing.
      ConstraintLayout conRoot = (ConstraintLayout) rootView;

      id = R.id.indicatorView1;
      View indicatorView1 = rootView.findViewById(id);
      if (indicatorView1 == null) {
        break missingId;
      }

      id = R.id.indicatorView2;
      View indicatorView2 = rootView.findViewById(id);
      if (indicatorView2 == null) {
        break missingId;
      }

      id = R.id.medalView;
      CalendarMedalProgressView medalView = (CalendarMedalProgressView) rootView.findViewById(id);
      if (medalView == null) {
        break missingId;
      }

      id = R.id.trophyImageView;
      TrophyStaticImageView trophyImageView = (TrophyStaticImageView) rootView.findViewById(id);
      if (trophyImageView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the same cast is also used for conRoot above.
      return new NmDialogCalendarTipLayoutBinding((ConstraintLayout) rootView, btContent, cardView,
          conRoot, indicatorView1, indicatorView2, medalView, trophyImageView, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
