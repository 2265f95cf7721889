/*
 * Holds typed references to the views of the edit-calendar layout, so callers read fields instead
 * of repeating ID lookups. Both inflate methods build the view tree and then call bind, and
 * callers who already have the tree can call bind directly. bind resolves each required child by
 * ID in a fixed order and wraps the two included sub-layouts in their own binding objects. It then
 * hands everything to the private constructor, so an instance exists only when every lookup
 * succeeded. All fields are final and set once, so they keep pointing at the views found at bind
 * time.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivityEditCalendarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the same object it also passes as
   * llEditCalendarScreen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearText;

  @NonNull
  public final TextView btnDeleteCalendar;

  /**
   * A nested binding over an included layout rather than a plain view; the views inside that
   * include are reached through its fields.
   */
  @NonNull
  public final LayoutCalendarChangeColorBinding icMonth;

  @NonNull
  public final ImageView imgCrossRight;

  @NonNull
  public final LinearLayout llColorPicker;

  /**
   * Refers to the root layout itself, not to a separate child view.
   */
  @NonNull
  public final LinearLayout llEditCalendarScreen;

  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final LinearLayout llTextColor;

  @NonNull
  public final RecyclerView rvListColor;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView title1;

  /**
   * Also a nested binding, built from the root view of the toolbar include.
   */
  @NonNull
  public final LayoutTitleCommonBinding toolBarEditCalendar;

  @NonNull
  public final TextView tvCalendarName;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final EditText tvEditNameCalendar;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTextColorResult;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View viewLineTopDelete;

  private ActivityEditCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearText, @NonNull TextView btnDeleteCalendar,
      @NonNull LayoutCalendarChangeColorBinding icMonth, @NonNull ImageView imgCrossRight,
      @NonNull LinearLayout llColorPicker, @NonNull LinearLayout llEditCalendarScreen,
      @NonNull LinearLayout llEditText, @NonNull LinearLayout llTextColor,
      @NonNull RecyclerView rvListColor, @NonNull ScrollView svContainer,
      @NonNull TextView title1, @NonNull LayoutTitleCommonBinding toolBarEditCalendar,
      @NonNull TextView tvCalendarName, @NonNull TextView tvColor,
      @NonNull EditText tvEditNameCalendar, @NonNull TextView tvTextColor,
      @NonNull TextView tvTextColorResult, @NonNull View vSpace,
      @NonNull View viewLineTopDelete) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.btnDeleteCalendar = btnDeleteCalendar;
    this.icMonth = icMonth;
    this.imgCrossRight = imgCrossRight;
    this.llColorPicker = llColorPicker;
    this.llEditCalendarScreen = llEditCalendarScreen;
    this.llEditText = llEditText;
    this.llTextColor = llTextColor;
    this.rvListColor = rvListColor;
    this.svContainer = svContainer;
    this.title1 = title1;
    this.toolBarEditCalendar = toolBarEditCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvColor = tvColor;
    this.tvEditNameCalendar = tvEditNameCalendar;
    this.tvTextColor = tvTextColor;
    this.tvTextColorResult = tvTextColorResult;
    this.vSpace = vSpace;
    this.viewLineTopDelete = viewLineTopDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached and the caller must
    // place getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent is still passed so that the root's layout params are built for that
    // container type.
    View root = inflater.inflate(R.layout.activity_edit_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnClearText;
      // findChildViewById searches the children of rootView rather than rootView itself, and
      // returns null when none of them has this ID.
      ImageView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btnDeleteCalendar;
      TextView btnDeleteCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCalendar == null) {
        break missingId;
      }

      id = R.id.ic_month;
      View icMonth = ViewBindings.findChildViewById(rootView, id);
      if (icMonth == null) {
        break missingId;
      }
      // The include's root view has to be found before its binding can be built from it; that
      // nested binding is what the icMonth field stores.
      LayoutCalendarChangeColorBinding binding_icMonth = LayoutCalendarChangeColorBinding.bind(icMonth);

      id = R.id.imgCrossRight;
      ImageView imgCrossRight = ViewBindings.findChildViewById(rootView, id);
      if (imgCrossRight == null) {
        break missingId;
      }

      id = R.id.llColorPicker;
      LinearLayout llColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (llColorPicker == null) {
        break missingId;
      }

      // The root needs no lookup or null check. The cast requires the layout's top element to be a
      // LinearLayout; otherwise a ClassCastException is thrown here instead of the missing-view
      // exception.
      LinearLayout llEditCalendarScreen = (LinearLayout) rootView;

      id = R.id.llEditText;
      LinearLayout llEditText = ViewBindings.findChildViewById(rootView, id);
      if (llEditText == null) {
        break missingId;
      }

      id = R.id.llTextColor;
      LinearLayout llTextColor = ViewBindings.findChildViewById(rootView, id);
      if (llTextColor == null) {
        break missingId;
      }

      id = R.id.rvListColor;
      RecyclerView rvListColor = ViewBindings.findChildViewById(rootView, id);
      if (rvListColor == null) {
        break missingId;
      }

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.toolBarEditCalendar;
      View toolBarEditCalendar = ViewBindings.findChildViewById(rootView, id);
      if (toolBarEditCalendar == null) {
        break missingId;
      }
      // Same pattern as icMonth: the include root is found first, then wrapped in its own binding.
      LayoutTitleCommonBinding binding_toolBarEditCalendar = LayoutTitleCommonBinding.bind(toolBarEditCalendar);

      id = R.id.tvCalendarName;
      TextView tvCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarName == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvEditNameCalendar;
      EditText tvEditNameCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNameCalendar == null) {
        break missingId;
      }

      id = R.id.tvTextColor;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = R.id.tvTextColorResult;
      TextView tvTextColorResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColorResult == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.viewLineTopDelete;
      View viewLineTopDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTopDelete == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, alongside llEditCalendarScreen.
      return new ActivityEditCalendarBinding((LinearLayout) rootView, btnClearText,
          btnDeleteCalendar, binding_icMonth, imgCrossRight, llColorPicker, llEditCalendarScreen,
          llEditText, llTextColor, rvListColor, svContainer, title1, binding_toolBarEditCalendar,
          tvCalendarName, tvColor, tvEditNameCalendar, tvTextColor, tvTextColorResult, vSpace,
          viewLineTopDelete);
    }
    // getResourceName maps the numeric ID back to its resource name, so a missing tvColor, for
    // example, is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view stop at bind time, instead of later
    // when the null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
