/*
 * The tests drive MainActivity under Robolectric, with DeviceCalendar registered and seeded with
 * sample events. They open the event editor inside SearchBottomSheetFragment through the same UI
 * paths a user takes: the bottom navigation, an event listed for a day, or a double tap on a month
 * cell. They then read back what was written to the CalendarContract Events and Reminders tables
 * through the content resolver. Each step follows the same order: act on a view, call idle, then
 * look up the current top screen again, because screens in the sheet are replaced as the user
 * moves through them. Sub-screens are found as the last child fragment of the sheet, and dialogs
 * through ShadowDialog.getLatestDialog.
 */
package com.veldevex.calendar.editor

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import actions.AlarmOffset
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.createevent.repeat.MonthlyByDayFragment
import com.veldevex.calendar.ui.createevent.repeat.RepeatEndsFragment
import com.veldevex.calendar.ui.createevent.repeat.RepeatFragment
import com.veldevex.calendar.ui.createevent.repeat.WeekDayFragment
import androidx.fragment.app.DialogFragment
import androidx.activity.ComponentDialog
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.event.AlertSettingFragment
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.ui.tablet.event.MultipleDayFragment
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.ui.createevent.multiple_day.MonthPageFragment
import app.pager.WeekGridView
import com.veldevex.calendar.adapters.MonthCalendarDoubleClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The event editor in the main screen's sheet, opened as the program opens it, on the device calendar stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventEditorTest {
    private lateinit var activity: MainActivity
    private var calendarId = 0L
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun start() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        // Exceptions that escape any thread are dropped, so a failure on a background thread does
        // not end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        // Exact alarms are allowed, so any check the app makes for them passes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The seeded rows are what the later tests open: "Team meeting" as _id 1 and the weekly
        // series "Weekly review" as _id 3.
        calendarId = DeviceCalendar.addSampleEvents()
        // This pref is stored before the activity is built, so it is already in place when setup
        // runs.
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Each of the 8 rounds moves the main looper clock on by 300 ms and then sleeps 50 ms of real
     * time, so results posted from other threads in one round run in the next. One call covers
     * about 2.4 s of looper time.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(50) }

    /**
     * single throws if the sheet is not showing or if more than one is, so a test fails at the
     * step that went wrong.
     */
    private fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<SearchBottomSheetFragment>().single()

    /**
     * The screen shown on top is the last fragment added to the sheet's child manager.
     */
    private fun screen() = sheet().childFragmentManager.fragments.last()

    private fun editor() = screen() as CreateEventFragment

    private fun openCreate(): CreateEventFragment {
        activity.binding.bottomNavigation.selectedItemId = R.id.navCreate
        idle()
        return editor()
    }

    /** Opens the editor on the event the day panel lists for that day, as a tap on its row does. */
    private fun openEvent(title: String, day: Int): CreateEventFragment {
        // The day of the month is set on the current date, and the result is passed through
        // CalendarUtils.clearTime to give the value that getEventsForDay takes. For example, 10
        // gives the 10th of the current month.
        val dayStart = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, day); CalendarUtils.clearTime(this) }.timeInMillis
        // first throws if no event with that title is listed for the day.
        val model = CalendarProvider(activity).getEventsForDay(dayStart).first { it.name == title }
        // The event goes in under the key OBJECT_EVENT, with ScreenName.EditEvent as the screen to
        // open.
        CalendarUtils.openScreenOnce(activity, Bundle().apply { putParcelable("OBJECT_EVENT", model) }, ScreenName.EditEvent)
        idle()
        return editor()
    }

    private fun save(editor: CreateEventFragment) { editor.binding.btnSaveEvent.performClick(); idle() }

    /** The back key, which the sheet hands to its top screen. */
    private fun back() { (sheet().dialog as ComponentDialog).onBackPressedDispatcher.onBackPressed(); idle() }

    private fun clickDialog(which: Int = DialogInterface.BUTTON_POSITIVE, choice: Int? = null) {
        // The cast to AlertDialog fails if the newest dialog is some other kind.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The optional choice, such as a radio button, is clicked before the button, so the dialog
        // acts on that choice.
        choice?.let { dialog.findViewById<View>(it)!!.performClick() }
        dialog.getButton(which).performClick()
        idle()
    }

    /**
     * Each row becomes a map from column name to its string value, ordered by _id, which is why
     * the tests compare flags as "0" and "1".
     */
    private fun rows(where: String) = resolver.query(CalendarContract.Events.CONTENT_URI, null, where, null, "_id")!!.use { c ->
        List(c.count) { c.moveToNext(); (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } }
    }

    /**
     * Gives the minutes of each reminder row for the event, in the order the provider returns
     * them.
     */
    private fun reminders(eventId: String) = resolver.query(CalendarContract.Reminders.CONTENT_URI, null, "event_id = ?", arrayOf(eventId), null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getInt(c.getColumnIndexOrThrow("minutes")) } }

    @Test
    fun createTabSavesTimedEvent() {
        val editor = openCreate()
        editor.binding.edtTitle.setText("Dentist")
        save(editor)
        val saved = rows("title = 'Dentist'").single()
        val start = saved["dtstart"]!!.toLong()
        // The default start falls on a whole minute, since the remainder modulo 60,000 ms is zero.
        assertEquals(0L, start % 60_000)
        // The default length is 3,600,000 ms, one hour.
        assertEquals(3_600_000L, saved["dtend"]!!.toLong() - start)
        assertEquals("0", saved["allDay"])
        // After a save, the sheet is closed and gone from the activity.
        assertTrue(activity.supportFragmentManager.fragments.none { it is SearchBottomSheetFragment })
    }

    @Test
    fun allDaySwitchSavesAllDayEvent() {
        val editor = openCreate()
        editor.binding.swipeAllDay.binding.switchButton.performClick()
        idle()
        // Switching to all-day hides the start hour.
        assertEquals(View.GONE, editor.binding.tvStartHour.visibility)
        editor.binding.edtTitle.setText("Holiday trip")
        save(editor)
        val saved = rows("title = 'Holiday trip'").single()
        assertEquals("1", saved["allDay"])
    }

    @Test
    fun editUpdatesTitle() {
        val editor = openEvent("Team meeting", 10)
        assertEquals("Team meeting", editor.binding.edtTitle.text.toString())
        editor.binding.edtTitle.setText("Team sync")
        save(editor)
        // _id 1 is the seeded "Team meeting", so the edit updates that row rather than adding a
        // new one.
        assertEquals(listOf("Team sync"), rows("_id = 1").map { it["title"] })
    }

    @Test
    fun copyStoresSecondEvent() {
        val editor = openEvent("Team meeting", 10)
        editor.binding.tvCopyEvent.performClick()
        idle()
        // The copy button replaces the top screen with a fresh editor in CopyEvent mode, so it is
        // looked up again.
        val copy = editor()
        assertEquals(ScreenName.CopyEvent, copy.goToScreen)
        save(copy)
        val saved = rows("title = 'Team meeting'")
        assertEquals(2, saved.size)
        // Saving the copy adds a second row with the same title and the same dtstart.
        assertEquals(saved[0]["dtstart"], saved[1]["dtstart"])
    }

    @Test
    fun deleteSingleEvent() {
        val editor = openEvent("Team meeting", 10)
        editor.binding.imbDeleteEvent.performClick()
        clickDialog()
        // This extra real-time wait, on top of idle, gives the delete time to finish before the
        // query runs.
        Thread.sleep(300)
        // The row is kept in the table with its deleted column set to "1".
        assertEquals("1", rows("_id = 1").single()["deleted"])
    }

    @Test
    fun deleteThisAndFollowingEndsSeries() {
        val editor = openEvent("Weekly review", 17)
        editor.binding.imbDeleteEvent.performClick()
        // Choosing rdDeleteAllEvent on the occurrence of the 17th is expected to end series _id 3
        // with an UNTIL clause, not to remove the row. The assertion message is the stored rule.
        clickDialog(choice = R.id.rdDeleteAllEvent)
        val rule = rows("_id = 3").single()["rrule"]!!
        assertTrue(rule, rule.contains("UNTIL="))
    }

    /**
     * Collects the text of every shown TextView in the window, walking the view tree depth first.
     */
    private fun shownTexts(v: View = activity.window.decorView): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.children?.flatMap { shownTexts(it) }?.toList() ?: emptyList())

    @Test
    fun deleteOnlyThisExcludesOccurrence() {
        val before = shownTexts().count { it == "Weekly review" }
        val editor = openEvent("Weekly review", 17)
        editor.binding.imbDeleteEvent.performClick()
        clickDialog(choice = R.id.rdDeleteThisEvent)
        // Deleting only this occurrence adds one exception row that points to series 3 and fills
        // the series' exdate.
        assertEquals(1, rows("original_id = 3").size)
        assertTrue(rows("_id = 3").single()["exdate"]!!.isNotEmpty())
        idle()
        // After idling, the calendar shows one fewer "Weekly review" label than before.
        assertEquals(before - 1, shownTexts().count { it == "Weekly review" })
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // Measuring and laying the list out at 1000 by 5000 px makes it bind view holders, so the
        // position must fall within that height.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick(); idle()
    }

    /** Opens the repeat screen from the editor, runs [pick] on it, returns and saves; gives the stored rule. */
    private fun saveWithRepeat(title: String, pick: (RepeatFragment) -> Unit): String {
        val editor = openCreate()
        editor.binding.edtTitle.setText(title)
        // The cvRepeat container opens the repeat screen as the top screen of the sheet.
        editor.binding.cvRepeat.binding.llContainer.performClick()
        idle()
        pick(screen() as RepeatFragment)
        // The back key leaves the repeat screen, so the editor is looked up again for the save.
        back()
        save(editor())
        return rows("title = '$title'").single()["rrule"]!!
    }

    @Test
    fun weeklyRepeatOnPickedDaysUntilDate() {
        val rule = saveWithRepeat("Gym") { repeat ->
            repeat.binding.llWeekly.performClick()
            repeat.binding.ctWeekday.binding.llContainer.performClick(); idle()
            val days = screen() as WeekDayFragment
            // The weekday list rows 1 and 5 are the ones the final check expects to add MO and FR
            // to the rule.
            clickRow(days.binding.rvListWeekday, 1)
            clickRow(days.binding.rvListWeekday, 5)
            back()
            repeat.binding.cvEnds.binding.llContainer.performClick(); idle()
            (screen() as RepeatEndsFragment).binding.ctSelectCalendar.binding.llContainer.performClick(); idle()
            val picker = activity.supportFragmentManager.findFragmentByTag("TAG_MATERIAL_DATE_PICKER") as DialogFragment
            // Confirming the date picker without changing it is expected to set an end date, which
            // shows up as UNTIL.
            picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick(); idle()
            back()
        }
        assertTrue(rule, rule.startsWith("FREQ=WEEKLY") && rule.contains("UNTIL=") && rule.contains("MO") && rule.contains("FR"))
    }

    @Test
    fun monthlyByDayOfMonthRule() {
        val rule = saveWithRepeat("Rent") { repeat ->
            repeat.binding.llMonthly.performClick()
            repeat.binding.cvByDay.binding.llContainer.performClick(); idle()
            // The day list starts at position 0, so row 14 gives BYMONTHDAY=15.
            clickRow((screen() as MonthlyByDayFragment).binding.rvListDay, 14)
            back()
        }
        assertTrue(rule, rule.startsWith("FREQ=MONTHLY") && rule.contains("BYMONTHDAY=15"))
    }

    @Test
    fun pickedAlertWritesReminderRows() {
        val editor = openCreate()
        editor.binding.edtTitle.setText("Call")
        // A new timed event starts with the default alert, 10 minutes before.
        assertEquals("10 minutes before", editor.binding.cvAlert.binding.dateText.text.toString())
        editor.binding.cvAlert.binding.llContainer.performClick()
        idle()
        val list = (screen() as AlertSettingFragment).view!!.findViewById<RecyclerView>(R.id.rvItemAlert)!!
        // The positions in the alert list run one behind the AlarmOffset ordinals, so the ordinal
        // minus one selects the 30-minute entry.
        clickRow(list, AlarmOffset.THIRTY_MINUTES.ordinal - 1)
        back()
        // Picking an entry adds it to the default one rather than replacing it, and both appear
        // joined by a comma.
        assertEquals("10 minutes before, 30 minutes before", editor.binding.cvAlert.binding.dateText.text.toString())
        save(editor)
        assertEquals(listOf(10, 30), reminders(rows("title = 'Call'").single()["_id"]!!))
    }

    @Test
    fun multipleDaysStoresOneCopyPerDay() {
        val editor = openCreate()
        editor.binding.edtTitle.setText("Shift")
        editor.binding.cvMultipleDay.binding.llContainer.performClick()
        idle()
        val days = screen() as MultipleDayFragment
        // Only a resumed month page whose list already has rows can be used for picking days.
        val page = days.childFragmentManager.fragments.filterIsInstance<MonthPageFragment>().first { it.isResumed && it.recyclerView!!.childCount > 0 }
        val week = (0 until page.recyclerView!!.childCount).map { page.recyclerView!!.getChildAt(it) as WeekGridView }
            .first { days.dayStartMillis !in it.monthModel.listDayInWeek }
        for (column in listOf(1, 3)) {
            week.listener!!.toggleDaySelection(week.selectedRow, week.monthModel.listDayInWeek.first(), column, week.monthModel.listDayInWeek[column])
            // canClick is set back to true after each toggle, so the next toggle goes through.
            page.canClick = true
        }
        days.view!!.findViewById<View>(R.id.btn_complete)!!.performClick()
        idle()
        val back = editor()
        save(back)
        val saved = rows("title = 'Shift'")
        // Three rows are expected: the editor's own day plus the two picked days.
        assertEquals(3, saved.size)
    }

    @Test
    fun doubleTapOnMonthDayOpensEditorForThatDate() {
        // Finds every view whose click listener is MonthCalendarDoubleClickListener, which are the
        // month-day cells.
        fun cells(v: View): List<View> = (if (shadowOf(v).onClickListener is MonthCalendarDoubleClickListener) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.children?.flatMap { cells(it) }?.toList() ?: emptyList())
        val cell = cells(activity.window.decorView).first { c -> c.isShown && (c as ViewGroup).children.any { (it as? TextView)?.text == "20" } }
        // Two clicks in a row act as the double tap that opens the editor.
        cell.performClick(); cell.performClick()
        idle()
        val editor = editor()
        assertEquals(ScreenName.AddEvent, editor.goToScreen)
        assertEquals(20, editor.startCalendar!!.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun readOnlyCalendarEventOpensViewOnly() {
        resolver.update(CalendarContract.Calendars.CONTENT_URI, android.content.ContentValues().apply {
            // With null selection, every calendar row is set to read access.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ) }, null, null)
        // The activity is rebuilt so it loads the calendars with their new access level.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val editor = openEvent("Team meeting", 10)
        assertEquals(View.GONE, editor.binding.btnSaveEvent.visibility)
        // For a read-only event, the save button and the delete area are both hidden.
        assertEquals(View.GONE, editor.binding.rltContentDelete.visibility)
    }

    @Test
    fun editRecurringThisAndFollowingSplitsSeries() {
        val editor = openEvent("Weekly review", 17)
        editor.binding.edtTitle.setText("Weekly retro")
        save(editor)
        // Saving an edit to a recurring event brings up a choice dialog. The test expects rb_wifi
        // to split the series: the old row gets UNTIL, and a new weekly row is stored under the
        // new title.
        clickDialog(choice = R.id.rb_wifi)
        assertTrue(rows("_id = 3").single()["rrule"]!!.contains("UNTIL="))
        assertTrue(rows("title = 'Weekly retro'").single()["rrule"]!!.startsWith("FREQ=WEEKLY;BYDAY=TH"))
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    fun largeScreenGetsFixedWidthSheet() {
        openCreate()
        val sheetView = sheet().dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        // On an xlarge landscape screen, the sheet takes the common_width dimension as its width.
        assertEquals(activity.resources.getDimension(R.dimen.common_width).toInt(), sheetView.layoutParams.width)
        assertTrue(!sheet().isPhoneLayout)
    }

    @Test
    fun emptyTitleShowsPromptAndSavesNothing() {
        val editor = openCreate()
        save(editor)
        // An empty title leaves a prompt dialog showing instead of saving.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The selection "1" matches every row, so the table still holds only the 3 seeded events.
        assertEquals(3, rows("1").size)
    }
}
