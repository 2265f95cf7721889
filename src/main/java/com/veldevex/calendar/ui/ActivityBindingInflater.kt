/*
 * Inflates the main activity layout and builds a MainActivityBinding from it, as a no-argument
 * function the activity can call. invoke searches the whole view tree for each required view in a
 * fixed order, with each lookup nested inside the success of the one before. When every lookup
 * succeeds, the found views go to the binding constructor. If one fails, the id recorded just
 * before it is turned into a resource name and thrown in a NullPointerException.
 */
package com.veldevex.calendar.ui

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veldevex.calendar.R
import databinding.MainActivityBinding
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep

class ActivityBindingInflater(
    private val activity: MainActivity
) : () -> MainActivityBinding {
    override fun invoke(): MainActivityBinding {
        // With no parent and attachToRoot false, the returned view is the layout's own root and is
        // not yet attached anywhere.
        val rootView = activity.layoutInflater.inflate(
            R.layout.activity_main,
            null,
            false
        )

        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.bottom_navigation
        // A nullable cast gives null when the id is absent, but a view of another type under that
        // id throws ClassCastException instead of reaching the missing-view report.
        val bottomNavigation = findViewByIdDeep(missingId, rootView) as BottomNavigationView?
        if (bottomNavigation != null) {
            missingId = R.id.fragment
            val fragmentContainer = findViewByIdDeep(missingId, rootView) as FrameLayout?
            if (fragmentContainer != null) {
                missingId = R.id.fragment_detail
                // This view is only checked for presence and is not passed to the binding.
                if ((findViewByIdDeep(missingId, rootView) as RelativeLayout?) != null) {
                    missingId = 2131362088
                    val guideLayout = findViewByIdDeep(missingId, rootView) as ConstraintLayout?
                    if (guideLayout != null) {
                        missingId = R.id.date_heading
                        val dateHeading = findViewByIdDeep(missingId, rootView) as CardView?
                        if (dateHeading != null) {
                            missingId = R.id.monthFragment_monthMenuButton
                            val monthMenuButton = findViewByIdDeep(missingId, rootView) as ImageButton?
                            if (monthMenuButton != null) {
                                missingId = R.id.monthFragment_calendar_image
                                val calendarImage = findViewByIdDeep(missingId, rootView) as ImageView?
                                if (calendarImage != null) {
                                    missingId = R.id.center_title
                                    val centerTitle = findViewByIdDeep(missingId, rootView) as LinearLayout?
                                    if (centerTitle != null) {
                                        missingId = R.id.activityMain_monthYearTitle
                                        // Like the detail view, these two text views must exist
                                        // but are not passed to the binding.
                                        if ((findViewByIdDeep(missingId, rootView) as TextView?) != null) {
                                            missingId = R.id.date
                                            if ((findViewByIdDeep(missingId, rootView) as TextView?) != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws ClassCastException.
                                                return MainActivityBinding(
                                                    rootView as ConstraintLayout,
                                                    bottomNavigation,
                                                    fragmentContainer,
                                                    guideLayout,
                                                    dateHeading,
                                                    monthMenuButton,
                                                    calendarImage,
                                                    centerTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId still holds that lookup's id; if
        // the calendar image is absent, for example, the message names
        // monthFragment_calendar_image.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
