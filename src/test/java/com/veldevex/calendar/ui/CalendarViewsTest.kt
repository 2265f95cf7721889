/*
 * Opens MainActivity under Robolectric over a device calendar with known events and checks what
 * each tab and month picker shows. start seeds the calendar, stores preferences and builds the
 * activity; tests then switch tabs by clicking bottom-navigation items, read shown texts from the
 * view tree and drive the month picker through pick. Dates come from at, which works in the local
 * time zone relative to today, so every expectation moves with the day the tests run. Event
 * loading partly happens off the main thread, hence idle sleeps as well as advancing the looper,
 * and some checks retry.
 */
package com.veldevex.calendar.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.WeekPagerAdapter
import com.veldevex.calendar.common.DatePickerFragment
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.fragments.MonthCalendarFragment
import com.veldevex.calendar.ui.fragments.WeekDayCalendarFragment
import com.veldevex.calendar.utils.app.DateUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The main screen's views: week and day grids, month picker and Today tab, both month directions, a widget's date. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CalendarViewsTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    /**
     * Ten rounds of 200 ms on the main looper plus 100 ms of real sleep, about 2 seconds of looper
     * time per call.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }

    private fun texts(root: View = activity.window.decorView): List<String> {
        val out = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        return out
    }

    /**
     * Adds the months before setting the day: on the 31st, three months ahead into a 30-day month
     * is clamped to the 30th by add, and setting day 15 then gives the 15th. at(0, today, h) stays
     * on today.
     */
    private fun at(monthsAhead: Int, day: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.MONTH, monthsAhead); set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun monthTitle(c: Calendar) = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(c.time)

    /** Today 13:00-14:00 "Standup", and "Dentist" on the 15th three months ahead, 10:00-11:00. */
    private fun start(prefs: PrefsStore.() -> Unit = {}, events: (Long) -> Unit = {}) {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        val calendarId = DeviceCalendar.addCalendar()
        val now = Calendar.getInstance()
        val today = at(0, now[Calendar.DAY_OF_MONTH], 13)
        DeviceCalendar.addEvent(calendarId, "Standup", today.timeInMillis, today.timeInMillis + 3_600_000L)
        val later = at(3, 15, 10)
        DeviceCalendar.addEvent(calendarId, "Dentist", later.timeInMillis, later.timeInMillis + 3_600_000L)
        events(calendarId)
        PrefsStore(RuntimeEnvironment.getApplication()).apply { putValue(true, "KEY_TUTORIAL_DONE"); prefs() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    private fun tab(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun weekTabShowsTheWeeksEventsInTheGrid() {
        // The first month 2 to 9 ahead whose 1st is not a Sunday; two months in a row both start
        // on Sunday only when the first is a 28-day February, and never three, so first cannot
        // fail over eight months.
        val first = (2..9).map { at(it, 1, 10) }.first { it[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY }
        start(events = { DeviceCalendar.addEvent(it, "Payday", first.timeInMillis, first.timeInMillis + 3_600_000L) })
        tab(R.id.navWeekday)
        // The week's events load off the main thread; a busy machine may need more than one round.
        repeat(5) { if ("Standup" !in texts()) idle() }
        assertTrue(texts().toString(), "Standup" in texts())

        // Two weeks on, the Today tab brings the grid back to this week.
        val pager = (activity.fragments[1] as WeekDayCalendarFragment).binding.calendarView.binding.pager
        // The current week's page; the Today tab must bring the pager back to it after moving two
        // pages on.
        val thisWeek = pager.currentItem
        pager.currentItem = thisWeek + 2
        idle()
        tab(R.id.navToday)
        assertEquals(thisWeek, pager.currentItem)
        assertEquals(R.id.navWeekday, activity.binding.bottomNavigation.selectedItemId)

        // The title picks a month whose 1st falls mid-week: the page shown is the one holding the 1st.
        (activity.fragments[1] as WeekDayCalendarFragment).binding.topLayoutWWeekDay.tvCurrentMonth.performClick()
        idle()
        pick(activity.supportFragmentManager.findFragmentByTag("MonthYearPickerDialog") as DatePickerFragment, first)
        // The fragment of the page now shown; !! fails if that page has no fragment yet.
        val page = (pager.adapter as WeekPagerAdapter).weekFragments[pager.currentItem]!!.requireView()
        repeat(5) { if ("Payday" !in texts(page)) idle() }
        assertTrue(texts(page).toString(), "Payday" in texts(page))
    }

    /**
     * Midnight UTC of today's local date; the Android calendar provider keeps all-day events at
     * UTC midnights, so "Outing" below covers exactly today.
     */
    private fun utcToday() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        val now = Calendar.getInstance(); clear(); set(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH])
    }.timeInMillis

    @Test
    fun dayTabShowsTodaysTimedEvent() {
        // Besides "Standup": "Early" starts as the day does, and "Trip" runs from yesterday to tomorrow.
        start(events = { id ->
            val midnight = at(0, Calendar.getInstance()[Calendar.DAY_OF_MONTH], 0).timeInMillis
            DeviceCalendar.addEvent(id, "Early", midnight, midnight + 3_600_000L)
            DeviceCalendar.addEvent(id, "Trip", midnight - 15 * 3_600_000L, midnight + 33 * 3_600_000L)
        })
        tab(R.id.navDay)
        // "Trip" starts 15 hours before today's midnight and ends 33 hours after it, so it covers
        // all of today; "Early" starts at midnight itself. All three must be listed, in any order.
        assertTrue(texts().toString(), texts().containsAll(listOf("Standup", "Early", "Trip")))
    }

    /** Turns the open month picker to the month of [target] and presses OK. */
    private fun pick(picker: DatePickerFragment, target: Calendar) {
        picker.getPickerForUnit(DateUnit.Year)!!.value = target[Calendar.YEAR]
        // Calendar.MONTH is 0-based and the picker 1-based: Calendar.MONTH 3 sets the picker to 4.
        picker.getPickerForUnit(DateUnit.Month)!!.value = target[Calendar.MONTH] + 1
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun monthTitlePicksAnotherMonthAndTodayComesBack() {
        start()
        // With default preferences the first of the activity's fragments is a CalendarFragment;
        // the cast fails otherwise.
        val month = activity.fragments[0] as CalendarFragment
        val title = month.contentBinding.noteText
        assertEquals(monthTitle(Calendar.getInstance()), title.text.toString())
        title.performClick()
        idle()
        val target = at(3, 15, 10)
        // monthPickerDialog is set once the title opened the picker; !! fails if it did not.
        pick(month.monthPickerDialog!!, target)
        assertEquals(monthTitle(target), title.text.toString())
        assertTrue(texts().toString(), "Dentist" in texts())

        tab(R.id.navToday)
        assertEquals(monthTitle(Calendar.getInstance()), title.text.toString())
        assertTrue(texts().toString(), "Standup" in texts())
        assertEquals(R.id.navCalendar, activity.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun verticalMonthShowsTheEventsAndItsTitlePicksAMonth() {
        // With false stored here, fragments[0] is a MonthCalendarFragment; "Outing" is all-day and
        // spans one day from today's UTC midnight.
        start({ putValue(false, "KEY_SETTING_IS_VERTICAL_SCROLL") }) { DeviceCalendar.addEvent(it, "Outing", utcToday(), utcToday() + 86_400_000L, allDay = true) }
        val month = activity.fragments[0] as MonthCalendarFragment
        val title = month.binding.topLayout.tvCurrentMonth
        assertTrue(texts().toString(), "Standup" in texts())
        // Tapping today's cell lists its events below; the all-day one is marked so.
        var row: View = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Standup", View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }
        // Climbs from the shown "Standup" view to the direct child of rvMonthCalendar, the row
        // that holds today.
        while (row.parent !== month.binding.rvMonthCalendar) row = row.parent as View
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()
        // findViewsWithText matches substrings ignoring case, so "1" would also find "12"; the
        // equality filter keeps the exact day label, and searching only today's row avoids the
        // same number in another week.
        var cell: View = ArrayList<View>().also { row.findViewsWithText(it, today, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text == today }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        idle()
        val rv = month.binding.rvListEvent
        // Measures and lays out the list at 1000 by 1000 pixels so it binds its rows; texts can
        // only read views that exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 1000)
        val list = texts(rv)
        assertTrue(list.toString(), list.containsAll(listOf("Outing", "All day")))
        assertEquals(monthTitle(Calendar.getInstance()), title.text.toString())
        title.performClick()
        idle()
        val target = at(3, 15, 10)
        pick(month.dialogFragment!!, target)
        assertEquals(monthTitle(target), title.text.toString())
        assertTrue(texts().toString(), "Dentist" in texts())
    }

    @Test
    fun widgetDateOpensItsMonth() {
        start()
        val date = at(3, 15, 10)
        // newIntent delivers the widget's intent to the running activity with the action and
        // extras the widget path reads.
        controller.newIntent(Intent(activity, MainActivity::class.java).setAction("UPDATE_SELECTED_DATE_ITEM")
            .putExtra("TIME_TS_FROM_WIDGET", date.timeInMillis).putExtra("SEND_BY_SCHEDULE_WIDGET_EXTRA", true))
        idle()
        val month = activity.fragments[0] as CalendarFragment
        // The month title follows the widget's timestamp, and "Dentist" on that 15th confirms the
        // month's events loaded.
        assertEquals(monthTitle(date), month.contentBinding.noteText.text.toString())
        assertTrue(texts().toString(), "Dentist" in texts())
    }
}
