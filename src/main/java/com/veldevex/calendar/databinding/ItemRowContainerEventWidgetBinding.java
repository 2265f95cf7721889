/*
 * Wraps the item_row_container_event_widget layout, whose root is a LinearLayout, in a
 * ViewBinding. Inflation never attaches the view directly; the root is added to the parent
 * afterwards if asked, and bind then wraps it with no child lookup.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevex.calendar.R;

public final class ItemRowContainerEventWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root view for both constructor arguments.
   */
  @NonNull
  public final LinearLayout itemRowContainerWidget;

  private ItemRowContainerEventWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowContainerWidget) {
    this.rootView = rootView;
    this.itemRowContainerWidget = itemRowContainerWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowContainerEventWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowContainerEventWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_row_container_event_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowContainerEventWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    LinearLayout itemRowContainerWidget = (LinearLayout) rootView;

    return new ItemRowContainerEventWidgetBinding((LinearLayout) rootView, itemRowContainerWidget);
  }
}
