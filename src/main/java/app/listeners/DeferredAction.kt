package app.listeners

import android.view.View
import callbacks.IntCallback
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.d6_2
import com.inmobi.media.g6_2
import com.inmobi.media.j1_2
import com.inmobi.media.m_2
import com.veldevex.calendar.adapters.DayGridAdapter
import com.veldevex.calendar.adapters.TimeGridAdapter
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.createevent.multiple_day.MonthRowAdapter
import com.veldevex.calendar.ui.createevent.multiple_day.MonthPageFragment
import com.veldevex.calendar.ui.fragments.MonthFragment
import logging.LogHelper
import java.util.Calendar

/**
 * functionName selects the branch, and target must have that branch's type or the cast throws. Any
 * value outside 0..12 falls to the last branch.
 */
class DeferredAction(val target: Any, val value: Int,
                     val functionName: Int
) :
    Runnable {

    /**
     * Fixing functionName at 13 always routes this instance to the else branch.
     */
    constructor(value: Int, target: j1_2) : this(target, value, 13)

    override fun run() {

        when(functionName){

            0 -> {

                val sideSheetBehavior = target as SideSheetBehavior<*>

                // The referenced view may already be gone; then nothing is done.
                val view = sideSheetBehavior.o.get() as View?
                if (view != null) {
                    sideSheetBehavior.t(view, false, value)
                }

            }

            1 -> {
                (target as IntCallback).onValue(value)
            }

            2 -> {

                // Audio focus change: value is the focus change type
                val audioFocusManager = (target as androidx.media3.exoplayer.b_2).b
                // -3 and -2 share one branch and -1 has its own. Only 1 reaches the remaining
                // branch; every other value is just logged.
                if (value != -3 && value != -2) {
                    if (value != -1) {
                        if (value != 1) {
                            LogHelper.warn(value, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            audioFocusManager.c(1)
                            audioFocusManager.c?.let {
                                val player = it.b
                                player.C(1, 1, player.s())
                            }
                        }
                    } else {
                        audioFocusManager.c?.let {
                            val player = it.b
                            val playWhenReady = player.s()
                            // The second argument is 2 when s() is true and 1 otherwise. The
                            // branch below uses the same mapping.
                            player.C(-1, if (!playWhenReady) 1 else 2, playWhenReady)
                        }
                        // Runs even when c is null.
                        audioFocusManager.a()
                    }
                } else {
                    if (value != -2) {
                        val attributes = audioFocusManager.d
                        // For -3 with no attributes, or a contentType other than 1, only c(3)
                        // runs. The player call and c(2) below are skipped.
                        if (!(attributes != null && attributes.contentType == 1)) {
                            audioFocusManager.c(3)
                            return
                        }
                    }
                    audioFocusManager.c?.let {
                        val player = it.b
                        val playWhenReady = player.s()
                        player.C(0, if (playWhenReady) 2 else 1, playWhenReady)
                    }
                    audioFocusManager.c(2)
                }
            }

            3 -> {

                com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, value)

            }

            4 -> {
                com.applovin.impl.sdk.f_2.b(target as com.applovin.impl.sdk.f_2.a_2, value)

            }

            5 -> {

                MaxAdPlacer.a(target as MaxAdPlacer, value)
            }

            6 -> {

                val dayGridAdapter = target as DayGridAdapter

                // The selection is set before the notify, so the rebind draws it. onRefresh fires
                // before MainActivity's state changes.
                dayGridAdapter.selectedPosition = value
                dayGridAdapter.notifyDataSetChanged()
                dayGridAdapter.callback.onRefresh("FROM_ALL_DAY")
                val context = dayGridAdapter.context
                // The activity's selection is updated only when the adapter's context is
                // MainActivity.
                val mainActivity = if (context is MainActivity) context else null

                mainActivity?.let {

                    val instance = Calendar.getInstance()
                    val calendar = dayGridAdapter.getCalendarAt(value)
                    // Only the hour comes from now; other fields keep the cell's values. At 14:37
                    // the chosen day gets hour 14. A null calendar still marks all-day as
                    // selected.
                    calendar?.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY))
                    mainActivity.selectedCalendar = calendar
                    it.isAllDaySelected = true

                }
            }

            7 -> {

                val timeGridAdapter = target as TimeGridAdapter

                // Unlike the day grid, the refresh here fires before selectedPosition changes.
                timeGridAdapter.callback.onRefresh("")
                timeGridAdapter.selectedPosition = value
                timeGridAdapter.notifyDataSetChanged()

                val context = timeGridAdapter.context
                val mainActivity = if (context is MainActivity) context else null

                mainActivity?.let {

                    it.selectedCalendar = timeGridAdapter.getCalendarAt(value)
                    it.isAllDaySelected = false

                }
            }

            8 -> {
                val monthPageFragment = target as MonthPageFragment
                monthPageFragment.canClick = true
                val adapter = monthPageFragment.recyclerView?.adapter
                (adapter as? MonthRowAdapter)?.selectedEventId = 0L
                monthPageFragment.recyclerView?.adapter?.
                    notifyItemChanged(value)
            }

            9 -> {

                val monthFragment = target as MonthFragment
                // Scrolls only when value is at least O0(), and only before the first scroll. A
                // missing layout manager counts as 0 and makes q0 a no-op.
                if (((monthFragment.layoutManager?.O0()) ?: 0) <= value
                    && (!monthFragment.hasScrolled)) {

                    monthFragment.layoutManager?.q0(value)
                }

                // Set unconditionally, so later calls never scroll.
                monthFragment.hasScrolled = true
            }

            10 -> {
                    com.inmobi.ads.controllers.c_2.A(target as com.inmobi.ads.controllers.c_2, value)
            }

            11 -> {
                d6_2.a(target as d6_2, value)

            }

            12 -> {
                    g6_2.a(target as g6_2, value)
            }

            else -> {
                m_2.b(value, target as j1_2)
            }

        }

    }

}
