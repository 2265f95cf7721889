/*
 * Holds references to the views of the font size settings screen: a button, a RecyclerView and two
 * included layouts wrapped in their own bindings. Both inflate methods end in bind, which looks up
 * each child in order and throws with the resource name of the first missing id.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;

public final class ActivitySettingFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Binding of the included month calendar item, built during bind before the remaining lookups.
   */
  @NonNull
  public final LayoutMonthCalendarSettingItemBinding icMonth;

  @NonNull
  public final RecyclerView rvFontSize;

  @NonNull
  public final LayoutTitleCommonBinding toolbarFontSizeSetting;

  private ActivitySettingFontBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull LayoutMonthCalendarSettingItemBinding icMonth, @NonNull RecyclerView rvFontSize,
      @NonNull LayoutTitleCommonBinding toolbarFontSizeSetting) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.icMonth = icMonth;
    this.rvFontSize = rvFontSize;
    this.toolbarFontSizeSetting = toolbarFontSizeSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand, so bind gets this layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFontBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ic_month;
      View icMonth = ViewBindings.findChildViewById(rootView, id);
      if (icMonth == null) {
        break missingId;
      }
      // Binding the include here means a missing id inside the month item layout throws from that
      // layout's bind before rvFontSize is even checked.
      LayoutMonthCalendarSettingItemBinding binding_icMonth = LayoutMonthCalendarSettingItemBinding.bind(icMonth);

      id = R.id.rvFontSize;
      RecyclerView rvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (rvFontSize == null) {
        break missingId;
      }

      id = R.id.toolbarFontSizeSetting;
      View toolbarFontSizeSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFontSizeSetting == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_toolbarFontSizeSetting = LayoutTitleCommonBinding.bind(toolbarFontSizeSetting);

      // The root must be a LinearLayout, or this cast throws after all the lookups have succeeded.
      return new ActivitySettingFontBinding((LinearLayout) rootView, btnNext, binding_icMonth,
          rvFontSize, binding_toolbarFontSizeSetting);
    }
    // Example: if rvFontSize is missing, id holds R.id.rvFontSize and the message ends with its
    // resource name, of the form package:id/rvFontSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
