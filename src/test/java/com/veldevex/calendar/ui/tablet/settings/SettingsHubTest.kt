/*
 * Opens the settings hub from the main screen and follows its rows. It checks which screen each
 * row puts on top of the sheet, that the Week and Day headers open the same hub, that theme and
 * language choices are stored and acted on, and which intents the feedback, terms and store rows
 * start. Most cases use `openHub` and `tap` and then read `top(a)`. Where several rows are visited
 * in turn, the sheet's back stack is popped between them.
 */
package com.veldevex.calendar.ui.tablet.settings

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.veldevex.calendar.R
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.calendar.CalendarListFragment
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.clickText
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.idle
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.openHub
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.prefs
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.sheet
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.start
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.tap
import com.veldevex.calendar.ui.tablet.settings.SettingsScreens.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The settings hub opened from the Month header: its rows, theme colour, language, web pages and links. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @Test
    fun hubRowsOpenTheirScreens() {
        val a = start()
        val hub = openHub(a)
        // Each row is tapped, the class of the top screen is compared, and the sheet's back stack
        // is popped before the next row.
        for ((row, screen) in listOf(hub.binding.e to DetailSettingFragment::class, hub.binding.u to ThemeColorSettingFragment::class,
                hub.binding.f to PrivacyPolicyFragment::class, hub.binding.c to AppInformationFragment::class,
                hub.binding.v to CalendarListFragment::class, hub.binding.w to CalendarListFragment::class)) {
            tap(row)
            assertEquals(screen, top(a)::class)
            sheet(a).childFragmentManager.popBackStackImmediate(); idle()
        }
        // The language row is checked last, without popping.
        tap(hub.binding.r)
        assertEquals(LanguageSettingFragment::class, top(a)::class)
    }

    @Test
    fun weekAndDayHeadersOpenTheHub() {
        val a = start()
        for (tab in listOf(R.id.navWeekday, R.id.navDay)) {
            a.binding.bottomNavigation.selectedItemId = tab; idle()
            // Finds the settings button shown in the current tab's header. Each tab's hub is
            // closed before the next tab is selected.
            fun shown(v: View): View? = if (v.id == R.id.btnSetting && v.isShown) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
            shown(a.window.decorView)!!.performClick(); idle()
            assertEquals(SettingsFragment::class, top(a)::class)
            SettingsScreens.closeSheet(a)
        }
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so the preview's centre pixel can be
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeColourIsStoredAndPaintsTheMainScreen() {
        val a = start()
        tap(openHub(a).binding.u)
        val theme = top(a).requireView()
        // Moves the preview to the next theme and applies it, which stores index 1.
        theme.findViewById<View>(R.id.img_next)!!.performClick(); idle()
        theme.findViewById<View>(R.id.btnChangeTheme)!!.performClick(); idle()
        assertEquals(1, prefs.getValue("KEY_THEME_COLOR", Int::class.java, null))
        // The header's background must equal theme 1's title-bar colour and differ from theme 0's.
        val header = (a.findViewById<View>(R.id.calendarContainer)!!.background as android.graphics.drawable.ColorDrawable).color
        val palette = { i: Int -> app.calendar.util.CalendarUtils.getThemePalette(i, a)!!.calendarHomeToolBarColor.background }
        assertTrue(palette(0) != header)
        assertEquals(palette(1), header)
        // The saved page's preview is drawn in that theme's title-bar colour.
        val pager = theme.findViewById<androidx.viewpager.widget.ViewPager>(R.id.imageSlider)!!
        // The current pager page is the child whose left edge equals the pager's scroll offset.
        val preview = (0 until pager.childCount).map { pager.getChildAt(it) as android.widget.ImageView }.first { it.left == pager.scrollX }
        val bitmap = (preview.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertEquals(palette(1), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }

    @Test
    fun languageApplyStoresItAndRestarts() {
        val a = start()
        tap(openHub(a).binding.r)
        // Picks the Japanese entry and then presses the screen's right action to apply it.
        clickText(top(a).requireView(), "\u65e5\u672c\u8a9e (Japanese)")
        top(a).requireView().findViewById<View>(R.id.rightAction)!!.performClick(); idle()
        assertEquals(3, prefs.getValue("KEY_LANGUAGE_SETTING", Int::class.java, null)) // LocaleOption.JP
        // Applying restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        val restart = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun helpPageLoadsInWebViewAndSendsFeedback() {
        val a = start()
        tap(openHub(a).binding.f)
        val page = top(a).requireView()
        // The help page's WebView has loaded a URL containing "/hc/". The forward icon starts an
        // ACTION_SEND intent for feedback.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.commonWebView)).lastLoadedUrl.contains("/hc/"))
        page.findViewById<View>(R.id.icForward)!!.performClick(); idle()
        assertEquals(Intent.ACTION_SEND, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun appInformationOpensTermsAndStoresAnalyticsSharing() {
        val a = start()
        tap(openHub(a).binding.c)
        clickText(top(a).requireView(), "Terms of use")
        assertTrue(shadowOf(top(a).requireView().findViewById<WebView>(R.id.commonWebView)).lastLoadedUrl.startsWith("http"))
        // Returns from the terms page before opening the analytics row.
        sheet(a).childFragmentManager.popBackStackImmediate(); idle()
        clickText(top(a).requireView(), "Analytics and improvement")
        val before = prefs.getValue("KEY_SHARE_ANALYTICS", Boolean::class.java, null)
        top(a).requireView().findViewById<View>(R.id.switchButton)!!.performClick(); idle()
        // A null or false value before the switch must become true, and true must become false.
        assertEquals(before != true, prefs.getValue("KEY_SHARE_ANALYTICS", Boolean::class.java, null))
    }

    @Test
    fun otherAppsRowsOpenTheStore() {
        val a = start()
        // The row starts an ACTION_VIEW intent for a Play Store app details link.
        tap(openHub(a).binding.k)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("http://play.google.com/store/apps/details?id="))
    }
}
