/*
 * Gives typed, non-null references to the views of the calendar_widget layout that it looks up, so
 * callers don't need findViewById calls. An instance is made in one of two ways. The inflate
 * methods build the layout from R.layout.calendar_widget and pass its root to bind. Callers with
 * an already inflated view call bind directly. bind searches the root's tree for each required id
 * in a fixed order and stops at the first one it does not find, throwing a NullPointerException
 * that names that id. When every id is found, bind passes the views to the private constructor,
 * which stores them in final fields; getRoot returns the root LinearLayout unchanged.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

/**
 * Implements ViewBinding, whose contract here is only getRoot. The instance has no mutable state,
 * because every field is final and is set once by the constructor, which only bind calls.
 */
public final class CalendarWidgetBinding implements ViewBinding {
  /**
   * The same object as llRoot, since bind passes the root cast to LinearLayout for both
   * parameters. It is private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView found under id bottomBorder. Like every public field here it is final and is
   * never null once an instance exists, because bind throws before construction if any lookup
   * fails.
   */
  @NonNull
  public final TextView bottomBorder;

  /**
   * An ImageView, not a TextView. The type of this field's counterpart local in bind decides the
   * cast on the lookup result, so a view under btnNextWidget of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnNextWidget;

  /**
   * Same rule as btnNextWidget: the view found under btnPreWidget must be an ImageView or bind
   * fails at the assignment.
   */
  @NonNull
  public final ImageView btnPreWidget;

  /**
   * The first of seven TextViews, dateWidget0 through dateWidget6, numbered from 0. bind looks
   * them up in that order.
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
   * The first of 42 TextViews named itemDayWidget plus two digits. The first digit runs 0 to 5 and
   * the second 0 to 6, so the names go 00 to 06, 10 to 16, and so on up to 56. No field exists for
   * a second digit of 7 or more or a first digit of 6 or more.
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
  public final TextView itemDayWidget20;

  @NonNull
  public final TextView itemDayWidget21;

  @NonNull
  public final TextView itemDayWidget22;

  @NonNull
  public final TextView itemDayWidget23;

  @NonNull
  public final TextView itemDayWidget24;

  @NonNull
  public final TextView itemDayWidget25;

  @NonNull
  public final TextView itemDayWidget26;

  @NonNull
  public final TextView itemDayWidget30;

  @NonNull
  public final TextView itemDayWidget31;

  @NonNull
  public final TextView itemDayWidget32;

  @NonNull
  public final TextView itemDayWidget33;

  @NonNull
  public final TextView itemDayWidget34;

  @NonNull
  public final TextView itemDayWidget35;

  @NonNull
  public final TextView itemDayWidget36;

  @NonNull
  public final TextView itemDayWidget40;

  @NonNull
  public final TextView itemDayWidget41;

  @NonNull
  public final TextView itemDayWidget42;

  @NonNull
  public final TextView itemDayWidget43;

  @NonNull
  public final TextView itemDayWidget44;

  @NonNull
  public final TextView itemDayWidget45;

  @NonNull
  public final TextView itemDayWidget46;

  @NonNull
  public final TextView itemDayWidget50;

  @NonNull
  public final TextView itemDayWidget51;

  @NonNull
  public final TextView itemDayWidget52;

  @NonNull
  public final TextView itemDayWidget53;

  @NonNull
  public final TextView itemDayWidget54;

  @NonNull
  public final TextView itemDayWidget55;

  @NonNull
  public final TextView itemDayWidget56;

  /**
   * The first of three LinearLayouts found by id. They are unlike llRoot, which bind takes from
   * the root without a lookup.
   */
  @NonNull
  public final LinearLayout layoutDaysOfWeek;

  @NonNull
  public final LinearLayout llContainerMonth;

  @NonNull
  public final LinearLayout llContainerMonthWidget;

  /**
   * The root view itself, the same object that getRoot returns, so any change made through one is
   * visible through the other.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * The first of six LinearLayouts, llWeekContainerEvent0 to llWeekContainerEvent5. Their suffixes
   * run 0 to 5, as do those of the six llWeekContainerItemDate fields, the six rlContainerWeek
   * fields and the first digit of the itemDayWidget names.
   */
  @NonNull
  public final LinearLayout llWeekContainerEvent0;

  @NonNull
  public final LinearLayout llWeekContainerEvent1;

  @NonNull
  public final LinearLayout llWeekContainerEvent2;

  @NonNull
  public final LinearLayout llWeekContainerEvent3;

  @NonNull
  public final LinearLayout llWeekContainerEvent4;

  @NonNull
  public final LinearLayout llWeekContainerEvent5;

  /**
   * The six llWeekContainerItemDate LinearLayouts, suffixes 0 to 5, are looked up after the six
   * llWeekContainerEvent ones.
   */
  @NonNull
  public final LinearLayout llWeekContainerItemDate0;

  @NonNull
  public final LinearLayout llWeekContainerItemDate1;

  @NonNull
  public final LinearLayout llWeekContainerItemDate2;

  @NonNull
  public final LinearLayout llWeekContainerItemDate3;

  @NonNull
  public final LinearLayout llWeekContainerItemDate4;

  @NonNull
  public final LinearLayout llWeekContainerItemDate5;

  /**
   * Six RelativeLayouts, suffixes 0 to 5. A view under one of these ids with another layout class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlContainerWeek0;

  @NonNull
  public final RelativeLayout rlContainerWeek1;

  @NonNull
  public final RelativeLayout rlContainerWeek2;

  @NonNull
  public final RelativeLayout rlContainerWeek3;

  @NonNull
  public final RelativeLayout rlContainerWeek4;

  @NonNull
  public final RelativeLayout rlContainerWeek5;

  /**
   * The TextView under id topBorder. bind looks it up second to last, well after bottomBorder,
   * which it looks up first.
   */
  @NonNull
  public final TextView topBorder;

  /**
   * The TextView under id tvMonthWidget, the last id bind checks.
   */
  @NonNull
  public final TextView tvMonthWidget;

  /**
   * Private, so bind is the only way in. It stores the references as given without checking them
   * and relies on bind having already rejected nulls. Arguments are matched by position only, and
   * many neighbouring parameters share a type, so a swapped argument in bind would still compile
   * but put views in the wrong fields.
   */
  private CalendarWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomBorder,
      @NonNull ImageView btnNextWidget, @NonNull ImageView btnPreWidget,
      @NonNull TextView dateWidget0, @NonNull TextView dateWidget1, @NonNull TextView dateWidget2,
      @NonNull TextView dateWidget3, @NonNull TextView dateWidget4, @NonNull TextView dateWidget5,
      @NonNull TextView dateWidget6, @NonNull TextView itemDayWidget00,
      @NonNull TextView itemDayWidget01, @NonNull TextView itemDayWidget02,
      @NonNull TextView itemDayWidget03, @NonNull TextView itemDayWidget04,
      @NonNull TextView itemDayWidget05, @NonNull TextView itemDayWidget06,
      @NonNull TextView itemDayWidget10, @NonNull TextView itemDayWidget11,
      @NonNull TextView itemDayWidget12, @NonNull TextView itemDayWidget13,
      @NonNull TextView itemDayWidget14, @NonNull TextView itemDayWidget15,
      @NonNull TextView itemDayWidget16, @NonNull TextView itemDayWidget20,
      @NonNull TextView itemDayWidget21, @NonNull TextView itemDayWidget22,
      @NonNull TextView itemDayWidget23, @NonNull TextView itemDayWidget24,
      @NonNull TextView itemDayWidget25, @NonNull TextView itemDayWidget26,
      @NonNull TextView itemDayWidget30, @NonNull TextView itemDayWidget31,
      @NonNull TextView itemDayWidget32, @NonNull TextView itemDayWidget33,
      @NonNull TextView itemDayWidget34, @NonNull TextView itemDayWidget35,
      @NonNull TextView itemDayWidget36, @NonNull TextView itemDayWidget40,
      @NonNull TextView itemDayWidget41, @NonNull TextView itemDayWidget42,
      @NonNull TextView itemDayWidget43, @NonNull TextView itemDayWidget44,
      @NonNull TextView itemDayWidget45, @NonNull TextView itemDayWidget46,
      @NonNull TextView itemDayWidget50, @NonNull TextView itemDayWidget51,
      @NonNull TextView itemDayWidget52, @NonNull TextView itemDayWidget53,
      @NonNull TextView itemDayWidget54, @NonNull TextView itemDayWidget55,
      @NonNull TextView itemDayWidget56, @NonNull LinearLayout layoutDaysOfWeek,
      @NonNull LinearLayout llContainerMonth, @NonNull LinearLayout llContainerMonthWidget,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llWeekContainerEvent0,
      @NonNull LinearLayout llWeekContainerEvent1, @NonNull LinearLayout llWeekContainerEvent2,
      @NonNull LinearLayout llWeekContainerEvent3, @NonNull LinearLayout llWeekContainerEvent4,
      @NonNull LinearLayout llWeekContainerEvent5, @NonNull LinearLayout llWeekContainerItemDate0,
      @NonNull LinearLayout llWeekContainerItemDate1,
      @NonNull LinearLayout llWeekContainerItemDate2,
      @NonNull LinearLayout llWeekContainerItemDate3,
      @NonNull LinearLayout llWeekContainerItemDate4,
      @NonNull LinearLayout llWeekContainerItemDate5, @NonNull RelativeLayout rlContainerWeek0,
      @NonNull RelativeLayout rlContainerWeek1, @NonNull RelativeLayout rlContainerWeek2,
      @NonNull RelativeLayout rlContainerWeek3, @NonNull RelativeLayout rlContainerWeek4,
      @NonNull RelativeLayout rlContainerWeek5, @NonNull TextView topBorder,
      @NonNull TextView tvMonthWidget) {
    // bind passes the root here and again as llRoot, so rootView and llRoot always hold one
    // object.
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnNextWidget = btnNextWidget;
    this.btnPreWidget = btnPreWidget;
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
    this.itemDayWidget20 = itemDayWidget20;
    this.itemDayWidget21 = itemDayWidget21;
    this.itemDayWidget22 = itemDayWidget22;
    this.itemDayWidget23 = itemDayWidget23;
    this.itemDayWidget24 = itemDayWidget24;
    this.itemDayWidget25 = itemDayWidget25;
    this.itemDayWidget26 = itemDayWidget26;
    this.itemDayWidget30 = itemDayWidget30;
    this.itemDayWidget31 = itemDayWidget31;
    this.itemDayWidget32 = itemDayWidget32;
    this.itemDayWidget33 = itemDayWidget33;
    this.itemDayWidget34 = itemDayWidget34;
    this.itemDayWidget35 = itemDayWidget35;
    this.itemDayWidget36 = itemDayWidget36;
    this.itemDayWidget40 = itemDayWidget40;
    this.itemDayWidget41 = itemDayWidget41;
    this.itemDayWidget42 = itemDayWidget42;
    this.itemDayWidget43 = itemDayWidget43;
    this.itemDayWidget44 = itemDayWidget44;
    this.itemDayWidget45 = itemDayWidget45;
    this.itemDayWidget46 = itemDayWidget46;
    this.itemDayWidget50 = itemDayWidget50;
    this.itemDayWidget51 = itemDayWidget51;
    this.itemDayWidget52 = itemDayWidget52;
    this.itemDayWidget53 = itemDayWidget53;
    this.itemDayWidget54 = itemDayWidget54;
    this.itemDayWidget55 = itemDayWidget55;
    this.itemDayWidget56 = itemDayWidget56;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.llContainerMonth = llContainerMonth;
    this.llContainerMonthWidget = llContainerMonthWidget;
    // This is the same reference already stored in rootView above.
    this.llRoot = llRoot;
    this.llWeekContainerEvent0 = llWeekContainerEvent0;
    this.llWeekContainerEvent1 = llWeekContainerEvent1;
    this.llWeekContainerEvent2 = llWeekContainerEvent2;
    this.llWeekContainerEvent3 = llWeekContainerEvent3;
    this.llWeekContainerEvent4 = llWeekContainerEvent4;
    this.llWeekContainerEvent5 = llWeekContainerEvent5;
    this.llWeekContainerItemDate0 = llWeekContainerItemDate0;
    this.llWeekContainerItemDate1 = llWeekContainerItemDate1;
    this.llWeekContainerItemDate2 = llWeekContainerItemDate2;
    this.llWeekContainerItemDate3 = llWeekContainerItemDate3;
    this.llWeekContainerItemDate4 = llWeekContainerItemDate4;
    this.llWeekContainerItemDate5 = llWeekContainerItemDate5;
    this.rlContainerWeek0 = rlContainerWeek0;
    this.rlContainerWeek1 = rlContainerWeek1;
    this.rlContainerWeek2 = rlContainerWeek2;
    this.rlContainerWeek3 = rlContainerWeek3;
    this.rlContainerWeek4 = rlContainerWeek4;
    this.rlContainerWeek5 = rlContainerWeek5;
    this.topBorder = topBorder;
    this.tvMonthWidget = tvMonthWidget;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
   * for overrides.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object handed to bind, not a copy. When it comes from inflate with
    // attachToParent false, it has no parent yet and must be added to a view hierarchy by the
    // caller before it can be displayed.
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static CalendarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false is required here, since the two-argument path would dereference
    // parent if attachToParent were true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.calendar_widget, optionally attaches it and binds it. parent may be null
   * only when attachToParent is false, because the attach step calls addView on it.
   */
  @NonNull
  public static CalendarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the result the layout's own root.
    // With true, LayoutInflater returns parent instead, and bind would then cast and search the
    // wrong tree. A non-null parent still supplies layout params even though it is not attached
    // here.
    View root = inflater.inflate(R.layout.calendar_widget, parent, false);
    // When this is true and parent is null, addView throws NullPointerException before bind runs.
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing id, the inflated view
      // stays in parent.
      parent.addView(root);
    }
    // Any exception from bind reaches the caller unchanged, and no binding is returned in that
    // case.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one built by inflate. rootView must be
   * a LinearLayout because of the two casts, and each of the 75 looked-up ids must resolve to a
   * view of the declared type.
   */
  @NonNull
  public static CalendarWidgetBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it is the id that failed, which the
    // message below reports. It is declared outside the labeled block so the code after the block
    // can still read it.
    int id;
    // A labeled block used as a forward jump. Every failed lookup breaks out to the throw below,
    // so the first missing id in this order ends the method and later ids are never checked. For
    // example, if both dateWidget3 and topBorder are absent, the message names only dateWidget3.
    missingId: {
      // Every lookup repeats three steps: set id, search, break on null. id has to be set before
      // the search so that a break reports the view that was just tried.
      id = R.id.bottomBorder;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id; a non-ViewGroup root finds nothing.
      TextView bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      // A view found under this id that is not an ImageView passes the null check only in theory,
      // since the implied cast at this assignment throws ClassCastException first.
      id = R.id.btnNextWidget;
      ImageView btnNextWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnNextWidget == null) {
        break missingId;
      }

      id = R.id.btnPreWidget;
      ImageView btnPreWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnPreWidget == null) {
        break missingId;
      }

      // The seven dateWidget lookups run from suffix 0 to 6.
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

      // The 42 itemDayWidget lookups run row by row through the digits: 00 to 06, then 10 to 16,
      // through 56.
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

      id = R.id.itemDayWidget20;
      TextView itemDayWidget20 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget20 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget21;
      TextView itemDayWidget21 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget21 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget22;
      TextView itemDayWidget22 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget22 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget23;
      TextView itemDayWidget23 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget23 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget24;
      TextView itemDayWidget24 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget24 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget25;
      TextView itemDayWidget25 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget25 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget26;
      TextView itemDayWidget26 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget26 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget30;
      TextView itemDayWidget30 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget30 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget31;
      TextView itemDayWidget31 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget31 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget32;
      TextView itemDayWidget32 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget32 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget33;
      TextView itemDayWidget33 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget33 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget34;
      TextView itemDayWidget34 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget34 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget35;
      TextView itemDayWidget35 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget35 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget36;
      TextView itemDayWidget36 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget36 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget40;
      TextView itemDayWidget40 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget40 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget41;
      TextView itemDayWidget41 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget41 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget42;
      TextView itemDayWidget42 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget42 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget43;
      TextView itemDayWidget43 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget43 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget44;
      TextView itemDayWidget44 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget44 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget45;
      TextView itemDayWidget45 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget45 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget46;
      TextView itemDayWidget46 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget46 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget50;
      TextView itemDayWidget50 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget50 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget51;
      TextView itemDayWidget51 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget51 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget52;
      TextView itemDayWidget52 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget52 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget53;
      TextView itemDayWidget53 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget53 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget54;
      TextView itemDayWidget54 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget54 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget55;
      TextView itemDayWidget55 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget55 == null) {
        break missingId;
      }

      id = R.id.itemDayWidget56;
      TextView itemDayWidget56 = ViewBindings.findChildViewById(rootView, id);
      if (itemDayWidget56 == null) {
        break missingId;
      }

      // The three LinearLayouts found by id come next, before the root cast.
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

      id = R.id.llContainerMonthWidget;
      LinearLayout llContainerMonthWidget = ViewBindings.findChildViewById(rootView, id);
      if (llContainerMonthWidget == null) {
        break missingId;
      }

      // No lookup for llRoot: it is the root itself, which findChildViewById would not return, so
      // it comes from a cast. A root of another class fails here with ClassCastException, even
      // though the 55 lookups before it passed.
      LinearLayout llRoot = (LinearLayout) rootView;

      // The six llWeekContainerEvent lookups run from suffix 0 to 5.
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

      id = R.id.llWeekContainerEvent2;
      LinearLayout llWeekContainerEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent2 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerEvent3;
      LinearLayout llWeekContainerEvent3 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent3 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerEvent4;
      LinearLayout llWeekContainerEvent4 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent4 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerEvent5;
      LinearLayout llWeekContainerEvent5 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerEvent5 == null) {
        break missingId;
      }

      // The six llWeekContainerItemDate lookups follow in the same 0 to 5 order.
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

      id = R.id.llWeekContainerItemDate2;
      LinearLayout llWeekContainerItemDate2 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate2 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerItemDate3;
      LinearLayout llWeekContainerItemDate3 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate3 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerItemDate4;
      LinearLayout llWeekContainerItemDate4 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate4 == null) {
        break missingId;
      }

      id = R.id.llWeekContainerItemDate5;
      LinearLayout llWeekContainerItemDate5 = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainerItemDate5 == null) {
        break missingId;
      }

      // The six RelativeLayout lookups run from suffix 0 to 5.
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

      id = R.id.rlContainerWeek2;
      RelativeLayout rlContainerWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek2 == null) {
        break missingId;
      }

      id = R.id.rlContainerWeek3;
      RelativeLayout rlContainerWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek3 == null) {
        break missingId;
      }

      id = R.id.rlContainerWeek4;
      RelativeLayout rlContainerWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek4 == null) {
        break missingId;
      }

      id = R.id.rlContainerWeek5;
      RelativeLayout rlContainerWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWeek5 == null) {
        break missingId;
      }

      // topBorder and tvMonthWidget are the last two required ids.
      id = R.id.topBorder;
      TextView topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // This is the 75th and last lookup; getting past its check means every required id resolved
      // with the declared type.
      id = R.id.tvMonthWidget;
      TextView tvMonthWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidget == null) {
        break missingId;
      }

      // Casts rootView again for the rootView parameter, so it and llRoot hold one object. The
      // arguments follow the constructor's parameter order exactly, which is the only link between
      // the local and its field.
      return new CalendarWidgetBinding((LinearLayout) rootView, bottomBorder, btnNextWidget,
          btnPreWidget, dateWidget0, dateWidget1, dateWidget2, dateWidget3, dateWidget4, dateWidget5,
          dateWidget6, itemDayWidget00, itemDayWidget01, itemDayWidget02, itemDayWidget03,
          itemDayWidget04, itemDayWidget05, itemDayWidget06, itemDayWidget10, itemDayWidget11,
          itemDayWidget12, itemDayWidget13, itemDayWidget14, itemDayWidget15, itemDayWidget16,
          itemDayWidget20, itemDayWidget21, itemDayWidget22, itemDayWidget23, itemDayWidget24,
          itemDayWidget25, itemDayWidget26, itemDayWidget30, itemDayWidget31, itemDayWidget32,
          itemDayWidget33, itemDayWidget34, itemDayWidget35, itemDayWidget36, itemDayWidget40,
          itemDayWidget41, itemDayWidget42, itemDayWidget43, itemDayWidget44, itemDayWidget45,
          itemDayWidget46, itemDayWidget50, itemDayWidget51, itemDayWidget52, itemDayWidget53,
          itemDayWidget54, itemDayWidget55, itemDayWidget56, layoutDaysOfWeek, llContainerMonth,
          llContainerMonthWidget, llRoot, llWeekContainerEvent0, llWeekContainerEvent1,
          llWeekContainerEvent2, llWeekContainerEvent3, llWeekContainerEvent4,
          llWeekContainerEvent5, llWeekContainerItemDate0, llWeekContainerItemDate1,
          llWeekContainerItemDate2, llWeekContainerItemDate3, llWeekContainerItemDate4,
          llWeekContainerItemDate5, rlContainerWeek0, rlContainerWeek1, rlContainerWeek2,
          rlContainerWeek3, rlContainerWeek4, rlContainerWeek5, topBorder, tvMonthWidget);
    }
    // Only reached through one of the `break missingId` jumps, since the block's only normal exit
    // is the return above. `getResourceName` turns the int id back into the "package:type/entry"
    // form, for example "com.veldevex.calendar:id/topBorder". This makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so no instance ever exists with a null field.
    // The exception type is NullPointerException even though the cause is a missing layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
