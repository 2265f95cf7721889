/*
 * Binds the schedule_widget_item_loading layout, a LinearLayout with two image views, to typed
 * fields. Both inflate methods end in bind, which returns a binding only when both images are
 * found and otherwise throws, naming the first missing ID.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ScheduleWidgetItemLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCurrentDate;

  @NonNull
  public final ImageView ivEventContainer;

  private ScheduleWidgetItemLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCurrentDate, @NonNull ImageView ivEventContainer) {
    this.rootView = rootView;
    this.ivCurrentDate = ivCurrentDate;
    this.ivEventContainer = ivEventContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.schedule_widget_item_loading, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetItemLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_current_date;
      ImageView ivCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDate == null) {
        break missingId;
      }

      id = R.id.iv_event_container;
      ImageView ivEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivEventContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new ScheduleWidgetItemLoadingBinding((LinearLayout) rootView, ivCurrentDate,
          ivEventContainer);
    }
    // With iv_current_date present but iv_event_container absent, id holds the second ID and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
