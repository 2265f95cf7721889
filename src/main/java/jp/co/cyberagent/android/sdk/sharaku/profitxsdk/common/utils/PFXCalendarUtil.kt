/*
 * Formats the current UTC time shifted by a number of seconds as English text with weekday, date,
 * 24-hour time and zone. For example, after = 60 gives one minute from now, and a negative value
 * gives a past time.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object PFXCalendarUtil {

    /**
     * Formats the current UTC time plus the given number of seconds.
     */
    fun toStringTimeIntervalSinceNow(after: Int): String {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val sdf = SimpleDateFormat("EE, dd MMM yyyy H:mm:ss z", Locale.ENGLISH)
        utc.add(Calendar.SECOND, after)
        val zone = utc.timeZone
        sdf.timeZone = zone
        return sdf.format(utc.time)
    }
}
