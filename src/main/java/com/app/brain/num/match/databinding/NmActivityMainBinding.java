package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;
import com.app.brain.num.match.layout.CalendarLayout;
import com.app.brain.num.match.layout.GameLayout;
import com.app.brain.num.match.layout.IndexLayout;

/**
 * 主界面
 * A view binding class for the {@code nm_activity_main} layout.
 * This class provides direct access to all views in the layout.
 */
public final class NmActivityMainBinding implements ViewBinding {

    /**
     * The root view itself, taken from bind's argument. It is not looked up by ID.
     */
    @NonNull
    public final ConstraintLayout rootLayout; // Root layout view

    /**
     * Layout holding the banner advertisement.
     */
    @NonNull
    public final RelativeLayout bannerLayout;

    /**
     * TextView to navigate to the calendar section.
     */
    @NonNull
    public final TextView btMainCalendar;

    /**
     * TextView to navigate to the index section.
     */
    @NonNull
    public final TextView btMainIndex;

    /**
     * Calendar section layout.
     */
    @NonNull
    public final CalendarLayout calendarLayout;

    /**
     * FrameLayout to hold dialogs.
     */
    @NonNull
    public final FrameLayout dialogLayout;

    /**
     * Game section layout.
     */
    @NonNull
    public final GameLayout gameLayout;

    /**
     * Main layout of the home screen.
     */
    @NonNull
    public final LinearLayoutCompat homeLayout;

    /**
     * Index section layout.
     */
    @NonNull
    public final IndexLayout indexLayout;

    /**
     * ImageView for the calendar icon in the bottom navigation bar.
     */
    @NonNull
    public final AppCompatImageView ivMainCalendar;

    /**
     * ImageView for the index icon in the bottom navigation bar.
     */
    @NonNull
    public final AppCompatImageView ivMainIndex;

    /**
     * LinearLayoutCompat for organizing the calendar navigation button.
     */
    @NonNull
    public final LinearLayoutCompat llMainCalendar;

    /**
     * LinearLayoutCompat for organizing the index navigation button.
     */
    @NonNull
    public final LinearLayoutCompat llMainIndex;

    /**
     * Bottom section layout that holds navigation options.
     */
    @NonNull
    public final LinearLayoutCompat rlMainBottom;

    /**
     * Arguments are stored unchecked. bind calls this only after every lookup has found its view.
     */
    public NmActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout bannerLayout,
                                  @NonNull TextView btMainCalendar, @NonNull TextView btMainIndex,
                                  @NonNull CalendarLayout calendarLayout, @NonNull FrameLayout dialogLayout,
                                  @NonNull GameLayout gameLayout, @NonNull LinearLayoutCompat homeLayout,
                                  @NonNull IndexLayout indexLayout, @NonNull AppCompatImageView ivMainCalendar,
                                  @NonNull AppCompatImageView ivMainIndex, @NonNull LinearLayoutCompat llMainCalendar,
                                  @NonNull LinearLayoutCompat llMainIndex, @NonNull LinearLayoutCompat rlMainBottom) {
        this.rootLayout = rootView;
        this.bannerLayout = bannerLayout;
        this.btMainCalendar = btMainCalendar;
        this.btMainIndex = btMainIndex;
        this.calendarLayout = calendarLayout;
        this.dialogLayout = dialogLayout;
        this.gameLayout = gameLayout;
        this.homeLayout = homeLayout;
        this.indexLayout = indexLayout;
        this.ivMainCalendar = ivMainCalendar;
        this.ivMainIndex = ivMainIndex;
        this.llMainCalendar = llMainCalendar;
        this.llMainIndex = llMainIndex;
        this.rlMainBottom = rlMainBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same view that was passed to bind or inflated.
        return rootLayout;
    }

    /**
     * Binds all the views from the root layout to a new binding object.
     *
     * @param rootView The root layout view to bind.
     * @return A new NmActivityMainBinding instance with bound views.
     */
    @NonNull
    public static NmActivityMainBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a failed lookup it names the first
        // missing view.
        int id; // ID for view lookup
        id = R.id.bannerLayout;
        // findChildViewById searches only below rootView, so rootView's own ID never matches.
        // Lookups run in a fixed order and stop at the first missing view.
        RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id); // Banner ad layout
        if (null != bannerLayout) {
            id = R.id.btMainCalendar; // Calendar button
            TextView btMainCalendar = ViewBindings.findChildViewById(rootView, id);
            if (null != btMainCalendar) {
                id = R.id.btMainIndex; // Index button
                TextView btMainIndex = ViewBindings.findChildViewById(rootView, id);
                if (null != btMainIndex) {
                    id = R.id.calendarLayout; // Calendar layout
                    CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
                    if (null != calendarLayout) {
                        id = R.id.dialogLayout; // Dialog layout
                        FrameLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
                        if (null != dialogLayout) {
                            id = R.id.gameLayout; // Game layout
                            GameLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (null != gameLayout) {
                                id = R.id.homeLayout; // Main home layout
                                LinearLayoutCompat homeLayout = ViewBindings.findChildViewById(rootView, id);
                                if (null != homeLayout) {
                                    id = R.id.indexLayout; // Index layout
                                    IndexLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (null != indexLayout) {
                                        id = R.id.ivMainCalendar; // Calendar icon
                                        AppCompatImageView ivMainCalendar = ViewBindings.findChildViewById(rootView, id);
                                        if (null != ivMainCalendar) {
                                            id = R.id.ivMainIndex; // Index icon
                                            AppCompatImageView ivMainIndex = ViewBindings.findChildViewById(rootView, id);
                                            if (null != ivMainIndex) {
                                                id = R.id.llMainCalendar; // Calendar navigation button
                                                LinearLayoutCompat llMainCalendar = ViewBindings.findChildViewById(rootView, id);
                                                if (null != llMainCalendar) {
                                                    id = R.id.llMainIndex; // Index navigation button
                                                    LinearLayoutCompat llMainIndex = ViewBindings.findChildViewById(rootView, id);
                                                    if (null != llMainIndex) {
                                                        id = R.id.rlMainBottom; // Bottom navigation layout
                                                        LinearLayoutCompat rlMainBottom = ViewBindings.findChildViewById(rootView, id);
                                                        // Reached only when all thirteen child views were
                                                        // found. The cast throws ClassCastException if
                                                        // rootView is not a ConstraintLayout.
                                                        if (null != rlMainBottom) {
                                                            // Return the fully bound NmActivityMainBinding instance
                                                            return new NmActivityMainBinding(
                                                                    (ConstraintLayout) rootView, bannerLayout,
                                                                    btMainCalendar, btMainIndex, calendarLayout,
                                                                    dialogLayout, gameLayout, homeLayout,
                                                                    indexLayout, ivMainCalendar, ivMainIndex,
                                                                    llMainCalendar, llMainIndex, rlMainBottom);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If any view is missing, throw an exception with the missing resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full form, e.g. "com.app.brain.num.match:id/gameLayout" when
        // gameLayout is the first view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the NmActivityMainBinding from the given LayoutInflater.
     *
     * @param inflater The LayoutInflater to use for inflating the view.
     * @return A new NmActivityMainBinding instance.
     */
    @NonNull
    public static NmActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes. The caller
        // must set layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the NmActivityMainBinding from a LayoutInflater and optionally attaches it to a parent container.
     *
     * @param inflater The LayoutInflater to use for inflating the view.
     * @param parent   Optional parent view to attach the inflated layout to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new NmActivityMainBinding instance.
     */
    @NonNull
    public static NmActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the result is the layout root rather than
        // parent. parent still supplies the layout params for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.nm_activity_main, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root); // Attach inflated view to the parent container
        }
        return bind(root); // Return the bound instance
    }
}
