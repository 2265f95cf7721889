package com.veldevex.calendar.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.fragments.WeekDayCalendarFragment
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** The Week/Day time grid: event boxes stand on the hour rows of the hour column, to the end of the day; a save then a tab switch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WeekDayGridTest {
    private lateinit var activity: MainActivity

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    private fun start(events: (Long) -> Unit) {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        events(DeviceCalendar.addCalendar("Work"))
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun shown(root: View = activity.window.decorView): List<View> =
        if (root.isShown) listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        else emptyList()

    /** The view standing for a label's row: the hour column's row, or the event box in the grid. */
    private fun rowOf(text: String, listId: Int): View {
        var v: View = shown().first { it is TextView && it.text.toString() == text }
        while ((v.parent as View).id != listId) v = v.parent as View
        return v
    }

    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]

    /** Starts with a two-hour event today from [hour]:00, then opens the Day tab. */
    private fun dayWithTwoHourEvent(title: String, hour: Int) {
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        start { DeviceCalendar.addEvent(it, title, today.timeInMillis, today.timeInMillis + 7_200_000L) }
        activity.findViewById<View>(R.id.navDay)!!.performClick()
        idle()
    }

    @Test
    fun twoHourEventSpansTwoHourRows() {
        dayWithTwoHourEvent("Lunch talk", 11)
        val eleven = rowOf("11 AM", R.id.timeSectionList)
        val noon = rowOf("12 PM", R.id.timeSectionList)
        val box = rowOf("Lunch talk", R.id.layoutEvents)
        assertTrue("${top(eleven)} ${top(noon)}", top(noon) - top(eleven) >= eleven.height)
        assertEquals(top(eleven).toFloat(), top(box).toFloat(), 2f)
        assertEquals((eleven.height + noon.height).toFloat(), box.height.toFloat(), 2f)
    }

    @Test
    fun eventEndingAtDayEndIsNotCutOff() {
        dayWithTwoHourEvent("Late review", 16)
        // 16:00-18:00 ends where the default day (9:00-18:00) ends: its box reaches the bottom of the 5 PM row.
        val box = rowOf("Late review", R.id.layoutEvents)
        val five = rowOf("5 PM", R.id.timeSectionList)
        assertEquals((top(five) + five.height).toFloat(), (top(box) + box.height).toFloat(), 2f)
    }

    @Test
    fun tabSwitchRightAfterSavingAnEventFromTheMonthTab() {
        start {}
        activity.binding.bottomNavigation.selectedItemId = R.id.navCreate
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SearchBottomSheetFragment>().single()
        val editor = sheet.childFragmentManager.fragments.last() as CreateEventFragment
        editor.binding.edtTitle.setText("Dentist")
        editor.binding.btnSaveEvent.performClick()
        idle()
        // The Day tab, then the Week tab while the Day page's posted layout still waits (the Week tab drops that page).
        activity.findViewById<View>(R.id.navDay)!!.performClick()
        val pages = { (activity.fragments[1] as WeekDayCalendarFragment).binding.calendarView.mWeekDayPagerAdapter!!.weekFragments }
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 2000) { if (pages().any { it != null && it.rowHeight > 0f }) break; looper.runOneTask(); Thread.sleep(5) }
        activity.findViewById<View>(R.id.navWeekday)!!.performClick()
        idle()
        assertTrue(shown().any { it is TextView && it.text.toString() == "9 AM" })
    }
}
