/*
 * Binds the schedule_widget_item_smallest layout, a RelativeLayout whose date block uses a
 * month-title frame, to typed fields for that frame, the event container, current-date image and
 * date, weekday and month texts. Both inflate methods end in bind, which looks up seven children
 * in a fixed order and either returns a binding with all eight fields set or throws, naming the
 * first missing ID. The fields otherwise match those of ScheduleWidgetItemBinding, so both can be
 * filled the same way apart from the one frame.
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

public final class ScheduleWidgetItemSmallestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final FrameLayout flTitleMonth;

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

  private ScheduleWidgetItemSmallestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout eventContainer, @NonNull FrameLayout flTitleMonth,
      @NonNull ImageView ivCurrentDate, @NonNull LinearLayout llDate,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvDate, @NonNull TextView tvDayOfWeek,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.flTitleMonth = flTitleMonth;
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
  public static ScheduleWidgetItemSmallestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetItemSmallestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching here would make
    // LayoutInflater return the parent instead.
    View root = inflater.inflate(R.layout.schedule_widget_item_smallest, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetItemSmallestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.event_container;
      LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      // Looked up second, so when event_container exists and fl_title_month does not, the thrown
      // message names fl_title_month.
      id = R.id.fl_title_month;
      FrameLayout flTitleMonth = ViewBindings.findChildViewById(rootView, id);
      if (flTitleMonth == null) {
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

      // This cast comes after four lookups, so a root that is not a RelativeLayout is reported as
      // ClassCastException only when those four children are found.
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

      // rootView and rlItem refer to the same view, passed twice to fill two fields.
      return new ScheduleWidgetItemSmallestBinding((RelativeLayout) rootView, eventContainer,
          flTitleMonth, ivCurrentDate, llDate, rlItem, tvDate, tvDayOfWeek, tvMonth);
    }
    // id still holds the ID whose lookup returned null, which getResourceName turns into the full
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
