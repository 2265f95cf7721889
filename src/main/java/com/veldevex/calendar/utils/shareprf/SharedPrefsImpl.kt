/*
 * Keeps settings in one private SharedPreferences file. Strings and primitives go through get and
 * put, while whole objects and lists are saved as Gson JSON strings. Every write commits with
 * apply, and clear empties the whole file.
 */
package com.veldevex.calendar.utils.shareprf

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class SharedPrefsImpl(
    context: Context
) : SharedPrefsApi {

    companion object {
        private const val PREFS_NAME = "Simple Calendar"

        private val goon = GsonBuilder().create()
    }

    /**
     * PublishedApi lets the public inline getListObject, whose body is copied into callers, read
     * this field.
     */
    @PublishedApi internal val sharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override fun <T : Any> get(key: String, clazz: Class<T>, defaulValue: T?): T? = when (clazz) {
        String::class.java -> sharedPreferences.getString(key, "") as T?
        Boolean::class.javaPrimitiveType -> sharedPreferences.getBoolean(
            key,
            defaulValue as? Boolean ?: false
        ) as T

        Float::class.javaPrimitiveType -> sharedPreferences.getFloat(
            key,
            defaulValue as? Float ?: 0f
        ) as T

        Int::class.javaPrimitiveType -> sharedPreferences.getInt(
            key,
            defaulValue as? Int ?: 0
        ) as T

        Long::class.javaPrimitiveType -> sharedPreferences.getLong(
            key,
            defaulValue as? Long ?: 0L
        ) as T

        else -> null
    }

    override fun <T> put(key: String, data: T) {
        // The first apply is Kotlin's scope function on the editor. The trailing apply commits the
        // edit in memory at once and on disk later. Data of any other type matches no branch, so
        // nothing is stored.
        sharedPreferences.edit().apply {
            when (data) {
                is String -> putString(key, data)
                is Boolean -> putBoolean(key, data)
                is Float -> putFloat(key, data)
                is Int -> putInt(key, data)
                is Long -> putLong(key, data)
            }
        }.apply()
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    fun removePrefByKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }


    fun <T : Any?> putObject(key: String, y: T) {
        val json = goon.toJson(y)
        sharedPreferences.edit().putString(key, json).apply()
    }

    fun <T : Any?> getObject(key: String, c: Class<T>): T? {
        // A missing key gives null here, and Gson turns null input into null, so the result is
        // null rather than an error.
        val json: String? = sharedPreferences.getString(key, null)
        return goon.fromJson(json, c)
    }

    // Reified, so Gson reads each element as T (an Int list holds Ints, not Doubles).
    inline fun <reified T : Any?> getListObject(key: String): ArrayList<T>? {
        val json: String? = sharedPreferences.getString(key, null)

        val type = object : TypeToken<ArrayList<T>?>() {}.type
        return Gson().fromJson<ArrayList<T>>(json, type)
    }

    fun <T> putListObj(objects: ArrayList<T>, key: String) {
        sharedPreferences.edit().putString(key, Gson().toJson(objects)).apply()
    }

}
