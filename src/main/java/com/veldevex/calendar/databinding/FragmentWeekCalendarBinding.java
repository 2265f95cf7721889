/*
 * Wraps the fragment_week_calendar layout: a ConstraintLayout root holding a CalendarViewCustom
 * and an included layout exposed through LayoutTopCalendarBinding. Callers either inflate a fresh
 * tree or pass an existing root to bind; both paths run the same lookups, so a tree lacking either
 * ID fails the same way.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.widgets.CalendarViewCustom;

public final class FragmentWeekCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarViewCustom calendarView;

  /**
   * Typed as LayoutTopCalendarBinding, the same nested type used for the month horizontal
   * calendar's top layout, so code written against that type can serve both.
   */
  @NonNull
  public final LayoutTopCalendarBinding topLayoutWWeekDay;

  private FragmentWeekCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarViewCustom calendarView,
      @NonNull LayoutTopCalendarBinding topLayoutWWeekDay) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.topLayoutWWeekDay = topLayoutWWeekDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_week_calendar, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekCalendarBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.calendarView;
      // The generic lookup casts to CalendarViewCustom on assignment, so a view with this ID but
      // of another class throws ClassCastException instead of breaking out.
      CalendarViewCustom calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.topLayoutWWeekDay;
      View topLayoutWWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutWWeekDay == null) {
        break missingId;
      }
      LayoutTopCalendarBinding binding_topLayoutWWeekDay = LayoutTopCalendarBinding.bind(topLayoutWWeekDay);

      return new FragmentWeekCalendarBinding((ConstraintLayout) rootView, calendarView,
          binding_topLayoutWWeekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
