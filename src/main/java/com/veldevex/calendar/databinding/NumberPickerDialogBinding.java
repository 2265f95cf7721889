/*
 * Wraps the number_picker_dialog layout, a LinearLayout root holding one NumberPicker. It exposes
 * the root twice, as rootView and llNumberPicker, along with the picker. inflate builds the tree
 * and delegates to bind, which resolves the picker by id and throws a NullPointerException naming
 * it when absent.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class NumberPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout llNumberPicker;

  @NonNull
  public final NumberPicker npPicker;

  private NumberPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNumberPicker, @NonNull NumberPicker npPicker) {
    this.rootView = rootView;
    this.llNumberPicker = llNumberPicker;
    this.npPicker = npPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.number_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerDialogBinding bind(@NonNull View rootView) {
    // Taken from the root because the id search skips the root. The cast runs before the lookup,
    // so a root of another type throws ClassCastException before any missing-view check.
    LinearLayout llNumberPicker = (LinearLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.npPicker;
      NumberPicker npPicker = ViewBindings.findChildViewById(rootView, id);
      if (npPicker == null) {
        break missingId;
      }

      return new NumberPickerDialogBinding((LinearLayout) rootView, llNumberPicker, npPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
