package time4a

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.time4j.tz.Timezone

/**
 * Registered for TIMEZONE_CHANGED when Time4A starts: drops Time4J's cached system zone, so that
 * Timezone.ofSystem() follows the device's new zone.
 */
class TimeZoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) = Timezone.Cache.refresh()
}
