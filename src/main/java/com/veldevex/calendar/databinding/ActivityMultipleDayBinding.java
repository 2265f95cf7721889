/*
 * Resolves the multiple-day screen's layout into typed fields. The caller either inflates through
 * one of the inflate methods or passes an existing tree to bind, which checks each required ID in
 * order before constructing the object. One field is a nested binding over the included
 * days-of-week layout, built as soon as that include's root is found; the rest are plain views,
 * including a ViewPager. The root is a ConstraintLayout, and getRoot returns it unchanged.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veldevex.calendar.R;

public final class ActivityMultipleDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding rather than a view; the views of the included days-of-week layout are reached
   * through its fields.
   */
  @NonNull
  public final LayoutDaysOfWeekBinding layoutDaysOfWeek;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vBackgroundToolbar;

  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this constructor, after all lookups have returned non-null.
   */
  private ActivityMultipleDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnComplete, @NonNull ImageView ivClose,
      @NonNull LayoutDaysOfWeekBinding layoutDaysOfWeek, @NonNull TextView tvMessage,
      @NonNull TextView tvTime, @NonNull View vBackgroundToolbar, @NonNull View vDivider,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivClose = ivClose;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.vBackgroundToolbar = vBackgroundToolbar;
    this.vDivider = vDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is passed only so the root's layout params fit it,
    // and attaching is done below.
    View root = inflater.inflate(R.layout.activity_multiple_day, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleDayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The include root is looked up by layout_DaysOfWeek, mixed case and all, and must exist
      // before LayoutDaysOfWeekBinding can wrap it.
      id = R.id.layout_DaysOfWeek;
      View layoutDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysOfWeek == null) {
        break missingId;
      }
      LayoutDaysOfWeekBinding binding_layoutDaysOfWeek = LayoutDaysOfWeekBinding.bind(layoutDaysOfWeek);

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_background_toolbar;
      View vBackgroundToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundToolbar == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic lookup takes its ViewPager type from this assignment; a view of another class
      // with this ID would throw ClassCastException.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a ConstraintLayout.
      return new ActivityMultipleDayBinding((ConstraintLayout) rootView, btnComplete, ivClose,
          binding_layoutDaysOfWeek, tvMessage, tvTime, vBackgroundToolbar, vDivider, viewPager);
    }
    // Maps the missing numeric ID to its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
