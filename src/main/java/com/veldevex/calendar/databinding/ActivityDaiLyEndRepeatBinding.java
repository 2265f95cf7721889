/*
 * Binds the end-repeat screen's layout to typed fields for three selectable rows, a title bar, a
 * divider line and the root. bind looks up each child by id in field order, wraps the included
 * title bar in its own LayoutTitleCommonBinding, and reuses the root as llBackground. A missing id
 * stops binding with an exception naming it, so a layout edit that drops a row fails here rather
 * than at use.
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
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityDaiLyEndRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomItemSelect ctRepeatTimes;

  @NonNull
  public final CustomItemSelect ctSelectCalendar;

  /**
   * Built from the view whose id is layout_title; the field is camel-cased while the id is not.
   */
  @NonNull
  public final LayoutTitleCommonBinding layoutTitle;

  /**
   * Not found by id: bind casts the root into it, so it and getRoot() are one view.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final CustomItemSelect tvNone;

  @NonNull
  public final View viewLine0;

  private ActivityDaiLyEndRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull CustomItemSelect ctRepeatTimes, @NonNull CustomItemSelect ctSelectCalendar,
      @NonNull LayoutTitleCommonBinding layoutTitle, @NonNull LinearLayout llBackground,
      @NonNull CustomItemSelect tvNone, @NonNull View viewLine0) {
    this.rootView = rootView;
    this.ctRepeatTimes = ctRepeatTimes;
    this.ctSelectCalendar = ctSelectCalendar;
    this.layoutTitle = layoutTitle;
    this.llBackground = llBackground;
    this.tvNone = tvNone;
    this.viewLine0 = viewLine0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaiLyEndRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaiLyEndRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done by addView so the returned view
    // stays this layout's root.
    View root = inflater.inflate(R.layout.activity_dai_ly_end_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaiLyEndRepeatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first missing id in this order is the one reported; if ctRepeatTimes and tvNone were
    // both absent, the message names ctRepeatTimes.
    missingId: {
      id = R.id.ctRepeatTimes;
      CustomItemSelect ctRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (ctRepeatTimes == null) {
        break missingId;
      }

      id = R.id.ctSelectCalendar;
      CustomItemSelect ctSelectCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ctSelectCalendar == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_layoutTitle = LayoutTitleCommonBinding.bind(layoutTitle);

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, before tvNone and viewLine0 are checked.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.tvNone;
      CustomItemSelect tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.viewLine0;
      View viewLine0 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine0 == null) {
        break missingId;
      }

      return new ActivityDaiLyEndRepeatBinding((LinearLayout) rootView, ctRepeatTimes,
          ctSelectCalendar, binding_layoutTitle, llBackground, tvNone, viewLine0);
    }
    // id still holds the id that failed, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
