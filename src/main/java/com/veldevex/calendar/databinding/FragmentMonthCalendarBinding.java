/*
 * Binds the fragment_month_calendar layout to typed fields. The layout holds two RecyclerViews, a
 * close button, event detail views, and two included layouts that are each wrapped in their own
 * binding. inflate builds the hierarchy and calls bind. bind checks the children in a fixed order,
 * binds the includes as it reaches them, and either returns a full instance or throws naming the
 * first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class FragmentMonthCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Set to the root view itself by bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout listEvenBar;

  @NonNull
  public final LayoutDaysOfWeekBinding llIncludeDayOfWeek;

  @NonNull
  public final RecyclerView rvListEvent;

  @NonNull
  public final RecyclerView rvMonthCalendar;

  @NonNull
  public final LayoutTopCalendarBinding topLayout;

  @NonNull
  public final TextView tvDetailTime;

  @NonNull
  public final LinearLayout vDetailEvent;

  private FragmentMonthCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayout listEvenBar, @NonNull LayoutDaysOfWeekBinding llIncludeDayOfWeek,
      @NonNull RecyclerView rvListEvent, @NonNull RecyclerView rvMonthCalendar,
      @NonNull LayoutTopCalendarBinding topLayout, @NonNull TextView tvDetailTime,
      @NonNull LinearLayout vDetailEvent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.listEvenBar = listEvenBar;
    this.llIncludeDayOfWeek = llIncludeDayOfWeek;
    this.rvListEvent = rvListEvent;
    this.rvMonthCalendar = rvMonthCalendar;
    this.topLayout = topLayout;
    this.tvDetailTime = tvDetailTime;
    this.vDetailEvent = vDetailEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added by hand only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static FragmentMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the view that was null.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast only after btnClose is found. A missing btnClose is therefore reported
      // before a wrong root type, which would throw ClassCastException here.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.listEvenBar;
      LinearLayout listEvenBar = ViewBindings.findChildViewById(rootView, id);
      if (listEvenBar == null) {
        break missingId;
      }

      // Both includes are found as plain Views, and only then wrapped by their binding classes. An
      // exception from either bind call leaves this method directly, bypassing the missingId
      // message.
      id = R.id.llIncludeDayOfWeek;
      View llIncludeDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (llIncludeDayOfWeek == null) {
        break missingId;
      }
      LayoutDaysOfWeekBinding bindllIncludeDayOfWeek = LayoutDaysOfWeekBinding.bind(llIncludeDayOfWeek);

      id = R.id.rvListEvent;
      RecyclerView rvListEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvListEvent == null) {
        break missingId;
      }

      id = R.id.rvMonthCalendar;
      RecyclerView rvMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvMonthCalendar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      LayoutTopCalendarBinding bindtopLayout = LayoutTopCalendarBinding.bind(topLayout);

      id = R.id.tvDetailTime;
      TextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      id = R.id.vDetailEvent;
      LinearLayout vDetailEvent = ViewBindings.findChildViewById(rootView, id);
      if (vDetailEvent == null) {
        break missingId;
      }

      // rootView and layoutContent are passed as the same object. topLayout and llIncludeDayOfWeek
      // carry the nested bindings, not the raw include views.
      return new FragmentMonthCalendarBinding((ConstraintLayout) rootView, btnClose, layoutContent,
          listEvenBar, bindllIncludeDayOfWeek, rvListEvent, rvMonthCalendar, bindtopLayout,
          tvDetailTime, vDetailEvent);
    }
    // Only the first missing ID in lookup order is named. If rvListEvent and vDetailEvent were
    // both absent, btnClose, listEvenBar and the day-of-week include pass, the break happens at
    // rvListEvent, and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
