/*
 * Binds the detailed settings screen's layout to typed fields, one per settings row plus the
 * scroll container, row container and title bar. inflate expands the layout, and bind checks 22
 * ids in field order and hands the found views to the private constructor. The root itself is
 * never looked up by id: it is cast and stored twice, once as rootView and once as
 * clSettingDetail. The title bar is an included layout and is wrapped in its own
 * LayoutTitleCommonBinding. A missing id ends binding at once with an exception that names it, so
 * a layout edit that drops a row fails when the screen is built.
 */
package com.veldevex.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevex.calendar.R;
import com.veldevex.calendar.ui.setting.CustomItemSelect;

public final class ActivityCs01DetailSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomItemSelect ciAllDayEventReminder;

  @NonNull
  public final CustomItemSelect ciAlwaysTurnOnAllDayEvent;

  @NonNull
  public final CustomItemSelect ciDisplayWeekNumber;

  @NonNull
  public final CustomItemSelect ciEndsTimeLabel;

  @NonNull
  public final CustomItemSelect ciFormatHours;

  @NonNull
  public final CustomItemSelect ciNormalEventReminder;

  @NonNull
  public final CustomItemSelect ciScheduleTimeInterval;

  @NonNull
  public final CustomItemSelect ciSelectDefaultCalendar;

  @NonNull
  public final CustomItemSelect ciStartDayOfWeek;

  @NonNull
  public final CustomItemSelect ciStartsTimeLabel;

  /**
   * Not a child view: bind fills it by casting the root, so it and getRoot() always refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout clSettingDetail;

  @NonNull
  public final CustomItemSelect ctCalendarOrder;

  @NonNull
  public final CustomItemSelect ctDisplayStartTime;

  @NonNull
  public final CustomItemSelect ctSettingFontSize;

  @NonNull
  public final CustomItemSelect ctSettingLabelFormat;

  @NonNull
  public final CustomItemSelect ctVerticalScrolling;

  @NonNull
  public final CustomItemSelect cvWeekendSettings;

  @NonNull
  public final CustomItemSelect itemJapanHoliday;

  @NonNull
  public final CustomItemSelect itemJapanSixDay;

  @NonNull
  public final CustomItemSelect itemLunarDay;

  @NonNull
  public final LinearLayout layoutContainItemSetting;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Binding built from the included view with id topCommonBar, exposing the title bar's children
   * as typed fields.
   */
  @NonNull
  public final LayoutTitleCommonBinding topCommonBar;

  /**
   * Private, so an instance exists only once bind has found every view; arguments arrive in the
   * same order as the fields they fill.
   */
  private ActivityCs01DetailSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomItemSelect ciAllDayEventReminder,
      @NonNull CustomItemSelect ciAlwaysTurnOnAllDayEvent,
      @NonNull CustomItemSelect ciDisplayWeekNumber, @NonNull CustomItemSelect ciEndsTimeLabel,
      @NonNull CustomItemSelect ciFormatHours, @NonNull CustomItemSelect ciNormalEventReminder,
      @NonNull CustomItemSelect ciScheduleTimeInterval,
      @NonNull CustomItemSelect ciSelectDefaultCalendar,
      @NonNull CustomItemSelect ciStartDayOfWeek, @NonNull CustomItemSelect ciStartsTimeLabel,
      @NonNull ConstraintLayout clSettingDetail, @NonNull CustomItemSelect ctCalendarOrder,
      @NonNull CustomItemSelect ctDisplayStartTime, @NonNull CustomItemSelect ctSettingFontSize,
      @NonNull CustomItemSelect ctSettingLabelFormat,
      @NonNull CustomItemSelect ctVerticalScrolling, @NonNull CustomItemSelect cvWeekendSettings,
      @NonNull CustomItemSelect itemJapanHoliday, @NonNull CustomItemSelect itemJapanSixDay,
      @NonNull CustomItemSelect itemLunarDay, @NonNull LinearLayout layoutContainItemSetting,
      @NonNull ScrollView scrollView, @NonNull LayoutTitleCommonBinding topCommonBar) {
    this.rootView = rootView;
    this.ciAllDayEventReminder = ciAllDayEventReminder;
    this.ciAlwaysTurnOnAllDayEvent = ciAlwaysTurnOnAllDayEvent;
    this.ciDisplayWeekNumber = ciDisplayWeekNumber;
    this.ciEndsTimeLabel = ciEndsTimeLabel;
    this.ciFormatHours = ciFormatHours;
    this.ciNormalEventReminder = ciNormalEventReminder;
    this.ciScheduleTimeInterval = ciScheduleTimeInterval;
    this.ciSelectDefaultCalendar = ciSelectDefaultCalendar;
    this.ciStartDayOfWeek = ciStartDayOfWeek;
    this.ciStartsTimeLabel = ciStartsTimeLabel;
    this.clSettingDetail = clSettingDetail;
    this.ctCalendarOrder = ctCalendarOrder;
    this.ctDisplayStartTime = ctDisplayStartTime;
    this.ctSettingFontSize = ctSettingFontSize;
    this.ctSettingLabelFormat = ctSettingLabelFormat;
    this.ctVerticalScrolling = ctVerticalScrolling;
    this.cvWeekendSettings = cvWeekendSettings;
    this.itemJapanHoliday = itemJapanHoliday;
    this.itemJapanSixDay = itemJapanSixDay;
    this.itemLunarDay = itemLunarDay;
    this.layoutContainItemSetting = layoutContainItemSetting;
    this.scrollView = scrollView;
    this.topCommonBar = topCommonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCs01DetailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCs01DetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when asked for, happens through addView
    // so that the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_cs01_detail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCs01DetailSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in the order below, and the first one missing is the only one reported; if
    // ciFormatHours and itemLunarDay were both absent, the message would name ciFormatHours
    // because it is checked earlier.
    missingId: {
      id = R.id.ciAllDayEventReminder;
      CustomItemSelect ciAllDayEventReminder = ViewBindings.findChildViewById(rootView, id);
      if (ciAllDayEventReminder == null) {
        break missingId;
      }

      id = R.id.ciAlwaysTurnOnAllDayEvent;
      CustomItemSelect ciAlwaysTurnOnAllDayEvent = ViewBindings.findChildViewById(rootView, id);
      if (ciAlwaysTurnOnAllDayEvent == null) {
        break missingId;
      }

      id = R.id.ciDisplayWeekNumber;
      CustomItemSelect ciDisplayWeekNumber = ViewBindings.findChildViewById(rootView, id);
      if (ciDisplayWeekNumber == null) {
        break missingId;
      }

      id = R.id.ciEndsTimeLabel;
      CustomItemSelect ciEndsTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ciEndsTimeLabel == null) {
        break missingId;
      }

      id = R.id.ciFormatHours;
      CustomItemSelect ciFormatHours = ViewBindings.findChildViewById(rootView, id);
      if (ciFormatHours == null) {
        break missingId;
      }

      id = R.id.ciNormalEventReminder;
      CustomItemSelect ciNormalEventReminder = ViewBindings.findChildViewById(rootView, id);
      if (ciNormalEventReminder == null) {
        break missingId;
      }

      id = R.id.ciScheduleTimeInterval;
      CustomItemSelect ciScheduleTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (ciScheduleTimeInterval == null) {
        break missingId;
      }

      id = R.id.ciSelectDefaultCalendar;
      CustomItemSelect ciSelectDefaultCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ciSelectDefaultCalendar == null) {
        break missingId;
      }

      id = R.id.ciStartDayOfWeek;
      CustomItemSelect ciStartDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (ciStartDayOfWeek == null) {
        break missingId;
      }

      id = R.id.ciStartsTimeLabel;
      CustomItemSelect ciStartsTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ciStartsTimeLabel == null) {
        break missingId;
      }

      // The root is taken by cast instead of by id lookup among its children; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout clSettingDetail = (ConstraintLayout) rootView;

      id = R.id.ctCalendarOrder;
      CustomItemSelect ctCalendarOrder = ViewBindings.findChildViewById(rootView, id);
      if (ctCalendarOrder == null) {
        break missingId;
      }

      id = R.id.ctDisplayStartTime;
      CustomItemSelect ctDisplayStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ctDisplayStartTime == null) {
        break missingId;
      }

      id = R.id.ctSettingFontSize;
      CustomItemSelect ctSettingFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ctSettingFontSize == null) {
        break missingId;
      }

      id = R.id.ctSettingLabelFormat;
      CustomItemSelect ctSettingLabelFormat = ViewBindings.findChildViewById(rootView, id);
      if (ctSettingLabelFormat == null) {
        break missingId;
      }

      id = R.id.ctVerticalScrolling;
      CustomItemSelect ctVerticalScrolling = ViewBindings.findChildViewById(rootView, id);
      if (ctVerticalScrolling == null) {
        break missingId;
      }

      id = R.id.cvWeekendSettings;
      CustomItemSelect cvWeekendSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvWeekendSettings == null) {
        break missingId;
      }

      id = R.id.itemJapanHoliday;
      CustomItemSelect itemJapanHoliday = ViewBindings.findChildViewById(rootView, id);
      if (itemJapanHoliday == null) {
        break missingId;
      }

      id = R.id.itemJapanSixDay;
      CustomItemSelect itemJapanSixDay = ViewBindings.findChildViewById(rootView, id);
      if (itemJapanSixDay == null) {
        break missingId;
      }

      id = R.id.itemLunarDay;
      CustomItemSelect itemLunarDay = ViewBindings.findChildViewById(rootView, id);
      if (itemLunarDay == null) {
        break missingId;
      }

      id = R.id.layoutContainItemSetting;
      LinearLayout layoutContainItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainItemSetting == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topCommonBar;
      // Looked up as a plain View because it is an included layout; it is wrapped in its own
      // binding below.
      View topCommonBar = ViewBindings.findChildViewById(rootView, id);
      if (topCommonBar == null) {
        break missingId;
      }
      // Bound only after all 21 earlier ids have been found, since this is the last id checked.
      LayoutTitleCommonBinding binding_topCommonBar = LayoutTitleCommonBinding.bind(topCommonBar);

      // rootView is cast again here; this yields the same object already stored as
      // clSettingDetail.
      return new ActivityCs01DetailSettingBinding((ConstraintLayout) rootView, ciAllDayEventReminder,
          ciAlwaysTurnOnAllDayEvent, ciDisplayWeekNumber, ciEndsTimeLabel, ciFormatHours,
          ciNormalEventReminder, ciScheduleTimeInterval, ciSelectDefaultCalendar, ciStartDayOfWeek,
          ciStartsTimeLabel, clSettingDetail, ctCalendarOrder, ctDisplayStartTime, ctSettingFontSize,
          ctSettingLabelFormat, ctVerticalScrolling, cvWeekendSettings, itemJapanHoliday,
          itemJapanSixDay, itemLunarDay, layoutContainItemSetting, scrollView, binding_topCommonBar);
    }
    // Reached only through a break, so id holds the failing id, and getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
