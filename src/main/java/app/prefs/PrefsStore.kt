/*
 * Reads and writes typed values in a private SharedPreferences file. getValue picks a reader by
 * the requested class and putValue picks a writer by the runtime type of the value. Lists are
 * stored as JSON strings with Gson, so getList and putList round-trip under the same key.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class PrefsStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("Simple Calendar", Context.MODE_PRIVATE);
    /**
     * A class outside the five matched ones yields null. Example: Boolean with a null default
     * reads with false as the fallback.
     */
    fun <T> getValue(key: String?, clazz: Class<T>?, default: T? = null): T? {
        val op = when (clazz) {
            String::class.java -> preferences.getString(key, "" )
            Boolean::class.java -> preferences.getBoolean(key, default as? Boolean ?: false)
            Float::class.java -> preferences.getFloat(key, default as? Float ?: 0f)
            Int::class.java -> preferences.getInt(key, default as? Int ?: 0)
            Long::class.java -> preferences.getLong(key, default as? Long?: 0)
            else -> null
        }
        @Suppress("UNCHECKED_CAST")
        return op as T?
    }

    fun putValue(value : Any?, key: String?){
        val editor = preferences.edit()
        // A value of any other type, null included, matches no branch; the editor is still applied
        // with no change.
        when (value) {
            is String ->  editor.putString(key, (value as String))
            is Boolean -> editor.putBoolean(key, (value as Boolean))
            is Float ->  editor.putFloat(key, (value as Float))
            is Int ->  editor.putInt(key, (value as Int))
            is Long -> editor.putLong(key, (value as Long))
        }
        // apply commits the edit in memory at once and writes it to disk asynchronously.
        editor.apply()
    }

    fun getList(key: String?): java.util.ArrayList<*>?{
        val gson = Gson()
        // An absent key gives a null string, which Gson turns into a null list.
        val json = preferences.getString(key, null)
        val type = object : TypeToken<java.util.ArrayList<*>?>() {}.type
        return gson.fromJson<java.util.ArrayList<*>?>(json, type)
    }

    fun putList(key: String?, objects: java.util.ArrayList<*>) {
        val gson = Gson()
        val editor = preferences.edit()
        val json = gson.toJson(objects)
        editor.putString(key, json).apply()
    }

    companion object {
        val gson = GsonBuilder().create()
    }

}
