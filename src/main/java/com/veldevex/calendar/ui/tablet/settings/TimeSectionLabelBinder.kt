/*
 * Builds an ActivityTimeSectionLabelBinding by hand from an inflated view. It searches the view
 * tree for the recycler view and the day-grid panel, and binds the panel as a
 * SettingLanguagesTopPanelBinding. If either view is missing, it throws a NullPointerException
 * that names the resource of the missing one. BINDER is a single shared instance, and the class
 * holds no state.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivityTimeSectionLabelBinding
import com.veldevex.calendar.databinding.SettingLanguagesTopPanelBinding
import app.calendar.util.CalendarUtils

internal class TimeSectionLabelBinder : (View) -> ActivityTimeSectionLabelBinding
{
    override fun invoke(view: View): ActivityTimeSectionLabelBinding
    {
        val rootView = view
            // A view with this id that is not a RecyclerView throws ClassCastException rather than
            // counting as missing.
            val recyclerView = CalendarUtils.findViewByIdDeep(R.id.recyclerView, rootView) as RecyclerView?
                if (recyclerView != null)
                {
                    val viewDayGrid = CalendarUtils.findViewByIdDeep(R.id.viewDayGrid, rootView)
                        if (viewDayGrid != null)
                        {
                            val dayGridBinding = SettingLanguagesTopPanelBinding.bind(viewDayGrid)

                                // The root view must be a ConstraintLayout, or the cast throws.
                                return ActivityTimeSectionLabelBinding(
                                    rootView as ConstraintLayout,
                                    recyclerView,
                                    dayGridBinding
                                )
                        }
                }

        // Reached only when a search failed: a null recyclerView means that view was missing, and
        // otherwise the day grid was.
        val id = if(recyclerView == null) R.id.recyclerView else R.id.viewDayGrid
        val resourceName = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

  companion object  {
      val BINDER = TimeSectionLabelBinder()
  }
}
