/*
 * Binds the views of the two_week_widget_provider layout to typed final fields so callers reach
 * each one without their own lookups. Either inflate variant inflates that layout, optionally adds
 * the root to a parent, and hands the root to bind. bind looks up each of the 33 child ids in a
 * fixed order and, only when all are found, passes them to the private constructor. A missing id
 * ends in a NullPointerException naming that id, so any instance that exists holds a non-null view
 * in every field. Instances keep no state beyond these references.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot and the public fields
 * are all that callers use.
 */
public final class TwoWeekWidgetProviderBinding implements ViewBinding {
  /**
   * Holds the view given to bind, already cast to LinearLayout; it stays private and is returned
   * through getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomBorder;

  /**
   * dateWidget0 to dateWidget6 are seven TextViews, each filled from the id of the same name;
   * their digit range 0 to 6 matches the second digit of the itemDayWidget fields.
   */
  @NonNull
  public final TextView dateWidget0;

  @NonNull
  public final TextView dateWidget1;

  @NonNull
  public final TextView dateWidget2;

  @NonNull
  public final TextView dateWidget3;

  @NonNull
  public final TextView dateWidget4;

  @NonNull
  public final TextView dateWidget5;

  @NonNull
  public final TextView dateWidget6;

  /**
   * The fourteen itemDayWidget fields carry two digits: the first is 0 or 1, like the suffix on
   * the llWeekContainer and rlContainerWeek fields, and the second runs 0 to 6, so itemDayWidget16
   * is the last of the second group of seven.
   */
  @NonNull
  public final TextView itemDayWidget00;

  @NonNull
  public final TextView itemDayWidget01;

  @NonNull
  public final TextView itemDayWidget02;

  @NonNull
  public final TextView itemDayWidget03;

  @NonNull
  public final TextView itemDayWidget04;

  @NonNull
  public final TextView itemDayWidget05;

  @NonNull
  public final TextView itemDayWidget06;

  @NonNull
  public final TextView itemDayWidget10;

  @NonNull
  public final TextView itemDayWidget11;

  @NonNull
  public final TextView itemDayWidget12;

  @NonNull
  public final TextView itemDayWidget13;

  @NonNull
  public final TextView itemDayWidget14;

  @NonNull
  public final TextView itemDayWidget15;

  @NonNull
  public final TextView itemDayWidget16;

  @NonNull
  public final LinearLayout layoutDaysOfWeek;

  @NonNull
  public final LinearLayout llContainerMonth;

  @NonNull
  public final LinearLayout llContainerMonthWidgetTw;

  /**
   * The 0 and 1 suffixes split the llWeekContainerEvent, llWeekContainerItemDate and
   * rlContainerWeek fields into two sets, each field looked up by its own id.
   */
  @NonNull
  public final LinearLayout llWeekContainerEvent0;

  @NonNull
  public final LinearLayout llWeekContainerEvent1;

  @NonNull
  public final LinearLayout llWeekContainerItemDate0;

  @NonNull
  public final LinearLayout llWeekContainerItemDate1;

  @NonNull
  public final RelativeLayout rlContainerWeek0;

  @NonNull
  public final RelativeLayout rlContainerWeek1;

  @NonNull
  public final TextView topBorder;

  @NonNull
  public final TextView tvMonthWidget;

  /**
   * Takes the root followed by the 33 views in field order and only stores them. Many neighbouring
   * parameters share the TextView type, so a swap in bind's call, for example dateWidget1 before
   * dateWidget0, would still compile and leave each field holding the other's view.
   */
  private TwoWeekWidgetProviderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomBorder, @NonNull TextView dateWidget0, @NonNull TextView dateWidget1,
      @NonNull TextView dateWidget2, @NonNull TextView dateWidget3, @NonNull TextView dateWidget4,
      @NonNull TextView dateWidget5, @NonNull TextView dateWidget6,
      @NonNull TextView itemDayWidget00, @NonNull TextView itemDayWidget01,
      @NonNull TextView itemDayWidget02, @NonNull TextView itemDayWidget03,
      @NonNull TextView itemDayWidget04, @NonNull TextView itemDayWidget05,
      @NonNull TextView itemDayWidget06, @NonNull TextView itemDayWidget10,
      @NonNull TextView itemDayWidget11, @NonNull TextView itemDayWidget12,
      @NonNull TextView itemDayWidget13, @NonNull TextView itemDayWidget14,
      @NonNull TextView itemDayWidget15, @NonNull TextView itemDayWidget16,
      @NonNull LinearLayout layoutDaysOfWeek, @NonNull LinearLayout llContainerMonth,
      @NonNull LinearLayout llContainerMonthWidgetTw, @NonNull LinearLayout llWeekContainerEvent0,
      @NonNull LinearLayout llWeekContainerEvent1, @NonNull LinearLayout llWeekContainerItemDate0,
      @NonNull LinearLayout llWeekContainerItemDate1, @NonNull RelativeLayout rlContainerWeek0,
      @NonNull RelativeLayout rlContainerWeek1, @NonNull TextView topBorder,
      @NonNull TextView tvMonthWidget) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.dateWidget0 = dateWidget0;
    this.dateWidget1 = dateWidget1;
    this.dateWidget2 = dateWidget2;
    this.dateWidget3 = dateWidget3;
    this.dateWidget4 = dateWidget4;
    this.dateWidget5 = dateWidget5;
    this.dateWidget6 = dateWidget6;
    this.itemDayWidget00 = itemDayWidget00;
    this.itemDayWidget01 = itemDayWidget01;
    this.itemDayWidget02 = itemDayWidget02;
    this.itemDayWidget03 = itemDayWidget03;
    this.itemDayWidget04 = itemDayWidget04;
    this.itemDayWidget05 = itemDayWidget05;
    this.itemDayWidget06 = itemDayWidget06;
    this.itemDayWidget10 = itemDayWidget10;
    this.itemDayWidget11 = itemDayWidget11;
    this.itemDayWidget12 = itemDayWidget12;
    this.itemDayWidget13 = itemDayWidget13;
    this.itemDayWidget14 = itemDayWidget14;
    this.itemDayWidget15 = itemDayWidget15;
    this.itemDayWidget16 = itemDayWidget16;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.llContainerMonth = llContainerMonth;
    this.llContainerMonthWidgetTw = llContainerMonthWidgetTw;
    this.llWeekContainerEvent0 = llWeekContainerEvent0;
    this.llWeekContainerEvent1 = llWeekContainerEvent1;
    this.llWeekContainerItemDate0 = llWeekContainerItemDate0;
    this.llWeekContainerItemDate1 = llWeekContainerItemDate1;
    this.rlContainerWeek0 = rlContainerWeek0;
    this.rlContainerWeek1 = rlContainerWeek1;
    this.topBorder = topBorder;
    this.tvMonthWidget = tvMonthWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; the return type, narrower than View, spares
    // callers a cast.
    return rootView;
  }

  @NonNull
  public static TwoWeekWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams and nothing is
    // attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoWeekWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so here the parent only supplies LayoutParams.
    // Passing true would make inflate return the parent rather than the new root, and bind would
    // then search the parent and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.two_week_widget_provider, parent, false);
    // Setting attachToParent to true needs a non-null parent, otherwise addView throws
    // NullPointerException. The root is added before bind runs, so if bind then throws for a
    // missing view, the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before anything is built, and the search looks among the views under
   * rootView. A rootView that is not a LinearLayout fails only at the final cast, with
   * ClassCastException, after all 33 lookups pass.
   */
  @NonNull
  public static TwoWeekWidgetProviderBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and only the first failure is reported: if dateWidget3 and
      // topBorder are both absent, the exception names dateWidget3 and topBorder is never checked.
      id = R.id.bottomBorder;
      TextView bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.dateWidget0;
      TextView dateWidget0 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget0 == null) {
        break missingId;
      }

      id = R.id.dateWidget1;
      TextView dateWidget1 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget1 == null) {
        break missingId;
      }

      id = R.id.dateWidget2;
      TextView dateWidget2 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget2 == null) {
        break missingId;
      }

      id = R.id.dateWidget3;
      TextView dateWidget3 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget3 == null) {
        break missingId;
      }

      id = R.id.dateWidget4;
      TextView dateWidget4 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget4 == null) {
        break missingId;
      }

      id = R.id.dateWidget5;
      TextView dateWidget5 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget5 == null) {
        break missingId;
      }

      id = R.id.dateWidget6;
      TextView dateWidget6 = ViewBindings.findChildViewById(rootView, id);
      if (dateWidget6 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget00;
      TextView itemDayWidget00 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget00 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget01;
      TextView itemDayWidget01 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget01 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget02;
      TextView itemDayWidget02 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget02 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget03;
      TextView itemDayWidget03 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget03 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget04;
      TextView itemDayWidget04 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget04 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget05;
      TextView itemDayWidget05 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget05 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget06;
      TextView itemDayWidget06 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget06 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget10;
      TextView itemDayWidget10 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget10 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget11;
      TextView itemDayWidget11 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget11 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget12;
      TextView itemDayWidget12 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget12 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget13;
      TextView itemDayWidget13 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget13 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget14;
      TextView itemDayWidget14 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget14 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget15;
      TextView itemDayWidget15 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget15 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget16;
      TextView itemDayWidget16 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget16 == null) {
        break missingId;
      }

      // The result type comes from the local variable. If this id belongs to a view that is not a
      // LinearLayout, the assignment throws ClassCastException instead of taking the missing-view
      // path, and the same holds for each typed lookup.
      id = R.id.layoutDaysOfWeek;
      LinearLayout layoutDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.llContainerMonth;
      LinearLayout llContainerMonth = ViewBindings.findChildViewById(rootView, id);
      if (llContainerMonth == null) {
        break missingId;
      }

      id = R.id.llContainerMonthWidgetTw;
      LinearLayout llContainerMonthWidgetTw = ViewBindings.findChildViewById(rootView, id);
      if (llContainerMonthWidgetTw == null) {
        break missingId;
      }

      id = R.id.llWeekContainerEvent0;
      LinearLayout llWeekContainerEvent0 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent0 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerEvent1;
      LinearLayout llWeekContainerEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent1 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerItemDate0;
      LinearLayout llWeekContainerItemDate0 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate0 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerItemDate1;
      LinearLayout llWeekContainerItemDate1 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate1 == null) {
        break missingId;
      }

      id = R.id.rlContainerWeek0;
      RelativeLayout rlContainerWeek0 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek0 == null) {
        break missingId;
      }

      id = R.id.rlContainerWeek1;
      RelativeLayout rlContainerWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek1 == null) {
        break missingId;
      }

      id = R.id.topBorder;
      TextView topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.tvMonthWidget;
      TextView tvMonthWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidget == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null; the arguments must stay in the
      // constructor's parameter order.
      return new TwoWeekWidgetProviderBinding((LinearLayout) rootView, bottomBorder, dateWidget0,
          dateWidget1, dateWidget2, dateWidget3, dateWidget4, dateWidget5, dateWidget6,
          itemDayWidget00, itemDayWidget01, itemDayWidget02, itemDayWidget03, itemDayWidget04,
          itemDayWidget05, itemDayWidget06, itemDayWidget10, itemDayWidget11, itemDayWidget12,
          itemDayWidget13, itemDayWidget14, itemDayWidget15, itemDayWidget16, layoutDaysOfWeek,
          llContainerMonth, llContainerMonthWidgetTw, llWeekContainerEvent0, llWeekContainerEvent1,
          llWeekContainerItemDate0, llWeekContainerItemDate1, rlContainerWeek0, rlContainerWeek1,
          topBorder, tvMonthWidget);
    }
    // getResourceName gives the full name, e.g. "com.veldevex.calendar:id/topBorder", so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so it also passes out of both inflate variants
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
