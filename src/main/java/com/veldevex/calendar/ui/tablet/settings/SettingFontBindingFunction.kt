/*
 * Builds the font settings view binding by looking up four required child views in a fixed order
 * and wrapping the preview and week views in their own bindings. The first missing view ends the
 * search with an exception naming its resource, and the root itself must be a LinearLayout.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import databinding.ActivitySettingFontBinding
import app.binding.CalendarDayBinding
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils

class SettingFontBindingFunction : (View) -> ActivitySettingFontBinding {
    override fun invoke(p1: View): ActivitySettingFontBinding {
        val view = p1
        // Tracks the id of the view being looked up, for the error message
        var i = R.id.setting_font_choose
        val button = CalendarUtils.findViewByIdDeep(R.id.setting_font_choose, view) as Button?
        if (button != null) {
            i = R.id.setting_font_preview
            val view2 = CalendarUtils.findViewByIdDeep(R.id.setting_font_preview, view)
            if (view2 != null) {
                val previewBinding = CalendarDayBinding.bind(view2)
                i = R.id.setting_font_recycler_view
                val view3 = CalendarUtils.findViewByIdDeep(R.id.setting_font_recycler_view, view) as RecyclerView?
                if (view3 != null) {
                    i = R.id.setting_font_week
                    val view4 = CalendarUtils.findViewByIdDeep(R.id.setting_font_week, view)
                    if (view4 != null) {
                        return ActivitySettingFontBinding(view as LinearLayout, button, previewBinding, view3, DayGridBinding.bind(view4));
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so i holds that view's id; for example, a
        // missing preview view reports the setting_font_preview resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
    }

    companion object {

        /**
         * Shared instance; the function keeps no state, so one binder serves every call.
         */
        val BINDER = SettingFontBindingFunction()
    }
}
