/*
 * Builds a WeekendBinding from an inflated view. It finds six required children by id in a fixed
 * order and then casts the root to LinearLayout. The first id whose lookup returns null is named
 * in the thrown message.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import databinding.WeekendBinding
import app.calendar.util.CalendarUtils

object WeekendBindingFactory : (View) -> WeekendBinding {
    override fun invoke(view: View): WeekendBinding {
        // id is reassigned before each lookup, so the final message names the view that could not
        // be found.
        var id = R.id.ic_back
        val icBack = CalendarUtils.findViewByIdDeep<ImageButton>(id, view)
        if (icBack != null) {
            id = R.id.rl_action_bar
            val rlActionBar = CalendarUtils.findViewByIdDeep<RelativeLayout>(id, view)
            if (rlActionBar != null) {
                id = R.id.rv_list_week
                val rvListWeek = CalendarUtils.findViewByIdDeep<RecyclerView>(id, view)
                if (rvListWeek != null) {
                    id = R.id.tv_action_title
                    val tvActionTitle = CalendarUtils.findViewByIdDeep<TextView>(id, view)
                    if (tvActionTitle != null) {
                        id = R.id.view_1
                        val view1 = CalendarUtils.findViewByIdDeep<View>(id, view)
                        if (view1 != null) {
                            id = R.id.view_2
                            val view2 = CalendarUtils.findViewByIdDeep<View>(id, view)
                            if (view2 != null) {
                                // A root that is not a LinearLayout throws ClassCastException
                                // here, and only after all six children were found.
                                return WeekendBinding(
                                    view as LinearLayout,
                                    icBack,
                                    rlActionBar,
                                    rvListWeek,
                                    tvActionTitle,
                                    view1,
                                    view2
                                )

                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; for example, if view_2 is absent, it is reported
        // by its full resource name ending in :id/view_2.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
