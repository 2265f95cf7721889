package com.veldevex.calendar.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** On the Month tab of a 360dp-wide phone, a one-day event's label takes nearly all of its day cell. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MonthCellsTest {
    @Test
    fun oneDayLabelFillsItsCell() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        DeviceCalendar.addSampleEvents()
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == "Day off") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The all-day "Day off" on the 15th: its label is a child of the week row, beside the row's seven day cells.
        var label = find(activity.window.decorView)!!
        while ((label.parent as View).id != R.id.layoutDayOfWeek) label = label.parent as View
        val row = label.parent as ViewGroup
        val cell = (0 until 7).map { row.getChildAt(it) }.first { label.left >= it.left && label.left < it.right }
        assertTrue("label ${label.width}px in a ${cell.width}px cell", label.width * 5 >= cell.width * 4)
    }
}
