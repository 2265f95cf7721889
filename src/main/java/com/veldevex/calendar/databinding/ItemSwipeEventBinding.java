/*
 * Binds the item_swipe_event layout, whose root is a CustomSwipeRevealLayout, to a ViewBinding
 * with fifteen public view fields. bind looks up the required children in a fixed order and
 * records each ID before its lookup. On the first miss it breaks out of the labeled block and
 * throws a NullPointerException naming that ID. The root fills both rootView and swipeLayout, and
 * a complete lookup passes all views to the private constructor.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.widgets.CustomSwipeRevealLayout;

public final class ItemSwipeEventBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete CustomSwipeRevealLayout type, so callers need no cast.
   */
  @NonNull
  private final CustomSwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout ctTime;

  @NonNull
  public final ImageView icLocation;

  /**
   * This is a descendant found by the ID layoutItemEvent, not the root view.
   */
  @NonNull
  public final ConstraintLayout layoutItemEvent;

  @NonNull
  public final LinearLayout llButton;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final CustomSwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNameEvent;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvWidth;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final View vColorEvent;

  @NonNull
  public final View vLineBottom;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument.
   */
  private ItemSwipeEventBinding(@NonNull CustomSwipeRevealLayout rootView,
      @NonNull ConstraintLayout ctTime, @NonNull ImageView icLocation,
      @NonNull ConstraintLayout layoutItemEvent, @NonNull LinearLayout llButton,
      @NonNull CustomSwipeRevealLayout swipeLayout, @NonNull TextView tvAllDay,
      @NonNull TextView tvEndTime, @NonNull TextView tvNameEvent, @NonNull TextView tvNote,
      @NonNull TextView tvPlace, @NonNull TextView tvStartTime, @NonNull TextView tvWidth,
      @NonNull TextView txtDelete, @NonNull View vColorEvent, @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.ctTime = ctTime;
    this.icLocation = icLocation;
    this.layoutItemEvent = layoutItemEvent;
    this.llButton = llButton;
    this.swipeLayout = swipeLayout;
    this.tvAllDay = tvAllDay;
    this.tvEndTime = tvEndTime;
    this.tvNameEvent = tvNameEvent;
    this.tvNote = tvNote;
    this.tvPlace = tvPlace;
    this.tvStartTime = tvStartTime;
    this.tvWidth = tvWidth;
    this.txtDelete = txtDelete;
    this.vColorEvent = vColorEvent;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public CustomSwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwipeEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The inflater itself never attaches the view,
   * so it is added to the parent at most once.
   */
  @NonNull
  public static ItemSwipeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swipe_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several views are missing. For example,
      // with both ct_time and tvNote absent, only ct_time is named.
      id = R.id.ct_time;
      ConstraintLayout ctTime = ViewBindings.findChildViewById(rootView, id);
      if (ctTime == null) {
        break missingId;
      }

      id = R.id.icLocation;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.layoutItemEvent;
      // The generic result of findChildViewById is cast on assignment, so a view of another type
      // under this ID throws ClassCastException.
      ConstraintLayout layoutItemEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemEvent == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of the wrong type throws ClassCastException
      // only if ct_time, icLocation, layoutItemEvent and ll_button were all found first.
      CustomSwipeRevealLayout swipeLayout = (CustomSwipeRevealLayout) rootView;

      id = R.id.tvAllDay;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvNameEvent;
      TextView tvNameEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEvent == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvWidth;
      TextView tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.vColorEvent;
      View vColorEvent = ViewBindings.findChildViewById(rootView, id);
      if (vColorEvent == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, so no field is null.
      return new ItemSwipeEventBinding((CustomSwipeRevealLayout) rootView, ctTime, icLocation,
          layoutItemEvent, llButton, swipeLayout, tvAllDay, tvEndTime, tvNameEvent, tvNote, tvPlace,
          tvStartTime, tvWidth, txtDelete, vColorEvent, vLineBottom);
    }
    // id still holds the ID from the lookup that broke out, and this resolves it to its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
