/*
 * Wraps the layout_top_calendar layout in a set of final fields. Its ConstraintLayout root carries
 * two image views, three text options, two dividers, a nested ConstraintLayout, a LinearLayout and
 * a month text view. inflate creates the tree and delegates to bind, which can also take an
 * existing tree. bind looks up ten children by id in a fixed order and throws a
 * NullPointerException naming the first one absent; only when all are found does it build the
 * instance, so every field is non-null. The ctLayoutStatusBar field is not looked up: it is the
 * root view itself.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutTopCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Same object as rootView and as getRoot(), so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout ctLayoutStatusBar;

  @NonNull
  public final TextView days3;

  @NonNull
  public final TextView days5;

  @NonNull
  public final TextView days7;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout layoutOtherNavigation;

  @NonNull
  public final LinearLayout layoutSelectDaysOfWeek;

  @NonNull
  public final TextView tvCurrentMonth;

  private LayoutTopCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull ImageView btnSetting,
      @NonNull ConstraintLayout ctLayoutStatusBar, @NonNull TextView days3, @NonNull TextView days5,
      @NonNull TextView days7, @NonNull View divider1, @NonNull View divider2,
      @NonNull ConstraintLayout layoutOtherNavigation,
      @NonNull LinearLayout layoutSelectDaysOfWeek, @NonNull TextView tvCurrentMonth) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.ctLayoutStatusBar = ctLayoutStatusBar;
    this.days3 = days3;
    this.days5 = days5;
    this.days7 = days7;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.layoutOtherNavigation = layoutOtherNavigation;
    this.layoutSelectDaysOfWeek = layoutSelectDaysOfWeek;
    this.tvCurrentMonth = tvCurrentMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params follow the parent's type.
    // attachToParent true requires a non-null parent, otherwise addView throws.
    View root = inflater.inflate(R.layout.layout_top_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because the child search does not inspect
      // the root itself. This cast runs after btnSearch and btnSetting are found but before the
      // days_ lookups, so a root of another type throws ClassCastException even when a later child
      // is also missing.
      ConstraintLayout ctLayoutStatusBar = (ConstraintLayout) rootView;

      // Resource ids with underscores map to camel-case fields, days_3 to days3 and
      // layout_select_days_of_week to layoutSelectDaysOfWeek.
      id = R.id.days_3;
      TextView days3 = ViewBindings.findChildViewById(rootView, id);
      if (days3 == null) {
        break missingId;
      }

      id = R.id.days_5;
      TextView days5 = ViewBindings.findChildViewById(rootView, id);
      if (days5 == null) {
        break missingId;
      }

      id = R.id.days_7;
      TextView days7 = ViewBindings.findChildViewById(rootView, id);
      if (days7 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.layoutOtherNavigation;
      ConstraintLayout layoutOtherNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherNavigation == null) {
        break missingId;
      }

      id = R.id.layout_select_days_of_week;
      LinearLayout layoutSelectDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.tvCurrentMonth;
      TextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMonth == null) {
        break missingId;
      }

      // The root is cast twice, once for ctLayoutStatusBar and once here, and both references end
      // up identical.
      return new LayoutTopCalendarBinding((ConstraintLayout) rootView, btnSearch, btnSetting,
          ctLayoutStatusBar, days3, days5, days7, divider1, divider2, layoutOtherNavigation,
          layoutSelectDaysOfWeek, tvCurrentMonth);
    }
    // Reports the id saved by the last lookup; if days_5 is missing, the message names days_5 even
    // when divider1 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
