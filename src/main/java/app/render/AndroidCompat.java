/*
 * Static wrappers that each make one Android framework call. They cover bitmap decode options,
 * notification channels, a job storage constraint, receiver registration and the focus highlight.
 */
package app.render;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.View;

import android.content.BroadcastReceiver;

public abstract class AndroidCompat {

    /**
     * The out fields are written by a decode, so clearing them resets reused options before the
     * next decode.
     */
    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static NotificationChannel createDefaultChannel() {
        // Builds a channel with a fixed id and name at default importance; it takes effect once
        // registered with a NotificationManager.
        return new NotificationChannel("192", "Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The platform returns null when no channel with this id exists. createFallbackChannel uses
     * the same id, so callers can check before creating.
     */
    public static NotificationChannel getFallbackChannel(final NotificationManager manager) {
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(final String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void requireStorageNotLow(final JobInfo.Builder builder) {
        // Jobs built from this builder wait until the device is not low on storage.
        builder.setRequiresStorageNotLow(true);
    }

    public static void registerReceiver(
            final Context context,
            final BroadcastReceiver callback,
            final IntentFilter filter) {
        // The receiver accepts broadcasts from other apps.
        context.registerReceiver(callback, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * The in field is a request for the decode, unlike the out fields; null leaves the choice to
     * the decoder.
     */
    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace color) {
        options.inPreferredColorSpace = color;
    }

    public static void disableFocusHighlight(final View host) {
        // Turns off the platform's default highlight drawn on the view when it has focus.
        host.setDefaultFocusHighlightEnabled(false);
    }
}
