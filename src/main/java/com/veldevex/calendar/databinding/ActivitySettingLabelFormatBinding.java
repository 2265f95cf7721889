/*
 * Holds references to the views of the label format settings screen. These are a ConstraintLayout
 * root, three CustomItemSelect rows, three divider views and five included layouts wrapped in
 * nested bindings. Both inflate methods end in bind, which runs the lookups in a fixed order
 * inside a labeled block and builds the holder only when every lookup succeeds. The first missing
 * id ends the block and is reported by resource name in a NullPointerException.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivitySettingLabelFormatBinding implements ViewBinding {
  /**
   * Outermost view; bind passes this same object as layoutContainItemSetting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextNewTutorial2;

  @NonNull
  public final TextView footer;

  @NonNull
  public final CustomItemSelect itemBlackLetter;

  /**
   * Nested binding of an included month calendar item, the same binding type the font screen uses.
   */
  @NonNull
  public final LayoutMonthCalendarSettingItemBinding itemCalendar;

  @NonNull
  public final CustomItemSelect itemLunarSetting;

  @NonNull
  public final CustomItemSelect itemTimeOnLabelSetting;

  /**
   * Same object as rootView, taken from the root directly because the child lookup skips the root.
   */
  @NonNull
  public final ConstraintLayout layoutContainItemSetting;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llLabelColor;

  /**
   * option1 and option2 are separate includes of the same item layout, each with its own
   * ItemAlertBinding, so their inner views are reached through each binding's own fields.
   */
  @NonNull
  public final ItemAlertBinding option1;

  @NonNull
  public final ItemAlertBinding option2;

  @NonNull
  public final ItemAddEditCalendarCategoriesBinding sectionTitle;

  @NonNull
  public final LayoutTitleCommonBinding topLabelFormat;

  /**
   * The three divider fields are plain Views, so bind checks only that they exist, not what class
   * they are.
   */
  @NonNull
  public final View tvDividerBlackTextCell;

  @NonNull
  public final View tvDividerDisplayTimeLabel;

  @NonNull
  public final View tvDividerLunar;

  private ActivitySettingLabelFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextNewTutorial2, @NonNull TextView footer,
      @NonNull CustomItemSelect itemBlackLetter,
      @NonNull LayoutMonthCalendarSettingItemBinding itemCalendar,
      @NonNull CustomItemSelect itemLunarSetting,
      @NonNull CustomItemSelect itemTimeOnLabelSetting,
      @NonNull ConstraintLayout layoutContainItemSetting, @NonNull LinearLayout llLabel,
      @NonNull LinearLayout llLabelColor, @NonNull ItemAlertBinding option1,
      @NonNull ItemAlertBinding option2, @NonNull ItemAddEditCalendarCategoriesBinding sectionTitle,
      @NonNull LayoutTitleCommonBinding topLabelFormat, @NonNull View tvDividerBlackTextCell,
      @NonNull View tvDividerDisplayTimeLabel, @NonNull View tvDividerLunar) {
    this.rootView = rootView;
    this.btnNextNewTutorial2 = btnNextNewTutorial2;
    this.footer = footer;
    this.itemBlackLetter = itemBlackLetter;
    this.itemCalendar = itemCalendar;
    this.itemLunarSetting = itemLunarSetting;
    this.itemTimeOnLabelSetting = itemTimeOnLabelSetting;
    this.layoutContainItemSetting = layoutContainItemSetting;
    this.llLabel = llLabel;
    this.llLabelColor = llLabelColor;
    this.option1 = option1;
    this.option2 = option2;
    this.sectionTitle = sectionTitle;
    this.topLabelFormat = topLabelFormat;
    this.tvDividerBlackTextCell = tvDividerBlackTextCell;
    this.tvDividerDisplayTimeLabel = tvDividerDisplayTimeLabel;
    this.tvDividerLunar = tvDividerLunar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLabelFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLabelFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives this layout's root; with attachToParent true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_setting_label_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLabelFormatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw below can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.btnNextNewTutorial2;
      Button btnNextNewTutorial2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNextNewTutorial2 == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.itemBlackLetter;
      CustomItemSelect itemBlackLetter = ViewBindings.findChildViewById(rootView, id);
      if (itemBlackLetter == null) {
        break missingId;
      }

      id = R.id.item_calendar;
      View itemCalendar = ViewBindings.findChildViewById(rootView, id);
      if (itemCalendar == null) {
        break missingId;
      }
      // Each include is bound right after it is found; a missing id inside it throws from that
      // layout's bind before the later ids here are checked.
      LayoutMonthCalendarSettingItemBinding binding_itemCalendar = LayoutMonthCalendarSettingItemBinding.bind(itemCalendar);

      id = R.id.itemLunarSetting;
      CustomItemSelect itemLunarSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemLunarSetting == null) {
        break missingId;
      }

      id = R.id.itemTimeOnLabelSetting;
      CustomItemSelect itemTimeOnLabelSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeOnLabelSetting == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point, before ll_label and the later ids are checked.
      ConstraintLayout layoutContainItemSetting = (ConstraintLayout) rootView;

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_label_color;
      LinearLayout llLabelColor = ViewBindings.findChildViewById(rootView, id);
      if (llLabelColor == null) {
        break missingId;
      }

      id = R.id.option1;
      View option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }
      // option1 and option2 are bound separately, so two includes of the same layout yield two
      // independent bindings.
      ItemAlertBinding binding_option1 = ItemAlertBinding.bind(option1);

      id = R.id.option2;
      View option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }
      ItemAlertBinding binding_option2 = ItemAlertBinding.bind(option2);

      id = R.id.section_title;
      View sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }
      ItemAddEditCalendarCategoriesBinding binding_sectionTitle = ItemAddEditCalendarCategoriesBinding.bind(sectionTitle);

      id = R.id.topLabelFormat;
      View topLabelFormat = ViewBindings.findChildViewById(rootView, id);
      if (topLabelFormat == null) {
        break missingId;
      }
      LayoutTitleCommonBinding binding_topLabelFormat = LayoutTitleCommonBinding.bind(topLabelFormat);

      id = R.id.tvDividerBlackTextCell;
      View tvDividerBlackTextCell = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerBlackTextCell == null) {
        break missingId;
      }

      id = R.id.tvDividerDisplayTimeLabel;
      View tvDividerDisplayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerDisplayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvDividerLunar;
      View tvDividerLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerLunar == null) {
        break missingId;
      }

      // All lookups succeeded; rootView and layoutContainItemSetting receive the same
      // ConstraintLayout.
      return new ActivitySettingLabelFormatBinding((ConstraintLayout) rootView, btnNextNewTutorial2,
          footer, itemBlackLetter, binding_itemCalendar, itemLunarSetting, itemTimeOnLabelSetting,
          layoutContainItemSetting, llLabel, llLabelColor, binding_option1, binding_option2,
          binding_sectionTitle, binding_topLabelFormat, tvDividerBlackTextCell,
          tvDividerDisplayTimeLabel, tvDividerLunar);
    }
    // Example: if option1 is found but option2 is not, id still equals R.id.option2, and the
    // message names it in the form package:id/option2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
