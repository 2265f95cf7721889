/*
 * Binds the item_add_edit_calendar_categories layout, a LinearLayout root holding an ImageView,
 * two TextViews, two nested LinearLayouts and a plain View. The root is exposed twice, as rootView
 * and as llRootAddEditCalendar, because it carries that ID itself. bind resolves the six children
 * in order and throws on the first that is absent, and each inflate overload feeds into it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemAddEditCalendarCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout GuideTextItem;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final LinearLayout llGuideTextCalendar;

  /**
   * The same object as rootView, typed LinearLayout; changes through either field affect the one
   * root view.
   */
  @NonNull
  public final LinearLayout llRootAddEditCalendar;

  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final TextView tvGuideTextCalendar;

  @NonNull
  public final View vBottomDivider1;

  /**
   * Receives each view already resolved and typed; every argument comes from bind after its null
   * check.
   */
  private ItemAddEditCalendarCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout GuideTextItem, @NonNull ImageView imgGuide,
      @NonNull LinearLayout llGuideTextCalendar, @NonNull LinearLayout llRootAddEditCalendar,
      @NonNull TextView tvCategories, @NonNull TextView tvGuideTextCalendar,
      @NonNull View vBottomDivider1) {
    this.rootView = rootView;
    this.GuideTextItem = GuideTextItem;
    this.imgGuide = imgGuide;
    this.llGuideTextCalendar = llGuideTextCalendar;
    this.llRootAddEditCalendar = llRootAddEditCalendar;
    this.tvCategories = tvCategories;
    this.tvGuideTextCalendar = tvGuideTextCalendar;
    this.vBottomDivider1 = vBottomDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddEditCalendarCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddEditCalendarCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, with parent's layout params
    // applied, so bind searches the right tree; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_add_edit_calendar_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddEditCalendarCategoriesBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.GuideTextItem;
      LinearLayout GuideTextItem = ViewBindings.findChildViewById(rootView, id);
      if (GuideTextItem == null) {
        break missingId;
      }

      id = R.id.imgGuide;
      ImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.llGuideTextCalendar;
      LinearLayout llGuideTextCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llGuideTextCalendar == null) {
        break missingId;
      }

      // No lookup or null check: the root is bound by cast. Because this sits between two lookups,
      // id still holds llGuideTextCalendar's ID until tvCategories sets it.
      LinearLayout llRootAddEditCalendar = (LinearLayout) rootView;

      id = R.id.tvCategories;
      TextView tvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCategories == null) {
        break missingId;
      }

      // Example: with tvCategories present but tvGuideTextCalendar absent, the break leaves id as
      // R.id.tvGuideTextCalendar and the message names that view.
      id = R.id.tvGuideTextCalendar;
      TextView tvGuideTextCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTextCalendar == null) {
        break missingId;
      }

      id = R.id.vBottomDivider1;
      View vBottomDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider1 == null) {
        break missingId;
      }

      return new ItemAddEditCalendarCategoriesBinding((LinearLayout) rootView, GuideTextItem,
          imgGuide, llGuideTextCalendar, llRootAddEditCalendar, tvCategories, tvGuideTextCalendar,
          vBottomDivider1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
