/*
 * Tests the calendar management screens against the device calendar provider and the app's Room
 * table. start() fills a local calendar with sample events, inserts a second calendar as a synced
 * account's sync adapter would, stores the tutorial flag and launches the main activity. Screens
 * are then opened by ScreenName into a bottom sheet and driven by tapping shown texts. shown()
 * gathers visible TextViews from the activity window and from dialogs held by fragments or their
 * children, so rows in bottom sheets count. Results are read back from the provider, from
 * preferences or from the Room colour table.
 */
package com.veldevex.calendar.ui.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract.Calendars
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.EventColorEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.CalendarItemTouchCallback
import com.veldevex.calendar.utils.app.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors
import java.time.Duration

/** Calendar management (issue 7), reached from the settings sheet and the event editor as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class CalendarListTest {
    private lateinit var activity: MainActivity
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    /**
     * Set by start() to the sample calendar's id; workId holds the synced Work calendar's id.
     */
    private var myId = 0L
    private var workId = 0L

    /**
     * Each 200ms looper step is followed by a 100ms real sleep, so work off the main thread can
     * finish and post back.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }

    /**
     * Adds v and every descendant, depth first and hidden views included, to one shared list.
     */
    private fun views(v: View, out: ArrayList<View> = ArrayList()): List<View> {
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    /**
     * Uses the first search sheet; top() is the last child page, the one now showing.
     */
    private fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<SearchBottomSheetFragment>().first()
    private fun top() = sheet().childFragmentManager.fragments.last()

    /**
     * Dialogs have their own decor views, so each DialogFragment's dialog is walked as well as the
     * activity window. That covers dialogs at the top level and one child level down.
     */
    private fun shown() = (listOf(activity.window.decorView) + activity.supportFragmentManager.fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.dialog?.window?.decorView) + f.childFragmentManager.fragments.mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
    }).flatMap { views(it) }.filter { it is TextView && it.isShown }.map { it as TextView }

    private fun texts() = shown().map { it.text.toString() }

    /** Taps the shown text's nearest clickable view, as a finger on the row would. */
    private fun click(text: String) {
        // Takes the last match. Dialog windows are walked after the activity window, so a text
        // shown both beneath and in a sheet is tapped in the sheet.
        var v: View? = shown().lastOrNull { it.text.toString() == text } ?: throw AssertionError("no '$text' in ${texts()}")
        // Climbs the parents to the first view with a click listener; if none has one, the next
        // line fails on null.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /**
     * Reads every column as a string and returns null once the row is gone, which the delete test
     * relies on.
     */
    private fun calendar(id: Long): ContentValues? = resolver.query(ContentUris.withAppendedId(Calendars.CONTENT_URI, id), null, null, null, null)!!.use {
        if (it.moveToFirst()) ContentValues().apply { for (i in 0 until it.columnCount) put(it.getColumnName(i), it.getString(i)) } else null
    }

    /** The sample events in the local "My calendar", and an empty "Work" calendar of a synced account. */
    private fun start() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        // Keeps the id of the local calendar that holds the sample events.
        myId = DeviceCalendar.addSampleEvents()
        // A calendar of a synced account, added as its sync adapter would.
        val uri = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, "me@example.com").appendQueryParameter(Calendars.ACCOUNT_TYPE, "com.google").build()
        // The account goes in both the URI and the values. The owner access level makes Work a
        // calendar the app may write events into.
        workId = ContentUris.parseId(resolver.insert(uri, ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, "me@example.com"); put(Calendars.ACCOUNT_TYPE, "com.google"); put(Calendars.CALENDAR_DISPLAY_NAME, "Work")
            put(Calendars.CALENDAR_COLOR, 0xFF4CAF50.toInt()); put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
        })!!)
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun open(screen: ScreenName) {
        CalendarUtils.openScreenOnce(activity, Bundle(), screen)
        idle()
    }

    @Test
    fun displayCalendarsGroupsByAccountAndHidingOneTakesItsEventsOffTheMonth() {
        start()
        open(ScreenName.Setting)
        click("Display calendars")
        val list = texts()
        // Group headers come before their calendars: LOCAL before My calendar, and the account
        // name before Work.
        assertTrue(list.toString(), list.indexOf("LOCAL") < list.indexOf("My calendar") && list.indexOf("me@example.com") < list.indexOf("Work"))
        click("My calendar")
        // Tapping the row toggles visibility. The value reads as "0" because calendar() stores
        // every column as a string.
        assertEquals("0", calendar(myId)!!.getAsString(Calendars.VISIBLE))
        (top() as CalendarListFragment).binding.toolBarListCalendar.btnBackCommon.performClick()
        idle()
        sheet().dismiss()
        idle()
        // After going back and closing the sheet, the month page no longer shows the sample event
        // Team meeting.
        assertFalse(texts().toString(), texts().contains("Team meeting"))
    }

    @Test
    fun addEditCalendarsAddsRenamesRecoloursAndDeletesALocalCalendar() {
        start()
        open(ScreenName.Setting)
        click("Add and edit calendars")
        // The local account row opens an editor for a new calendar in that account.
        click(activity.getString(R.string.local_acc_name))
        (top() as EditCalendarFragment).binding.tvEditNameCalendar.setText("Trips")
        click("Save")
        // The new calendar is found by NAME and must belong to the LOCAL account type.
        val id = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID, Calendars.ACCOUNT_TYPE), "${Calendars.NAME} = ?", arrayOf("Trips"), null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals("LOCAL", it.getString(1)); it.getLong(0)
        }
        assertTrue(texts().toString(), texts().contains("Trips"))

        click("Trips")
        val edit = top() as EditCalendarFragment
        edit.binding.tvEditNameCalendar.setText("Holidays")
        // Taps the first clickable view in the fourth colour swatch; the saved colour must then
        // equal colorList[3].
        views(edit.binding.rvListColor.findViewHolderForAdapterPosition(3)!!.itemView).first { it.hasOnClickListeners() }.performClick()
        click("Save")
        assertEquals("Holidays", calendar(id)!!.getAsString(Calendars.CALENDAR_DISPLAY_NAME))
        assertEquals(edit.colorList[3], calendar(id)!!.getAsInteger(Calendars.CALENDAR_COLOR))

        click("Holidays")
        (top() as EditCalendarFragment).binding.btnDeleteCalendar.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(null, calendar(id))
        assertFalse(texts().toString(), texts().contains("Holidays"))
    }

    @Test
    fun orderScreenKeepsTheDraggedOrderInRoomAndTheListsUseIt() {
        start()
        val zooId = DeviceCalendar.addCalendar("Zoo")
        open(ScreenName.Setting)
        click("Settings")
        click("Calendar order")
        val order = top() as CalendarListFragment
        val rv = order.binding.rvAddEditCalendar
        // Both positions come from the fragment's own model list, so the move uses the order the
        // screen shows.
        val from = order.calendarModels.indexOfFirst { it.id == zooId }
        val to = order.calendarModels.indexOfFirst { it.id == myId }
        val callback = CalendarItemTouchCallback(order.listCalendarAdapter)
        // What a drag of Zoo's handle onto My calendar's row does.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(from)!!, rv.findViewHolderForAdapterPosition(to)!!)
        // clearView ends the drag as the touch helper would after a drop; the Room check comes
        // after it.
        callback.clearView(rv, rv.findViewHolderForAdapterPosition(to)!!)
        idle()
        // Room rejects queries on the main thread by default, so the colours are read on a
        // single-thread executor and awaited with get().
        val colors = Executors.newSingleThreadExecutor().submit<List<EventColorEntity>> {
            TemplatesDatabase.getInstance(activity).getTemplateDao().getAllColors() }.get()
        assertTrue(colors.toString(), colors.first { it.calendarId == zooId }.orderIndex!! < colors.first { it.calendarId == myId }.orderIndex!!)
        sheet().dismiss()
        idle()
        open(ScreenName.Setting)
        click("Display calendars")
        // The Display calendars list follows the same stored order.
        assertTrue(texts().toString(), texts().indexOf("Zoo") < texts().indexOf("My calendar"))
    }

    @Test
    fun defaultCalendarIsTheOneANewEventStartsIn() {
        start()
        open(ScreenName.Setting)
        click("Settings")
        click(activity.getString(R.string.CI01DefaultCalendarTitle))
        click("Work")
        // The pick is stored under KEY_DEFAULT_CALENDAR as Work's id.
        assertEquals(workId, PrefsStore(activity).getValue("KEY_DEFAULT_CALENDAR", Long::class.java, null))
        sheet().dismiss()
        idle()
        open(ScreenName.AddEvent)
        // A new editor opens with Work in its calendar row.
        assertEquals("Work", (top() as CreateEventFragment).binding.tvValue.text.toString())
    }

    @Test
    fun editorsCalendarRowListsVisibleCalendarsAndReturnsThePick() {
        start()
        // Hidden is given VISIBLE 0 and Read only is given read access; neither may appear in the
        // editor's calendar picker.
        resolver.update(ContentUris.withAppendedId(Calendars.CONTENT_URI, DeviceCalendar.addCalendar("Hidden")), ContentValues().apply { put(Calendars.VISIBLE, 0) }, null, null)
        resolver.update(ContentUris.withAppendedId(Calendars.CONTENT_URI, DeviceCalendar.addCalendar("Read only")),
            ContentValues().apply { put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_READ) }, null, null)
        open(ScreenName.AddEvent)
        val editor = top() as CreateEventFragment
        editor.binding.ctlSelectCalendar.performClick()
        idle()
        assertTrue(texts().toString(), texts().containsAll(listOf("My calendar", "Work")) && !texts().contains("Hidden") && !texts().contains("Read only"))
        click("Work")
        // Picking Work returns to the editor, which then shows it in its calendar row.
        assertEquals("Work", (top() as CreateEventFragment).binding.tvValue.text.toString())
    }
}
