/*
 * Runs one of 29 numbered actions, plus a fallback for any other type, against a single target and
 * no payload. Each branch casts `target` to the class it expects and then acts on it. The actions
 * include flipping flags, rotating UI indices, tearing down or releasing views and streams,
 * persisting a queue to preferences, cancelling scheduled work, and recreating an activity. On API
 * levels below 28, recreation can use a reflective relaunch path and falls back to a plain
 * recreate. Branches that change fields on the target rely on it being used from the thread that
 * owns it, except branch 10, which locks its queue.
 */
package app.dispatch

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.renritec.wallpapers.main.PreviewActivity
import com.renritec.wallpapers.main.ProActivity
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity
import app.critical.CriticalSectionTask
import app.divstate.DeferredUpdater
import app.divviews.ReleasableViewGroup
import app.divviews.VisibilityTracker
import app.guard.SynchronizationGuard
import app.io.StreamReleaser
import app.player.PlayerComponentListener
import app.prefs.PreferenceQueue
import app.recreator.ActivityRecreator
import app.recreator.LifecycleCheckCallbacks
import app.reference.IntentRequest
import app.relay.EventRelay
import app.runnables.TransportTask
import app.session.SessionController
import app.shared.Callback
import app.surface.VideoSurfaceView
import app.sync.ManagedRunnable
import app.tasks.ScheduledTask
import app.transport.PendingCall
import app.transport.ScheduledWork
import app.transport.TransportEvent
import app.upload.EventUploader
import app.wallpaper.ui.PremiumBottomSheetFragment
import java.io.ByteArrayInputStream
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The target is the only data a branch gets. A target of the wrong class fails at the cast when
 * the task runs.
 */
class SearchRunnable(
    val target: Any?,
    val type: Int
) : Runnable {

    override fun run() {

        when(type){

            0 -> {
                val s = target as ScriptInvoker
                // Trace: running and not stopRequested gives true, running and stopRequested gives
                // false, and not running gives false. The flag can therefore only stay true, never
                // become true.
                s.running =
                    if (s.running && s.stopRequested || !s.running)
                        false else true
            }

            1 -> {

                val viewGroup = target as ReleasableViewGroup

                var index = 0
                // childCount is read again on each pass. A null child throws before removeAllViews
                // is reached, so the remaining children stay attached.
                while (index < viewGroup.childCount) {

                    val childView = viewGroup.getChildAt(index++)
                        ?: throw IndexOutOfBoundsException()

                    com.bumptech.glide.c_2.y0(
                        viewGroup.releaseViewVisitor,
                        childView
                    )
                }

                // This runs only after every child has been passed to the visitor.
                viewGroup.removeAllViews()
            }

            2 -> {
                (target as VisibilityTracker)
                    .checkScheduled = false
            }

            3 -> {
                val en =
                    target as DeferredUpdater

                // The stored value is re-applied with true only when an update is pending. The
                // flag is cleared in both cases.
                if (en.hasPendingUpdate) {
                    en.update(en.value, true)
                }

                en.hasPendingUpdate = false
            }

            4 -> {
                val activity = target as Activity
                // Nothing happens for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val apiLevel = Build.VERSION.SDK_INT
                    if (apiLevel >= 28) {
                        activity.recreate()
                    } else {
                        val sdk26or27 = apiLevel == 26 || apiLevel == 27
                        val relaunchMethod = ActivityRecreator.requestRelaunchMethod
                        // Example: on API 27 with a null relaunch method, the check fails and a
                        // plain recreate follows. On API 24, only one of the two stop methods
                        // needs to exist.
                        if ((!sdk26or27 || relaunchMethod != null) &&
                            (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopFallbackMethod != null)
                        ) {
                            try {
                                // The main-thread field is read only when the token is non-null.
                                // If either value is null, the code falls through to the plain
                                // recreate.
                                val token = ActivityRecreator.tokenField.get(activity)
                                val activityThread =
                                    if (token != null) ActivityRecreator.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val app = activity.application
                                    val callbacks = LifecycleCheckCallbacks(activity)
                                    // The callbacks are registered before the relaunch, and a
                                    // Callback carrying the token is posted to the main handler.
                                    app.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = ActivityRecreator.mainHandler
                                    mainHandler.post(Callback(callbacks, token, false, 3))
                                    try {
                                        if (sdk26or27) {
                                            // The non-null assertion holds because the outer
                                            // condition requires relaunchMethod whenever sdk26or27
                                            // is true.
                                            relaunchMethod!!.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Because this runs in finally, the second Callback with
                                        // the application and the same callbacks is posted even if
                                        // the relaunch throws.
                                        mainHandler.post(Callback(app, callbacks, false, 4))
                                    }
                                    // Returning here skips the fallback recreate, so the activity
                                    // is recreated only once.
                                    return
                                }
                            } catch (e: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        // Reached when the reflective prerequisites are missing, when the token or
                        // main thread is null, or when any Throwable was thrown before the inner
                        // return.
                        activity.recreate()
                    }
                }
            }

            5 -> {
                ScheduledTask.execute(target as ScheduledTask?)
            }

            6 -> {
                EventRelay.relayPending(target as EventRelay?)
            }

            7 -> {
                val work = target as ScheduledWork
                val handle = work.handle
                if (handle != null) {
                    val runnable = handle.runnable as ManagedRunnable
                    // The handle is cancelled only if its runnable has neither been cancelled nor
                    // started. scheduledTask is cleared in every case.
                    if (!runnable.cancelled && !runnable.started) {
                        handle.cancel()
                    }
                }
                work.scheduledTask = null
            }

            8 -> {
                (target as PendingCall).start()
            }

            9 -> {
                (target as TransportEvent).run {
                    // The work is queued on the transport's syncContext as TransportTask kind 16
                    // rather than run inline.
                    transport.syncContext.execute(TransportTask(transport, 16))
                }
            }

            10 -> {
                val prefsQueue = target as PreferenceQueue
                // The queue is locked so it cannot change while it is being serialized.
                synchronized(prefsQueue.queue as ArrayDeque<*>) {
                    val editor = (prefsQueue.preferences as SharedPreferences).edit()
                    val key = prefsQueue.queueName as String?
                    val builder = StringBuilder()
                    // Each item is followed by the separator, including the last one. For example,
                    // items a and b with "," are stored as "a,b,".
                    for (item in prefsQueue.queue as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(prefsQueue.separator as String?)
                    }
                    // commit() writes synchronously under queueName while the queue lock is still
                    // held.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            11 -> {
                (target as IntentRequest).run {
                    Log.w("FirebaseMessaging", "Service took too long to process intent: ${intent.action} finishing.")
                    completion.trySetResult(null)
                }
            }
            12 -> {
                val f = target as PremiumBottomSheetFragment
                // Pre-increment then wrap. For example, with three icons, index 2 becomes 3 and
                // resets to 0 before the animation.
                if (++f.featureIndex == f.featureIcons.size) {
                    f.featureIndex = 0
                }
                f.animateFeatureOut(f.featureIndex)
            }
            13 -> {
                (target as PreviewActivity).animateIn(500L)
            }

            14 -> {
                val a = target as ProActivity
                if (++a.currentIndex == a.iconResIds.size) {
                    a.currentIndex = 0
                }
                a.slideOutThenUpdate(a.currentIndex)
            }

            15 -> {
                val activity = target as SearchActivity
                // Leading and trailing whitespace is trimmed from the input before the search
                // runs.
                activity.search(
                    activity.binding.searchInput.text.toString().trim())

            }

            16 -> {
                val s = target as SettingsActivity
                if (++s.tipIndex == s.tipIcons.size) {
                    s.tipIndex = 0
                }
                s.animateTip(s.tipIndex)
            }

            17 -> {
                (target as SessionController).setActive(false)
            }

            18 -> {
                com.ironsource.adapters.yandex.banner.b_2.c(target as com.ironsource.adapters.yandex.banner.b_2?)
            }

            19 -> {
                com.ironsource.adapters.yandex.interstitial.b_2.b(target as com.ironsource.adapters.yandex.interstitial.b_2?)
            }

            20 -> {
                val owner = target as androidx.lifecycle.K_2
                val registry = owner.h

                // ON_PAUSE is dispatched and d is set only when c is zero.
                if (owner.c == 0) {
                    owner.d = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires both b to be zero and d to be set, either now or earlier, and
                // it also sets f.
                if (owner.b == 0 && owner.d) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.f = true
                }
            }

            21 -> {
                val uploader = target as EventUploader
                // Kind 5 is run through the uploader's guard rather than being called directly.
                val section =
                    CriticalSectionTask(uploader, 5)

                (uploader.guard as SynchronizationGuard)
                    .runCriticalSection(section)
            }

            22 -> {
                com.ironsource.adapters.yandex.rewardedvideo.b_2.b(target as com.ironsource.adapters.yandex.rewardedvideo.b_2?)
            }

            23 -> {
                val t = target as VideoSurfaceView
                val surface = t.surface

                // Players are detached from their output only when a surface exists.
                if (surface != null) {
                    for (component in t.videoSurfaceListeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                        component.player
                            .setVideoOutput(null)
                    }
                }

                // The texture and surface are released before both fields are cleared, so a later
                // run finds nulls and skips both releases.
                t.surfaceTexture?.release()
                surface?.release()

                t.surfaceTexture = null
                t.surface = null
            }

            24 -> {
                LevelPlayNativeAd.c(target as LevelPlayNativeAd?)
            }

            25 -> {
                StreamReleaser.release(target as ByteArrayInputStream?)
            }

            26 -> {
                (target as com.airbnb.lottie.C_2).c()
            }

            27 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity?)
            }

            28 -> {
                com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2?)
            }

            else -> {
                // Handles every type outside 0 to 28, including negative values.
                MessagingServiceImpl
                    .c(target as AppLovinCommunicatorMessage?)
            }

        }
    }

}
