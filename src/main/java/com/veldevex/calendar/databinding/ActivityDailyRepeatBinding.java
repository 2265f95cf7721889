/*
 * Binds the daily-repeat screen's layout to typed fields: an included title bar, a container, a
 * RecyclerView and a divider. inflate expands the layout and bind finds each of the four children
 * by id, in field order, before building the binding through the private constructor. The included
 * title bar is wrapped in its own LayoutTitleCommonBinding. A missing id ends binding with an
 * exception naming that id.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivityDailyRepeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the view with id layout_title; the field is camel-cased while the id is not.
   */
  @NonNull
  public final LayoutTitleCommonBinding layoutTitle;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Only the view is bound here; no adapter or layout manager is set on it.
   */
  @NonNull
  public final RecyclerView rvTimeRepeat;

  @NonNull
  public final View topDivider;

  private ActivityDailyRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleCommonBinding layoutTitle, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvTimeRepeat, @NonNull View topDivider) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.llContainer = llContainer;
    this.rvTimeRepeat = rvTimeRepeat;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done by addView so the returned view is
    // this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_daily_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyRepeatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so if llContainer and topDivider were both absent, only
    // llContainer would be reported.
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_layoutTitle = LayoutTitleCommonBinding.bind(layoutTitle);

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rvTimeRepeat;
      RecyclerView rvTimeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeRepeat == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Casting the root happens only once every lookup has passed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityDailyRepeatBinding((ConstraintLayout) rootView, binding_layoutTitle,
          llContainer, rvTimeRepeat, topDivider);
    }
    // id still holds the failing id, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
