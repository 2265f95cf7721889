/*
 * Checks the reminder path under Robolectric: before each test an event two hours ahead with a
 * ten-minute reminder is added to the device calendar, then a test builds MainActivity or calls a
 * broadcast receiver directly and inspects the shadow AlarmManager and NotificationManager. The
 * fields start, calendarId and eventId are filled first and read by the assertions, so each
 * expected trigger time is start minus 600,000 ms.
 */
package com.veldevex.calendar.reminders

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import androidx.fragment.app.FragmentManager
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.broadcasts.LocaleChangedReceiver
import com.veldevex.calendar.broadcasts.UpdateAppReceiver
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/** Reminders of the device calendar's events: exact alarms, the notification, its tap; the system-event receivers. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * A getter, so each use asks Robolectric for the application of the running test instead of
     * keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    // Robolectric keeps the alarms of each context's AlarmManager apart.
    private fun alarms(context: Context) = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private var start = 0L
    private var calendarId = 0L
    private var eventId = 0L

    /**
     * Each round advances the main looper's clock by 250 ms and also sleeps 250 ms of real time
     * for other threads; idle(8) is 32 rounds, about 8 seconds of each.
     */
    private fun idle(seconds: Int) = repeat(seconds * 4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(250) }

    @Before
    fun eventWithReminder() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Rounds now down to a whole minute and adds 120 minutes: 10:17:42 becomes 12:17:00, so
        // the 10-minute reminder is expected at 12:07:00.
        start = (System.currentTimeMillis() / 60_000 + 120) * 60_000
        calendarId = DeviceCalendar.addCalendar()
        eventId = DeviceCalendar.addEvent(calendarId, "Dentist", start, start + 3_600_000L)
        DeviceCalendar.addReminder(eventId, 10)
        PrefsStore(app).putValue(true, "KEY_TUTORIAL_DONE")
    }

    @Test
    fun alarmPostsTheNotificationAndItsTapOpensTheEditor() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(8)
        // single() fails on zero or several alarms, so this also checks that the one reminder sets
        // exactly one alarm.
        val alarm = alarms(first).scheduledAlarms.single()
        assertEquals(start - 600_000L, alarm.triggerAtTime)
        // Sends the alarm's PendingIntent directly instead of moving the clock two hours on.
        alarm.operation!!.send(); idle(1)
        val posted = notifications.allNotifications.single()
        assertEquals("Dentist", shadowOf(posted).contentTitle)
        // savedIntent is the Intent inside the notification's content PendingIntent; starting
        // MainActivity with it acts as the tap.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        idle(2)
        fun shown(fm: FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        assertTrue(shown(main.supportFragmentManager).any { it is CreateEventFragment })
    }

    @Test
    fun deletingTheEventCancelsItsAlarm() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(8)
        assertEquals(1, alarms(controller.get()).scheduledAlarms.size)
        app.contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null)
        // As after the editor's delete: the cached events are stale, and the main screen reloads them.
        CalendarProvider.needsReload = true
        // Pausing and resuming lets the main screen reload and reschedule; the deleted event's
        // alarm must then be gone.
        controller.pause().resume(); idle(8)
        assertTrue(alarms(controller.get()).scheduledAlarms.isEmpty())
    }

    @Test
    fun withoutTheExactAlarmPermissionNothingIsScheduled() {
        // Set before the activity is built, so scheduling sees the permission missing from the
        // start.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(8)
        assertTrue(alarms(main).scheduledAlarms.isEmpty())
    }

    @Test
    fun packageReplacedRunsTheOneTimeSetupAndSchedulesTheReminder() {
        // A returning user: the calendar order is stored, so the setup loads the events on its own thread.
        PrefsStore(app).preferences.edit().putString("KEY_LIST_ORDER_CALENDAR", "{\"$calendarId\":0}").apply()
        UpdateAppReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // Polls up to 20 one-second idles, stopping as soon as an alarm appears, because the setup
        // schedules from its own thread.
        repeat(20) { if (alarms(app).scheduledAlarms.isEmpty()) idle(1) }
        assertEquals(start - 600_000L, alarms(app).scheduledAlarms.single().triggerAtTime)
        assertEquals(false, PrefsStore(app).getValue("KEY_APP_UPDATE_NEW", Boolean::class.java, null))
    }

    @Test
    fun localeChangeRecreatesTheChannel() {
        // Called on the test thread rather than through a broadcast; under the default English
        // locale the recreated channel is the only one.
        LocaleChangedReceiver().onReceive(app, Intent(Intent.ACTION_LOCALE_CHANGED))
        assertEquals("Event reminders", notifications.notificationChannels.single().name)
    }
}
