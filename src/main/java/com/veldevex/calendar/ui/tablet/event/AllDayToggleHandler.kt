/*
 * Reacts to the all-day switch on the event form by hiding or showing the hour fields, then
 * adjusting the form according to fragment.goToScreen. Editing restyles and locks the date rows
 * and clears the alert summary. Adding or copying resets start and end from baseDate and redraws
 * them. Every path except editing reloads the alert options.
 */
package com.veldevex.calendar.ui.tablet.event

import android.graphics.Color
import android.view.View
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.data.model.RepeatType
import java.util.Calendar

class AllDayToggleHandler(private val fragment: CreateEventFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // When allDayListenerEnabled is false the toggle is ignored entirely, so even the hour
        // fields keep their current visibility.
        if (!fragment.allDayListenerEnabled) return
        val time = if (isChecked) View.GONE else View.VISIBLE
        with(fragment.binding) {
            tvStartHour.visibility = time
            tvEndHour.visibility = time
        }
        when (fragment.goToScreen) {
            ScreenName.EditEvent -> {
                with(fragment.binding) {
                    llDateStart.isClickable = !isChecked
                    llDateEnd.isClickable = !isChecked
                    // Enabled times follow the theme; disabled times are grey.
                    val colorNormal = if (!isChecked) {
                        val host = fragment.activity as? BaseCalendarActivity
                        // A host that is not a BaseCalendarActivity counts as a light theme, which
                        // gives black text.
                        val isDarkTheme = host != null &&
                            ThemeColorModel.isDarkThemeId(host.getThemeColorModel(), fragment.requireContext())

                        if (isDarkTheme) {
                            Color.WHITE
                        } else {
                            Color.BLACK
                        }
                    } else {
                        Color.GRAY
                    }
                    tvStarts.setTextColor(colorNormal)
                    tvEnds.setTextColor(colorNormal)
                }
                // Editing passes an empty list, so the alert summary is cleared rather than
                // recomputed.
                fragment.showAlertSummary(arrayListOf())
            }

            ScreenName.AddEvent, ScreenName.CopyEvent -> {
                // Both calendars are first copied from baseDate, so when all-day is checked, start
                // and end keep baseDate's full time unchanged.
                fragment.startCalendar?.timeInMillis =
                    fragment.baseDate.timeInMillis
                fragment.endCalendar?.timeInMillis =
                    fragment.baseDate.timeInMillis
                if (!isChecked) {
                    fragment.startCalendar.let { start ->
                        start?.set(
                            Calendar.HOUR_OF_DAY,
                            fragment.baseDate.get(Calendar.HOUR_OF_DAY)
                        )
                        start?.set(
                            Calendar.MINUTE,
                            fragment.baseDate.get(Calendar.MINUTE)
                        )
                    }
                    // End is one hour after baseDate at the same minute, and from a week-day view
                    // it is pulled back 30 minutes. For example, baseDate 09:15 gives start 09:15
                    // and end 10:15, or end 09:45 from a week day.
                    fragment.endCalendar.let { end ->
                        end?.set(
                            Calendar.HOUR_OF_DAY,
                            fragment.baseDate.get(Calendar.HOUR_OF_DAY) + 1
                        )
                        end?.set(
                            Calendar.MINUTE,
                            fragment.baseDate.get(Calendar.MINUTE)
                        )
                    }
                    if (fragment.isFromWeekDay)
                        fragment.endCalendar?.add(Calendar.MINUTE, -30)
                }
                // A null calendar is skipped, so its display keeps its previous text.
                fragment.startCalendar?.let { fragment.updateStartDisplay(it) }
                fragment.endCalendar?.let { fragment.updateEndDisplay(it) }
                fragment.loadAlertOptions()
                // The multiple-day card is only ever shown here, never hidden, and only for
                // non-repeating events.
                if (fragment.repeatEvent.type == RepeatType.NONE) {
                    fragment.binding.cvMultipleDay.visibility = View.VISIBLE
                }
            }

            else -> {
                fragment.loadAlertOptions()
            }
        }
    }
}
