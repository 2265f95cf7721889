/*
 * Binds the layout_title_common layout, a ConstraintLayout root with ten required descendants
 * (image, text, barrier, nested container and plain view children), to final fields for direct
 * access. The two inflate overloads inflate the resource and pass the root to bind, and bind may
 * also wrap a tree inflated elsewhere. bind resolves the ten ids one after another in a fixed
 * order and reaches the private constructor only when none is missing, so no field of a returned
 * instance is null. The first absent id ends the search with a NullPointerException naming it.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutTitleCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackCommon;

  @NonNull
  public final TextView leftAction;

  /**
   * Barrier comes from ConstraintLayout and is found by id like any other child, so bind fails
   * unless the layout gives it this id.
   */
  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final ConstraintLayout llCommonContainer;

  @NonNull
  public final TextView rightAction;

  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final TextView tvTitleCommon;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vLeftSpace;

  @NonNull
  public final View vRightSpace;

  private LayoutTitleCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackCommon, @NonNull TextView leftAction, @NonNull Barrier leftBarrier,
      @NonNull ConstraintLayout llCommonContainer, @NonNull TextView rightAction,
      @NonNull Barrier rightBarrier, @NonNull TextView tvTitleCommon,
      @NonNull View vBottomDivider, @NonNull View vLeftSpace, @NonNull View vRightSpace) {
    this.rootView = rootView;
    this.btnBackCommon = btnBackCommon;
    this.leftAction = leftAction;
    this.leftBarrier = leftBarrier;
    this.llCommonContainer = llCommonContainer;
    this.rightAction = rightAction;
    this.rightBarrier = rightBarrier;
    this.tvTitleCommon = tvTitleCommon;
    this.vBottomDivider = vBottomDivider;
    this.vLeftSpace = vLeftSpace;
    this.vRightSpace = vRightSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the parent shape the root's layout
    // params while leaving the add to the check below. Passing attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_title_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnBackCommon;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. The result is cast to the declared type, so a view with this id but of
      // another class throws ClassCastException here.
      ImageView btnBackCommon = ViewBindings.findChildViewById(rootView, id);
      if (btnBackCommon == null) {
        break missingId;
      }

      id = R.id.leftAction;
      TextView leftAction = ViewBindings.findChildViewById(rootView, id);
      if (leftAction == null) {
        break missingId;
      }

      id = R.id.leftBarrier;
      Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llCommonContainer;
      ConstraintLayout llCommonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCommonContainer == null) {
        break missingId;
      }

      id = R.id.rightAction;
      TextView rightAction = ViewBindings.findChildViewById(rootView, id);
      if (rightAction == null) {
        break missingId;
      }

      id = R.id.rightBarrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.tvTitleCommon;
      TextView tvTitleCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCommon == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vLeftSpace;
      View vLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (vLeftSpace == null) {
        break missingId;
      }

      id = R.id.vRightSpace;
      View vRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (vRightSpace == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutTitleCommonBinding((ConstraintLayout) rootView, btnBackCommon, leftAction,
          leftBarrier, llCommonContainer, rightAction, rightBarrier, tvTitleCommon, vBottomDivider,
          vLeftSpace, vRightSpace);
    }
    // getResourceName yields the full package:id/name form. For example, with btnBackCommon
    // present and leftAction missing, the message ends in id/leftAction and the later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
