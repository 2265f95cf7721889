/*
 * Wraps the month_year_picker layout, a LinearLayout root with three DateUnitPicker children, as
 * final fields. inflate builds the tree and passes its root to bind. bind resolves npFirst,
 * npSecond and npThird in that order and builds the instance only when all three exist; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.utils.app.DateUnitPicker;

public final class MonthYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is cast to DateUnitPicker, so a view with this id but of another class fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final DateUnitPicker npFirst;

  @NonNull
  public final DateUnitPicker npSecond;

  @NonNull
  public final DateUnitPicker npThird;

  private MonthYearPickerBinding(@NonNull LinearLayout rootView, @NonNull DateUnitPicker npFirst,
      @NonNull DateUnitPicker npSecond, @NonNull DateUnitPicker npThird) {
    this.rootView = rootView;
    this.npFirst = npFirst;
    this.npSecond = npSecond;
    this.npThird = npThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.month_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthYearPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.npFirst;
      DateUnitPicker npFirst = ViewBindings.findChildViewById(rootView, id);
      if (npFirst == null) {
        break missingId;
      }

      id = R.id.npSecond;
      DateUnitPicker npSecond = ViewBindings.findChildViewById(rootView, id);
      if (npSecond == null) {
        break missingId;
      }

      id = R.id.npThird;
      DateUnitPicker npThird = ViewBindings.findChildViewById(rootView, id);
      if (npThird == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MonthYearPickerBinding((LinearLayout) rootView, npFirst, npSecond, npThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
