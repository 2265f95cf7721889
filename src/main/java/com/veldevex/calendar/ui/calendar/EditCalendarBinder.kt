/*
 * Builds an ActivityEditCalendarBinding from an inflated edit-calendar layout by looking up each
 * required child view and casting it to its expected widget type. Lookups go through
 * ViewUtils.findChildViewById; a missing id throws NullPointerException naming the resource, and a
 * view of the wrong type throws ClassCastException. The panel's views are searched for under the
 * panel view rather than the root, and are grouped into a nested CalendarBinding. Some views are
 * only checked for presence and type and are not kept in the result.
 */
package com.veldevex.calendar.ui.calendar

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import app.binding.ActivityEditCalendarBinding
import app.binding.CalendarBinding
import app.binding.DayGridBinding
import util.ViewUtils

object EditCalendarBinder : (View) -> ActivityEditCalendarBinding {
    override fun invoke(view: View): ActivityEditCalendarBinding {
        // Finds a view the layout must contain; reports the missing id otherwise
        fun required(root: View, id: Int): View = ViewUtils.findChildViewById(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val iconCancel = required(view, R.id.icon_calendar) as ImageView
        val text1 = required(view, R.id.text_view1) as TextView
        val panelView = required(view, R.id.panel)
        // Checked for presence and type only; the guideline is not passed to CalendarBinding.
        required(panelView, R.id.panel_guideline) as Guideline
        val panelLine = required(panelView, R.id.panel_line)
        val layoutLeft = required(panelView, R.id.layout_left) as LinearLayout
        val layoutRight = required(panelView, R.id.layout_right) as LinearLayout
        // The first and seventh day labels are verified but left out of CalendarBinding, which
        // takes only labels 2 to 6.
        required(panelView, R.id.day_label_1) as TextView
        val dayLabel2 = required(panelView, R.id.day_label_2) as TextView
        val dayLabel3 = required(panelView, R.id.day_label_3) as TextView
        val dayLabel4 = required(panelView, R.id.day_label_4) as TextView
        val dayLabel5 = required(panelView, R.id.day_label_5) as TextView
        val dayLabel6 = required(panelView, R.id.day_label_6) as TextView
        required(panelView, R.id.day_label_7) as TextView
        val panelTitle = required(panelView, R.id.panel_title) as TextView
        val panelSubtitle = required(panelView, R.id.panel_subtitle) as TextView
        // The panel's root has to be a LinearLayout
        panelView as LinearLayout
        val panel = CalendarBinding(
            panelLine, layoutLeft, layoutRight, dayLabel2, dayLabel3, dayLabel4,
            dayLabel5, dayLabel6, panelTitle, panelSubtitle
        )
        val labelClear = required(view, R.id.label_clear) as ImageView
        val barricade2 = required(view, R.id.barricade_2) as LinearLayout
        // The root itself must be a LinearLayout; if it is not, this cast fails after the panel
        // lookups have already run.
        val root = view as LinearLayout
        val barricade1 = required(view, R.id.barricade_1) as LinearLayout
        val listRecycler = required(view, R.id.list_recycler) as LinearLayout
        val colorWheel = required(view, R.id.color_wheel) as RecyclerView
        // The scroll container is validated but not stored.
        required(view, R.id.edit_options) as ScrollView
        val summaryTimeLabel2 = required(view, R.id.summary_time_label2) as TextView
        // The nested day grid is bound from the found view by DayGridBinding.bindDetail instead of
        // being cast.
        val eventDayGrid2 = DayGridBinding.bindDetail(required(view, R.id.event_day_grid2))
        val summaryText = required(view, R.id.summary_text) as TextView
        val warningText = required(view, R.id.warning_text) as TextView
        val editText = required(view, R.id.editText) as EditText
        val deleteText = required(view, R.id.delete_text) as TextView
        val selectText = required(view, R.id.select_text) as TextView
        val divider0 = required(view, R.id.divider_0)
        val divider = required(view, R.id.divider)

        // Several arguments share a type, so a swapped pair would still compile; the order has to
        // follow the constructor's parameters.
        return ActivityEditCalendarBinding(
            iconCancel, text1, panel, labelClear, barricade2, root, barricade1, listRecycler,
            colorWheel, summaryTimeLabel2, eventDayGrid2, summaryText,
            warningText, editText, deleteText, selectText, divider0, divider
        )
    }
}
