package com.veldevex.calendar.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** On a 360dp-wide phone, the main screen opens on the Month tab with the device calendar's events in their day cells (a one-day label nearly as wide as its cell) and a settings button in the header; the Day tab shows today's time grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    @Test
    fun monthTabShowsTimedAllDayAndWeeklyEvents() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        // The host binds no Firebase session service; its background thread's failure must not end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        DeviceCalendar.addSampleEvents()
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Team meeting", "Day off", "Weekly review")))
        assertTrue(texts.count { it == "Weekly review" } >= 4)
        // The all-day "Day off" on the 15th: its label is a child of the week row, beside the row's seven day cells.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == "Day off") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var label = find(activity.window.decorView)!!
        while ((label.parent as View).id != com.veldevex.calendar.R.id.layoutDayOfWeek) label = label.parent as View
        val row = label.parent as ViewGroup
        val cell = (0 until 7).map { row.getChildAt(it) }.first { label.left >= it.left && label.left < it.right }
        assertTrue("label ${label.width}px in a ${cell.width}px cell", label.width * 5 >= cell.width * 4)

        // The header's settings button can be seen and tapped: about 48dp tall, with an image of its own.
        val settings = activity.findViewById<ImageView>(com.veldevex.calendar.R.id.btnSetting)!!
        assertTrue(settings.isShown && settings.width > 0 && settings.height >= 44 * activity.resources.displayMetrics.density)
        assertTrue(settings.drawable.let { it != null && it.intrinsicWidth > 0 && it.intrinsicHeight > 0 })

        // The Day tab shows today's time grid, from the default day start (9 AM).
        activity.binding.bottomNavigation.selectedItemId = com.veldevex.calendar.R.id.navDay
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
        texts.clear()
        collect(activity.window.decorView)
        val today = java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(java.util.Date())
        assertTrue(texts.toString(), texts.any { it.startsWith(today) } && texts.first { it.endsWith("AM") || it.endsWith("PM") } == "9 AM")
    }
}
