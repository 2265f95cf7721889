/*
 * Wraps the schedule_widget_event layout, a FrameLayout root with one image view and two text
 * views, as final fields. inflate builds the tree and delegates to bind, which may also receive an
 * existing tree. bind stores the root as flEvent, then looks up iv_bg_event, tv_event1_widget and
 * tv_event2_widget in that order. It builds the instance only when all three exist, and otherwise
 * throws a NullPointerException that names the first missing id.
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

public final class ScheduleWidgetEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final FrameLayout flEvent;

  @NonNull
  public final ImageView ivBgEvent;

  @NonNull
  public final TextView tvEvent1Widget;

  @NonNull
  public final TextView tvEvent2Widget;

  private ScheduleWidgetEventBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEvent,
      @NonNull ImageView ivBgEvent, @NonNull TextView tvEvent1Widget,
      @NonNull TextView tvEvent2Widget) {
    this.rootView = rootView;
    this.flEvent = flEvent;
    this.ivBgEvent = ivBgEvent;
    this.tvEvent1Widget = tvEvent1Widget;
    this.tvEvent2Widget = tvEvent2Widget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWidgetEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWidgetEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.schedule_widget_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWidgetEventBinding bind(@NonNull View rootView) {
    // Cast ahead of the lookups, so a root of another type throws ClassCastException even when
    // children are missing too.
    FrameLayout flEvent = (FrameLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_event;
      ImageView ivBgEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivBgEvent == null) {
        break missingId;
      }

      // If both text views are missing, only tv_event1_widget is named, because id still holds it
      // at the break.
      id = R.id.tv_event1_widget;
      TextView tvEvent1Widget = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent1Widget == null) {
        break missingId;
      }

      id = R.id.tv_event2_widget;
      TextView tvEvent2Widget = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent2Widget == null) {
        break missingId;
      }

      return new ScheduleWidgetEventBinding((FrameLayout) rootView, flEvent, ivBgEvent,
          tvEvent1Widget, tvEvent2Widget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
