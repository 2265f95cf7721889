/*
 * Derives locale-dependent display choices from the app's language setting. The stored
 * KEY_LANGUAGE_SETTING index selects a Languages entry, and that entry's country decides
 * week-number display and style, lunar days, and Japanese holiday and rokuyo display. Other
 * helpers read the app or system locale and map a locale to a default Languages index.
 */
package com.veldevex.calendar.common

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.veldevex.calendar.utils.app.StyleWeekNumber
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl
import java.util.Locale

class LanguageUtils {
    companion object {
        const val CHINESE_1 = "zh_CN"
        const val CHINESE_2 = "zh_TW"
        const val VIETNAMESE = "vi_VI"
        const val JAPANESE = "ja_JP"
        const val KOREAN = "ko_KR"
    }
}

/**
 * API 24 and later read the first entry of the locale list; older versions read the deprecated
 * single locale field.
 */
fun Context.getCurrentLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        resources.configuration.locale
    }
}

fun Context.getCurrentLocaleSetting(): Locale {
    // A missing or negative stored index falls back to 0, the first Languages entry.
    val index = SharedPrefsImpl(this).get("KEY_LANGUAGE_SETTING", Int::class.java, -1)?.takeIf { it >= 0 } ?: 0
    val languages = Languages.values()[index]
    return Locale(languages.language, languages.country)
}

fun isNotLatinAndJapanCountry(country: String): Boolean {
    return country == Languages.VI.country ||
            country == Languages.KO.country ||
            country == Languages.ZH_CN.country ||
            country == Languages.ZH_TW.country
}

fun isNotLatinAndVNCountry(country: String): Boolean {
    return country == Languages.JP.country ||
            country == Languages.KO.country ||
            country == Languages.ZH_CN.country ||
            country == Languages.ZH_TW.country
}

/**
 * Used when no week-number preference is saved: true for the countries of UK, PT, ES, FR and DE.
 */
fun Context.isDisplayWeekNumberDefault(): Boolean {
    val country = getCurrentLocaleSetting().country
    val sub = country == Languages.UK.country
            || country == Languages.PT.country
            || country == Languages.ES.country
            || country == Languages.FR.country
            || country == Languages.DE.country
    return sub
}

fun Context.isDisplayWeekNumber(): Boolean {
    val value = SharedPrefsImpl(this).get("KEY_DISPLAY_WEEK_NUMBER", Boolean::class.java,
        isDisplayWeekNumberDefault()
    ) ?: isDisplayWeekNumberDefault()
    return value
}

fun Context.getStyleWeekNumber(): StyleWeekNumber {
    val country = getCurrentLocaleSetting().country
    // The countries of these ten entries get EUROPE style; any other country gets US.
    return if (country == Languages.UK.country || country == Languages.PT.country || country == Languages.IN.country
        || country == Languages.RU.country || country == Languages.ES.country || country == Languages.FR.country
        || country == Languages.DE.country || country == Languages.TR.country || country == Languages.MS.country
        || country == Languages.TH.country
    ) {
        StyleWeekNumber.EUROPE
    } else {
        StyleWeekNumber.US
    }
}

fun Context.isShowLunarDay(): Boolean {
    val country = getCurrentLocaleSetting().country
    return isNotLatinAndJapanCountry(country)
}

fun Context.isShowJapanHolidayAndRokuyoDay(): Boolean {
    val country = getCurrentLocaleSetting().country
    return country == Languages.JP.country
}

/**
 * Reads system resources, so it reflects the device setting rather than this context's
 * configuration.
 */
fun getSystemLocale(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Resources.getSystem().configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        Resources.getSystem().configuration.locale
    }
}

/**
 * Picks the supported language matching the locale's language, preferring an exact
 * country match or, failing that, a matching script; returns 0 when nothing matches.
 */
fun getIndexOfDefaultLanguage(locale: Locale): Int {
    val maybeLanguages = Languages.values().filter {
        it.language == locale.language
    }
    var country = maybeLanguages.firstOrNull()?.country
    // For the language of ZH_TW the fallback becomes the last entry with that language.
    if (locale.language == Languages.ZH_TW.language) country = maybeLanguages.lastOrNull()?.country
    // An exact country match wins; otherwise a locale with a script takes the first candidate with
    // the same script, and one without a script keeps the fallback.
    val finalCountry = (maybeLanguages.firstOrNull {
        when {
            it.country == locale.country -> true
            !locale.script.isNullOrBlank() -> {
                it.script == locale.script
            }
            else -> false
        }
    })?.country
    if (finalCountry != null) country = finalCountry
    // When no entry has the chosen country, indexOfFirst gives -1 and max turns it into 0.
    return Math.max(0, Languages.values().indexOfFirst {
        it.country == country
    })
}
