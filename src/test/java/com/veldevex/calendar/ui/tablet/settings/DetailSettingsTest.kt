/*
 * Checks each row of the detail-settings screen. Every case starts the main activity through
 * `SettingsScreens.start` and opens the screen with `openDetail`. It then drives one row by a
 * switch, a list dialog, the week-start wheel or a sub-screen, and reads the preference key
 * written through the shared `prefs`. Checks on the main screen come only after `closeSheet`, and
 * the day-grid checks switch the bottom navigation to the Day tab first. Sub-screen choices are
 * read after popping the sheet's back stack, where they are stored.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.widget.NumberPicker
import androidx.core.view.allViews
import com.aigestudio.wheelpicker.WheelPicker
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.JapanHolidayEntity
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.setting.WheelPickerDialog
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.clickText
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.closeSheet
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.frags
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.idle
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.openDetail
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.prefs
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.start
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.tap
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.texts
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.toggle
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.concurrent.CompletableFuture

/** Detail settings: each row changes its stored setting, and the main screen follows where it shows it. */
@RunWith(RobolectricTestRunner::class)
class DetailSettingsTest {
    /** Taps [row] and picks the [index]th item of the list dialog it shows under [tag]. */
    private fun pick(d: DetailSettingFragment, row: CustomItemSelect, tag: String, index: Int) {
        // Finds the list dialog by tag in the detail fragment's child fragment manager and clicks
        // the row at `index`, using the index as both position and id. For example, index 6 in the
        // day-start dialog stores 6.
        tap(row)
        val dialog = (d.childFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment).dialog as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(dialog.listView, index, index.toLong()); idle()
    }

    /**
     * Depth-first order makes this the first weekday label found in the window, the leftmost
     * column of the Month header.
     */
    private fun weekdayHeader(a: com.veldevex.calendar.ui.MainActivity) =
        texts(a.window.decorView).first { it in listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat") }

    @Test
    fun weekStartWheelReordersMonthHeader() {
        val a = start()
        assertEquals("Sun", weekdayHeader(a))
        val d = openDetail(a)
        tap(d.binding.startHourItem)
        val dialog = d.childFragmentManager.fragments.filterIsInstance<WheelPickerDialog>().first()
        val wheel = dialog.requireView().findViewById<WheelPicker>(R.id.pickerView)!!
        // Setting the value does not call the change listener. The next line reads NumberPicker's
        // private listener by reflection and calls it with old 0 and new 1, as a real turn of the
        // wheel would.
        wheel.value = 1 // the user turns the wheel to Monday
        (NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(wheel) as NumberPicker.OnValueChangeListener).onValueChange(wheel, 0, 1)
        dialog.requireView().findViewById<android.view.View>(R.id.okButton)!!.performClick(); idle()
        assertEquals(1, prefs.getValue("KEY_SETTING_START_DAY_OF_WEEK", Int::class.java, null))
        assertTrue(texts(d.requireView()).contains("Monday"))
        closeSheet(a)
        assertEquals("Mon", weekdayHeader(a))

        // Turning the phone while the wheel is open rebuilds the screen; the wheel, whose answer has no
        // screen to go to, closes.
        tap(openDetail(a).binding.startHourItem)
        // Recreating builds a new activity, so the check looks through the new controller's
        // fragment tree for any WheelPickerDialog left open.
        SettingsScreens.controller.recreate(); idle()
        assertTrue(frags(SettingsScreens.controller.get().supportFragmentManager).none { it is WheelPickerDialog })
    }

    @Test
    fun twentyFourHourSwitchRelabelsDayHours() {
        val a = start()
        val d = openDetail(a)
        // Turns the 24-hour switch on. An "13" hour label exists only in 24-hour form, and no
        // label may end in " AM" or " PM".
        toggle(d.binding.hourFormatItem)
        assertEquals(true, prefs.getValue("KEY_FORMATTER_HOURS", Boolean::class.java, null))
        closeSheet(a)
        a.binding.bottomNavigation.selectedItemId = R.id.navDay; idle()
        val texts = texts(a.window.decorView)
        assertTrue(texts.toString(), texts.none { it.endsWith(" AM") || it.endsWith(" PM") } && texts.contains("13"))
    }

    @Test
    fun scrollDirectionAndAllDaySwitchesAreStored() {
        val a = start()
        val d = openDetail(a)
        // Each pair is a switch row and the key it writes.
        for ((row, key) in listOf(d.binding.verticalScrollItem to "KEY_SETTING_IS_VERTICAL_SCROLL", d.binding.allDayItem to "KEY_SETTING_ON_ALL_DAY_EVENT")) {
            val before = prefs.getValue(key, Boolean::class.java, null)
            toggle(row)
            // A null or false value before the toggle must become true, and true must become
            // false. The key is the failure message.
            assertEquals(key, before != true, prefs.getValue(key, Boolean::class.java, null))
        }
        // Before the sheet closes, the first fragment is still the paged CalendarFragment. It is
        // replaced only after closing.
        assertTrue(a.fragments[0] is com.veldevex.calendar.ui.fragments.CalendarFragment)
        closeSheet(a) // true was horizontal paging; now the month scrolls vertically
        assertTrue(a.fragments[0].toString(), a.fragments[0] is com.veldevex.calendar.ui.fragments.MonthCalendarFragment && a.fragments[0]!!.isVisible)
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    fun lunarDaySwitchShowsTheMonthsLunarDates() {
        // A new user starts with the lunar days hidden.
        val a = start()
        // Matches a two-digit pair, a dot and another two-digit pair, for example "12.03", as the
        // month's lunar dates are shown.
        val lunar = Regex("\\d\\d\\.\\d\\d")
        assertTrue(texts(a.window.decorView).none { lunar.matches(it) })
        toggle(openDetail(a).binding.lunarDayItem)
        assertEquals(false, prefs.getValue(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY", Boolean::class.java, null))
        closeSheet(a)
        assertTrue(texts(a.window.decorView).any { lunar.matches(it) })
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    fun holidaySwitchShowsTheMonthsHolidays() {
        // A new user starts with holidays hidden; rokuyo off: its lunar tables in DayViewHolder2 are empty in this checkout.
        prefs.putValue(true, "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY")
        // Clears the shared database instance, so `getInstance` builds one for this run's
        // application.
        TemplatesDatabase.instance = null // the last test's database
        val dao = TemplatesDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplateSettingsDao()
        // Runs the insert on another thread and waits for it, since Room refuses queries on the
        // main thread by default. The holiday falls today, so it is in the month shown first.
        CompletableFuture.runAsync { dao.insert(listOf(JapanHolidayEntity(LocalDate.now().toString(), "記念日"))) }.get()
        val a = start()
        assertTrue(texts(a.window.decorView).none { it == "記念日" })
        toggle(openDetail(a).binding.japanHolidayItem)
        assertEquals(false, prefs.getValue("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY", Boolean::class.java, null))
        closeSheet(a)
        // Idles up to 20 more rounds, stopping as soon as the holiday text appears.
        for (i in 0 until 20) if ("記念日" !in texts(a.window.decorView)) idle() // the month pages reload on threads
        assertTrue(texts(a.window.decorView).contains("記念日"))
    }

    @Test
    fun weekNumbersShowInTheMonthHeader() {
        val a = start()
        // True if any view with id `vSpace` in the tree is shown. Week numbers are hidden until
        // the switch is turned on.
        fun shown(v: android.view.View): Boolean = (v.id == R.id.vSpace && v.isShown) || (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { shown(g.getChildAt(it)) } } == true
        assertTrue(!shown(a.window.decorView))
        toggle(openDetail(a).binding.weekNumberItem)
        assertEquals(true, prefs.getValue("KEY_DISPLAY_WEEK_NUMBER", Boolean::class.java, null))
        closeSheet(a)
        assertTrue(shown(a.window.decorView))
    }

    @Test
    fun weekendDaysAreSavedOnLeaving() {
        val a = start()
        val d = openDetail(a)
        tap(d.binding.weekendItem)
        // Adds Saturday to the weekend. Popping the sheet's back stack leaves the sub-screen,
        // which is when the choice is stored, and the label then reads "[Sunday, Saturday]".
        clickText(top(a).requireView(), "Saturday")
        SettingsScreens.sheet(a).childFragmentManager.popBackStackImmediate(); idle()
        // On failure, the message shows the raw stored weekend list.
        assertTrue(prefs.preferences.getString("KEY_LIST_TIME_WEEKEND", "")!!, texts((top(a) as DetailSettingFragment).requireView()).contains("[Sunday, Saturday]"))
        closeSheet(a) // the month's Saturday numbers (7th column, Sunday first) turn red like Sunday's
        // Collects the text colours of every day number in the visible month page, in grid order,
        // so index 0 is Sunday and index 6 is Saturday.
        val days = SettingsScreens.frags(a.supportFragmentManager).filterIsInstance<com.veldevex.calendar.ui.fragments.MonthFragment>().first { it.isVisible }.requireView().allViews.filter { it.id == R.id.tvDay }.map { (it as android.widget.TextView).currentTextColor }.toList()
        assertEquals(listOf(android.graphics.Color.RED, android.graphics.Color.RED), listOf(days[0], days[6]))
    }

    @Test
    fun scheduleIntervalIsSavedOnLeaving() {
        val a = start()
        val d = openDetail(a)
        tap(d.binding.scheduleItem)
        clickText(top(a).requireView(), "15 minutes")
        SettingsScreens.sheet(a).childFragmentManager.popBackStackImmediate(); idle()
        // The interval is written only after the sub-screen is popped, and the row then shows "15
        // minutes".
        assertTrue(prefs.preferences.getString("KEY_SETTING_SCHEDULE_TIME_INTERVAL", "")!!.isNotEmpty())
        assertTrue(texts((top(a) as DetailSettingFragment).requireView()).contains("15 minutes"))
    }

    @Test
    fun defaultRemindersAreStored() {
        val a = start()
        val d = openDetail(a)
        tap(d.binding.reminderAllDayItem)
        // Read after the sub-screen opens and before a choice, so the comparison sees only the
        // change made by tapping "On the day".
        val before = prefs.getValue("KEY_SETTING_REMINDER_ALL_DAY", String::class.java)
        clickText(top(a).requireView(), "On the day")
        assertTrue(before != prefs.getValue("KEY_SETTING_REMINDER_ALL_DAY", String::class.java))
    }

    @Test
    fun defaultEventDialogStoresTheKind() {
        val a = start()
        val d = openDetail(a)
        // Index 0 in the default-event dialog stores false under the all-day key.
        pick(d, d.binding.defaultDialogItem, DEFAULT_EVENT_TAG, 0)
        assertEquals(false, prefs.getValue("KEY_SETTING_ON_ALL_DAY_EVENT", Boolean::class.java, null))
    }

    @Test
    fun dayStartsAtMovesTheDayGrid() {
        val a = start()
        val d = openDetail(a)
        // Index 6 stores 6, the row reads "6:00 AM", and the first hour label on the Day grid
        // becomes "6 AM".
        pick(d, d.binding.dayStartsAtItem, "KEY_DAY_STARTS_AT", 6)
        assertEquals(6, prefs.getValue("KEY_DAY_STARTS_AT", Int::class.java, null))
        assertTrue(texts(d.requireView()).contains("6:00 AM"))
        closeSheet(a)
        a.binding.bottomNavigation.selectedItemId = R.id.navDay; idle()
        assertEquals("6 AM", texts(a.window.decorView).first { it.endsWith(" AM") || it.endsWith(" PM") })
    }

    @Test
    fun dayEndsAtCutsTheDayGrid() {
        val a = start()
        val d = openDetail(a)
        // Index 2 makes the row read "3:00 PM". The last hour label on the Day grid is then "2
        // PM", the hour before that end.
        pick(d, d.binding.dayEndsAtItem, "Key_DAY_ENDS_AT", 2)
        assertTrue(texts(d.requireView()).contains("3:00 PM"))
        closeSheet(a)
        a.binding.bottomNavigation.selectedItemId = R.id.navDay; idle()
        assertEquals("2 PM", texts(a.window.decorView).last { it.endsWith(" AM") || it.endsWith(" PM") })
    }

    @Test
    fun labelFormatIsStored() {
        val a = start()
        val d = openDetail(a)
        tap(d.binding.labelFormatItem)
        // Looked up again on each call, because closing the sheet redraws the month cells.
        fun cell() = a.fragments[0]!!.requireView().allViews.filterIsInstance<app.pager.DayCellView>().first { it.binding.tvTitle.text == "Team meeting" }.binding
        assertEquals(android.graphics.Color.WHITE, cell().tvTitle.currentTextColor) // label only: white letters on the event's colour
        // Choosing "Label and text color" and turning time-on-label on stores 0. The title then
        // takes a fixed colour instead of white, and the sample event's time "10:00 AM" shows.
        clickText(top(a).requireView(), "Label and text color")
        toggle((top(a) as LabelFormatFragment).binding.itemTimeOnLabelSetting)
        assertEquals(0, prefs.getValue("KEY_LABEL_FORMAT_SETTING", Int::class.java, null))
        closeSheet(a)
        assertEquals(0xFF3F51B5.toInt(), cell().tvTitle.currentTextColor)
        assertTrue(cell().tvTime.isShown && cell().tvTime.text == "10:00 AM")
    }

    @Test
    fun notificationRowAsksForPermission() {
        val a = start()
        val d = openDetail(a)
        tap(d.binding.requestPermissionItem)
        // Tapping the row sets the flag that the notification permission has been requested.
        assertEquals(true, prefs.getValue("KEY_IS_REQUESTED_NOTIFICATION_PERMISSION", Boolean::class.java, null))
    }

    @Test
    fun fontSizeAndStyleRestyleMonthEventTitles() {
        val a = start()
        // Depth-first search for the first shown TextView reading "Team meeting".
        fun title(v: android.view.View): android.widget.TextView? = if (v is android.widget.TextView && v.isShown && v.text.toString() == "Team meeting") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { title(g.getChildAt(it)) } }
        // Records the text size and typeface style before the change, to compare after the sheet
        // closes.
        val before = title(a.window.decorView)!!.let { it.textSize to it.typeface?.style }
        tap(openDetail(a).binding.fontItem)
        // The list scrolls under the sample week: the user scrolls to each row and taps it.
        for ((row, text) in listOf(5 to "Extra big", 8 to "Regular")) {
            // Scrolls each row into view so it is laid out before `clickText` looks for its text.
            top(a).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFontSize)!!.scrollToPosition(row); idle()
            clickText(top(a).requireView(), text)
        }
        // "Extra big" stores 4 as the text size, and "Regular" stores 1 as the style.
        assertEquals(listOf(4, 1), listOf(prefs.getValue("KEY_TEXT_SIZE", Int::class.java, null), prefs.getValue("KEY_FONT_STYLE", Int::class.java, null)))
        closeSheet(a)
        val after = title(a.window.decorView)!!
        // Starting from a bold title, the new title must be larger and of normal style. The
        // message prints the size before and after.
        assertTrue("$before -> ${after.textSize}", before.first < after.textSize && before.second == android.graphics.Typeface.BOLD && (after.typeface?.style ?: 0) == android.graphics.Typeface.NORMAL)
    }
}
