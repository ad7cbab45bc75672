package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Wrapper over the private "dsslPref" file.
 */
class DsslPreferences(context: Context) {
    private val prefs: SharedPreferences
    init {
        prefs = context.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
    }

    fun getString(key: String, def: String?): String? {
        return prefs.getString(key, def)
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return prefs.getBoolean(key, def)
    }

    fun putBoolean2(key: String, value: Boolean) {
        // apply() writes to disk asynchronously. A read right after sees the new value in memory.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, def: Int): Int {
        return prefs.getInt(key, def)
    }

    fun putString2(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun putInt2(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    // The names most callers use for the same writes.
    fun putString(key: String, value: String) = putString2(key, value)

    fun putBoolean(key: String, value: Boolean) = putBoolean2(key, value)

    fun putInt(key: String, value: Int) = putInt2(key, value)

    fun setInt(key: String, value: Int) = putInt2(key, value)

    /** The preferences file itself, for reads this wrapper has no method for. */
    val preferences: SharedPreferences
        get() = prefs

    val sharedPreferences: SharedPreferences
        get() = prefs

    /** Whether the user skipped the optional update the server offers now. */
    val skipVersion = BooleanPreference("skip_version")

    inner class BooleanPreference(private val key: String) {
        fun get(): Boolean = prefs.getBoolean(key, false)

        fun set(value: Boolean) = putBoolean2(key, value)
    }

}
