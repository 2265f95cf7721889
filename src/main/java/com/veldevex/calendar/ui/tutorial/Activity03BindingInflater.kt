/*
 * Builds an Activity03LayoutBinding from an inflated root by finding each required child with
 * findViewByIdDeep in a fixed order. Before every lookup, id is set to the ID being sought, so a
 * null result leaves the run block with id naming the missing view, and that view's resource name
 * goes into a NullPointerException. On success the children, with the day grid wrapped in a
 * DayGridBinding, go to the constructor.
 */
package com.veldevex.calendar.ui.tutorial

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevex.calendar.databinding.Activity03LayoutBinding
import app.binding.DayGridBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep

object Activity03BindingInflater : (View) -> Activity03LayoutBinding {
    override fun invoke(p1: View): Activity03LayoutBinding {
        // ID of the required view that is checked last, reported when it is missing
        var id = 2131361813
        // return@run quits only this block and falls through to the error below, while the return
        // that builds the binding quits invoke itself. Example: if the first two views exist but
        // the third is missing, id still holds 2131361815 on exit.
        run {
            val first = 2131361813.findViewByIdDeep<View>(p1) ?: return@run
            id = 2131361814
            val second = 2131361814.findViewByIdDeep<View>(p1) ?: return@run
            id = 2131361815
            val third = 2131361815.findViewByIdDeep<View>(p1) ?: return@run
            id = 2131361998
            val confirmButton = 2131361998.findViewByIdDeep<Button>(p1) ?: return@run
            id = 2131362438
            2131362438.findViewByIdDeep<ImageView>(p1) ?: return@run
            id = 2131362549
            2131362549.findViewByIdDeep<LinearLayout>(p1) ?: return@run
            id = 2131362550
            2131362550.findViewByIdDeep<LinearLayout>(p1) ?: return@run
            id = 2131362551
            2131362551.findViewByIdDeep<LinearLayout>(p1) ?: return@run
            id = 2131362895
            val dayGridView = 2131362895.findViewByIdDeep<View>(p1) ?: return@run
            val dayGrid = DayGridBinding.bindDetail(dayGridView)
            id = 2131362917
            val titleText = 2131362917.findViewByIdDeep<TextView>(p1) ?: return@run
            id = 2131362918
            val subtitleText = 2131362918.findViewByIdDeep<TextView>(p1) ?: return@run
            id = 2131362919
            val footerText = 2131362919.findViewByIdDeep<TextView>(p1) ?: return@run
            return Activity03LayoutBinding(
                p1 as LinearLayout,
                first,
                second,
                third,
                confirmButton,
                dayGrid,
                titleText,
                subtitleText,
                footerText
            )
        }

        val resourceName: String = p1.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
