/*
 * Holds a process-wide SharedPrefsImpl set by invoking the object; reading sharedPrefs or
 * cacheManager before that call throws.
 */
package com.veldevex.calendar.utils.app

import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

object CacheManager {
    lateinit var sharedPrefs: SharedPrefsImpl
    operator fun invoke(sharedPrefsImpl: SharedPrefsImpl) {
        sharedPrefs = sharedPrefsImpl
        this.cacheManager = this
    }
    lateinit var cacheManager: CacheManager
}
