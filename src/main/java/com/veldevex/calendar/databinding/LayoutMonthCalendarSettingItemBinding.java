/*
 * Holds typed references to the views of the layout_month_calendar_setting_item layout, whose root
 * is a LinearLayout: a Guideline, four LinearLayouts, three views typed only as View, and many
 * TextViews. Both inflate overloads build the view tree without letting the inflater attach it,
 * then call bind. bind resolves every one of the 37 child views by ID before the private
 * constructor runs. If any single view is absent bind throws instead of returning a partial
 * binding, so every public field of a returned instance is non-null and stays fixed for the
 * binding's lifetime.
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

public final class LayoutMonthCalendarSettingItemBinding implements ViewBinding {
  /**
   * Same object that getRoot() returns; unlike the other fields it is not found by ID but is the
   * view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the ConstraintLayout Guideline even though the root is a LinearLayout; bind only
   * requires that a Guideline with this ID exists beneath the root.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from the ID line_15_16; the field drops the underscores, so search the layout for that
   * ID, not the field name.
   */
  @NonNull
  public final View line1516;

  @NonNull
  public final LinearLayout llColorBorder;

  @NonNull
  public final LinearLayout llContentCalendarFirst;

  @NonNull
  public final LinearLayout llContentCalendarSecond;

  @NonNull
  public final LinearLayout llToday;

  @NonNull
  public final TextView tvGym;

  /**
   * The seven tvLunarNumber fields run 11 to 17, while the tvNumber fields run 11 to 24 plus a
   * separate tvNumber3; each one is a distinct required view, and none is reached through an index
   * or loop.
   */
  @NonNull
  public final TextView tvLunarNumber11;

  @NonNull
  public final TextView tvLunarNumber12;

  @NonNull
  public final TextView tvLunarNumber13;

  @NonNull
  public final TextView tvLunarNumber14;

  @NonNull
  public final TextView tvLunarNumber15;

  @NonNull
  public final TextView tvLunarNumber16;

  @NonNull
  public final TextView tvLunarNumber17;

  @NonNull
  public final TextView tvLunch;

  @NonNull
  public final TextView tvMeeting;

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
  public final TextView tvNumber18;

  @NonNull
  public final TextView tvNumber19;

  @NonNull
  public final TextView tvNumber20;

  @NonNull
  public final TextView tvNumber21;

  @NonNull
  public final TextView tvNumber22;

  @NonNull
  public final TextView tvNumber23;

  @NonNull
  public final TextView tvNumber24;

  @NonNull
  public final TextView tvNumber3;

  @NonNull
  public final TextView tvRegular;

  @NonNull
  public final TextView tvRegular1;

  @NonNull
  public final TextView tvRegular12;

  @NonNull
  public final TextView tvRegular2;

  @NonNull
  public final View vContentLineBottom;

  @NonNull
  public final View vContentLineMiddle;

  /**
   * Takes 38 arguments, most of them TextViews in a long run, so each argument's position must
   * match the call at the end of bind exactly; the compiler catches a wrong type but not two
   * swapped TextViews.
   */
  private LayoutMonthCalendarSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideline, @NonNull View line1516, @NonNull LinearLayout llColorBorder,
      @NonNull LinearLayout llContentCalendarFirst, @NonNull LinearLayout llContentCalendarSecond,
      @NonNull LinearLayout llToday, @NonNull TextView tvGym, @NonNull TextView tvLunarNumber11,
      @NonNull TextView tvLunarNumber12, @NonNull TextView tvLunarNumber13,
      @NonNull TextView tvLunarNumber14, @NonNull TextView tvLunarNumber15,
      @NonNull TextView tvLunarNumber16, @NonNull TextView tvLunarNumber17,
      @NonNull TextView tvLunch, @NonNull TextView tvMeeting, @NonNull TextView tvNumber11,
      @NonNull TextView tvNumber12, @NonNull TextView tvNumber13, @NonNull TextView tvNumber14,
      @NonNull TextView tvNumber15, @NonNull TextView tvNumber16, @NonNull TextView tvNumber17,
      @NonNull TextView tvNumber18, @NonNull TextView tvNumber19, @NonNull TextView tvNumber20,
      @NonNull TextView tvNumber21, @NonNull TextView tvNumber22, @NonNull TextView tvNumber23,
      @NonNull TextView tvNumber24, @NonNull TextView tvNumber3, @NonNull TextView tvRegular,
      @NonNull TextView tvRegular1, @NonNull TextView tvRegular12, @NonNull TextView tvRegular2,
      @NonNull View vContentLineBottom, @NonNull View vContentLineMiddle) {
    // The assignments only store references; no view is looked up or changed here, so constructing
    // the binding has no effect on the view tree.
    this.rootView = rootView;
    this.guideline = guideline;
    this.line1516 = line1516;
    this.llColorBorder = llColorBorder;
    this.llContentCalendarFirst = llContentCalendarFirst;
    this.llContentCalendarSecond = llContentCalendarSecond;
    this.llToday = llToday;
    this.tvGym = tvGym;
    this.tvLunarNumber11 = tvLunarNumber11;
    this.tvLunarNumber12 = tvLunarNumber12;
    this.tvLunarNumber13 = tvLunarNumber13;
    this.tvLunarNumber14 = tvLunarNumber14;
    this.tvLunarNumber15 = tvLunarNumber15;
    this.tvLunarNumber16 = tvLunarNumber16;
    this.tvLunarNumber17 = tvLunarNumber17;
    this.tvLunch = tvLunch;
    this.tvMeeting = tvMeeting;
    this.tvNumber11 = tvNumber11;
    this.tvNumber12 = tvNumber12;
    this.tvNumber13 = tvNumber13;
    this.tvNumber14 = tvNumber14;
    this.tvNumber15 = tvNumber15;
    this.tvNumber16 = tvNumber16;
    this.tvNumber17 = tvNumber17;
    this.tvNumber18 = tvNumber18;
    this.tvNumber19 = tvNumber19;
    this.tvNumber20 = tvNumber20;
    this.tvNumber21 = tvNumber21;
    this.tvNumber22 = tvNumber22;
    this.tvNumber23 = tvNumber23;
    this.tvNumber24 = tvNumber24;
    this.tvNumber3 = tvNumber3;
    this.tvRegular = tvRegular;
    this.tvRegular1 = tvRegular1;
    this.tvRegular12 = tvRegular12;
    this.tvRegular2 = tvRegular2;
    this.vContentLineBottom = vContentLineBottom;
    this.vContentLineMiddle = vContentLineMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutMonthCalendarSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and receives no LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthCalendarSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, which bind needs, rather than
    // the parent; attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.layout_month_calendar_setting_item, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthCalendarSettingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Views are checked in the order of their field names compared as strings, which is why
      // tvNumber3 is looked up after tvNumber24; that order decides which ID the error reports
      // when more than one view is missing.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line_15_16;
      View line1516 = ViewBindings.findChildViewById(rootView, id);
      if (line1516 == null) {
        break missingId;
      }

      id = R.id.llColorBorder;
      LinearLayout llColorBorder = ViewBindings.findChildViewById(rootView, id);
      if (llColorBorder == null) {
        break missingId;
      }

      id = R.id.llContentCalendarFirst;
      LinearLayout llContentCalendarFirst = ViewBindings.findChildViewById(rootView, id);
      if (llContentCalendarFirst == null) {
        break missingId;
      }

      id = R.id.llContentCalendarSecond;
      LinearLayout llContentCalendarSecond = ViewBindings.findChildViewById(rootView, id);
      if (llContentCalendarSecond == null) {
        break missingId;
      }

      id = R.id.llToday;
      LinearLayout llToday = ViewBindings.findChildViewById(rootView, id);
      if (llToday == null) {
        break missingId;
      }

      // Each step first stores the ID in id, then looks it up, so id always holds the ID that
      // failed when a break leaves the block.
      id = R.id.tvGym;
      TextView tvGym = ViewBindings.findChildViewById(rootView, id);
      if (tvGym == null) {
        break missingId;
      }

      // The lookup result is cast to the declared type, so a view with this ID that is not a
      // TextView throws ClassCastException rather than counting as missing.
      id = R.id.tvLunarNumber11;
      TextView tvLunarNumber11 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber11 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber12;
      TextView tvLunarNumber12 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber12 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber13;
      TextView tvLunarNumber13 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber13 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber14;
      TextView tvLunarNumber14 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber14 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber15;
      TextView tvLunarNumber15 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber15 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber16;
      TextView tvLunarNumber16 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber16 == null) {
        break missingId;
      }

      id = R.id.tvLunarNumber17;
      TextView tvLunarNumber17 = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarNumber17 == null) {
        break missingId;
      }

      id = R.id.tvLunch;
      TextView tvLunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLunch == null) {
        break missingId;
      }

      id = R.id.tvMeeting;
      TextView tvMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvMeeting == null) {
        break missingId;
      }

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

      id = R.id.tvNumber18;
      TextView tvNumber18 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber18 == null) {
        break missingId;
      }

      id = R.id.tvNumber19;
      TextView tvNumber19 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber19 == null) {
        break missingId;
      }

      id = R.id.tvNumber20;
      TextView tvNumber20 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber20 == null) {
        break missingId;
      }

      id = R.id.tvNumber21;
      TextView tvNumber21 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber21 == null) {
        break missingId;
      }

      id = R.id.tvNumber22;
      TextView tvNumber22 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber22 == null) {
        break missingId;
      }

      id = R.id.tvNumber23;
      TextView tvNumber23 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber23 == null) {
        break missingId;
      }

      id = R.id.tvNumber24;
      TextView tvNumber24 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber24 == null) {
        break missingId;
      }

      // Example: if both tvNumber22 and tvNumber3 were absent, the break at tvNumber22 fires
      // first, so only tvNumber22 appears in the exception message.
      id = R.id.tvNumber3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }

      id = R.id.tvRegular;
      TextView tvRegular = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular == null) {
        break missingId;
      }

      id = R.id.tvRegular1;
      TextView tvRegular1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular1 == null) {
        break missingId;
      }

      id = R.id.tvRegular12;
      TextView tvRegular12 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular12 == null) {
        break missingId;
      }

      id = R.id.tvRegular2;
      TextView tvRegular2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular2 == null) {
        break missingId;
      }

      // vContentLineBottom and vContentLineMiddle are fetched as plain View, so a view of any
      // class with these IDs satisfies bind.
      id = R.id.vContentLineBottom;
      View vContentLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vContentLineBottom == null) {
        break missingId;
      }

      id = R.id.vContentLineMiddle;
      View vContentLineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vContentLineMiddle == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded; the cast then requires the root itself to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new LayoutMonthCalendarSettingItemBinding((LinearLayout) rootView, guideline, line1516,
          llColorBorder, llContentCalendarFirst, llContentCalendarSecond, llToday, tvGym,
          tvLunarNumber11, tvLunarNumber12, tvLunarNumber13, tvLunarNumber14, tvLunarNumber15,
          tvLunarNumber16, tvLunarNumber17, tvLunch, tvMeeting, tvNumber11, tvNumber12, tvNumber13,
          tvNumber14, tvNumber15, tvNumber16, tvNumber17, tvNumber18, tvNumber19, tvNumber20,
          tvNumber21, tvNumber22, tvNumber23, tvNumber24, tvNumber3, tvRegular, tvRegular1,
          tvRegular12, tvRegular2, vContentLineBottom, vContentLineMiddle);
    }
    // getResourceName turns the failing integer ID back into a package:type/entry name, for
    // example one ending in id/tvGym, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
