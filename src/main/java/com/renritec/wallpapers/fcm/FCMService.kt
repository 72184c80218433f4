/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * SplashAPIActivity when tapped. The message's data map is re-encoded as JSON and parsed into a
 * Wallpaper, whose id is saved in the RENRITEC_PREF shared preferences. The title and body come
 * from the notification part of the message. If an image URL is present, Glide downloads it and it
 * is shown as the large icon and the expanded picture.
 */
package com.renritec.wallpapers.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.render.AndroidCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.main.SplashAPIActivity
import android.content.Context

class FCMService : FirebaseMessagingService() {

    override fun onNewToken(str: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("FCM", "Message received!")
        val appMessageReceiver: Intent = Intent(this, SplashAPIActivity::class.java)
        appMessageReceiver.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val resultPendingIntent: PendingIntent?
        val taskStackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
        // The intent is added together with its manifest parent stack, so tapping the notification
        // opens SplashAPIActivity above its declared parents rather than on its own.
        taskStackBuilder.addNextIntentWithParentStack(appMessageReceiver)
        resultPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            taskStackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_MUTABLE)
        } else {
            taskStackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_IMMUTABLE)
        }

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val gson = Gson()
        val messageData = remoteMessage.data
        // The string-to-string data map becomes a flat JSON object for
        // Wallpaper.convertJsonToWallpaper, so every value reaches that parser as a JSON string.
        val wallDataString: String = gson.toJson(messageData)
        val wallpaperFromNotification: Wallpaper =
            Wallpaper.convertJsonToWallpaper(wallDataString)
        val preferences: SharedPreferences = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // apply writes asynchronously, and each later message overwrites the stored id.
        preferences.edit().putInt("notificationWallId", wallpaperFromNotification.id).apply()
        val builder =
            NotificationCompat.Builder(this, "192")
        builder.setSmallIcon(R.drawable.ic_ros_tray_icon)
        builder.setContentTitle(remoteMessage.notification?.title)
        builder.setContentText(remoteMessage.notification?.body)
        builder.setAutoCancel(true)
        builder.setSound(defaultSoundUri)
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setContentIntent(resultPendingIntent)
        val notificationInfo = remoteMessage.notification
        if (notificationInfo != null) {
            val imageUri: Uri? = notificationInfo.imageUrl
            if (imageUri != null) {
                // submit().get() blocks until the bitmap loads, relying on onMessageReceived
                // running off the main thread; any failure is only logged, and the notification is
                // still posted without the image.
                try {
                    val bitmapResponse =
                        Glide.with(this).asBitmap().load(imageUri).submit().get()
                    builder.setLargeIcon(bitmapResponse)
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmapResponse)
                    )
                } catch (e: Exception) {
                    Log.w("FCM", "Notification image could not be loaded", e)
                }
            }
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; creating the channel before notify ensures it is
        // registered, and re-creating an existing channel changes nothing apart from its name and
        // description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel =
                AndroidCompat.createDefaultChannel()
            notificationManager.createNotificationChannel(
                notificationChannel
            )
        }
        // The fixed id 0xC0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0xC0, builder.build())
    }
}
