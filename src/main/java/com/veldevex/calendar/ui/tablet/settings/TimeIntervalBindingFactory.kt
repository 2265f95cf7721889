/*
 * Binds ActivitySettingTimeIntervalBinding by hand from an inflated root, finding each required
 * child via findViewByIdDeep. The first lookup that returns null throws a NullPointerException
 * naming that resource, so no partial binding is returned. The root itself must be a LinearLayout.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.databinding.ActivitySettingTimeIntervalBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep

object TimeIntervalBindingFactory {
    fun bind(rootView: View): ActivitySettingTimeIntervalBinding {
      // id tracks the current lookup only so the error message can name it.
      var id = R.id.delete
      // Typed lookups throw ClassCastException if the found view has another type; the two divider
      // lookups are untyped and accept any View.
      val delete = findViewByIdDeep(R.id.delete, rootView) as ImageButton?
      if (delete == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.editCL
      val editCL = findViewByIdDeep(R.id.editCL, rootView) as RelativeLayout?
      if (editCL == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.editList
      val editList = findViewByIdDeep(R.id.editList, rootView) as RecyclerView?
      if (editList == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.title
      val title = findViewByIdDeep(R.id.title, rootView) as TextView?
      if (title == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.topDividerView
      val topDividerView = findViewByIdDeep(R.id.topDividerView, rootView)
      if (topDividerView == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      id = R.id.bottomDividerView
      val bottomDividerView = findViewByIdDeep(R.id.bottomDividerView, rootView)
      if (bottomDividerView == null) {
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
      }
      // The root cast comes last, so a missing child is reported before a wrong root type.
      return ActivitySettingTimeIntervalBinding(rootView as LinearLayout, delete, editCL, editList, title, topDividerView,
          bottomDividerView)
    }
}
