/*
 * Binds the item_event_7_day_widget layout to typed fields: the root RelativeLayout and one
 * required text view. The inflate overloads build the view tree and hand it to bind. bind checks
 * the required child and then constructs the immutable binding. A layout without the text view
 * makes bind throw instead of returning.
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

public final class ItemEvent7DayWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because the root is cast and reused instead of being found
   * by id.
   */
  @NonNull
  public final RelativeLayout Item7DayEVent;

  @NonNull
  public final TextView tvWidgetEvent;

  private ItemEvent7DayWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Item7DayEVent, @NonNull TextView tvWidgetEvent) {
    this.rootView = rootView;
    this.Item7DayEVent = Item7DayEVent;
    this.tvWidgetEvent = tvWidgetEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvent7DayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container and the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvent7DayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_7_day_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvent7DayWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout Item7DayEVent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvWidgetEvent;
      TextView tvWidgetEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetEvent == null) {
        break missingId;
      }

      return new ItemEvent7DayWidgetBinding((RelativeLayout) rootView, Item7DayEVent, tvWidgetEvent);
    }
    // This is reached only through the break above. getResourceName turns the numeric id into a
    // readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
