/*
 * Binds the layout_days_of_week layout, whose root is a ConstraintLayout holding a LinearLayout
 * row with border and spacer views. bind checks four children by ID, takes the root itself as
 * ctRootDayOfWeek, and builds the object only if all four children are present. The inflate
 * overloads just create the tree and call bind.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutDaysOfWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  /**
   * This is the root view itself, not a looked-up child, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout ctRootDayOfWeek;

  @NonNull
  public final LinearLayout layoutDaysOfWeek;

  @NonNull
  public final View topBorder;

  @NonNull
  public final View vSpace;

  private LayoutDaysOfWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull ConstraintLayout ctRootDayOfWeek,
      @NonNull LinearLayout layoutDaysOfWeek, @NonNull View topBorder, @NonNull View vSpace) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ctRootDayOfWeek = ctRootDayOfWeek;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.topBorder = topBorder;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDaysOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDaysOfWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so adding the root to parent happens only through the call
    // below.
    View root = inflater.inflate(R.layout.layout_days_of_week, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDaysOfWeekBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      // The cast comes after the bottomBorder lookup. If bottomBorder is missing, a
      // NullPointerException is thrown without the root's type ever being checked.
      ConstraintLayout ctRootDayOfWeek = (ConstraintLayout) rootView;

      id = R.id.layoutDaysOfWeek;
      LinearLayout layoutDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new LayoutDaysOfWeekBinding((ConstraintLayout) rootView, bottomBorder, ctRootDayOfWeek,
          layoutDaysOfWeek, topBorder, vSpace);
    }
    // id names the first failed lookup. For example, if topBorder is absent, the message names
    // topBorder and vSpace is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
