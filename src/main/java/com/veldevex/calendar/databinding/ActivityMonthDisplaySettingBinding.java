/*
 * Resolves the month-display setting layout into typed fields, including three nested bindings
 * over included layouts, two of which share one item-layout binding class. The inflate methods
 * build the view tree and delegate to bind, which checks each required ID in order. Each nested
 * binding is built as soon as its include root is found, and the object is constructed only when
 * nothing is missing. The two item-layout includes have distinct IDs, so each gets its own binding
 * instance over its own views.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityMonthDisplaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names mirror the layout IDs exactly, so ViewLine1 through ViewLine4 keep their leading
   * capital letter.
   */
  @NonNull
  public final View ViewLine1;

  @NonNull
  public final View ViewLine2;

  @NonNull
  public final View ViewLine3;

  @NonNull
  public final View ViewLine4;

  @NonNull
  public final Button btnNextToMain;

  /**
   * clHorizontal and clVertical use the same binding class but wrap different include roots, so
   * the views inside them are distinct objects.
   */
  @NonNull
  public final LayoutItemGeneralBinding clHorizontal;

  @NonNull
  public final LayoutItemGeneralBinding clVertical;

  /**
   * A view of the app's own CustomItemSelect type, looked up the same way as the platform views.
   */
  @NonNull
  public final CustomItemSelect cvSelectTheme;

  @NonNull
  public final RelativeLayout rlHorizontal;

  @NonNull
  public final RelativeLayout rlVertical;

  /**
   * Nested binding built from the include whose resource ID is tool_bar.
   */
  @NonNull
  public final LayoutTitleCommonBinding toolBar;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvTitleCalendar;

  @NonNull
  public final TextView tvVertical;

  /**
   * Reached only through bind, after every argument passed its null check.
   */
  private ActivityMonthDisplaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull View ViewLine1, @NonNull View ViewLine2, @NonNull View ViewLine3,
      @NonNull View ViewLine4, @NonNull Button btnNextToMain,
      @NonNull LayoutItemGeneralBinding clHorizontal,
      @NonNull LayoutItemGeneralBinding clVertical, @NonNull CustomItemSelect cvSelectTheme,
      @NonNull RelativeLayout rlHorizontal, @NonNull RelativeLayout rlVertical,
      @NonNull LayoutTitleCommonBinding toolBar, @NonNull TextView tvHorizontal,
      @NonNull TextView tvTitleCalendar, @NonNull TextView tvVertical) {
    this.rootView = rootView;
    this.ViewLine1 = ViewLine1;
    this.ViewLine2 = ViewLine2;
    this.ViewLine3 = ViewLine3;
    this.ViewLine4 = ViewLine4;
    this.btnNextToMain = btnNextToMain;
    this.clHorizontal = clHorizontal;
    this.clVertical = clVertical;
    this.cvSelectTheme = cvSelectTheme;
    this.rlHorizontal = rlHorizontal;
    this.rlVertical = rlVertical;
    this.toolBar = toolBar;
    this.tvHorizontal = tvHorizontal;
    this.tvTitleCalendar = tvTitleCalendar;
    this.tvVertical = tvVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing the parent only shapes the root's layout params, and
    // attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_month_display_setting, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthDisplaySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.ViewLine1;
      // findChildViewById searches rootView's children, not rootView itself, and returns null when
      // no child has the ID.
      View ViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (ViewLine1 == null) {
        break missingId;
      }

      id = R.id.ViewLine2;
      View ViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ViewLine2 == null) {
        break missingId;
      }

      id = R.id.ViewLine3;
      View ViewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (ViewLine3 == null) {
        break missingId;
      }

      id = R.id.ViewLine4;
      View ViewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (ViewLine4 == null) {
        break missingId;
      }

      id = R.id.btnNextToMain;
      Button btnNextToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnNextToMain == null) {
        break missingId;
      }

      id = R.id.clHorizontal;
      View clHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (clHorizontal == null) {
        break missingId;
      }
      // Wraps the include root found just above; the same binding class is applied to clVertical's
      // root next, giving a second, independent instance.
      LayoutItemGeneralBinding binding_clHorizontal = LayoutItemGeneralBinding.bind(clHorizontal);

      id = R.id.clVertical;
      View clVertical = ViewBindings.findChildViewById(rootView, id);
      if (clVertical == null) {
        break missingId;
      }
      LayoutItemGeneralBinding binding_clVertical = LayoutItemGeneralBinding.bind(clVertical);

      id = R.id.cvSelectTheme;
      // The lookup is generic, so the CustomItemSelect type comes from this assignment; a view of
      // another class with this ID would fail with ClassCastException.
      CustomItemSelect cvSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectTheme == null) {
        break missingId;
      }

      id = R.id.rlHorizontal;
      RelativeLayout rlHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rlHorizontal == null) {
        break missingId;
      }

      id = R.id.rlVertical;
      RelativeLayout rlVertical = ViewBindings.findChildViewById(rootView, id);
      if (rlVertical == null) {
        break missingId;
      }

      // The resource ID is tool_bar, while the field is named toolBar.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_toolBar = LayoutTitleCommonBinding.bind(toolBar);

      id = R.id.tvHorizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tvTitleCalendar;
      TextView tvTitleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCalendar == null) {
        break missingId;
      }

      id = R.id.tvVertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a LinearLayout.
      return new ActivityMonthDisplaySettingBinding((LinearLayout) rootView, ViewLine1, ViewLine2,
          ViewLine3, ViewLine4, btnNextToMain, binding_clHorizontal, binding_clVertical,
          cvSelectTheme, rlHorizontal, rlVertical, binding_toolBar, tvHorizontal, tvTitleCalendar,
          tvVertical);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
