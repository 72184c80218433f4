/*
 * Shows the system splash screen while deciding where the app should start. It subscribes to four
 * messaging topics, opens the store listing when launched with the "UPDATE" action, and reads a
 * wallpaper id from any deep link. It then loads the saved user from preferences and starts a
 * categories request tagged "CAT". Finally it launches the intro or main screen with the wallpaper
 * id and finishes itself, while onStop cancels the request by the same tag.
 */
package com.renritec.wallpapers.main

import app.callbacks.ReviewFlowListener

import app.api.CategoryResultCallback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.intro.IntroActivity

import renritec.ads.MultiTypeHolder

open class SplashAPIActivity : EdgeToEdgeActivity() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this call before super.onCreate, and the splash stays
        // visible for as long as the condition passed below returns true.
        val windowHelper = installSplashScreen()
        windowHelper.setKeepOnScreenCondition(ReviewFlowListener(19))
        super.onCreate(savedInstanceState)

        // These subscriptions run on every launch, whatever the intent's action.
        FirebaseMessaging.getInstance().subscribeToTopic("NewWallpaper")
        FirebaseMessaging.getInstance().subscribeToTopic("Admin")
        FirebaseMessaging.getInstance().subscribeToTopic("Discount")
        FirebaseMessaging.getInstance().subscribeToTopic("Update")
        if (getIntent().getAction() != null) {
            // The market scheme is tried first; if no app can handle it, the web listing is opened
            // instead. The method then goes on and still starts the next screen.
            if (getIntent().getAction() == "UPDATE") {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=com.renritec.wallpapers".toUri()
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=com.renritec.wallpapers".toUri()
                        )
                    )
                }
            }
        }
        val intent = intent
        val action = intent.action
        val data = intent.data
        Log.i("ALW", "Action: $action, Data: $data")

// Check if launched from a deep link
        var wallpaperId = "0"
        if (data != null) {
            // Extract query parameters from the deep link
            val id = data.getQueryParameter("id")
            // The id stays "0" when there is no link data or the link has no id parameter; for
            // example, a link ending in ?id=42 gives "42".
            wallpaperId = id ?: "0"
            Log.i("ALW", "Wallpaper ID: $id")
        }
        var sharedpreferences: SharedPreferences
        val MY_PREFERENCES = "RENRITEC_PREF"
        var WallpaperS: WallpaperResponse?
        var CollectionV: CategoryResponse?
        val u = User()
        var user: User? = null
        sharedpreferences = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE)
        WallpaperS = WallpaperResponse()
        CollectionV = CategoryResponse()
        val gson = Gson()
        // When no "user" key is stored, the JSON of a freshly built User is parsed instead, so the
        // !! only needs the default string to be non-null.
        user = User.convertJsonToUser(
            sharedpreferences.getString(
                "user",
                gson.toJson(u)
            )!!
        )
        val userId = "" + user.id
        val holder = MultiTypeHolder(this, 19)
        // The request runs without blocking, and its result is handled by CategoryResultCallback,
        // not by this method. The "CAT" tag lets onStop cancel it.
        val builder: ANRequest.GetRequestBuilder = AndroidNetworking.get("https://backend.example/renritec/api/categories")
        builder.setTag("CAT")
        builder.addQueryParameter("profile_id", userId)
        builder.addQueryParameter("type", "mobile")
        builder.addQueryParameter("isCollection", "1")
        builder.build()
            .getAsObject(
                CategoryResponse::class.java,
                CategoryResultCallback(holder, 0),
            )
        sharedpreferences = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE)
        WallpaperS = WallpaperResponse()
        CollectionV = CategoryResponse()
        val gson2 = Gson()
        user = User.convertJsonToUser(sharedpreferences.getString("user", gson2.toJson(User()))!!)
        // The flag defaults to true, so a launch with no stored value goes to IntroActivity.
        val val1 = sharedpreferences.getBoolean("isIntro", true)
        val activity: Class<*>
        if (val1) {
            activity = IntroActivity::class.java
        } else {
            activity = MainActivity::class.java
        }
        val main = Intent(this, activity)
        main.putExtra("WALL_ID", wallpaperId)
        // OPEN is added only when both checks pass: a stored user whose userId is not "0", and the
        // "OPEN_ACTIVITY" action.
        if (user!!.userId != "0") {
            if (intent.action == "OPEN_ACTIVITY") {
                main.putExtra("OPEN", true)
            }
        }
        startActivity(main);
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not return here.
        finish()
    }

    public final override fun onStop() {
        // Cancels the categories request when the splash stops, by the same tag as the request
        // above.
        AndroidNetworking.forceCancel("CAT")
        super.onStop()
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
