/*
 * Turns the layout resource layout_select_update_event into a typed holder: a LinearLayout root
 * plus one RadioGroup and two RadioButtons, each exposed as a final field. inflate builds the view
 * tree and hands its root to bind, and bind can also wrap a tree inflated elsewhere. bind resolves
 * every child by id before calling the private constructor, so an instance only exists when all
 * three views were found; otherwise a NullPointerException names the first missing id.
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

public final class LayoutSelectUpdateEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rdGroupRadioUpdateEvent;

  @NonNull
  public final RadioButton rdUpdateAllEvent;

  @NonNull
  public final RadioButton rdUpdateOnlyThisEvent;

  private LayoutSelectUpdateEventBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rdGroupRadioUpdateEvent, @NonNull RadioButton rdUpdateAllEvent,
      @NonNull RadioButton rdUpdateOnlyThisEvent) {
    this.rootView = rootView;
    this.rdGroupRadioUpdateEvent = rdGroupRadioUpdateEvent;
    this.rdUpdateAllEvent = rdUpdateAllEvent;
    this.rdUpdateOnlyThisEvent = rdUpdateOnlyThisEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectUpdateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectUpdateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // for that container without adding the view. The add happens below only on request, and then
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_select_update_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectUpdateEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so after a break id holds the child that failed.
      // If rdUpdateAllEvent and rdUpdateOnlyThisEvent are both absent, only rdUpdateAllEvent is
      // reported.
      id = R.id.rdGroupRadioUpdateEvent;
      RadioGroup rdGroupRadioUpdateEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupRadioUpdateEvent == null) {
        break missingId;
      }

      id = R.id.rdUpdateAllEvent;
      RadioButton rdUpdateAllEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdUpdateAllEvent == null) {
        break missingId;
      }

      id = R.id.rdUpdateOnlyThisEvent;
      RadioButton rdUpdateOnlyThisEvent = ViewBindings.findChildViewById(rootView, id);
      if (rdUpdateOnlyThisEvent == null) {
        break missingId;
      }

      // Throws ClassCastException when the view given to bind is not a LinearLayout.
      return new LayoutSelectUpdateEventBinding((LinearLayout) rootView, rdGroupRadioUpdateEvent,
          rdUpdateAllEvent, rdUpdateOnlyThisEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
