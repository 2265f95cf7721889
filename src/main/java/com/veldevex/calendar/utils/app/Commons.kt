/*
 * Groups stateless helpers: formatting a Date through TimeUtils after loading it into a Calendar,
 * building a readable device name, picking a language path segment for the Q&A and help pages from
 * a country code, running work off the main thread, and checking runtime permissions. The
 * functions are independent and keep no state between calls.
 */
package com.veldevex.calendar.utils.app

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.veldevex.calendar.common.Languages
import com.veldevex.calendar.common.TimeUtils
import java.util.Calendar
import java.util.Date

object Commons {
    /**
     * Loads the date into a fresh default-zone Calendar, because TimeUtils formats Calendars, not
     * Dates.
     */
    fun formatDateELocale(date: Date, mContext: Activity): String {
        val cal = Calendar.getInstance()
        cal.time = date
        return TimeUtils.formatDMYEString(cal, mContext)
    }

    fun formatHourMinuteLocale(date: Date, mContext: Activity): String {
        val cal = Calendar.getInstance()
        cal.time = date
        return TimeUtils.formatHourMinuteString(cal, mContext)
    }

    /**
     * Avoids repeating the maker: model "samsung x" with maker "samsung" gives "Samsung X";
     * otherwise only the maker is capitalized, e.g. "Samsung SM-G950F".
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer))
            capitalize(model)
        else
            capitalize(manufacturer) + " " + model
    }

    /**
     * 全ての単語の最初の文字を大文字にします。
     *
     * ex) "aaa bbb ccc" -> "Aaa Bbb Ccc"
     */
    private fun capitalize(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        val arr = str.toCharArray()
        var capitalizeNext = true
        var phrase = ""
        // Non-letters before a letter keep capitalizeNext set, so "1st" becomes "1St".
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase += c
        }
        return phrase
    }

    /**
     * Chinese variants get script tags, and MS, TH and ID fall back to "en".
     */
    fun getUriPathForQAPage(country: String): String {
        return when (country) {
            Languages.ZH_CN.country -> "zh-hans"
            Languages.ZH_TW.country -> "zh-hant"
            Languages.MS.country -> "en"
            Languages.TH.country -> "en"
            Languages.ID.country -> "en"
            else -> Languages.getLanguage(country)
        }
    }

    /**
     * Only five countries get their own segment; any other, empty included, gets "en-us".
     */
    fun getUriPathForHelpPage(country: String): String {
        return when (country) {
            Languages.JP.country -> "ja"
            Languages.KO.country -> "ko"
            Languages.ZH_CN.country -> "zh-cn"
            Languages.ZH_TW.country -> "zh-tw"
            Languages.VI.country -> "vi"
            else -> "en-us"
        }
    }

    private fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * From the main thread the callback runs on a new thread and may not have finished on return.
     * Any other thread, including one without a Looper, runs it inline.
     */
    fun ensureBackgroundThread(callback: () -> Unit) {
        if (isOnMainThread()) {
            Thread {
                callback()
            }.start()
        } else {
            callback()
        }
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    fun isPermissionGranted(array: Array<String>, context: Context): Boolean {
        for (item in array) {
            if (ActivityCompat.checkSelfPermission(context, item)
                == PackageManager.PERMISSION_GRANTED
            ) continue else return false
        }
        return true
    }
}
