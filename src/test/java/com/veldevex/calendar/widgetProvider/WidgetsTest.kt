/*
 * Tests that the month, two-week and schedule home-screen widgets draw events read from the device
 * calendar, and that taps on them start the app with the expected action and extras. setUp
 * registers the calendar provider, adds events and fills the app's event cache before any widget
 * is placed. Each test then places widgets through the shadow AppWidgetManager, which keeps the
 * view built from each widget's latest RemoteViews, and reads texts from that view. idle runs the
 * main looper after every broadcast or click so posted work settles before assertions. The last
 * test checks that stopping an activity schedules a JobScheduleWidget job that redraws both grid
 * widgets with an event added later.
 */
package com.veldevex.calendar.widgetProvider

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.SplashActivity
import com.veldevex.calendar.ui.setting.BackUpRestoreActivity
import com.veldevex.calendar.widgetProvider.upcommingevent.CalendarScheduleWidget
import com.veldevex.calendar.widgetProvider.upcommingevent.ScheduleWidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The three home-screen widgets on the shadow AppWidgetManager, over the device calendar stand-in. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))
    private var calendarId = 0L

    @Before
    fun setUp() {
        // Points the app's holiday requests at a loopback address before any activity or widget
        // reads the property.
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        // With a no-op default handler, an exception on a background thread ends only that thread
        // and does not fail the test.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        // The returned calendar id is kept so later tests can add events to the same calendar;
        // Dentist in two days and Flight in five give the schedule test a known order.
        calendarId = DeviceCalendar.addSampleEvents()
        DeviceCalendar.addEvent(calendarId, "Flight", at(5, 8), at(5, 9))
        DeviceCalendar.addEvent(calendarId, "Dentist", at(2, 9), at(2, 10))
        loadEvents()
    }

    /** Reloads the app's event cache from the device calendar, as the app does when its events change. */
    private fun loadEvents() {
        CalendarProvider.needsReload = true
        CalendarProvider(app).getEventsInRange()
        idle()
    }

    /**
     * The !! fails the test at once if the id has no view yet.
     */
    private fun view(id: Int): View = manager.getViewFor(id)!!

    /**
     * Each call advances the looper eight times by 200 ms, 1.6 s of looper time in all, with short
     * real sleeps so background threads can post their results.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    /**
     * Visibility is checked only on TextView leaves, so a visible TextView inside a hidden group
     * is still collected; empty texts are dropped.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() && v.visibility == View.VISIBLE })

    /** Places a widget as the launcher would: sized, then updated. */
    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): Int {
        val id = manager.createWidget(provider, layout)
        // Both height bounds are set to the same 500, so the provider gets one fixed height to lay
        // out for.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, Bundle().apply {
            for (k in listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)) putInt(k, 500)
        })
        // The update broadcast goes straight to this widget's provider instance and names only
        // this id.
        manager.getAppWidgetProviderFor(id).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
        return id
    }

    /**
     * Local time at the given hour on a day relative to today, e.g. at(2, 9) is 09:00 two days
     * ahead and at(-7, 0) is midnight a week ago.
     */
    private fun at(daysFromToday: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, daysFromToday); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun monthWidgetShowsTheMonthsEventsPagesAndOpensTheTappedDay() {
        val id = place(CalendarWidgetProvider::class.java, R.layout.calendar_layout_widget)
        val v = view(id)
        assertTrue(texts(v).toString(), texts(v).containsAll(listOf("Team meeting", "Day off", "Weekly review")))
        val title = v.findViewById<TextView>(R.id.tvTitle)!!.text.toString()
        // The provider stores the shown month as a timestamp in this preference; the test reads
        // back only its month field.
        fun storedMonth() = Calendar.getInstance().apply { timeInMillis = PrefsStore(app).getValue("KEY_CURRENT_TIME_TS_WIDGET", Long::class.java, 0L)!! }.get(Calendar.MONTH)
        val month = Calendar.getInstance().get(Calendar.MONTH)

        v.findViewById<View>(R.id.ivPrev)!!.performClick(); idle()
        // Wraps around the year: from January (0) the previous month is 11, December.
        assertEquals((month + 11) % 12, storedMonth())
        assertTrue(title != view(id).findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        view(id).findViewById<View>(R.id.ivNext)!!.performClick(); idle()
        assertEquals(month, storedMonth())
        // Going back and then forward must restore the original title.
        assertEquals(title, view(id).findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        // The first cell of the second row is 7 days after the grid's first day.
        val provider = manager.getAppWidgetProviderFor(id) as CalendarWidgetProvider
        // The cell's id is looked up by name at run time; its tap should start SplashActivity with
        // that cell's date.
        view(id).findViewById<View>(CalendarWidgetProvider.getResourceId(app, "itemDayWidget10"))!!.performClick(); idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals("UPDATE_SELECTED_DATE_ITEM", started.action)
        val day = Calendar.getInstance().apply { timeInMillis = started.getLongExtra("TIME_TS_FROM_WIDGET", 0) }
        // Only day of year is compared, e.g. a grid starting on 29 December expects 5 January.
        assertEquals(Calendar.getInstance().apply { timeInMillis = provider.gridStartMillis; add(Calendar.DAY_OF_MONTH, 7) }.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR))
    }

    @Test
    fun twoWeekWidgetShowsTwoWeeksOfEventsAndOpensTheTappedDay() {
        val id = place(TwoWeekWidgetProvider::class.java, R.layout.two_weeks_widget_layout)
        val shown = texts(view(id))
        // At least two Weekly review entries are taken as proof that both weeks are drawn.
        assertTrue(shown.toString(), shown.contains("Dentist") && shown.count { it == "Weekly review" } >= 2)

        view(id).findViewById<View>(TwoWeekWidgetProvider.findViewId(app, "itemDayWidget00"))!!.performClick(); idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("UPDATE_SELECTED_DATE_ITEM", started.action)
        // The first cell's date must fall between midnight a week ago and midnight today, so the
        // grid starts no later than today.
        assertTrue(started.getLongExtra("TIME_TS_FROM_WIDGET", 0) in at(-7, 0)..at(0, 0))
    }

    @Test
    fun scheduleWidgetListsUpcomingEventsInOrderAndOpensThem() {
        val id = place(CalendarScheduleWidget::class.java, R.layout.widget_schedule_layout)
        val serviceIntent = Intent(app, ScheduleWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // The service is created directly and given the same intent the widget uses;
        // onDataSetChanged loads the rows before count is read.
        val factory = Robolectric.buildService(ScheduleWidgetService::class.java, serviceIntent).create().get().onGetViewFactory(serviceIntent)
        factory.onDataSetChanged()
        val list = view(id).findViewById<ListView>(R.id.widgetListViewEvent)!!
        // Each row's RemoteViews is applied into a fresh parent to get real views whose texts can
        // be read.
        val rows = (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
        val shown = rows.flatMap { texts(it) }
        val dentist = shown.indexOf("Dentist")
        // Dentist must come before Flight, the earlier date listed first.
        assertTrue(shown.toString(), dentist in 0 until shown.indexOf("Flight") && "Weekly review" in shown)
        // The text just before the event is its day-of-month header, e.g. "14" when the dentist is
        // on the 14th.
        assertEquals(Calendar.getInstance().apply { timeInMillis = at(2, 9) }.get(Calendar.DAY_OF_MONTH).toString(), shown[dentist - 1])

        // A tap on the event row, through the list's click template, opens the event in the app.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(p: Int) = rows[p]
            override fun getItemId(p: Int) = p.toLong()
            override fun getView(p: Int, c: View?, parent: ViewGroup?) = rows[p]
        }
        // A 20000-px-tall exact layout makes every row a laid-out child of the list, so a click on
        // a row reaches the list's click template.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 20000)
        val row = rows.first { "Dentist" in texts(it) }
        // Matches the line_event_menu whose parent holds the Dentist text, so another event's line
        // in the same row is not tapped.
        fun find(v: View): View? = if (v.id == R.id.line_event_menu && "Dentist" in texts(v.parent as View)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(row)!!.performClick(); idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("ITEM_LIST_VIEW_CLICK_ACTION", opened.action)
        assertEquals("Dentist", opened.getParcelableExtra<EventModel>("OBJECT_EVENT")?.name)

        // "+" opens the app on a new event.
        view(id).findViewById<View>(R.id.widgetFabAddEvent)!!.performClick(); idle()
        assertEquals("BUTTON_ADD_EVENT_CLICK_ACTION", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun jobScheduledWhenTheLastActivityStopsRefreshesTheWidgets() {
        val month = place(CalendarWidgetProvider::class.java, R.layout.calendar_layout_widget)
        val twoWeeks = place(TwoWeekWidgetProvider::class.java, R.layout.two_weeks_widget_layout)
        DeviceCalendar.addEvent(calendarId, "Lunch", at(0, 12), at(0, 13))
        loadEvents()
        // Stopping the only started activity is what should schedule the refresh job.
        Robolectric.buildActivity(BackUpRestoreActivity::class.java).setup().pause().stop()
        // single() also asserts that exactly one job is pending.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(JobScheduleWidget::class.java.name, job.service.className)

        // The job is run directly with null parameters; the widgets should then show Lunch, added
        // after they were first drawn.
        Robolectric.buildService(JobScheduleWidget::class.java).create().get().onStartJob(null); idle()
        assertTrue("Lunch" in texts(view(month)))
        assertTrue("Lunch" in texts(view(twoWeeks)))
    }
}
