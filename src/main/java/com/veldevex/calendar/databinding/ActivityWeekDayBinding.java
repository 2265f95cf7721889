/*
 * Binds R.layout.activity_week_day to typed view references. inflate loads the layout and passes
 * its root to bind. bind finds the included title layout, the RecyclerView rvListWeekday and the
 * view topDivider under the root, wraps the title include in a LayoutTitleCommonBinding, and then
 * either builds the holder or throws a NullPointerException naming the first missing id. The root
 * LinearLayout is exposed twice, through getRoot and as llContent.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityWeekDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleCommonBinding layoutTitle;

  /**
   * This is the same object as the root view; bind assigns it without any id lookup.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvListWeekday;

  @NonNull
  public final View topDivider;

  private ActivityWeekDayBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleCommonBinding layoutTitle, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvListWeekday, @NonNull View topDivider) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.llContent = llContent;
    this.rvListWeekday = rvListWeekday;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params. When attachToParent is
    // true, addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeekDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order layout_title, rvListWeekday, topDivider. id is updated before each
    // one, so after a break it names the first view that returned null.
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_layoutTitle = LayoutTitleCommonBinding.bind(layoutTitle);

      // Taking the root needs no id, so if this step fails it throws ClassCastException rather
      // than the missing-view error.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.rvListWeekday;
      RecyclerView rvListWeekday = ViewBindings.findChildViewById(rootView, id);
      if (rvListWeekday == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot and llContent return one object.
      return new ActivityWeekDayBinding((LinearLayout) rootView, binding_layoutTitle, llContent,
          rvListWeekday, topDivider);
    }
    // Reached only through a break, when id names a view that was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
