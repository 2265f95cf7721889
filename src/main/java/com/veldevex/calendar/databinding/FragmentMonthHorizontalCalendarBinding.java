/*
 * Gives typed access to the views of the fragment_month_horizontal_calendar layout: a LinearLayout
 * root that holds an included layout and a CustomViewPager. The included layout is exposed as its
 * own nested binding. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID and fails on the first one that is absent; otherwise it
 * returns a holder whose fields never change.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.widgets.CustomViewPager;

public final class FragmentMonthHorizontalCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View: bind finds the included layout's root by ID and passes it to
   * that layout's own bind, so its inner views are reached through this object.
   */
  @NonNull
  public final LayoutTopCalendarBinding layoutTopMonthVertical;

  @NonNull
  public final CustomViewPager monthPager;

  private FragmentMonthHorizontalCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopCalendarBinding layoutTopMonthVertical,
      @NonNull CustomViewPager monthPager) {
    this.rootView = rootView;
    this.layoutTopMonthVertical = layoutTopMonthVertical;
    this.monthPager = monthPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthHorizontalCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthHorizontalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root's XML layout attributes, while
    // passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_month_horizontal_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthHorizontalCalendarBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.layoutTopMonthVertical;
      View layoutTopMonthVertical = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMonthVertical == null) {
        break missingId;
      }
      LayoutTopCalendarBinding binding_layoutTopMonthVertical = LayoutTopCalendarBinding.bind(layoutTopMonthVertical);

      id = R.id.monthPager;
      CustomViewPager monthPager = ViewBindings.findChildViewById(rootView, id);
      if (monthPager == null) {
        break missingId;
      }

      return new FragmentMonthHorizontalCalendarBinding((LinearLayout) rootView,
          binding_layoutTopMonthVertical, monthPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
