/*
 * Both helpers save with apply, so the value can be read back at once and reaches disk in the
 * background.
 */
package app.wallpaper.ui

import android.content.SharedPreferences
import com.google.gson.Gson

/** Stores an Int under [key]. */
fun SharedPreferences.write(key: String, value: Int) {
    edit().putInt(key, value).apply()
}

/** Stores [value] as its JSON text under [key]. */
fun SharedPreferences.writeJson(key: String, value: Any) {
    edit().putString(key, Gson().toJson(value)).apply()
}
