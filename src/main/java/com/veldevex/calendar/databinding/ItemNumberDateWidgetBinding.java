/*
 * Wraps the item_number_date_widget layout: a RelativeLayout root and two required text views. The
 * root is exposed both through getRoot and through a public field. inflate and bind work as a
 * pair, with inflate producing the tree and bind checking the two text views in order. If either
 * text view is missing, bind throws a NullPointerException naming the first one that was not
 * found.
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

public final class ItemNumberDateWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout itemNumberDateWidget;

  @NonNull
  public final TextView tvMoreEventItemWidget;

  @NonNull
  public final TextView tvNumberDateWidget;

  private ItemNumberDateWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemNumberDateWidget, @NonNull TextView tvMoreEventItemWidget,
      @NonNull TextView tvNumberDateWidget) {
    this.rootView = rootView;
    this.itemNumberDateWidget = itemNumberDateWidget;
    this.tvMoreEventItemWidget = tvMoreEventItemWidget;
    this.tvNumberDateWidget = tvNumberDateWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberDateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the code below, so a parent can lend layout params without
    // receiving the view.
    View root = inflater.inflate(R.layout.item_number_date_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberDateWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout itemNumberDateWidget = (RelativeLayout) rootView;

    int id;
    // tvMoreEventItemWidget is checked first and tvNumberDateWidget second. If only the second is
    // absent, id is R.id.tvNumberDateWidget when the loop of checks breaks. The first text view is
    // then found but not kept.
    missingId: {
      id = R.id.tvMoreEventItemWidget;
      TextView tvMoreEventItemWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreEventItemWidget == null) {
        break missingId;
      }

      id = R.id.tvNumberDateWidget;
      TextView tvNumberDateWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDateWidget == null) {
        break missingId;
      }

      // itemNumberDateWidget and the first constructor argument are the same object, so the
      // binding stores the root twice.
      return new ItemNumberDateWidgetBinding((RelativeLayout) rootView, itemNumberDateWidget,
          tvMoreEventItemWidget, tvNumberDateWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a failed lookup, with id set to the view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
