/*
 * Static helpers for calendar screens: whole-day distance between two Calendar instants, opening a
 * store listing, ordering events for display, and mapping a text-size dimension resource to an
 * event-height resource. They share no state and can be called in any order.
 */
package com.veldevex.calendar.common

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.veldevex.calendar.R
import com.veldevex.calendar.models.EventModel

import java.util.ArrayList
import java.util.Calendar

class Utils {
    companion object {
        /**
         * Division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1, the
         * same value returned when either argument is null.
         */
        fun getDaySpace(from: Calendar?, to: Calendar?) : Int {
            return if (from != null && to != null) {
                (to.timeInMillis - from.timeInMillis).div(86400000).toInt()
            } else -1
        }

        /**
         * If no activity handles the intent, startActivity throws ActivityNotFoundException.
         */
        fun openAppPlayStore(mContext: Activity, appPackageName: String) {
            mContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }

        /**
         * Returns a new list: all-day events first, ordered by indexOfCalendar, then timed events
         * by startOrigin, with ties broken by indexOfCalendar. Null input yields an empty list.
         */
        fun sortEvents(array: ArrayList<EventModel>?): ArrayList<EventModel> {
            return ArrayList(
                array?.sortedWith { object1: EventModel, object2: EventModel ->
                    if (object1.isAllDay != object2.isAllDay) object2.isAllDay.compareTo(object1.isAllDay) else {
                        if (object1.isAllDay) object1.indexOfCalendar.compareTo(object2.indexOfCalendar) else when {
                            object1.startOrigin == object2.startOrigin -> {
                                object1.indexOfCalendar.compareTo(object2.indexOfCalendar)
                            }
                            else -> (object1.startOrigin).compareTo(object2.startOrigin)
                        }
                    }
                } ?: ArrayList(),
            )
        }

        /**
         * Matches resource ids, not sizes; any other id gets dp16_5.
         */
        fun getHeightEventWithTextSize(textSize: Int) : Int {
            return when (textSize) {
                R.dimen.sp8 -> R.dimen.dp12
                R.dimen.sp10 -> R.dimen.dp15
                R.dimen.sp13 -> R.dimen.dp19_5
                R.dimen.sp15 -> R.dimen.dp22_5
                else -> R.dimen.dp16_5
            }
        }
    }
}
