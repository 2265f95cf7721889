/*
 * Binds the schedule_widget_event_disable_click layout, whose root is a FrameLayout, to typed
 * fields for its background image and event text. Both inflate methods end in bind, which checks
 * each required child once and either returns a binding with every field set or throws.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ScheduleWidgetEventDisableClickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind takes the root itself as this frame rather than
   * searching for a child.
   */
  @NonNull
  public final FrameLayout flEvent;

  @NonNull
  public final ImageView ivBgEvent;

  @NonNull
  public final TextView tvEventWidget;

  private ScheduleWidgetEventDisableClickBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flEvent, @NonNull ImageView ivBgEvent,
      @NonNull TextView tvEventWidget) {
    this.rootView = rootView;
    this.flEvent = flEvent;
    this.ivBgEvent = ivBgEvent;
    this.tvEventWidget = tvEventWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWidgetEventDisableClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetEventDisableClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root that bind needs;
    // attaching here would make LayoutInflater return the parent instead.
    View root = inflater.inflate(R.layout.schedule_widget_event_disable_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetEventDisableClickBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      FrameLayout flEvent = (FrameLayout) rootView;

      id = R.id.iv_bg_event;
      ImageView ivBgEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivBgEvent == null) {
        break missingId;
      }

      id = R.id.tv_event_widget;
      TextView tvEventWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvEventWidget == null) {
        break missingId;
      }

      return new ScheduleWidgetEventDisableClickBinding((FrameLayout) rootView, flEvent, ivBgEvent,
          tvEventWidget);
    }
    // id still holds the lookup that failed; if tv_event_widget is absent, the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
