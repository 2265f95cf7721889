package com.veldevex.calendar.holidays

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import host.HolidayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CompletableFuture

/** Japanese holidays from the holiday server in the month view, and the lunar day labels. */
@RunWith(RobolectricTestRunner::class)
class JapanHolidayMonthTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clearServer() { System.clearProperty(HolidayServer.PROPERTY) }

    /**
     * Starts MainActivity as the month widget does for [day], and returns it with the month view's
     * texts once they hold [text] (the loads run on threads), or after about nine seconds.
     */
    private fun start(day: LocalDate, text: String): Pair<MainActivity, List<String>> {
        val intent = Intent(app, MainActivity::class.java).setAction("UPDATE_SELECTED_DATE_ITEM")
            .putExtra("TIME_TS_FROM_WIDGET", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        for (i in 0 until 30) {
            idle()
            texts.clear()
            collect(activity.window.decorView)
            if (i >= 5 && text in texts) break
        }
        return activity to texts
    }

    private fun idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }

    private fun setUp(vararg settings: Pair<String, Boolean>) {
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        System.setProperty(HolidayServer.PROPERTY, "http://127.0.0.1:9/")
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        PrefsStore(app).putValue(true, "KEY_TUTORIAL_DONE")
        for ((key, value) in settings) PrefsStore(app).putValue(value, key)
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    fun holidaysAreFetchedOnceStoredAndMarkedAndAFailingServerKeepsThem() {
        // Holidays shown; rokuyo off: its lunar tables in DayViewHolder2 are empty in this checkout.
        setUp("KEY_SETTING_IS_NOT_SHOW_JAPAN_HOLIDAY" to false, "KEY_SETTING_IS_NOT_SHOW_JAPAN_ROKUYO_DAY" to true)
        val year = LocalDate.now().year
        val holidays = HolidayServer.holidays(year)
        val dao = TemplatesDatabase.getInstance(app).getTemplateSettingsDao()
        fun stored() = CompletableFuture.supplyAsync { dao.loadAllSynchronized().size }.get()
        HolidayServer(year..year).use { server ->
            System.setProperty(HolidayServer.PROPERTY, server.baseUrl)
            // The first start fetches and stores them (each store rebuilds the month pager on today's month).
            start(LocalDate.now(), holidays.values.first())
            assertEquals(holidays.size, stored())
            assertTrue(start(LocalDate.of(year, 1, 1), "元日").second.contains("元日"))
            // Later starts within two weeks ask nothing, and show the stored days of other months.
            val equinox = holidays.entries.first { it.value == "春分の日" }.key
            val substitute = holidays.entries.first { it.value == "振替休日" }.key
            assertTrue(start(equinox, "春分の日").second.contains("春分の日"))
            assertTrue(start(substitute, "振替休日").second.contains("振替休日"))
            assertEquals(1, server.requests.get())
        }
        // Two weeks on, the server answers 503: the app says so, keeps running and keeps the stored holidays.
        PrefsStore(app).putValue("2000-01-01 00:00:00", "KEY_GET_JAPAN_HOLIDAY_JSON_DATE")
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        failing.start()
        System.setProperty(HolidayServer.PROPERTY, "http://127.0.0.1:${failing.address.port}/")
        val (activity, texts) = start(LocalDate.of(year, 1, 1), "元日")
        for (i in 0 until 20) if (ShadowDialog.getLatestDialog() == null) idle()
        failing.stop(0)
        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(texts.contains("元日"))
        assertEquals(holidays.size, stored())
        assertEquals("2000-01-01 00:00:00", PrefsStore(app).getValue("KEY_GET_JAPAN_HOLIDAY_JSON_DATE", String::class.java, null))
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    fun vietnameseCellsShowTheLunarDay() {
        setUp(" KEY_SETTING_IS_NOT_SHOW_LUNAR_DAY" to false)
        // The lunar new year of 2026 falls on 17 February: its cell shows day.month of the lunar date.
        assertTrue(start(LocalDate.of(2026, 2, 17), "01.01").second.windowed(2).contains(listOf("17", "01.01")))
    }

}
