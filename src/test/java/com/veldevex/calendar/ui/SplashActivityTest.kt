package com.veldevex.calendar.ui

import app.prefs.PrefsStore
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.ui.tablet.settings.SettingFontFragment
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

/** The launcher screen sends a new user to the tutorial and a returning one to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun deviceCalendar() {
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
    }

    @Test
    fun firstStartOpensTheTutorialOnItsFontScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, next).setup().get()
        assertTrue(tutorial.supportFragmentManager.fragments.single() is SettingFontFragment)
    }

    @Test
    fun finishedTutorialOpensTheMainScreenWithTheWidgetsDate() {
        PrefsStore(RuntimeEnvironment.getApplication()).putValue(true, "KEY_TUTORIAL_DONE")
        val fromWidget = android.content.Intent("UPDATE_SELECTED_DATE_ITEM").putExtra("TIME_TS_FROM_WIDGET", 1_700_000_000_000L)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, fromWidget).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("UPDATE_SELECTED_DATE_ITEM", next.action)
        assertEquals(1_700_000_000_000L, next.getLongExtra("TIME_TS_FROM_WIDGET", 0L))
    }
}
