/*
 * Binds the schedule_widget_item layout, a RelativeLayout holding a date block (frame,
 * current-date image, date, weekday and month texts) and an event container, to typed fields.
 * Callers inflate through one of the two inflate methods, both ending in bind, or pass an existing
 * root to bind directly. bind looks up seven children in a fixed order and either returns a
 * binding with all eight fields set or throws, so a returned binding never holds a null view.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ScheduleWidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final FrameLayout flDate;

  @NonNull
  public final ImageView ivCurrentDate;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayOfWeek;

  @NonNull
  public final TextView tvMonth;

  private ScheduleWidgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout eventContainer, @NonNull FrameLayout flDate,
      @NonNull ImageView ivCurrentDate, @NonNull LinearLayout llDate,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvDate, @NonNull TextView tvDayOfWeek,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.flDate = flDate;
    this.ivCurrentDate = ivCurrentDate;
    this.llDate = llDate;
    this.rlItem = rlItem;
    this.tvDate = tvDate;
    this.tvDayOfWeek = tvDayOfWeek;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attaching, so the result is the layout root and
    // not the parent; parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.schedule_widget_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.event_container;
      LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.fl_date;
      FrameLayout flDate = ViewBindings.findChildViewById(rootView, id);
      if (flDate == null) {
        break missingId;
      }

      id = R.id.iv_current_date;
      ImageView ivCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDate == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      // The root is cast only after the first four lookups succeed, so a root that is not a
      // RelativeLayout surfaces as ClassCastException only when those four children exist.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // rlItem and rootView are the same object, passed twice to fill two fields.
      return new ScheduleWidgetItemBinding((RelativeLayout) rootView, eventContainer, flDate,
          ivCurrentDate, llDate, rlItem, tvDate, tvDayOfWeek, tvMonth);
    }
    // id is whichever lookup broke out of the block; with event_container found but fl_date
    // missing, the thrown message names fl_date's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
