/*
 * Turns an inflated language-settings view into an ActivitySettingLanguagesBinding by
 * deep-searching four required ids in a fixed order, then fails with a NullPointerException that
 * names the first id it could not find. Unlike the theme binder, missingId changes only in the
 * failure branches. Its starting value therefore covers a missing header.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivitySettingLanguagesBinding
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils

class LanguagesBindingFunction : (View) -> ActivitySettingLanguagesBinding {
    override operator fun invoke(view: View): ActivitySettingLanguagesBinding {
        // Id of the first required child that is missing
        var missingId = R.id.layoutHeader
        val headerView = CalendarUtils.findViewByIdDeep(R.id.layoutHeader, view)
        if (headerView != null) {
            val header = DayGridBinding.bindDetail(headerView)
            // llContent only has to be present and is not passed into the binding.
            if ((CalendarUtils.findViewByIdDeep(R.id.llContent, view) as LinearLayout?) != null) {
                val recyclerView = CalendarUtils.findViewByIdDeep(R.id.rvLanguages, view) as RecyclerView?
                if (recyclerView != null) {
                    val lineView = CalendarUtils.findViewByIdDeep(R.id.viewLine, view)
                    if (lineView != null) {
                        // The root must be a ConstraintLayout, or this cast throws instead of
                        // returning.
                        return ActivitySettingLanguagesBinding(view as ConstraintLayout, header, recyclerView, lineView)
                    }
                    missingId = R.id.viewLine
                } else {
                    missingId = R.id.rvLanguages
                }
            } else {
                missingId = R.id.llContent
            }
        }
        // getResourceName returns the full package:type/entry form. For example, when rvLanguages
        // is absent, the message names that entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * A single shared instance works because invoke reads only its argument and keeps no
         * fields.
         */
        val BINDER = LanguagesBindingFunction()
    }
}
