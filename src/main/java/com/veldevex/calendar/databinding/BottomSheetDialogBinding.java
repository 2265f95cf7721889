/*
 * Binds R.layout.bottom_sheet_dialog to typed view references: a RelativeLayout rltTitle, the
 * TextViews tvCancel and tvOk, and a WheelPicker from the aigestudio wheelpicker library. inflate
 * loads the layout and hands its root to bind. bind finds each view by id under the root in a
 * fixed order, then builds the holder or throws a NullPointerException naming the first id that
 * was missing. The root itself must be a ConstraintLayout for the final cast to succeed.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.veldevex.calendar.R;

@SuppressWarnings("UnusedDeclaration")
public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Because the field is typed as WheelPicker, the result of bind's lookup is cast to that class;
   * a view with this id of another type fails with ClassCastException.
   */
  @NonNull
  public final WheelPicker wheelPickerDay;

  private BottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rltTitle, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull WheelPicker wheelPickerDay) {
    this.rootView = rootView;
    this.rltTitle = rltTitle;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.wheelPickerDay = wheelPickerDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater, so parent only supplies layout params. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order rltTitle, tvCancel, tvOk, wheelPickerDay, and id is set before each
    // one. For example, if only tvOk is absent, the exception names tvOk.
    missingId: {
      id = R.id.rltTitle;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.wheelPickerDay;
      WheelPicker wheelPickerDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDay == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all four lookups have
      // succeeded.
      return new BottomSheetDialogBinding((ConstraintLayout) rootView, rltTitle, tvCancel, tvOk,
          wheelPickerDay);
    }
    // Reached only from a break, with id holding the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
