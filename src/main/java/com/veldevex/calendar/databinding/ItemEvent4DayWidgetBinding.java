/*
 * Holds typed references to the views of one inflated item_event_4_day_widget layout. Both inflate
 * overloads end in bind, and bind can also be called directly on a view the caller already has.
 * bind returns a new instance only when the text view is found under the root. Otherwise it throws
 * a NullPointerException that names the missing id.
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

public final class ItemEvent4DayWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same RelativeLayout object as rootView, because bind assigns the root itself here
   * instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout Item4DayEVent;

  @NonNull
  public final TextView tvWidgetEvent;

  private ItemEvent4DayWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Item4DayEVent, @NonNull TextView tvWidgetEvent) {
    this.rootView = rootView;
    this.Item4DayEVent = Item4DayEVent;
    this.tvWidgetEvent = tvWidgetEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvent4DayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvent4DayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that the parent only supplies layout params. The view is
    // added afterwards when attachToParent is true, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_event_4_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvent4DayWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout Item4DayEVent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvWidgetEvent;
      TextView tvWidgetEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEvent == null) {
        break missingId;
      }

      return new ItemEvent4DayWidgetBinding((RelativeLayout) rootView, Item4DayEVent, tvWidgetEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
