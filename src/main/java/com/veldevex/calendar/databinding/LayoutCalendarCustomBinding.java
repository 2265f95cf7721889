/*
 * Binds the layout_calendar_custom layout, whose root is a ConstraintLayout, to typed fields for
 * its pager, scroll view, recycler view, week-number text and divider and spacer views. bind first
 * takes the root itself as layoutRoot. It then looks up eleven children by ID in a fixed order and
 * passes them all to the private constructor. The inflate overloads only create the tree and then
 * call bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veldevex.calendar.R;

public final class LayoutCalendarCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a looked-up child: bind fills this with the root view itself, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSpace;

  @NonNull
  public final View lineDividerLeft;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final NestedScrollView nsvLeft;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final TextView tvWeekNumber;

  @NonNull
  public final View vEventMarginLeft;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineLeft;

  @NonNull
  public final View vLineRight;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private LayoutCalendarCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout layoutSpace,
      @NonNull View lineDividerLeft, @NonNull View lineSpace, @NonNull NestedScrollView nsvLeft,
      @NonNull ViewPager pager, @NonNull RecyclerView rvLeft, @NonNull TextView tvWeekNumber,
      @NonNull View vEventMarginLeft, @NonNull View vLineBottom, @NonNull View vLineLeft,
      @NonNull View vLineRight) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutSpace = layoutSpace;
    this.lineDividerLeft = lineDividerLeft;
    this.lineSpace = lineSpace;
    this.nsvLeft = nsvLeft;
    this.pager = pager;
    this.rvLeft = rvLeft;
    this.tvWeekNumber = tvWeekNumber;
    this.vEventMarginLeft = vEventMarginLeft;
    this.vLineBottom = vLineBottom;
    this.vLineLeft = vLineLeft;
    this.vLineRight = vLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false. Any attaching is done by the explicit addView call below.
    View root = inflater.inflate(R.layout.layout_calendar_custom, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarCustomBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing view is reported.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layoutSpace;
      LinearLayout layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      id = R.id.lineDividerLeft;
      View lineDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineDividerLeft == null) {
        break missingId;
      }

      // Resource IDs in this layout mix styles: line_space, nsv_left and rv_left map to the
      // camel-case fields.
      id = R.id.line_space;
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.nsv_left;
      NestedScrollView nsvLeft = ViewBindings.findChildViewById(rootView, id);
      if (nsvLeft == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.tvWeekNumber;
      TextView tvWeekNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNumber == null) {
        break missingId;
      }

      id = R.id.vEventMarginLeft;
      View vEventMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (vEventMarginLeft == null) {
        break missingId;
      }

      // The three v_line_* IDs fill vLineBottom, vLineLeft and vLineRight.
      id = R.id.v_line_bottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.v_line_left;
      View vLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLineLeft == null) {
        break missingId;
      }

      id = R.id.v_line_right;
      View vLineRight = ViewBindings.findChildViewById(rootView, id);
      if (vLineRight == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutRoot.
      return new LayoutCalendarCustomBinding((ConstraintLayout) rootView, layoutRoot, layoutSpace,
          lineDividerLeft, lineSpace, nsvLeft, pager, rvLeft, tvWeekNumber, vEventMarginLeft,
          vLineBottom, vLineLeft, vLineRight);
    }
    // Only the first missing view in lookup order is named. For example, if pager and rv_left are
    // both absent, the message reports pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
