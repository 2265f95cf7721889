/*
 * Builds a DetailSettingBinding from an already inflated settings view. It looks up each required
 * child by id, one after another, and passes the found views to the binding's constructor in a
 * fixed order. The first lookup that yields null stops the chain, and the method throws with that
 * id's resource name. Two ids, setting_detail and sv_setting_view, must be present but are not
 * stored in the binding. The week_day_grid child is turned into its own nested WeekDayGridBinding
 * before the outer binding is built.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect
import databinding.DetailSettingBinding
import databinding.WeekDayGridBinding
import app.calendar.util.CalendarUtils

/**
 * As a stateless object that is itself a (View) -> DetailSettingBinding function, it can be passed
 * wherever a binding factory function is expected; each call does a fresh set of lookups and keeps
 * nothing between calls.
 */
object DetailSettingBindingFactory : (View) -> DetailSettingBinding {
    override fun invoke(view: View): DetailSettingBinding {
        // id always holds the id of the lookup being tried, so when a check below fails it still
        // names that view; it must be reassigned before every lookup, or the error would name the
        // wrong view.
        var id = R.id.ic_back_setting_ft
        // Each lookup goes through CalendarUtils.findViewByIdDeep with the wanted view type, and a
        // null result counts as a missing view; a null here skips every nested block and falls
        // through to the throw at the end.
        val icBackSettingFt = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
        if (icBackSettingFt != null) {
            id = R.id.ic_block_blocked_day
            val icBlockBlockedDay = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
            if (icBlockBlockedDay != null) {
                id = R.id.ic_holiday
                val icHoliday = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                if (icHoliday != null) {
                    id = R.id.ic_reminder
                    val icReminder = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                    if (icReminder != null) {
                        id = R.id.ic_review_ft
                        val icReviewFt = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                        if (icReviewFt != null) {
                            id = R.id.ic_share_ft
                            val icShareFt = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                            if (icShareFt != null) {
                                id = R.id.ic_start_day
                                val icStartDay = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                if (icStartDay != null) {
                                    id = R.id.ic_time_interval
                                    val icTimeInterval = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                    if (icTimeInterval != null) {
                                        id = R.id.ic_title_bar_detail
                                        val icTitleBarDetail = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                        if (icTitleBarDetail != null) {
                                            id = R.id.ic_week_start
                                            val icWeekStart = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                            if (icWeekStart != null) {
                                                // The root itself is cast, not looked up: if the
                                                // passed view is not a ConstraintLayout this throws
                                                // ClassCastException, and because the cast comes
                                                // before the setting_color lookup, that exception
                                                // wins over the missing-view error for every id
                                                // checked after this point.
                                                val rootLayout = view as ConstraintLayout
                                                id = R.id.setting_color
                                                val settingColor = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                if (settingColor != null) {
                                                    id = R.id.setting_detail
                                                    // setting_detail must exist for the binding to be
                                                    // built, but its lookup result is discarded, so the
                                                    // binding has no field for it.
                                                    if (CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view) != null) {
                                                        id = R.id.setting_font
                                                        val settingFont = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                        if (settingFont != null) {
                                                            id = R.id.setting_theme
                                                            val settingTheme = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                            if (settingTheme != null) {
                                                                id = R.id.setting_use_chat_gpt
                                                                val settingUseChatGpt = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                                if (settingUseChatGpt != null) {
                                                                    id = R.id.setting_watch_ad_ft
                                                                    val settingWatchAdFt = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                                    if (settingWatchAdFt != null) {
                                                                        id = R.id.setting_watch_ad_ft_1
                                                                        // setting_watch_ad_ft_1 to _3 are separate required
                                                                        // views; if any one of them is absent the whole
                                                                        // binding fails, the same as for every other row.
                                                                        val settingWatchAdFt_1 = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                                        if (settingWatchAdFt_1 != null) {
                                                                            id = R.id.setting_watch_ad_ft_2
                                                                            val settingWatchAdFt_2 = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                                            if (settingWatchAdFt_2 != null) {
                                                                                id = R.id.setting_watch_ad_ft_3
                                                                                val settingWatchAdFt_3 = CalendarUtils.findViewByIdDeep<CustomItemSelect>(id, view)
                                                                                if (settingWatchAdFt_3 != null) {
                                                                                    id = R.id.setting_watch_ad_ft_layout
                                                                                    // Unlike the rows above, this container is requested
                                                                                    // as a LinearLayout rather than as a
                                                                                    // CustomItemSelect.
                                                                                    val settingWatchAdFtLayout = CalendarUtils.findViewByIdDeep<LinearLayout>(id, view)
                                                                                    if (settingWatchAdFtLayout != null) {
                                                                                        id = R.id.sv_setting_view
                                                                                        // Like setting_detail, sv_setting_view only has to
                                                                                        // be found as a ScrollView; it is not passed to the
                                                                                        // binding.
                                                                                        if (CalendarUtils.findViewByIdDeep<ScrollView>(id, view) != null) {
                                                                                            id = R.id.week_day_grid
                                                                                            // The grid's inner views are not looked up by this
                                                                                            // chain; only the grid view itself must be found
                                                                                            // before it is handed to
                                                                                            // WeekDayGridBinding.bindDetail.
                                                                                            val viewTmp = CalendarUtils.findViewByIdDeep<View>(id, view)
                                                                                            if (viewTmp != null) {
                                                                                                val weekDayBinding = WeekDayGridBinding.bindDetail(viewTmp)
                                                                                                // The 21 arguments are positional and must follow
                                                                                                // the constructor's parameter order exactly; many
                                                                                                // share the CustomItemSelect type, so swapping two
                                                                                                // of them would still compile but wire the wrong
                                                                                                // rows.
                                                                                                return DetailSettingBinding(
                                                                                                    icBackSettingFt,
                                                                                                    icBlockBlockedDay,
                                                                                                    icHoliday,
                                                                                                    icReminder,
                                                                                                    icReviewFt,
                                                                                                    icShareFt,
                                                                                                    icStartDay,
                                                                                                    icTimeInterval,
                                                                                                    icTitleBarDetail,
                                                                                                    icWeekStart,
                                                                                                    rootLayout,
                                                                                                    settingColor,
                                                                                                    settingFont,
                                                                                                    settingTheme,
                                                                                                    settingUseChatGpt,
                                                                                                    settingWatchAdFt,
                                                                                                    settingWatchAdFt_1,
                                                                                                    settingWatchAdFt_2,
                                                                                                    settingWatchAdFt_3,
                                                                                                    settingWatchAdFtLayout,
                                                                                                    weekDayBinding
                                                                                                )

                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry form, so if ic_holiday is absent the message ends in :id/ic_holiday,
        // because id still held R.id.ic_holiday when its check failed.
        val missingId = view.resources.getResourceName(id)
        // The failure is raised as a NullPointerException carrying the view name, so callers that
        // catch by type must catch that class.
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
