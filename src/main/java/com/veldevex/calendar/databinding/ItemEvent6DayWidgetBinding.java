/*
 * Gives typed access to the views of the item_event_6_day_widget layout. Callers get an instance
 * from inflate or bind. The root RelativeLayout is exposed both through getRoot and through a
 * public field. The text view must be present under the root, or bind throws before any binding is
 * built.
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

public final class ItemEvent6DayWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases rootView, because bind uses the cast root for this field rather than looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout Item6DayEVent;

  @NonNull
  public final TextView tvWidgetEvent;

  private ItemEvent6DayWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Item6DayEVent, @NonNull TextView tvWidgetEvent) {
    this.rootView = rootView;
    this.Item6DayEVent = Item6DayEVent;
    this.tvWidgetEvent = tvWidgetEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvent6DayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvent6DayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_6_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. It is cast without a check, so any other root type throws
   * ClassCastException before the id lookup runs.
   */
  @NonNull
  public static ItemEvent6DayWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout Item6DayEVent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvWidgetEvent;
      TextView tvWidgetEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEvent == null) {
        break missingId;
      }

      return new ItemEvent6DayWidgetBinding((RelativeLayout) rootView, Item6DayEVent, tvWidgetEvent);
    }
    // id still holds R.id.tvWidgetEvent here, so its resource name becomes the text of the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
