/*
 * Binds the item_day_week_event layout: a ConstraintLayout root and two RelativeLayout children,
 * layoutEvents and layoutSelected. inflate builds the tree and defers to bind, which finds both
 * children by id and passes them to the private constructor, throwing rather than returning a
 * binding with a missing child.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemDayWeekEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutEvents;

  @NonNull
  public final RelativeLayout layoutSelected;

  private ItemDayWeekEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutEvents, @NonNull RelativeLayout layoutSelected) {
    this.rootView = rootView;
    this.layoutEvents = layoutEvents;
    this.layoutSelected = layoutSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayWeekEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayWeekEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns this layout's own root since attachToRoot is false; any attaching is done below on
    // parent, which must not be null then.
    View root = inflater.inflate(R.layout.item_day_week_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayWeekEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // layoutEvents maps to R.id.layoutEvents while layoutSelected maps to R.id.layout_selected;
      // each lookup must match the id as the layout declares it.
      id = R.id.layoutEvents;
      RelativeLayout layoutEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvents == null) {
        break missingId;
      }

      id = R.id.layout_selected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
      return new ItemDayWeekEventBinding((ConstraintLayout) rootView, layoutEvents, layoutSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
