/*
 * Turns an inflated settings layout into an ActivityAnalyticsImprovementBinding. Six child ids are
 * looked up with CalendarUtils.findViewByIdDeep in a fixed nested order, and the view found at
 * main_theme_setting is wrapped again with DayGridBinding.bindDetail. The first lookup that
 * returns null records its id in i, and the method then throws a NullPointerException naming that
 * resource; ids after it are not checked. The root view itself becomes the binding's LinearLayout
 * field.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.setting.CustomItemSelect
import databinding.ActivityAnalyticsImprovementBinding
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils

class ActivityAnalyticsBindingFunction : (View) -> ActivityAnalyticsImprovementBinding {

    companion object {
        /**
         * Shared instance, usable wherever a (View) -> ActivityAnalyticsImprovementBinding
         * function is expected.
         */
        val BINDER = ActivityAnalyticsBindingFunction()
    }

    override fun invoke(rootView: View): ActivityAnalyticsImprovementBinding {
        // id of the first required view that is missing
        val i: Int
        val findViewByIdDeep = CalendarUtils.findViewByIdDeep<CustomItemSelect>(R.id.settingPrivacyPolicy, rootView)
        if (findViewByIdDeep != null) {
            val findViewByIdDeep2 = CalendarUtils.findViewByIdDeep<CustomItemSelect>(R.id.settingTermsService, rootView)
            if (findViewByIdDeep2 != null) {
                // The root is cast, not looked up, so a root that is not a LinearLayout fails here
                // with ClassCastException instead of the missing-view error.
                val scrollView = rootView as LinearLayout
                val findViewByIdDeep3 = CalendarUtils.findViewByIdDeep<View>(R.id.main_theme_setting, rootView)
                if (findViewByIdDeep3 != null) {
                    val bind = DayGridBinding.bindDetail(findViewByIdDeep3)
                    // main_display must be present, but it is not passed to the binding
                    // constructor.
                    if (CalendarUtils.findViewByIdDeep<TextView>(R.id.main_display, rootView) != null) {
                        val findViewByIdDeep4 = CalendarUtils.findViewByIdDeep<View>(R.id.settingShareAnalytics, rootView)
                        if (findViewByIdDeep4 != null) {
                            val findViewByIdDeep5 = CalendarUtils.findViewByIdDeep<View>(R.id.settingsContainer, rootView)
                            if (findViewByIdDeep5 != null) {
                                return ActivityAnalyticsImprovementBinding(
                                    findViewByIdDeep,
                                    findViewByIdDeep2,
                                    scrollView,
                                    bind,
                                    findViewByIdDeep4,
                                    findViewByIdDeep5
                                )
                            }
                            i = R.id.settingsContainer
                        } else {
                            i = R.id.settingShareAnalytics
                        }
                    } else {
                        i = R.id.main_display
                    }
                } else {
                    i = R.id.main_theme_setting
                }
            } else {
                i = R.id.settingTermsService
            }
        } else {
            i = R.id.settingPrivacyPolicy
        }

        // getResourceName gives the full package:type/entry name, so a missing
        // settingShareAnalytics yields a message ending in id/settingShareAnalytics.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
    }
}
