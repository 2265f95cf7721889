/*
 * Checks where the launcher screen sends the user when it starts. With no tutorial flag stored, it
 * starts the tutorial and finishes itself. Once the flag is stored, it starts the main screen and
 * passes on the widget's action and timestamp extra. Each test builds the splash through the full
 * Robolectric lifecycle and reads the intent it started from its shadow.
 */
package com.veldevex.calendar.ui

import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.ui.tutorial.TutorialActivity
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

/**
 * The launcher screen sends a new user to the tutorial and a returning one to the main screen. The
 * plain Application keeps Time4A's one-per-process start out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashActivityTest {
    @Before
    fun deviceCalendar() {
        // Runs before each test, so the device calendar is present with permissions granted
        // whichever route the splash takes.
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
    }

    @Test
    fun firstStartOpensTheTutorial() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun finishedTutorialOpensTheMainScreenWithTheWidgetsDate() {
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        val fromWidget = android.content.Intent("UPDATE_SELECTED_DATE_ITEM").putExtra("TIME_TS_FROM_WIDGET", 1_700_000_000_000L)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, fromWidget).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("UPDATE_SELECTED_DATE_ITEM", next.action)
        // The extra is read back as a Long with a default of 0L, so an extra that was dropped or
        // stored under another type shows as a mismatch.
        assertEquals(1_700_000_000_000L, next.getLongExtra("TIME_TS_FROM_WIDGET", 0L))
    }
}
