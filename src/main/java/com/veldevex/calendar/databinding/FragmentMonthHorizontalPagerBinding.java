/*
 * Holds typed references to the views of the fragment_month_horizontal_pager layout, which has a
 * ConstraintLayout root. The children are two RecyclerViews, an ImageView, a TextView, two
 * LinearLayouts and an included layout exposed through LayoutDaysOfWeekBinding. bind resolves the
 * seven children in declaration order and stops at the first missing one. Otherwise it returns a
 * holder whose fields never change, and both inflate overloads lead into it.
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

public final class FragmentMonthHorizontalPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout detailEvent;

  @NonNull
  public final TextView detailTimeTV;

  /**
   * A nested binding rather than a View; its inner views are reached through it, resolved by
   * LayoutDaysOfWeekBinding.bind.
   */
  @NonNull
  public final LayoutDaysOfWeekBinding layoutDaysOfWeek;

  @NonNull
  public final LinearLayout listEventBar;

  @NonNull
  public final RecyclerView monthRecyclerView;

  @NonNull
  public final RecyclerView rvListEventDetail;

  private FragmentMonthHorizontalPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout detailEvent,
      @NonNull TextView detailTimeTV, @NonNull LayoutDaysOfWeekBinding layoutDaysOfWeek,
      @NonNull LinearLayout listEventBar, @NonNull RecyclerView monthRecyclerView,
      @NonNull RecyclerView rvListEventDetail) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.detailEvent = detailEvent;
    this.detailTimeTV = detailTimeTV;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.listEventBar = listEventBar;
    this.monthRecyclerView = monthRecyclerView;
    this.rvListEventDetail = rvListEventDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes and attaches nothing.
   */
  @NonNull
  public static FragmentMonthHorizontalPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthHorizontalPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_horizontal_pager, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthHorizontalPagerBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // Example: if closeBtn exists but detailEvent does not, id holds R.id.detailEvent at the
      // break, so the error names detailEvent even if later views are missing too.
      id = R.id.detailEvent;
      LinearLayout detailEvent = ViewBindings.findChildViewById(rootView, id);
      if (detailEvent == null) {
        break missingId;
      }

      id = R.id.detailTimeTV;
      TextView detailTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeTV == null) {
        break missingId;
      }

      // Only the included layout's root is checked here; its inner views are resolved by
      // LayoutDaysOfWeekBinding.bind on the next step, which runs after this null check so it
      // never receives null.
      id = R.id.layout_DaysOfWeek;
      View layout_DaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layout_DaysOfWeek == null) {
        break missingId;
      }
      LayoutDaysOfWeekBinding binding_layout_DaysOfWeek = LayoutDaysOfWeekBinding.bind(layout_DaysOfWeek);

      id = R.id.listEventBar;
      LinearLayout listEventBar = ViewBindings.findChildViewById(rootView, id);
      if (listEventBar == null) {
        break missingId;
      }

      id = R.id.monthRecyclerView;
      RecyclerView monthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvListEventDetail;
      RecyclerView rvListEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvListEventDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentMonthHorizontalPagerBinding((ConstraintLayout) rootView, closeBtn,
          detailEvent, detailTimeTV, binding_layout_DaysOfWeek, listEventBar, monthRecyclerView,
          rvListEventDetail);
    }
    // The error shows the full resource name, for example "com.veldevex.calendar:id/closeBtn"
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
