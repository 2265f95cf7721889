/*
 * Device and text helpers: builds a display name from the build manufacturer and model,
 * capitalizes words, checks a set of runtime permissions, and holds a fixed list of locale
 * options.
 */
package com.veldevex.calendar.utils.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.veldevex.calendar.common.LocaleOption
import androidx.core.content.ContextCompat

object DeviceUtils {
    fun getDeviceName(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // Case-sensitive prefix test; when the model already begins with the manufacturer only the
        // model is capitalized, otherwise e.g. "maker" and "x1" give "Maker x1", with the model
        // left as is.
        return if (model.startsWith(manufacturer)) {
            capitalizeWords(model)
        } else capitalizeWords(manufacturer) + " " + model
    }

    fun capitalizeWords(s: String?): String? {
        if (TextUtils.isEmpty(s)) {
            return s
        }
        val arr = s!!.toCharArray()
        var capitalizeNext = true
        var phrase = ""
        for (c in arr) {
            // Only the first letter after the start or after whitespace is uppercased and other
            // characters keep their case, so "1abc dEF" gives "1Abc DEF", since a digit doesn't
            // clear the flag.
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

    fun hasPermissions(permissions: Array<String>, context: Context): Boolean {
        // Stops at the first permission not granted; an empty array returns true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    val countries = listOf(
        LocaleOption.MS,
        LocaleOption.TH,
        LocaleOption.ID,
        LocaleOption.IT,
        LocaleOption.UK,
        LocaleOption.CA,
        LocaleOption.EL,
        LocaleOption.NL,
        LocaleOption.HR,
        LocaleOption.SV,
        LocaleOption.SK,
        LocaleOption.SR,
        LocaleOption.CS,
        LocaleOption.DA,
        LocaleOption.HU,
        LocaleOption.FI,
        LocaleOption.BG,
        LocaleOption.PL,
        LocaleOption.RO,
        LocaleOption.NO
    )
}
