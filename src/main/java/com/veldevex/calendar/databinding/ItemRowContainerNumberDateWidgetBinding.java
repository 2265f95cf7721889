/*
 * Binds the item_row_container_number_date_widget layout, a single LinearLayout with no child
 * fields, to a ViewBinding. Both inflate overloads end in bind, which casts the root and stores it
 * twice, so inflating and binding an existing view give the same kind of wrapper.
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

public final class ItemRowContainerNumberDateWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself, not to a child, so getRoot returns this same view.
   */
  @NonNull
  public final LinearLayout itemRowContainerNumberDateWidget;

  private ItemRowContainerNumberDateWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowContainerNumberDateWidget) {
    this.rootView = rootView;
    this.itemRowContainerNumberDateWidget = itemRowContainerNumberDateWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowContainerNumberDateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the layout is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowContainerNumberDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_container_number_date_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowContainerNumberDateWidgetBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout itemRowContainerNumberDateWidget = (LinearLayout) rootView;

    return new ItemRowContainerNumberDateWidgetBinding((LinearLayout) rootView,
        itemRowContainerNumberDateWidget);
  }
}
