/*
 * Binds the views of the layout_calendar_change_color layout, whose root is a LinearLayout, to
 * final typed fields. The two inflate overloads build that tree and hand it to bind. bind looks up
 * thirteen children by ID and builds the object through the private constructor only when all of
 * them exist. The root is kept only as rootView and returned by getRoot; no public field repeats
 * it.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutCalendarChangeColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Filled from the resource ID line_15_16, which differs in style from this field name.
   */
  @NonNull
  public final View line1516;

  @NonNull
  public final LinearLayout llContentCalendarFirst;

  @NonNull
  public final LinearLayout llToday;

  @NonNull
  public final TextView tvNumber11;

  @NonNull
  public final TextView tvNumber12;

  @NonNull
  public final TextView tvNumber13;

  @NonNull
  public final TextView tvNumber14;

  @NonNull
  public final TextView tvNumber15;

  @NonNull
  public final TextView tvNumber16;

  @NonNull
  public final TextView tvNumber17;

  @NonNull
  public final TextView tvRegular12;

  @NonNull
  public final TextView tvRegular16;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private LayoutCalendarChangeColorBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideline, @NonNull View line1516,
      @NonNull LinearLayout llContentCalendarFirst, @NonNull LinearLayout llToday,
      @NonNull TextView tvNumber11, @NonNull TextView tvNumber12, @NonNull TextView tvNumber13,
      @NonNull TextView tvNumber14, @NonNull TextView tvNumber15, @NonNull TextView tvNumber16,
      @NonNull TextView tvNumber17, @NonNull TextView tvRegular12, @NonNull TextView tvRegular16) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.line1516 = line1516;
    this.llContentCalendarFirst = llContentCalendarFirst;
    this.llToday = llToday;
    this.tvNumber11 = tvNumber11;
    this.tvNumber12 = tvNumber12;
    this.tvNumber13 = tvNumber13;
    this.tvNumber14 = tvNumber14;
    this.tvNumber15 = tvNumber15;
    this.tvNumber16 = tvNumber16;
    this.tvNumber17 = tvNumber17;
    this.tvRegular12 = tvRegular12;
    this.tvRegular16 = tvRegular16;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarChangeColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarChangeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still gives the root layout parameters suited
    // to that parent.
    View root = inflater.inflate(R.layout.layout_calendar_change_color, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only at the return, so a missing child is
   * reported as a NullPointerException before the root's type is ever checked.
   */
  @NonNull
  public static LayoutCalendarChangeColorBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The lookup uses the XML ID line_15_16 while filling the field line1516.
      id = R.id.line_15_16;
      View line1516 = ViewBindings.findChildViewById(rootView, id);
      if (line1516 == null) {
        break missingId;
      }

      id = R.id.llContentCalendarFirst;
      LinearLayout llContentCalendarFirst = ViewBindings.findChildViewById(rootView, id);
      if (llContentCalendarFirst == null) {
        break missingId;
      }

      id = R.id.llToday;
      LinearLayout llToday = ViewBindings.findChildViewById(rootView, id);
      if (llToday == null) {
        break missingId;
      }

      // The seven tvNumber views are looked up one by one in ascending order, and the first absent
      // one ends the search.
      id = R.id.tvNumber11;
      TextView tvNumber11 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber11 == null) {
        break missingId;
      }

      id = R.id.tvNumber12;
      TextView tvNumber12 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber12 == null) {
        break missingId;
      }

      id = R.id.tvNumber13;
      TextView tvNumber13 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber13 == null) {
        break missingId;
      }

      id = R.id.tvNumber14;
      TextView tvNumber14 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber14 == null) {
        break missingId;
      }

      id = R.id.tvNumber15;
      TextView tvNumber15 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber15 == null) {
        break missingId;
      }

      id = R.id.tvNumber16;
      TextView tvNumber16 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber16 == null) {
        break missingId;
      }

      id = R.id.tvNumber17;
      TextView tvNumber17 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber17 == null) {
        break missingId;
      }

      id = R.id.tvRegular12;
      TextView tvRegular12 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular12 == null) {
        break missingId;
      }

      id = R.id.tvRegular16;
      TextView tvRegular16 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular16 == null) {
        break missingId;
      }

      // Every lookup has passed by this point. The cast here is the only check on the root's type.
      return new LayoutCalendarChangeColorBinding((LinearLayout) rootView, guideline, line1516,
          llContentCalendarFirst, llToday, tvNumber11, tvNumber12, tvNumber13, tvNumber14,
          tvNumber15, tvNumber16, tvNumber17, tvRegular12, tvRegular16);
    }
    // id still holds the ID of the failed lookup. For example, if only tvNumber14 is absent, id is
    // R.id.tvNumber14 and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
