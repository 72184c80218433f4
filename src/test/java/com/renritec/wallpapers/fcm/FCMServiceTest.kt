/*
 * Drives FCMService under Robolectric with hand-built RemoteMessage pushes, then checks what the
 * system holds afterwards. It looks at the notification posted under id 0xC0 on channel "192", at
 * the activity its tap launches, and at the wallpaper id written to the RENRITEC_PREF preferences.
 * The second test hands the push to its own thread while the main looper is pumped, so work posted
 * back to the main thread can finish even when the push's image cannot be fetched.
 */
package com.renritec.wallpapers.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.renritec.wallpapers.main.SplashAPIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push becomes a notification that opens the splash, and the pushed wallpaper's id is kept. */
@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    @Test
    fun pushShowsANotificationOpeningTheSplash() {
        // create() runs only the service's onCreate; onMessageReceived is then called directly
        // rather than through Firebase delivery.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Only the data field "id" is set, so the push carries no notification payload; the last
        // assertion expects the string "7" to be stored as the int 7.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("id", "7").build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is looked up by the id given to notify; if none was posted this returns
        // null and the next line fails with a NullPointerException instead of an assertion.
        val notification = shadowOf(manager).getNotification(0xC0)
        // savedIntent is the Intent wrapped in the PendingIntent, so its component names the
        // activity a tap would open.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashAPIActivity::class.java.name, opened.component!!.className)
        assertEquals("192", notification.channelId)
        assertEquals(7, service.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE).getInt("notificationWallId", 0))
    }

    @Test
    fun pushWhoseImageCannotBeLoadedStillShowsItsNotification() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val push = Bundle().apply {
            putString("id", "8")
            // The "gcm.n." keys are where Firebase Messaging reads notification fields from a
            // bundle; "gcm.n.e" set to "1" makes this a notification message, with a title and an
            // image URL whose host is not expected to serve it.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New wallpaper")
            putString("gcm.n.image", "https://media.example/no-such-picture.png")
        }
        // as Firebase does, the push is handled off the main thread
        val handler = Thread { service.onMessageReceived(RemoteMessage(push)) }.apply { start() }
        // Fake time on the main looper advances in 10 ms steps until the handler thread ends, so
        // anything the handler posts to the main thread and waits on gets run; a single idle()
        // could return before the thread had posted anything.
        while (handler.isAlive) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(manager).getNotification(0xC0))
    }
}
