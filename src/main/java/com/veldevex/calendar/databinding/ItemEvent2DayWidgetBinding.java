/*
 * Binds the item_event_2_day_widget layout: a RelativeLayout root and one TextView, tvWidgetEvent.
 * Either inflate overload builds the tree and hands it to bind, which finds the TextView by id
 * before calling the private constructor. Item2DayEVent is the root view itself, the same object
 * getRoot returns.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemEvent2DayWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Item2DayEVent;

  @NonNull
  public final TextView tvWidgetEvent;

  private ItemEvent2DayWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Item2DayEVent, @NonNull TextView tvWidgetEvent) {
    this.rootView = rootView;
    this.Item2DayEVent = Item2DayEVent;
    this.tvWidgetEvent = tvWidgetEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvent2DayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvent2DayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind; addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_2_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvent2DayWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The root is cast directly because findChildViewById never returns the root itself; a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout Item2DayEVent = (RelativeLayout) rootView;

      id = R.id.tvWidgetEvent;
      TextView tvWidgetEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEvent == null) {
        break missingId;
      }

      return new ItemEvent2DayWidgetBinding((RelativeLayout) rootView, Item2DayEVent, tvWidgetEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
