/*
 * Fills the device calendar with hour-long events, some matching "piano" in the title, one in the
 * note and one in the place, and opens the search sheet from the Month header. It then drives the
 * search fragment's text box, order toggle and result rows. Each step checks the adapter's rows,
 * the scroll position, the stored order preference or the fragment stack. `rows()` and
 * `concertHeader()` re-read the adapter after each step, so they always see the current list.
 */
package com.veldevex.calendar.ui.tablet

import android.content.ContentUris
import android.content.ContentValues
import android.os.Looper
import android.provider.CalendarContract.Events
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ListItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Month header's search button opens the search sheet over the device calendar's events. */
@RunWith(RobolectricTestRunner::class)
class SearchEventTest {
    /**
     * Runs eight rounds: each advances the main looper's clock by 200 ms (1.6 s in all) and sleeps
     * 60 ms of real time, so results that worker threads post back get handled.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(60) }

    /**
     * Walks the view tree depth first and collects the text of every TextView that `isShown`,
     * which is true only when the view and all its ancestors are visible.
     */
    private fun texts(v: View, out: ArrayList<String> = ArrayList()): ArrayList<String> {
        if (v is TextView && v.isShown) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun searchListsMatchesUnderDatesTogglesOrderShowsEmptyStateAndOpensTheEditor() {
        // Points the holiday base URL at the loopback host, so starting the app does not depend on
        // the network.
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        // Swallows exceptions thrown on background threads, so they do not end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        val calendarId = DeviceCalendar.addCalendar()
        val now = System.currentTimeMillis()
        // Adds an hour-long event whose start is `days` days from now, so a negative value is in
        // the past (-3 gives now - 259,200,000 ms). It then writes its description and location,
        // which default to empty strings.
        fun event(title: String, days: Int, note: String = "", place: String = "") {
            val id = DeviceCalendar.addEvent(calendarId, title, now + days * 86_400_000L, now + days * 86_400_000L + 3_600_000L)
            RuntimeEnvironment.getApplication().contentResolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id),
                ContentValues().apply { put(Events.DESCRIPTION, note); put(Events.EVENT_LOCATION, place) }, null, null)
        }
        // Nine past lessons, 6 to 14 days ago. With Dinner's note, Concert's place and the five
        // practices, 16 events match "piano". Lunch's "pizza" does not.
        for (i in 6..14) event("Piano lesson $i", -i)
        event("Dinner", -3, note = "bring the PIANO sheets")
        event("Concert", 2, place = "Piano Hall")
        for (i in 5..9) event("Piano practice $i", i)
        event("Lunch", 3, note = "pizza")
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.btnSearch)!!.performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("SearchEvent") as DialogFragment
        val search = sheet.childFragmentManager.fragments.single() as TabletSearchFragment
        val list = search.binding.rclListEvent
        // The adapter mixes date-header rows and event rows, told apart by `itemType`.
        fun rows() = search.searchAdapter.dataSource as List<EventModel>
        fun concertHeader() = rows().indexOfFirst { it.name == "Concert" }

        // Title, note or place, case aside; newest first by default, each event under its date header.
        search.binding.edtSearch.setText("piano")
        idle()
        val events = rows().filter { it.itemType != ListItemType.DateItemType.value }
        // Newest first: practice 9 (day +9) comes before practice 8 (day +8).
        assertEquals(listOf("Piano practice 9", "Piano practice 8"), events.take(2).map { it.name })
        assertEquals(16, events.size)
        assertTrue(events.map { it.name }.containsAll(listOf("Dinner", "Concert", "Piano lesson 14")))
        assertEquals(ListItemType.DateItemType.value, rows()[concertHeader()].itemType)
        assertTrue(texts(list).contains(rows()[concertHeader()].startDate))
        // On opening, the list is scrolled to the header of the first upcoming date rather than to
        // the top.
        assertEquals(concertHeader(), (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        // The order toggle reverses the list, still scrolled to the first upcoming date, and is stored.
        search.binding.changeSort.performClick()
        idle()
        // The toggle flips the event order. The header index changes, so `concertHeader()` is
        // computed again on the next line.
        assertEquals(events.reversed().map { it.name }, rows().filter { it.itemType != ListItemType.DateItemType.value }.map { it.name })
        assertEquals(concertHeader(), (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(true, PrefsStore(activity).getValue("KEY_IS_ASCENDING", Boolean::class.java, false))

        // A word that matches nothing shows the empty state.
        search.binding.edtSearch.setText("violin")
        idle()
        // With no match, the empty-state view shows and the list is hidden.
        assertTrue(search.binding.nothingFound.isShown && !list.isShown)

        // Tapping a result opens it in the editor.
        search.binding.edtSearch.setText("hall")
        idle()
        // "hall" matches only Concert, by its place. Child 0 is its date header, so child 1 is the
        // event row.
        list.getChildAt(1).performClick()
        idle()
        // The editor is added to the sheet's own child fragment manager, on top of the search
        // fragment.
        val editor = sheet.childFragmentManager.fragments.last() as CreateEventFragment
        assertEquals("Concert", editor.requireArguments().getParcelable<EventModel>("OBJECT_EVENT")!!.name)
        assertTrue(texts(editor.requireView()).toString(), texts(editor.requireView()).contains("Concert"))
        sheet.dismiss()
        // Sets the provider's shared reload flag after the sheet is closed.
        CalendarProvider.needsReload = true
    }
}
