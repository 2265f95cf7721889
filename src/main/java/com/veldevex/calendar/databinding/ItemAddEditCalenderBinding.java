/*
 * Binds the item_add_edit_calender layout: a LinearLayout root with two CardViews, an ImageView, a
 * nested LinearLayout, a TextView and a plain View, plus the root again under the
 * llRootAddEditCalendar ID. bind runs six ID lookups in a fixed order and throws a
 * NullPointerException naming the first that finds nothing. Otherwise it returns a holder whose
 * public final fields point straight at the views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemAddEditCalenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CardView type is enforced at assignment in bind; a view with this ID but of another class
   * throws ClassCastException.
   */
  @NonNull
  public final CardView cvColorCoreDot;

  @NonNull
  public final CardView cvColorDot;

  @NonNull
  public final ImageView imgNav;

  @NonNull
  public final LinearLayout layoutItemCalendar;

  /**
   * Points at rootView itself rather than at a separate child.
   */
  @NonNull
  public final LinearLayout llRootAddEditCalendar;

  @NonNull
  public final TextView tvNameCalendar;

  @NonNull
  public final View vBottomDivider;

  private ItemAddEditCalenderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvColorCoreDot, @NonNull CardView cvColorDot, @NonNull ImageView imgNav,
      @NonNull LinearLayout layoutItemCalendar, @NonNull LinearLayout llRootAddEditCalendar,
      @NonNull TextView tvNameCalendar, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.cvColorCoreDot = cvColorCoreDot;
    this.cvColorDot = cvColorDot;
    this.imgNav = imgNav;
    this.layoutItemCalendar = layoutItemCalendar;
    this.llRootAddEditCalendar = llRootAddEditCalendar;
    this.tvNameCalendar = tvNameCalendar;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddEditCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied; to have them applied, use
    // the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddEditCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_edit_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddEditCalenderBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.cvColorCoreDot;
      CardView cvColorCoreDot = ViewBindings.findChildViewById(rootView, id);
      if (cvColorCoreDot == null) {
        break missingId;
      }

      id = R.id.cvColorDot;
      CardView cvColorDot = ViewBindings.findChildViewById(rootView, id);
      if (cvColorDot == null) {
        break missingId;
      }

      // The XML ID is img_Nav while the field is imgNav; lookups must use the R.id name.
      id = R.id.img_Nav;
      ImageView imgNav = ViewBindings.findChildViewById(rootView, id);
      if (imgNav == null) {
        break missingId;
      }

      id = R.id.layoutItemCalendar;
      LinearLayout layoutItemCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemCalendar == null) {
        break missingId;
      }

      // Cast without a check; a root that is not a LinearLayout throws ClassCastException here,
      // before tvNameCalendar is searched.
      LinearLayout llRootAddEditCalendar = (LinearLayout) rootView;

      id = R.id.tvNameCalendar;
      TextView tvNameCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCalendar == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts yield the same object, stored in two fields.
      return new ItemAddEditCalenderBinding((LinearLayout) rootView, cvColorCoreDot, cvColorDot,
          imgNav, layoutItemCalendar, llRootAddEditCalendar, tvNameCalendar, vBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
