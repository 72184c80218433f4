/*
 * Checks where SplashAPIActivity sends the user and that it caches the categories. startSplash
 * creates the splash, which finishes in onCreate, then destroys it and leaves its started intent
 * to be read with nextStartedActivity. The isIntro flag in RENRITEC_PREF picks the route. When the
 * flag is absent on a first run, the splash leads to IntroActivity, which sets it false. Once it
 * is false, the splash leads to MainActivity with the deep link's wallpaper id.
 */
package com.renritec.wallpapers.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.Backend
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.intro.IntroActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: the splash routes to the intro on the first run, to the main screen later, and caches the categories. */
@RunWith(RobolectricTestRunner::class)
class SplashAPIActivityTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)

    /**
     * Starts the splash as Android does an activity that finishes in onCreate: created, then
     * destroyed, never shown.
     */
    private fun startSplash(intent: Intent? = null): SplashAPIActivity {
        val controller = Robolectric.buildActivity(SplashAPIActivity::class.java, intent).create()
        val splash = controller.get()
        // The splash must finish during create; otherwise the routing under test has not run.
        assertTrue(splash.isFinishing)
        controller.destroy()
        return splash
    }

    @Test
    fun firstRunOpensTheIntroWhichClearsIsIntro() {
        val splash = startSplash()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, next.component!!.className)
        // With no link, WALL_ID is "0".
        assertEquals("0", next.getStringExtra("WALL_ID"))

        // Running the intro through setup is what clears the flag.
        Robolectric.buildActivity(IntroActivity::class.java, next).setup()
        // The default is true, so false can only come from the intro writing it.
        assertFalse(prefs.getBoolean("isIntro", true))
    }

    @Test
    fun laterRunOpensMainWithTheDeepLinkedWallpaper() {
        // commit, not apply, so the flag is stored before the splash reads it.
        prefs.edit().putBoolean("isIntro", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://renritec.example/wallpaper?id=42"))
        // The link's id query parameter, 42, is passed on as the WALL_ID string "42".
        val splash = startSplash(link)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("42", next.getStringExtra("WALL_ID"))
    }

    @Test
    fun splashCachesTheCategoriesFromTheBackend() {
        Backend.await { true } // starts the backend stand-in
        startSplash()
        // The category request is answered after the splash is gone, so the test polls for the
        // cache.
        Backend.await { prefs.getString("categoryResponse", null) != null }
        val cached = Gson().fromJson(prefs.getString("categoryResponse", null), CategoryResponse::class.java)
        assertTrue(cached.data.isNotEmpty())
        assertTrue(cached.data.any { it.name == "Nature" })
    }
}
