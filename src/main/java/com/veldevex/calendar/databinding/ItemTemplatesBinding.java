/*
 * Holds typed references to the views of the item_templates layout, whose root is a
 * SwipeRevealLayout. Both inflate overloads build that view tree and then pass it to bind, and
 * callers with an already inflated root can call bind directly. bind looks up each required child
 * by ID in a fixed order and calls the private constructor only when every lookup has succeeded,
 * so no instance ever has a missing view. All fields are final and set once, so an instance stays
 * tied to the single view tree it was bound from.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.veldevex.calendar.R;

public final class ItemTemplatesBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the swipeLayout field refers to this same object.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout allViews;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView btnDeleteSwipe;

  @NonNull
  public final CardView cvColorEvent;

  @NonNull
  public final CardView cvColorItemTemplates;

  @NonNull
  public final ImageView imvDelete;

  @NonNull
  public final ImageView imvNavRight;

  @NonNull
  public final ImageView imvNavSort;

  @NonNull
  public final ConstraintLayout layoutItemEvent;

  /**
   * Not found by a lookup: bind casts the root view to fill this field, so it and getRoot() return
   * one object.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitleTemplates;

  @NonNull
  public final TextView tvTitleTemplatesCenter;

  @NonNull
  public final TextView txtDeleteTemplates;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vSpaceEnd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemTemplatesBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout allViews, @NonNull Barrier barrier,
      @NonNull TextView btnDeleteSwipe, @NonNull CardView cvColorEvent,
      @NonNull CardView cvColorItemTemplates, @NonNull ImageView imvDelete,
      @NonNull ImageView imvNavRight, @NonNull ImageView imvNavSort,
      @NonNull ConstraintLayout layoutItemEvent, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull TextView tvAllDay, @NonNull TextView tvDescription, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitleTemplates,
      @NonNull TextView tvTitleTemplatesCenter, @NonNull TextView txtDeleteTemplates,
      @NonNull View vLineBottom, @NonNull View vSpaceEnd) {
    this.rootView = rootView;
    this.allViews = allViews;
    this.barrier = barrier;
    this.btnDeleteSwipe = btnDeleteSwipe;
    this.cvColorEvent = cvColorEvent;
    this.cvColorItemTemplates = cvColorItemTemplates;
    this.imvDelete = imvDelete;
    this.imvNavRight = imvNavRight;
    this.imvNavSort = imvNavSort;
    this.layoutItemEvent = layoutItemEvent;
    this.swipeLayout = swipeLayout;
    this.tvAllDay = tvAllDay;
    this.tvDescription = tvDescription;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTitleTemplates = tvTitleTemplates;
    this.tvTitleTemplatesCenter = tvTitleTemplatesCenter;
    this.txtDeleteTemplates = txtDeleteTemplates;
    this.vLineBottom = vLineBottom;
    this.vSpaceEnd = vSpaceEnd;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    // Narrows the ViewBinding return type to SwipeRevealLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_templates, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a SwipeRevealLayout. Any other root type makes the cast below throw
   * ClassCastException once the lookups before it have passed.
   */
  @NonNull
  public static ItemTemplatesBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    missingId: {
      id = R.id.allViews;
      // A null result means no descendant of rootView has this ID. The break then skips every
      // later lookup and the return.
      ConstraintLayout allViews = ViewBindings.findChildViewById(rootView, id);
      if (allViews == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnDeleteSwipe;
      TextView btnDeleteSwipe = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSwipe == null) {
        break missingId;
      }

      id = R.id.cvColorEvent;
      CardView cvColorEvent = ViewBindings.findChildViewById(rootView, id);
      if (cvColorEvent == null) {
        break missingId;
      }

      id = R.id.cvColorItemTemplates;
      CardView cvColorItemTemplates = ViewBindings.findChildViewById(rootView, id);
      if (cvColorItemTemplates == null) {
        break missingId;
      }

      id = R.id.imvDelete;
      ImageView imvDelete = ViewBindings.findChildViewById(rootView, id);
      if (imvDelete == null) {
        break missingId;
      }

      id = R.id.imvNavRight;
      ImageView imvNavRight = ViewBindings.findChildViewById(rootView, id);
      if (imvNavRight == null) {
        break missingId;
      }

      id = R.id.imvNavSort;
      ImageView imvNavSort = ViewBindings.findChildViewById(rootView, id);
      if (imvNavSort == null) {
        break missingId;
      }

      id = R.id.layoutItemEvent;
      ConstraintLayout layoutItemEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemEvent == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because ViewBindings.findChildViewById searches
      // only the children below rootView and never rootView itself.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvAllDay;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitleTemplates;
      TextView tvTitleTemplates = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemplates == null) {
        break missingId;
      }

      id = R.id.tvTitleTemplatesCenter;
      TextView tvTitleTemplatesCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTemplatesCenter == null) {
        break missingId;
      }

      id = R.id.txtDeleteTemplates;
      TextView txtDeleteTemplates = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteTemplates == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // The field name vSpaceEnd maps to the XML ID v_space_end, so the Java name and the resource
      // name differ in style.
      id = R.id.v_space_end;
      View vSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceEnd == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root is passed twice, once as
      // rootView and once as swipeLayout.
      return new ItemTemplatesBinding((SwipeRevealLayout) rootView, allViews, barrier, btnDeleteSwipe,
          cvColorEvent, cvColorItemTemplates, imvDelete, imvNavRight, imvNavSort, layoutItemEvent,
          swipeLayout, tvAllDay, tvDescription, tvEndTime, tvStartTime, tvTitleTemplates,
          tvTitleTemplatesCenter, txtDeleteTemplates, vLineBottom, vSpaceEnd);
    }
    // Reached only through a break, so id names the first missing view in lookup order. For
    // example, if tvAllDay and tvEndTime are both absent, id is R.id.tvAllDay and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
