/*
 * Binds the repeat-by-day screen's layout: a CustomItemSelect row, an included title layout, a
 * RecyclerView list and a divider line, with the root ConstraintLayout exposed both through
 * getRoot and as llContent. The inflate overloads load the layout and pass its root to bind. bind
 * checks each required child in turn and throws a NullPointerException naming the first one
 * missing.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityRepeatByDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomItemSelect cvNone;

  /**
   * Nested binding over the view found by the layout_title id; the field name is the camel-cased
   * form of that id.
   */
  @NonNull
  public final LayoutTitleCommonBinding layoutTitle;

  /**
   * The root itself, assigned by a cast in bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final RecyclerView rvListDay;

  @NonNull
  public final View viewLine1;

  /**
   * Private so that only bind creates instances, once every lookup has succeeded.
   */
  private ActivityRepeatByDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomItemSelect cvNone, @NonNull LayoutTitleCommonBinding layoutTitle,
      @NonNull ConstraintLayout llContent, @NonNull RecyclerView rvListDay,
      @NonNull View viewLine1) {
    this.rootView = rootView;
    this.cvNone = cvNone;
    this.layoutTitle = layoutTitle;
    this.llContent = llContent;
    this.rvListDay = rvListDay;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatByDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatByDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; a true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_repeat_by_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatByDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Order matters for the message: if cvNone and rvListDay are both missing, cvNone is the one
      // named.
      id = R.id.cvNone;
      CustomItemSelect cvNone = ViewBindings.findChildViewById(rootView, id);
      if (cvNone == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_layoutTitle = LayoutTitleCommonBinding.bind(layoutTitle);

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.rvListDay;
      RecyclerView rvListDay = ViewBindings.findChildViewById(rootView, id);
      if (rvListDay == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      return new ActivityRepeatByDayBinding((ConstraintLayout) rootView, cvNone, binding_layoutTitle,
          llContent, rvListDay, viewLine1);
    }
    // id still holds the failing lookup's value, which getResourceName turns into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
