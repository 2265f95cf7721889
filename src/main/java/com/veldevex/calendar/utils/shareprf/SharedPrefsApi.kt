/*
 * Contract for reading, writing and clearing stored values by string key.
 */
package com.veldevex.calendar.utils.shareprf

interface SharedPrefsApi {
    fun <T : Any> get(key: String, clazz: Class<T>, defaultValue: T? = null): T?

    fun <T> put(key: String, data: T)

    fun clear()
}
