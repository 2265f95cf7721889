/*
 * Holds the ten child views of the fragment_week_day_pager layout under a ConstraintLayout root.
 * They are three RecyclerViews, a NestedScrollView, two LinearLayouts, a RelativeLayout and three
 * plain Views. bind checks them one after another in alphabetical field order and returns the
 * holder only when all ten resolve, so a caller holding an instance can use every field without
 * null checks. The inflate overloads only inflate the layout and hand its root to bind.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class FragmentWeekDayPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the lookup accepts a view of any class that carries this ID.
   */
  @NonNull
  public final View backgroundDay;

  @NonNull
  public final LinearLayout currentTimeView;

  @NonNull
  public final View dayOfWeekTitleSpace;

  @NonNull
  public final RelativeLayout layoutAllDays;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final NestedScrollView nsvWeekDay;

  @NonNull
  public final RecyclerView rvHourDayEvent;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvTop;

  /**
   * Stores references already resolved; the constructor is private, so instances come only from
   * bind, which passes every argument after its null check.
   */
  private FragmentWeekDayPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundDay, @NonNull LinearLayout currentTimeView,
      @NonNull View dayOfWeekTitleSpace, @NonNull RelativeLayout layoutAllDays,
      @NonNull View lineDivider, @NonNull LinearLayout llTop, @NonNull NestedScrollView nsvWeekDay,
      @NonNull RecyclerView rvHourDayEvent, @NonNull RecyclerView rvMain,
      @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.backgroundDay = backgroundDay;
    this.currentTimeView = currentTimeView;
    this.dayOfWeekTitleSpace = dayOfWeekTitleSpace;
    this.layoutAllDays = layoutAllDays;
    this.lineDivider = lineDivider;
    this.llTop = llTop;
    this.nsvWeekDay = nsvWeekDay;
    this.rvHourDayEvent = rvHourDayEvent;
    this.rvMain = rvMain;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekDayPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekDayPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_week_day_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekDayPagerBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.backgroundDay;
      View backgroundDay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDay == null) {
        break missingId;
      }

      id = R.id.currentTimeView;
      LinearLayout currentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeView == null) {
        break missingId;
      }

      id = R.id.dayOfWeekTitleSpace;
      View dayOfWeekTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekTitleSpace == null) {
        break missingId;
      }

      id = R.id.layoutAllDays;
      RelativeLayout layoutAllDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllDays == null) {
        break missingId;
      }

      // From here the XML IDs are snake case, such as line_divider and rv_hour_day_event, while
      // the fields are camel case; a new or renamed view must be looked up by its R.id name.
      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree under rootView, so a view passes whether it sits
      // inside the scroll view or beside it.
      id = R.id.nsv_week_day;
      NestedScrollView nsvWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (nsvWeekDay == null) {
        break missingId;
      }

      id = R.id.rv_hour_day_event;
      RecyclerView rvHourDayEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvHourDayEvent == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several arguments share the
      // types View or RecyclerView, so a swap would still compile and silently mix up fields.
      return new FragmentWeekDayPagerBinding((ConstraintLayout) rootView, backgroundDay,
          currentTimeView, dayOfWeekTitleSpace, layoutAllDays, lineDivider, llTop, nsvWeekDay,
          rvHourDayEvent, rvMain, rvTop);
    }
    // The message uses the full resource name, for example "com.veldevex.calendar:id/rv_top", not
    // the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
