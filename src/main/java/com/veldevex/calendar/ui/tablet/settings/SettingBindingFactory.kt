/*
 * Builds a SettingBinding for the settings layout. It looks up each required child by resource id
 * from the given root with CalendarUtils.findViewByIdDeep and casts it to its widget type. Lookups
 * run in a fixed order, and the first one that returns null stops with a NullPointerException that
 * names the missing resource. The start-week child is bound through DayGridBinding.bindDetail and
 * stored in the result as startWeekBinding. BINDER exposes bind as a function value.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.DayGridBinding
import app.binding.SettingBinding
import app.calendar.util.CalendarUtils
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect

/** View binding factory for the settings screen, including the start-week sub-view. */
object SettingBindingFactory {
    /**
     * Function reference to bind, so code that needs a (View) -> SettingBinding can take the
     * factory directly without wrapping it in a lambda.
     */
    val BINDER: (View) -> SettingBinding = SettingBindingFactory::bind

    /**
     * Every lookup uses the same pattern. The `as T?` cast keeps a null result nullable so the
     * elvis can turn it into a descriptive NullPointerException. A non-null view of the wrong
     * widget type throws ClassCastException at the cast instead. For example, if
     * linear_setting_child_1 were an ImageView, the method would fail on that first line before
     * checking any other id.
     */
    fun bind(view: View): SettingBinding {
        val linearSettingChild1 = (CalendarUtils.findViewByIdDeep(R.id.linear_setting_child_1, view) as TextView?)
            ?: throw NullPointerException(missingId(view, R.id.linear_setting_child_1))
        val linearSettingHeader = (CalendarUtils.findViewByIdDeep(R.id.linear_setting_header, view) as TextView?)
            ?: throw NullPointerException(missingId(view, R.id.linear_setting_header))
        val passcodeStartFree = (CalendarUtils.findViewByIdDeep(R.id.passcode_start_free, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.passcode_start_free))
        val passcodeSettingParent = (CalendarUtils.findViewByIdDeep(R.id.passcode_setting_parent, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.passcode_setting_parent))
        val settingPasscodeForApp = (CalendarUtils.findViewByIdDeep(R.id.setting_passcode_for_app, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_passcode_for_app))
        val settingStartDate = (CalendarUtils.findViewByIdDeep(R.id.setting_start_date, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_start_date))
        val settingStartWeek = (CalendarUtils.findViewByIdDeep(R.id.setting_start_week, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_start_week))
        val settingViewWeekStart = (CalendarUtils.findViewByIdDeep(R.id.setting_view_week_start, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_view_week_start))
        val settingWeekendDay = (CalendarUtils.findViewByIdDeep(R.id.setting_weekend_day, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_weekend_day))
        val settingWeekendHoliday = (CalendarUtils.findViewByIdDeep(R.id.setting_weekend_holiday, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_weekend_holiday))
        val settingWeekendWorking = (CalendarUtils.findViewByIdDeep(R.id.setting_weekend_working, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_weekend_working))
        val seviewEndTime = (CalendarUtils.findViewByIdDeep(R.id.seview_end_time, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.seview_end_time))
        val seviewStartTime = (CalendarUtils.findViewByIdDeep(R.id.seview_start_time, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.seview_start_time))
        val settingTheme = (CalendarUtils.findViewByIdDeep(R.id.setting_theme, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_theme))
        val settingDisplayMode = (CalendarUtils.findViewByIdDeep(R.id.setting_display_mode, view)
            as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_display_mode))
        // view2 is the same root reference and is only used later, when it is cast for scrollRoot.
        val view2 = view
        // separate is kept as a plain View with no cast, so any widget type is accepted for this
        // id; only its absence fails.
        val separate = CalendarUtils.findViewByIdDeep(R.id.separate, view)
            ?: throw NullPointerException(missingId(view, R.id.separate))
        val settingAllDay = (CalendarUtils.findViewByIdDeep(R.id.setting_all_day, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_all_day))
        val settingAlertAllDay = (CalendarUtils.findViewByIdDeep(R.id.setting_alert_all_day, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_alert_all_day))
        val settingAlertNormal = (CalendarUtils.findViewByIdDeep(R.id.setting_alert_normal, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_alert_normal))
        val settingLanguage = (CalendarUtils.findViewByIdDeep(R.id.setting_language, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_language))
        val settingEventColor = (CalendarUtils.findViewByIdDeep(R.id.setting_event_color, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_event_color))
        val settingRepeatDay = (CalendarUtils.findViewByIdDeep(R.id.setting_repeat_day, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_repeat_day))
        val settingTimeZone = (CalendarUtils.findViewByIdDeep(R.id.setting_time_zone, view) as CustomItemSelect?)
            ?: throw NullPointerException(missingId(view, R.id.setting_time_zone))
        val settingsViewLeft = (CalendarUtils.findViewByIdDeep(R.id.settings_view_left, view) as LinearLayout?)
            ?: throw NullPointerException(missingId(view, R.id.settings_view_left))
        val settingsViewRight = (CalendarUtils.findViewByIdDeep(R.id.settings_view_right, view) as LinearLayout?)
            ?: throw NullPointerException(missingId(view, R.id.settings_view_right))
        // This cast throws ClassCastException if the root passed in is not a LinearLayout. Because
        // it runs after all the child lookups above, a missing child is reported before a root of
        // the wrong type.
        val scrollRoot = view2 as LinearLayout
        // The start-week container only has to exist here; its own children are resolved inside
        // DayGridBinding.bindDetail.
        val startWeek = CalendarUtils.findViewByIdDeep(R.id.start_week, view)
            ?: throw NullPointerException(missingId(view, R.id.start_week))
        val startWeekBinding = DayGridBinding.bindDetail(startWeek)
        // The named arguments tie each found view to its property. The lookup order above only
        // decides which missing id is reported first, not how the binding is built.
        return SettingBinding(
            linearSettingChild1 = linearSettingChild1,
            linearSettingHeader = linearSettingHeader,
            passcodeStartFree = passcodeStartFree,
            passcodeSettingParent = passcodeSettingParent,
            settingPasscodeForApp = settingPasscodeForApp,
            settingStartDate = settingStartDate,
            settingStartWeek = settingStartWeek,
            settingViewWeekStart = settingViewWeekStart,
            settingWeekendDay = settingWeekendDay,
            settingWeekendHoliday = settingWeekendHoliday,
            settingWeekendWorking = settingWeekendWorking,
            seviewEndTime = seviewEndTime,
            seviewStartTime = seviewStartTime,
            settingTheme = settingTheme,
            settingDisplayMode = settingDisplayMode,
            separate = separate,
            settingAllDay = settingAllDay,
            settingAlertAllDay = settingAlertAllDay,
            settingAlertNormal = settingAlertNormal,
            settingLanguage = settingLanguage,
            settingEventColor = settingEventColor,
            settingRepeatDay = settingRepeatDay,
            settingTimeZone = settingTimeZone,
            settingsViewLeft = settingsViewLeft,
            settingsViewRight = settingsViewRight,
            scrollRoot = scrollRoot,
            startWeekBinding = startWeekBinding,
        )
    }

    /**
     * getResourceName turns the numeric id into its full resource name for the message. It throws
     * Resources.NotFoundException if the id is not a known resource, which would replace the
     * intended NullPointerException.
     */
    private fun missingId(view: View, id: Int): String {
        return "Missing required view with ID: ${view.resources.getResourceName(id)}"
    }
}
