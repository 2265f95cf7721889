/*
 * Builds the multiple-day screen's view binding by hand from an inflated root view. Each required
 * child is found by id with a deep lookup and cast to its expected widget type; a missing one
 * stops binding with a NullPointerException that names the resource. The header child is wrapped
 * in its own panel binding, and all the parts go into one ActivityMultipleDayBinding together with
 * the root. The class has no fields, so the shared BINDER instance keeps no state between calls.
 */
package com.veldevex.calendar.ui.tablet.event

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.veldevex.calendar.R
import app.binding.ActivityMultipleDayBinding
import app.binding.ConstraintPanelBinding
import app.calendar.util.CalendarUtils

class MultipleDayBinder : Function1<View, ActivityMultipleDayBinding> {
    override fun invoke(view: View): ActivityMultipleDayBinding {
        val btnCancelId = R.id.btn_cancel
        // The cast to Button? yields null when nothing is found, so the elvis throws; a found view
        // of another type fails the cast with a ClassCastException instead.
        val btnCancel = CalendarUtils.findViewByIdDeep(btnCancelId, view) as Button?
                ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(btnCancelId)))
        val btnCheckId = R.id.btn_check
        val btnCheck = CalendarUtils.findViewByIdDeep(btnCheckId, view) as ImageView?
                ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(btnCheckId)))
        val headerId = R.id.header
        val headerView = CalendarUtils.findViewByIdDeep(headerId, view) as View?
                ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(headerId)))
        // The header is passed on as a ConstraintPanelBinding built from the found view, not as
        // the view itself.
        val objectHeader = ConstraintPanelBinding.bind(headerView)
        val tvEndDayId = R.id.tv_end_day
        val tvEndDay = CalendarUtils.findViewByIdDeep(tvEndDayId, view) as TextView?
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            tvEndDayId
                        )
                    )
                )
        val tvStartDayId = R.id.tv_start_day
        val tvStartDay = CalendarUtils.findViewByIdDeep(tvStartDayId, view) as TextView?
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            tvStartDayId
                        )
                    )
                )
        val viewPagerEndDayId = R.id.view_pager_end_day
        // Both pager children are kept only as plain View, so any view type with these ids is
        // accepted.
        val viewPagerEndDay = CalendarUtils.findViewByIdDeep(viewPagerEndDayId, view) as View?
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            viewPagerEndDayId
                        )
                    )
                )
        val viewPagerStartDayId = R.id.view_pager_start_day
        val viewPagerStartDay = CalendarUtils.findViewByIdDeep(viewPagerStartDayId, view) as View?
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            viewPagerStartDayId
                        )
                    )
                )
        val containerId = R.id.vp_our_saint
        // Only the child with the vp_our_saint id must be a ViewPager.
        val objectContainer = CalendarUtils.findViewByIdDeep(containerId, view) as ViewPager?
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            containerId
                        )
                    )
                )
        // The root itself must be a ConstraintLayout; otherwise this cast throws before the
        // binding is built.
        return ActivityMultipleDayBinding(
            view as ConstraintLayout,
            btnCancel,
            btnCheck,
            objectHeader,
            tvEndDay,
            tvStartDay,
            viewPagerEndDay,
            viewPagerStartDay,
            objectContainer
        )
    }

    companion object {
        val BINDER = MultipleDayBinder()
    }
}
