/*
 * Binds the layout_item_general layout, whose RelativeLayout root is exposed both through
 * getRoot() and as llBigMax, together with the imbTick button found beneath it; inflate creates
 * the tree and passes it to bind, which throws if imbTick is missing.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class LayoutItemGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imbTick;

  @NonNull
  public final RelativeLayout llBigMax;

  private LayoutItemGeneralBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imbTick, @NonNull RelativeLayout llBigMax) {
    this.rootView = rootView;
    this.imbTick = imbTick;
    this.llBigMax = llBigMax;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_general, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imbTick;
      ImageButton imbTick = ViewBindings.findChildViewById(rootView, id);
      if (imbTick == null) {
        break missingId;
      }

      // llBigMax is the root view itself, not a looked-up child, so it can never be reported
      // missing and the same object backs getRoot(); the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout llBigMax = (RelativeLayout) rootView;

      return new LayoutItemGeneralBinding((RelativeLayout) rootView, imbTick, llBigMax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
