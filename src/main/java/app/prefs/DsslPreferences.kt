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

}
