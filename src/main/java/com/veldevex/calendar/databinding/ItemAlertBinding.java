/*
 * Holds typed references to the item_alert layout: an ImageView, a TextView, a divider View and
 * the root ConstraintLayout, which is exposed both by getRoot and as itemContainer. inflate builds
 * the tree and passes it to bind, which resolves the children by id in a fixed order and only then
 * calls the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ItemAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvTick;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView tvTitleMinus;

  @NonNull
  public final View vBottomDivider;

  private ItemAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imvTick,
      @NonNull ConstraintLayout itemContainer, @NonNull TextView tvTitleMinus,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.imvTick = imvTick;
    this.itemContainer = itemContainer;
    this.tvTitleMinus = tvTitleMinus;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.imvTick;
      ImageView imvTick = ViewBindings.findChildViewById(rootView, id);
      if (imvTick == null) {
        break missingId;
      }

      // itemContainer is the root cast, not a lookup, since findChildViewById searches only below
      // the root. It is the object getRoot returns and can never be missing.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.tvTitleMinus;
      TextView tvTitleMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMinus == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      return new ItemAlertBinding((ConstraintLayout) rootView, imvTick, itemContainer, tvTitleMinus,
          vBottomDivider);
    }
    // The id reaching here is the first absent one: with imvTick found and tvTitleMinus missing,
    // the message names R.id.tvTitleMinus and vBottomDivider is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
