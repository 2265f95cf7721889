/*
 * Binds the layout_select_delete_event layout: a LinearLayout root holding a RadioGroup and two
 * RadioButtons. bind looks each up by ID and throws if any is missing, so a returned binding has
 * all three set.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutSelectDeleteEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdDeleteAllEvent;

  @NonNull
  public final RadioButton rdDeleteThisEvent;

  /**
   * Held separately from the two buttons; the binding itself does not check that the buttons sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup rdGroupRadioEvent;

  /**
   * Private, so every instance comes from bind; the two RadioButton parameters share a type, so
   * their order must match the call in bind.
   */
  private LayoutSelectDeleteEventBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rdDeleteAllEvent, @NonNull RadioButton rdDeleteThisEvent,
      @NonNull RadioGroup rdGroupRadioEvent) {
    this.rootView = rootView;
    this.rdDeleteAllEvent = rdDeleteAllEvent;
    this.rdDeleteThisEvent = rdDeleteThisEvent;
    this.rdGroupRadioEvent = rdGroupRadioEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectDeleteEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectDeleteEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_select_delete_event, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectDeleteEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The buttons are looked up before the group, so if the group and a button are both missing,
      // the button's ID is the one reported.
      id = R.id.rdDeleteAllEvent;
      RadioButton rdDeleteAllEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdDeleteAllEvent == null) {
        break missingId;
      }

      id = R.id.rdDeleteThisEvent;
      RadioButton rdDeleteThisEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdDeleteThisEvent == null) {
        break missingId;
      }

      id = R.id.rdGroupRadioEvent;
      RadioGroup rdGroupRadioEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupRadioEvent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when all three views
      // exist.
      return new LayoutSelectDeleteEventBinding((LinearLayout) rootView, rdDeleteAllEvent,
          rdDeleteThisEvent, rdGroupRadioEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
