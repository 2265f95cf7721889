/*
 * Keeps typed references to the main screen's views, resolved once so callers use fields instead
 * of repeated ID lookups. Both inflate methods end in bind, and bind can also be called on an
 * existing tree. bind looks up ten children by ID, in the order the fields are declared, and
 * constructs the object only when all ten exist. There are no included sub-layouts here, so every
 * field is a plain view, and the root is a ConstraintLayout.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.veldevex.calendar.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout contentTitle;

  @NonNull
  public final ConstraintLayout ctTitleRequire;

  @NonNull
  public final CardView cvDialogCalendarFirst;

  @NonNull
  public final ImageButton imbClose;

  @NonNull
  public final ImageView imvDown;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNameTitle1;

  /**
   * Called only from bind, once all ten lookups have returned non-null views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout container,
      @NonNull RelativeLayout contentTitle, @NonNull ConstraintLayout ctTitleRequire,
      @NonNull CardView cvDialogCalendarFirst, @NonNull ImageButton imbClose,
      @NonNull ImageView imvDown, @NonNull LinearLayout layoutAds, @NonNull TextView tvNameTitle,
      @NonNull TextView tvNameTitle1) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.contentTitle = contentTitle;
    this.ctTitleRequire = ctTitleRequire;
    this.cvDialogCalendarFirst = cvDialogCalendarFirst;
    this.imbClose = imbClose;
    this.imvDown = imvDown;
    this.layoutAds = layoutAds;
    this.tvNameTitle = tvNameTitle;
    this.tvNameTitle1 = tvNameTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is passed only so the root's layout params suit that
    // container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById looks through rootView's children and returns null when no child has
      // this ID.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      RelativeLayout contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.ctTitleRequire;
      ConstraintLayout ctTitleRequire = ViewBindings.findChildViewById(rootView, id);
      if (ctTitleRequire == null) {
        break missingId;
      }

      id = R.id.cvDialogCalendarFirst;
      CardView cvDialogCalendarFirst = ViewBindings.findChildViewById(rootView, id);
      if (cvDialogCalendarFirst == null) {
        break missingId;
      }

      id = R.id.imbClose;
      ImageButton imbClose = ViewBindings.findChildViewById(rootView, id);
      if (imbClose == null) {
        break missingId;
      }

      id = R.id.imvDown;
      ImageView imvDown = ViewBindings.findChildViewById(rootView, id);
      if (imvDown == null) {
        break missingId;
      }

      // The resource ID is layout_ads while the field is layoutAds; the lookup depends only on the
      // resource ID.
      id = R.id.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle1;
      TextView tvNameTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle1 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, container,
          contentTitle, ctTitleRequire, cvDialogCalendarFirst, imbClose, imvDown, layoutAds,
          tvNameTitle, tvNameTitle1);
    }
    // Converts the failing numeric ID into its resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
