/*
 * Builds the ActivityDaiLyEndRepeatBinding for the repeat-end screen from an inflated root by
 * looking up five child views by id, in a fixed order. It wraps the header in its own binding and
 * uses the root itself as the layout. The first lookup that returns null stops the sequence, and
 * that view's resource name goes into a NullPointerException.
 */
package com.veldevex.calendar.ui.createevent.repeat

import android.view.View
import android.widget.LinearLayout
import com.veldevex.calendar.databinding.ActivityDaiLyEndRepeatBinding
import com.veldevex.calendar.databinding.LayoutHeaderBinding
import com.veldevex.calendar.ui.setting.CustomItemSelect
import app.calendar.util.CalendarUtils

class DailyEndRepeatBinder : (View) -> ActivityDaiLyEndRepeatBinding {
    companion object {
        val BINDER = DailyEndRepeatBinder()
    }

    /**
     * Each id is recorded before its lookup, so a null result leaves id naming the missing view
     * when return@run exits the block. The plain return at the end leaves invoke with the finished
     * binding.
     */
    override fun invoke(view: View): ActivityDaiLyEndRepeatBinding {
        // Id of the view looked up last, reported when it is missing
        var id = 2131362082
        run {
            // Only null takes the elvis branch; a found view of another type fails the as-cast
            // with ClassCastException.
            val itemAfterCount = CalendarUtils.findViewByIdDeep(2131362082, view) as CustomItemSelect? ?: return@run
            id = 2131362085
            val itemOnDate = CalendarUtils.findViewByIdDeep(2131362085, view) as CustomItemSelect? ?: return@run
            id = 2131362466
            val headerView = CalendarUtils.findViewByIdDeep(2131362466, view) ?: return@run
            val header = LayoutHeaderBinding.bind(headerView)
            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            val layout = view as LinearLayout
            id = 2131362977
            val itemNever = CalendarUtils.findViewByIdDeep(2131362977, view) as CustomItemSelect? ?: return@run
            id = 2131363083
            val divider = CalendarUtils.findViewByIdDeep(2131363083, view) ?: return@run
            return ActivityDaiLyEndRepeatBinding(itemAfterCount, itemOnDate, header, layout, itemNever, divider)
        }
        // Reached only after some lookup returned null; getResourceName turns the recorded id into
        // a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
