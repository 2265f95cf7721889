package time4a

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import net.time4j.tz.Timezone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeZoneChangeReceiverTest {
    private val original = TimeZone.getDefault()

    @After
    fun restore() {
        TimeZone.setDefault(original)
        Timezone.Cache.refresh()
    }

    @Test
    fun systemZoneFollowsTheChangeBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        // As the Time4A start in MyApplication does before it registers the receiver.
        System.setProperty("net.time4j.allow.system.tz.override", "true")
        app.registerReceiver(TimeZoneChangeReceiver(), IntentFilter("android.intent.action.TIMEZONE_CHANGED"))
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        Timezone.Cache.refresh()
        assertEquals("Asia/Tokyo", Timezone.ofSystem().id.canonical())

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        app.sendBroadcast(Intent("android.intent.action.TIMEZONE_CHANGED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("America/New_York", Timezone.ofSystem().id.canonical())
    }
}
