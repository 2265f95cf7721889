/*
 * Binds one item_row_calendar row: a ConstraintLayout root, seven nested day bindings and several
 * header, background and divider views. inflate builds the tree and passes it to bind. bind finds
 * each child by id in a fixed order. For the seven item views, it also wraps each one with
 * ItemDayMonthBinding.bind. The binding is built only after every lookup succeeds. The first
 * missing id stops the work and is named in a NullPointerException.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemRowCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root ConstraintLayout itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout ctRootItem;

  @NonNull
  public final TextView imgMonthNumber;

  /**
   * Each of item1 through item7 is a nested binding built from the child view with the matching
   * id. That id is required to exist just like the plain views.
   */
  @NonNull
  public final ItemDayMonthBinding item1;

  @NonNull
  public final ItemDayMonthBinding item2;

  @NonNull
  public final ItemDayMonthBinding item3;

  @NonNull
  public final ItemDayMonthBinding item4;

  @NonNull
  public final ItemDayMonthBinding item5;

  @NonNull
  public final ItemDayMonthBinding item6;

  @NonNull
  public final ItemDayMonthBinding item7;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final ConstraintLayout layoutDayOfWeek;

  @NonNull
  public final TextView tvNumberWeek;

  @NonNull
  public final View vLineNumberWeekBottom;

  @NonNull
  public final View vLineNumberWeekTop;

  /**
   * The constructor only stores what bind has already found and checked. Fields keep these exact
   * references for the life of the binding.
   */
  private ItemRowCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctRootItem, @NonNull TextView imgMonthNumber,
      @NonNull ItemDayMonthBinding item1, @NonNull ItemDayMonthBinding item2,
      @NonNull ItemDayMonthBinding item3, @NonNull ItemDayMonthBinding item4,
      @NonNull ItemDayMonthBinding item5, @NonNull ItemDayMonthBinding item6,
      @NonNull ItemDayMonthBinding item7, @NonNull LinearLayout layoutBackground,
      @NonNull ConstraintLayout layoutDayOfWeek, @NonNull TextView tvNumberWeek,
      @NonNull View vLineNumberWeekBottom, @NonNull View vLineNumberWeekTop) {
    this.rootView = rootView;
    this.ctRootItem = ctRootItem;
    this.imgMonthNumber = imgMonthNumber;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.layoutBackground = layoutBackground;
    this.layoutDayOfWeek = layoutDayOfWeek;
    this.tvNumberWeek = tvNumberWeek;
    this.vLineNumberWeekBottom = vLineNumberWeekBottom;
    this.vLineNumberWeekTop = vLineNumberWeekTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with the parent's layout params but not attached. It is added only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_row_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout ctRootItem = (ConstraintLayout) rootView;

    int id;
    // All fourteen child lookups share this block. The value left in id at a break is the one
    // reported below.
    missingId: {
      id = R.id.imgMonthNumber;
      TextView imgMonthNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthNumber == null) {
        break missingId;
      }

      id = R.id.item1;
      // The item view must exist before it can be wrapped. A null here breaks out with id equal to
      // R.id.item1.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Only a null lookup breaks to the handler, so any exception thrown inside
      // ItemDayMonthBinding.bind passes out of this method unchanged.
      ItemDayMonthBinding binding_item1 = ItemDayMonthBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item2 = ItemDayMonthBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item3 = ItemDayMonthBinding.bind(item3);

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item4 = ItemDayMonthBinding.bind(item4);

      id = R.id.item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item5 = ItemDayMonthBinding.bind(item5);

      id = R.id.item6;
      View item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item6 = ItemDayMonthBinding.bind(item6);

      // For example, if item1 through item6 are present and item7 is missing, six nested bindings
      // are already built when the break happens. They are then discarded, and the error names
      // item7.
      id = R.id.item7;
      View item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }
      ItemDayMonthBinding binding_item7 = ItemDayMonthBinding.bind(item7);

      // The plain views after the items are checked in declaration order, ending with
      // vLineNumberWeekTop.
      id = R.id.layoutBackground;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layoutDayOfWeek;
      ConstraintLayout layoutDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tvNumberWeek;
      TextView tvNumberWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWeek == null) {
        break missingId;
      }

      id = R.id.vLineNumberWeekBottom;
      View vLineNumberWeekBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineNumberWeekBottom == null) {
        break missingId;
      }

      id = R.id.vLineNumberWeekTop;
      View vLineNumberWeekTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineNumberWeekTop == null) {
        break missingId;
      }

      // Reached only after every lookup is non-null. The root must be a ConstraintLayout for this
      // cast, and it is also passed again as ctRootItem.
      return new ItemRowCalendarBinding((ConstraintLayout) rootView, ctRootItem, imgMonthNumber,
          binding_item1, binding_item2, binding_item3, binding_item4, binding_item5, binding_item6,
          binding_item7, layoutBackground, layoutDayOfWeek, tvNumberWeek, vLineNumberWeekBottom,
          vLineNumberWeekTop);
    }
    // id holds whichever lookup failed first. Its resource name is turned into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
