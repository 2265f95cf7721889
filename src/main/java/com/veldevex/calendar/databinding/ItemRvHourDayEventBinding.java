/*
 * Binds the item_rv_hour_day_event layout, a ConstraintLayout root with one required child,
 * v_line_hour. bind looks up that child and either builds the binding or, when the child is
 * absent, breaks out of the labeled block to report the missing ID.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemRvHourDayEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vLineHour;

  private ItemRvHourDayEventBinding(@NonNull ConstraintLayout rootView, @NonNull View vLineHour) {
    this.rootView = rootView;
    this.vLineHour = vLineHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHourDayEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHourDayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_hour_day_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHourDayEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Searches under rootView for the child. A null result jumps past the return, with id
      // already set to the missing ID.
      View vLineHour = ViewBindings.findChildViewById(rootView, R.id.v_line_hour);
      if (vLineHour == null) {
        id = R.id.v_line_hour;
        break missingId;
      }

      // The root is cast only after the child is found, so a root of the wrong type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemRvHourDayEventBinding((ConstraintLayout) rootView, vLineHour);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
