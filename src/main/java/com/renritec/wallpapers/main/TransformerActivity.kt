/*
 * Serves as a base activity that turns on window transitions and applies the saved theme. The
 * transition feature is requested before super.onCreate because window features must be set before
 * any content is added. The night mode chosen here applies to the whole app, not only to this
 * activity.
 */
package com.renritec.wallpapers.main

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Window

import androidx.appcompat.app.AppCompatDelegate

import com.skydoves.transformationlayout.TransformationAppCompatActivity
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse

open class TransformerActivity : TransformationAppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.setSharedElementsUseOverlay(false)
        super.onCreate(savedInstanceState)
        val sharedpreferences: SharedPreferences
        val MY_PREFERENCES = "RENRITEC_PREF"
        var WallpaperS: WallpaperResponse?
        var CategoryV: CategoryResponse?
        var user: User? = null
// Obtain values
        sharedpreferences = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE)
        WallpaperS = WallpaperResponse()
        CategoryV = CategoryResponse()
        user = User()
        val theme = sharedpreferences.getString("appTheme", "auto")!!
        // "light" gives day mode, while "auto" or a missing key follows the system. Any other
        // stored value, such as "dark", forces night mode.
        if (theme == "light") AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) else if (theme == "auto") AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ) else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // A transparent status bar lets the content show behind it.
        window.setStatusBarColor(Color.TRANSPARENT)
    }
}
