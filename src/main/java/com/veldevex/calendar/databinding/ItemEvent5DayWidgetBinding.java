/*
 * Wraps an inflated item_event_5_day_widget layout and exposes its root and its single text view
 * as final fields. Each inflate path ends in bind, which does the lookup. A successful lookup
 * gives a binding whose fields never change. If the text view is absent, the lookup ends in a
 * NullPointerException naming the missing resource.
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

public final class ItemEvent5DayWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the root RelativeLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout Item2DayEVent;

  @NonNull
  public final TextView tvWidgetEvent;

  private ItemEvent5DayWidgetBinding(@NonNull RelativeLayout rootView,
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
  public static ItemEvent5DayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvent5DayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_5_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvent5DayWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout Item2DayEVent = (RelativeLayout) rootView;

    int id;
    // Leaving the labeled block with break keeps the id last tried in id, so the exception text
    // names the absent view. Reaching the return means the lookup succeeded.
    missingId: {
      id = R.id.tvWidgetEvent;
      TextView tvWidgetEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEvent == null) {
        break missingId;
      }

      return new ItemEvent5DayWidgetBinding((RelativeLayout) rootView, Item2DayEVent,
          tvWidgetEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
