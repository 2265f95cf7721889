/*
 * Binds the dialog_input_calendar layout, whose ConstraintLayout root holds a scroll container, an
 * image, three text views and a divider, to final typed fields. Both inflate overloads feed bind,
 * and bind checks six IDs in order. It returns an instance only when all six are present and
 * otherwise throws with the name of the first absent one.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class DialogInputCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final ImageView imvDialogCalendar;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTextOk;

  @NonNull
  public final View viewLineDialog;

  private DialogInputCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentLayout, @NonNull ImageView imvDialogCalendar,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvTextOk,
      @NonNull View viewLineDialog) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imvDialogCalendar = imvDialogCalendar;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTextOk = tvTextOk;
    this.viewLineDialog = viewLineDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static DialogInputCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the root gets the parent's layout params and is then added by
   * hand only if attachToParent is true. That case needs a non-null parent, or parent.addView
   * throws.
   */
  @NonNull
  public static DialogInputCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so when a break exits this block it still names
    // the view that was null. For example, if only tvContent2 is absent, id equals R.id.tvContent2
    // at the break.
    missingId: {
      id = R.id.contentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imvDialogCalendar;
      ImageView imvDialogCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imvDialogCalendar == null) {
        break missingId;
      }

      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tvTextOk;
      TextView tvTextOk = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOk == null) {
        break missingId;
      }

      id = R.id.viewLineDialog;
      View viewLineDialog = ViewBindings.findChildViewById(rootView, id);
      if (viewLineDialog == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException even
      // when every child was found.
      return new DialogInputCalendarBinding((ConstraintLayout) rootView, contentLayout,
          imvDialogCalendar, tvContent1, tvContent2, tvTextOk, viewLineDialog);
    }
    // The resource name is taken from the root's own Resources, so the message carries the full
    // package:type/entry name instead of the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
