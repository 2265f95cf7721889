/*
 * Binds the item_day_month layout: a ConstraintLayout root holding two TextViewColor views, one
 * TextView and eight plain Views, four dividers and four lines, one each for the bottom, end,
 * start and top sides. inflate builds the tree and hands it to bind, which finds all eleven
 * children by id in field declaration order before calling the private constructor. bind either
 * returns a binding with every reference set or throws, so callers can use each field without null
 * checks.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.widgets.TextViewColor;

public final class ItemDayMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewColor tvDay;

  @NonNull
  public final TextViewColor tvLunarDay;

  @NonNull
  public final TextView tvMoreEvent;

  @NonNull
  public final View vDividerBottom;

  @NonNull
  public final View vDividerEnd;

  @NonNull
  public final View vDividerStart;

  @NonNull
  public final View vDividerTop;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineEnd;

  @NonNull
  public final View vLineStart;

  @NonNull
  public final View vLineTop;

  private ItemDayMonthBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewColor tvDay,
      @NonNull TextViewColor tvLunarDay, @NonNull TextView tvMoreEvent,
      @NonNull View vDividerBottom, @NonNull View vDividerEnd, @NonNull View vDividerStart,
      @NonNull View vDividerTop, @NonNull View vLineBottom, @NonNull View vLineEnd,
      @NonNull View vLineStart, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvLunarDay = tvLunarDay;
    this.tvMoreEvent = tvMoreEvent;
    this.vDividerBottom = vDividerBottom;
    this.vDividerEnd = vDividerEnd;
    this.vDividerStart = vDividerStart;
    this.vDividerTop = vDividerTop;
    this.vLineBottom = vLineBottom;
    this.vLineEnd = vLineEnd;
    this.vLineStart = vLineStart;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, not the parent, which is what
    // bind must receive. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_day_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayMonthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The eleven checks stop at the first absent view: if vDividerStart and vLineTop are both
    // missing, id holds R.id.vDividerStart at the break, the last four lookups are skipped and
    // only vDividerStart appears in the message.
    missingId: {
      id = R.id.tvDay;
      // The lookup result is cast to TextViewColor on assignment, so the view with this id must be
      // of that class or a ClassCastException follows; the same holds for tvLunarDay.
      TextViewColor tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvLunarDay;
      TextViewColor tvLunarDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDay == null) {
        break missingId;
      }

      id = R.id.tvMoreEvent;
      TextView tvMoreEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreEvent == null) {
        break missingId;
      }

      id = R.id.vDividerBottom;
      View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDividerBottom == null) {
        break missingId;
      }

      id = R.id.vDividerEnd;
      View vDividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (vDividerEnd == null) {
        break missingId;
      }

      id = R.id.vDividerStart;
      View vDividerStart = ViewBindings.findChildViewById(rootView, id);
      if (vDividerStart == null) {
        break missingId;
      }

      id = R.id.vDividerTop;
      View vDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTop == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.vLineEnd;
      View vLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (vLineEnd == null) {
        break missingId;
      }

      id = R.id.vLineStart;
      View vLineStart = ViewBindings.findChildViewById(rootView, id);
      if (vLineStart == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Arguments follow the lookup and field order; swapping two of the eight View arguments
      // would still compile but bind the wrong views.
      return new ItemDayMonthBinding((ConstraintLayout) rootView, tvDay, tvLunarDay, tvMoreEvent,
          vDividerBottom, vDividerEnd, vDividerStart, vDividerTop, vLineBottom, vLineEnd,
          vLineStart, vLineTop);
    }
    // Reached only through a break, so id is always one of the eleven child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
