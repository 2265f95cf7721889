package com.veldevex.calendar.billing

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.calendar.util.CalendarUtils
import app.prefs.PrefsStore
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.veldevex.calendar.DeviceCalendar
import com.veldevex.calendar.R
import com.veldevex.calendar.common.PurchaseCheckState
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.utils.app.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration

/** The remove-ads rows and billing, the banner's gates, the consent step and the review prompt, from MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class AdsAndPurchaseTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PrefsStore(app)

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100) }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.isShown) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Opens the settings hub in the sheet as the header's button does. */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        CalendarUtils.openScreenOnce(activity, Bundle(), ScreenName.Setting)
        idle()
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<SettingsFragment>().first()
    }

    @Before
    fun setUp() {
        System.setProperty("holiday.base.url", "http://127.0.0.1:9/")
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        DeviceCalendar.register()
        DeviceCalendar.grantPermissions()
        prefs.putValue(true, "KEY_TUTORIAL_DONE")
    }

    @Test
    fun removeAdsRowsStartBillingWhichIsUnavailableSoTheAppStaysUnpaid() {
        val settings = openSettings(start())
        assertTrue(texts(settings.requireView()).containsAll(listOf("Remove ads", "Restore purchase")))
        // Buy, then restore, from the row's dialog: the billing service is not there, so nothing is bought.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)) {
            settings.binding.q.binding.llContainer.performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        assertNotEquals(PurchaseCheckState.CHECKED_PURCHASED.value, prefs.getValue("KEY_REMOVED_ADS_STATE", Int::class.java, null))
        assertEquals(View.VISIBLE, settings.binding.x.visibility)
        assertTrue(settings.binding.q.isShown)
    }

    @Test
    fun bannerWaitsADayAndThePurchaseHidesItWithTheStoreRows() {
        assertEquals(0, start().binding.layoutAds.childCount)
        prefs.putValue(System.currentTimeMillis() - 25 * 3600_000L, "KEY_TIME_INSTALL_APP")
        val activity = start()
        assertTrue(activity.binding.layoutAds.getChildAt(0) is AdView)
        val settings = openSettings(activity)
        settings.applyRemovedAdsState(PurchaseCheckState.CHECKED_PURCHASED)
        idle()
        assertEquals(0, activity.binding.layoutAds.childCount)
        assertEquals(View.GONE, settings.binding.x.visibility)
        assertEquals(View.GONE, settings.binding.b.visibility)
    }

    @Test
    fun consentNotRequiredGoesOnToTheNotificationPrompt() {
        val activity = start()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInformation.consentStatus)
    }

    @Test
    fun reviewDialogShowsAtTheTenthOpenAndCancelDropsTheFifth() {
        prefs.putValue("2000-01-01 00:00:00", "KEY_FIRST_TIME_OPEN_APP")
        prefs.putValue(9, "KEY_OPEN_APP_COUNT")
        val dialog = start().reviewDialog!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnCancelReview)!!.performClick()
        assertFalse(dialog.isShowing)
        prefs.putValue(4, "KEY_OPEN_APP_COUNT")
        assertNull(start().reviewDialog)
        assertEquals(5, prefs.getValue("KEY_OPEN_APP_COUNT", Int::class.java, null))
    }

    companion object {
        init {
            // The served ads SDK, with no ad module here, pings its servers: no test may reach an outside host.
            runCatching {
                URL.setURLStreamHandlerFactory { protocol ->
                    if (protocol.startsWith("http")) object : URLStreamHandler() {
                        override fun openConnection(u: URL) = throw IOException("no outside network in tests")
                    } else null
                }
            }
        }
    }
}
