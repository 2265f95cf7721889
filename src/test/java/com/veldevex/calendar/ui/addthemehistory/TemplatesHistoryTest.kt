/*
 * Drives the templates and history screens through the main activity and checks them against the
 * Room table behind them. Each test opens a bottom sheet by its ScreenName tag, takes its top
 * child fragment, and reaches the list fragment inside TemplatesHistoryFragment2, whose adapter
 * gives the shown titles. Saves go through the event editor's save button, and stored() reads the
 * table directly. tearDown dismisses open sheets, sets the calendar provider's reload flag, and
 * closes and clears the shared database instance, so the next test opens a fresh one.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ScreenName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Calendar

/** Templates & history, reached from the event editor and from a long press on a month day. */
@RunWith(RobolectricTestRunner::class)
class TemplatesHistoryTest {
    /**
     * Kept as a controller so a test can pause, stop and destroy the activity and then build a new
     * one.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so after a restart it returns the new activity.
     */
    private val activity get() = controller.get()

    /**
     * Each looper step is followed by a short real sleep, so work outside the main looper gets
     * time to post back.
     */
    private fun idle() = repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(60) }

    private fun start() {
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /**
     * Finds the sheet by a tag equal to the ScreenName's name; the cast fails if no DialogFragment
     * holds that tag.
     */
    private fun sheet(name: ScreenName) = activity.supportFragmentManager.findFragmentByTag(name.name) as DialogFragment
    /**
     * The last child fragment is the page now on top inside the sheet, such as the editor or the
     * templates host.
     */
    private fun top(name: ScreenName) = sheet(name).childFragmentManager.fragments.last()
    /**
     * The host's last child is either a TemplatesHistoryFragment or a TemplateHistoryFragment, and
     * both expose a listView binding; any other fragment makes the second cast throw.
     */
    private fun list(name: ScreenName): RecyclerView = (top(name) as TemplatesHistoryFragment2).childFragmentManager.fragments.last()
        .let { (it as? TemplatesHistoryFragment)?.binding?.listView ?: (it as TemplateHistoryFragment).binding.listView }
    /**
     * Positions that are not laid out give null holders and are dropped, so only rows the
     * RecyclerView has bound are returned.
     */
    private fun holders(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
    private fun titles(list: RecyclerView) = (list.adapter as TemplateHistoryAdapter).items.map { it.title }
    /**
     * Scrolls the title's position into view and idles first, so findViewHolderForAdapterPosition
     * can return a bound holder.
     */
    private fun row(list: RecyclerView, title: String): AnimatedThemeViewHolder {
        val i = titles(list).indexOf(title)
        list.scrollToPosition(i)
        idle()
        return list.findViewHolderForAdapterPosition(i) as AnimatedThemeViewHolder
    }

    /** The saved rows as title/template flag/history flag, in the templates list's order. */
    private fun stored(): List<String> = TemplatesDatabase.getInstance(activity).openHelper.readableDatabase
        .query("SELECT title, typeTemplate, isShowHistory FROM templates ORDER BY sortOrder").use { c ->
            List(c.count) { c.moveToPosition(it); "${c.getString(0)}/${c.getInt(1)}/${c.getInt(2)}" }
        }

    /**
     * Only the title is typed; every other field keeps what the editor filled in.
     */
    private fun saveInEditor(title: String) {
        val editor = top(ScreenName.AddEvent) as CreateEventFragment
        editor.binding.edtTitle.setText(title)
        editor.binding.btnSaveEvent.performClick()
        idle()
    }

    @Before
    fun setUp() {
        // Holiday requests go to a local address rather than a remote host.
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        // Gives the editor a device calendar to save events into.
        DeviceCalendar.addCalendar()
    }

    @After
    fun tearDown() {
        // Sheets are dismissed and idled before the database is closed, so their teardown runs
        // first.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        idle()
        CalendarProvider.needsReload = true
        // Closing and nulling the singleton makes the next getInstance open the database anew.
        TemplatesDatabase.instance?.close()
        TemplatesDatabase.instance = null
    }

    @Test
    fun savedEventsFillTemplatesAndHistoryAndTheEditorsTemplateButtonFillsTheForm() {
        start()
        for (title in listOf("Yoga", "Swim")) {
            CalendarUtils.openScreenOnce(activity, Bundle(), ScreenName.AddEvent)
            idle()
            saveInEditor(title)
        }
        // Each save through the editor stored one row flagged as both template and history, listed
        // here by sortOrder.
        assertEquals(listOf("Yoga/1/1", "Swim/1/1"), stored())
        CalendarUtils.openScreenOnce(activity, Bundle(), ScreenName.AddEvent)
        idle()
        val editor = top(ScreenName.AddEvent) as CreateEventFragment
        // The editor's template button opens the templates list inside the same sheet.
        editor.binding.btnToTemPlateActivity.performClick()
        idle()
        // The list shows Swim before Yoga, the reverse of the table's ascending sortOrder.
        assertEquals(listOf("Swim", "Yoga"), titles(list(ScreenName.AddEvent)))
        (top(ScreenName.AddEvent) as TemplatesHistoryFragment2).binding.tvHistory.performClick()
        idle()
        // History lists the saved events newest first.
        assertEquals(listOf("Swim", "Yoga"), titles(list(ScreenName.AddEvent)))
        // Tapping a history row returns to the same editor instance, now filled from that row.
        row(list(ScreenName.AddEvent), "Swim").binding.allViews.performClick()
        idle()
        assertEquals(editor, top(ScreenName.AddEvent))
        assertEquals("Swim", editor.binding.edtTitle.text.toString())
    }

    @Test
    fun longPressOnAMonthDayPicksATemplateIntoThatDate() {
        // The time is 9:30 today; seconds and milliseconds are not cleared, and the check below
        // compares only month, date, hour and minute.
        val nine = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }.timeInMillis
        kotlinx.coroutines.runBlocking {
            // The entity is inserted before the activity starts. Two of its strings are the
            // millisecond times of 9:30 and of 9:30 plus 3,600,000 ms, which is one hour.
            TemplatesDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplatesDao().insert(TemplatesEntity(
                0, 1L, 0, "Dentist", "", false, "$nine", "${nine + 3_600_000L}", "", "[5,10]", "", "", "", 0, null, true, false))
        }
        start()
        val cells = ArrayList<View>()
        fun find(v: View) {
            // A "15" counts only if part of it is visible, so day labels laid out off-screen are
            // skipped; single() fails if none or several match.
            if (v is TextView && v.text.toString() == "15" && v.getGlobalVisibleRect(Rect())) cells += v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        // Climbs from the label to the first long-clickable view, the label included, and
        // long-presses it.
        generateSequence(cells.single()) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        idle()
        row(list(ScreenName.CreateEventFromTemplate), "Dentist").binding.allViews.performClick()
        idle()
        // The event made from the template must start on the 15th of this month at 9:30, so the
        // date comes from the pressed day and the time of day from the template.
        val id = activity.contentResolver.query(Events.CONTENT_URI, arrayOf(Events._ID, Events.DTSTART), "${Events.TITLE}=?", arrayOf("Dentist"), null)!!.use { c ->
            c.moveToFirst()
            val start = Calendar.getInstance().apply { timeInMillis = c.getLong(1) }
            assertEquals(listOf(Calendar.getInstance()[Calendar.MONTH], 15, 9, 30),
                listOf(start[Calendar.MONTH], start[Calendar.DATE], start[Calendar.HOUR_OF_DAY], start[Calendar.MINUTE]))
            c.getLong(0)
        }
        // The template's alerts (option indexes 5 and 10) become reminders 10 and 60 minutes before.
        activity.contentResolver.query(Reminders.CONTENT_URI, arrayOf(Reminders.MINUTES), "${Reminders.EVENT_ID}=?", arrayOf("$id"), null)!!.use { c ->
            assertEquals(listOf(10, 60), List(c.count) { c.moveToPosition(it); c.getInt(0) }.sorted())
        }
    }

    @Test
    fun longPressOnAWeekSlotOpensTheListForThatSlot() {
        start()
        // Switches to the Week tab, whose hour slots carry the layout_selected id.
        activity.binding.bottomNavigation.selectedItemId = com.veldevex.calendar.R.id.navWeekday
        idle()
        val slots = ArrayList<View>()
        fun find(v: View) {
            if (v.id == com.veldevex.calendar.R.id.layout_selected && v.isShown) slots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        // Long-presses the first shown slot of the week.
        slots.first().performLongClick()
        idle()
        // The opened sheet's arguments carry the selected Calendar under this key.
        val slot = sheet(ScreenName.CreateEventFromTemplate).requireArguments().getSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS") as Calendar
        // The first slot of the shown week: the list opens for that week's first day.
        assertTrue(top(ScreenName.CreateEventFromTemplate) is TemplatesHistoryFragment2)
        // Now minus the slot must fall in [0, 7 days). For example, a slot three days ago gives
        // about 3 × 86,400,000 ms.
        assertTrue(slot.time.toString(), System.currentTimeMillis() - slot.timeInMillis in 0 until 7 * 86_400_000L)
    }

    @Test
    fun templatesAddedEditedDeletedAndReorderedStayAfterARestart() {
        start()
        val open = ScreenName.CreateEventFromTemplate
        // Opens the list with the current time as the selected date, under the same key the week
        // long press fills.
        CalendarUtils.openScreenOnce(activity, Bundle().apply { putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", Calendar.getInstance()) }, open)
        idle()
        for (title in listOf("Gym", "Lunch", "Read")) {
            // The add row sits at the end. Scrolling there and idling gets its ThemeViewHolder
            // bound, and single() requires exactly one.
            list(open).scrollToPosition(list(open).adapter!!.itemCount - 1)
            idle()
            holders(list(open)).filterIsInstance<ThemeViewHolder>().single().binding.titleText.performClick()
            idle()
            val editor = top(open) as CreateEventFragment
            editor.binding.edtTitle.setText(title)
            editor.binding.btnSaveEvent.performClick()
            idle()
        }
        // A new template takes the first one's order plus one: Lunch and Read share it, newest first.
        assertEquals(listOf("Gym", "Read", "Lunch"), titles(list(open)))
        val host = top(open) as TemplatesHistoryFragment2
        host.binding.tvEdit.performClick(); idle()
        // In edit mode, tapping Gym's row opens the editor, and saving there renames the template.
        row(list(open), "Gym").binding.allViews.performClick(); idle()
        (top(open) as CreateEventFragment).let { it.binding.edtTitle.setText("Gym at 7"); it.binding.btnSaveEvent.performClick() }
        idle()
        row(list(open), "Read").binding.deleteSwipeButton.performClick(); idle()
        // Sort is tapped once before the move and once after it.
        host.binding.tvSort.performClick(); idle()
        // A drag of the first row onto the second, as the list's touch helper reports it.
        val l = list(open).apply { scrollToPosition(0) }
        idle()
        val fragment = host.childFragmentManager.fragments.last() as TemplatesHistoryFragment
        // Calls onMove with holders 0 and 1 as a drag would. After the edit and the delete, the
        // rows are Gym at 7 then Lunch, so the move puts Gym below Lunch.
        ReorderTouchCallback(fragment, l).onMove(l, l.findViewHolderForAdapterPosition(0)!!, l.findViewHolderForAdapterPosition(1)!!)
        host.binding.tvSort.performClick(); idle()
        sheet(open).dismiss(); idle()
        // A full activity teardown, a database close and a new start show that the rename, the
        // delete and the order were written to the table.
        controller.pause().stop().destroy()
        TemplatesDatabase.instance.close()
        TemplatesDatabase.instance = null
        start()
        CalendarUtils.openScreenOnce(activity, Bundle().apply { putSerializable("CURRENT_SELECTED_CALENDAR_EXTRAS", Calendar.getInstance()) }, open)
        idle()
        // Read was deleted, Gym renamed and moved below Lunch.
        assertEquals(listOf("Lunch", "Gym at 7"), titles(list(open)))
    }
}
