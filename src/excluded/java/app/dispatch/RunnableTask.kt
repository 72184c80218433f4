/*
 * Runs one of 29 numbered actions, plus a fallback for any other type, against a target object and
 * a payload that the creator of the task supplies. `run` reads `type`, casts `target` and
 * `payload` to the classes that branch expects, and then either calls into them or hands them to a
 * static helper. The creator must pair `type` with matching objects, because a mismatch surfaces
 * only later, as a failed cast when the task runs. The media branches write player or period
 * fields before notifying listeners, so listeners see the new values.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Message
import android.view.MotionEvent
import android.view.Surface
import android.webkit.WebView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.abtesting.ExperimentException
import app.abtesting.ExperimentInfo
import app.debug.DebugLog
import app.decoder.DecoderCounters
import app.extractor.SeekMap
import app.extractor.UnseekableSeekMap
import app.fonts.FontLoadCallback
import app.inappmessaging.ExperimentPayload
import app.items.ItemListController
import app.items.ItemSnapshotHolder
import app.listeners.StateListener
import app.lists.ListReceiver
import app.lists.ValueConsumer
import app.lists.ValueForwarder
import app.renritec.common.AnalyticsLogger
import app.media.MediaPeriod
import app.media.MediaPeriodId
import app.params.ParamsHandler
import app.player.CountersEvent
import app.player.PlayerComponentListener
import app.player.StaticPlayerEvent
import app.player.TrackFormat
import app.player.VideoSizeEvent
import app.reference.IntentHandler
import app.reference.ResultTask
import app.relay.EventRelay
import app.state.StateProvider
import app.surface.VideoSurfaceView
import app.video.VideoEventDispatcher
import app.video.VideoSize

/**
 * The three fields are fixed at construction, and `run` may be called any number of times. Casts
 * written as `as X?` let a null target or payload through to the callee, while casts to a non-null
 * type throw on null.
 */
class RunnableTask(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    // the fourth argument is accepted but not kept
    constructor(type: Int, target: Any?, payload: Any?, extra: Any?) : this(type, target, payload)

    /**
     * Only branches 0, 10, 28 and the fallback catch exceptions. Branch 13 uses try/finally and
     * still rethrows. Failures in every other branch propagate to whoever runs this Runnable.
     */
    override fun run() {

        when (type) {

            0 -> {
                val update = payload as ExperimentPayload
                val tracker = target as ExperimentTracker

                try {
                    DebugLog.log(
                        "Updating active experiment: $update"
                    )
                    // The start time arrives as epoch milliseconds and is wrapped in a Date. The
                    // trigger timeout and time-to-live are passed through as raw millisecond
                    // values.
                    val exp =
                        ExperimentInfo(
                            update.experimentId(),
                            update.variantId(),
                            update.triggerEvent(),
                            Date(update.startTimeMillis()),
                            update.triggerTimeoutMillis(),
                            update.timeToLiveMillis()
                        )
                    // Only ExperimentException is caught. Any other failure from building or
                    // reporting the experiment propagates.
                    tracker.abTesting.reportActiveExperiment(exp)
                } catch (e: ExperimentException) {
                    // After logging, the branch ends without reporting the experiment, so the
                    // update is dropped.
                    android.util.Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message
                    )
                }
            }

            1 -> {
                // A null target or payload is handed to the static helper unchanged.
                Store.a(
                    target as Int?,
                    payload as String?
                )
            }

            2 -> {
                (target as ListReceiver)
                    .submitList(payload as ArrayList<*>?)
            }

            3 -> {
                ((target as ValueForwarder).delegate as ValueConsumer)
                    .accept(payload as String?)
            }

            4 -> {
                // The item list is read from the holder's current snapshot at run time, not when
                // the task was created.
                val l =
                    (target as ItemSnapshotHolder)
                        .snapshot
                        .items
                ItemListController.applyItems(
                    payload as ItemListController?,
                    l
                )
            }

            5 -> {
                (target as FontLoadCallback)
                    .onFontLoaded(payload as Typeface?)
            }

            6 -> {
                ParamsHandler.applyParams(
                    target as ParamsHandler?,
                    payload as HashMap<*, *>?
                )
            }

            7 -> {

                val p = target as MediaPeriod
                val newDuration = payload as SeekMap

                // When icyHeaders is present, the payload's seek map is replaced by an unseekable
                // map built with the constant. In that case the stored map no longer matches the
                // payload.
                p.seekMap =
                    if (p.icyHeaders == null) newDuration
                    else UnseekableSeekMap(-9223372036854775807L)

                // The duration is always taken from the payload, even when the stored seek map was
                // substituted.
                p.durationUs = newDuration.durationUs

                // Worked example: with isLengthKnown false and a payload duration equal to the
                // constant, isLive is true and dataType becomes 7. If either condition fails,
                // isLive is false and dataType is 1.
                p.isLive =
                    !p.isLengthKnown &&
                            newDuration.durationUs == -9223372036854775807L

                p.dataType =
                    if (p.isLive) 7 else 1

                // Seekability comes from the payload's map, not from the possibly substituted one
                // stored just above.
                p.listener.onSourceInfoRefreshed(
                    p.durationUs,
                    newDuration.isSeekable,
                    p.isLive
                )

                // Preparation is finished only on the first refresh that arrives while the period
                // is unprepared. Later refreshes only update the fields and notify the listener.
                if (!p.prepared) {
                    p.maybeFinishPrepare()
                }
            }

            8 -> {
                EventRelay.relayMessage(
                    target as EventRelay?,
                    payload as String?
                )
            }

            9 -> {
                (target as IntentHandler)
                    .handle(payload as Intent?)
            }

            10 -> {

                val source = payload as TaskCompletionSource<Any?>
                val task = target as ResultTask

                try {
                    // The result is computed on the thread that runs this task. Its value or its
                    // exception goes into the completion source, so waiters see exactly one
                    // outcome.
                    source.setResult(
                        task.computeResult()
                    )
                } catch (e: Exception) {
                    // Only Exception subclasses are caught, so an Error escapes and leaves the
                    // source incomplete.
                    source.setException(e)
                }
            }

            11 -> {
                // The state is read at run time and passed directly to the listener.
                val l =
                    (target as StateProvider).currentState()
                (payload as StateListener)
                    .onStateChanged(l)
            }

            12 -> {
                com.ironsource.adapters.yandex.interstitial.b_2.c(
                    target as InterstitialAdLoader?,
                    payload as AdRequestConfiguration?
                )
            }

            13 -> {
                val r = payload as Runnable
                val feedback =
                    target as androidx.appcompat.app.o_2

                try {
                    // The finally block makes sure `feedback.a()` runs even if `r` throws, and the
                    // exception still propagates afterwards.
                    r.run()
                } finally {
                    feedback.a()
                }
            }

            // Passing false reports the job as finished without asking the scheduler to reschedule
            // it.
            14 -> {
                (target as JobInfoSchedulerService)
                    .jobFinished(payload as JobParameters?, false)
            }

            15 -> {
                val dispatcher = target as VideoEventDispatcher
                val player = dispatcher.listener.player
                val videoSize = payload as VideoSize?
                player.videoSize = videoSize
                // The size is stored on the player before event 25 is sent, so listeners that
                // query the player see the new value.
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }

            16 -> {
                val dispatcher = target as VideoEventDispatcher
                val counters = payload as DecoderCounters

                // waits for any current holder of the counters' lock
                synchronized(counters) {}

                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                // The event time is built from the period the tracker reports as playing. Event
                // 1020 carries the counters and the constant 7, and only after that is the video
                // format cleared.
                val eventTime = collector.generateEventTime(
                    collector.periodQueueTracker.playingPeriodId as MediaPeriodId?
                )
                collector.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 7))
                player.videoFormat = null
            }

            17 -> {
                val dispatcher = target as VideoEventDispatcher
                val format = payload as TrackFormat?
                val player = dispatcher.listener.player
                // The format is stored before event 1017 is sent, using a fresh current event
                // time.
                player.videoFormat = format
                val collector = player.analyticsCollector
                collector.sendEvent(collector.generateCurrentEventTime(), 1017, StaticPlayerEvent(28))
            }

            18 -> {
                com.ironsource.adapters.yandex.rewardedvideo.b_2.c(
                    target as RewardedAdLoader?,
                    payload as AdRequestConfiguration?
                )
            }

            19 -> {

                val textureView =
                    target as VideoSurfaceView

                val prevTexture = textureView.surfaceTexture

                val prevSurface = textureView.surface

                val newTexture =
                    payload as SurfaceTexture

                // A new Surface wraps the incoming texture.
                val surface = Surface(newTexture)

                // Both fields are replaced before the listeners are updated, so later reads of the
                // view return the new pair.
                textureView.surfaceTexture = newTexture
                textureView.surface = surface

                // The loop runs over a CopyOnWriteArrayList, so listeners added or removed during
                // the loop do not disturb it.
                for (listener in textureView.videoSurfaceListeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player
                        .setVideoOutput(surface)
                }

                // The old texture and surface are released only after every player has switched to
                // the new surface. On the first call both are null, and nothing is released.
                prevTexture?.release()
                prevSurface?.release()
            }

            20 -> {

                LevelPlayNativeAd.e(target as LevelPlayNativeAd?, payload as IronSourceError?)

            }

            21 -> {

                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity?, payload as Long?)

            }

            22 -> {

                com.applovin.impl.adview.a_2.o(
                    target as com.applovin.impl.adview.a_2?,
                    payload as AppLovinAd?
                )
            }

            23 -> {
                com.applovin.impl.adview.a_2.a(
                    target as com.applovin.impl.adview.a_2?,
                    payload as MotionEvent?
                )
            }

            24 -> {
                com.applovin.impl.adview.a_2.t(
                    target as com.applovin.impl.adview.a_2?,
                    payload as WebView?
                )
            }

            25 ->{
                com.applovin.impl.sdk.nativeAd.b_2.e(
                    target as com.applovin.impl.sdk.nativeAd.b_2?,
                    payload as AppLovinNativeAdImpl?
                )
            }

            26 -> {
                AppLovinAdapterAdViewListener
                    .a(
                        target as AppLovinAdapterAdViewListener?,
                        payload as AppLovinAd?
                    )
            }

            27 -> {

                val nativeAd = target as NativeAd
                val listener = payload as com.velvovik.adapters.admob.h_2

                // The payload object is registered as the paid-event listener and also supplies
                // the callback used below.
                nativeAd.setOnPaidEventListener(
                    listener
                )

                // The response id is null when responseInfo is missing, and that null is passed on
                // as the creative identifier.
                val responseId =
                    nativeAd.responseInfo
                        ?.responseId

                val callback = listener.f
                callback
                    .setCreativeIdentifier(responseId)

                // A new adapter object is built on each run and filled from the native ad's text,
                // icon, rating, store and price.
                val adapter = com.velvovik.adapters.admob.g_2()
                adapter.q = nativeAd

                adapter.a =
                    nativeAd.headline
                adapter.b =
                    nativeAd.body
                adapter.c =
                    nativeAd.callToAction
                adapter.d =
                    nativeAd.icon
                        ?.drawable
                adapter.e =
                    nativeAd.icon
                        ?.uri
                adapter.h =
                    nativeAd.starRating
                adapter.i_3 =
                    nativeAd.advertiser
                adapter.j =
                    nativeAd.store
                adapter.k =
                    nativeAd.price
                adapter.n = "Ad"

                val media =
                    nativeAd.mediaContent

                // With media content, the aspect ratio, video flag and main image come from the
                // media. Without it, the first listed image is used, if there is one.
                if (media != null) {

                    adapter.m =
                        media.aspectRatio

                    adapter.l =
                        media.hasVideoContent()

                    adapter.f =
                        media.mainImage

                } else {

                    val image =
                        nativeAd.images.firstOrNull()

                    if (image != null) {

                        adapter.f =
                            image.drawable
                        adapter.g =
                            image.uri
                    }

                    val drawable = adapter.f
                    if (drawable != null) {
                        // The ratio is computed in floating point. For example, a 1200 by 600
                        // drawable gives 2.0, and a zero intrinsic height gives an infinite or NaN
                        // ratio.
                        adapter.m =
                            drawable.intrinsicWidth.toFloat() /
                                    drawable.intrinsicHeight
                    }
                }

                // In the no-media branch, l is not assigned here, so p follows whatever l the new
                // adapter starts with. For example, when l is true, p is 120.
                adapter.p =
                    if (adapter.l) 120 else 0

                // The callback receives the adapter only after every field has been set.
                callback
                    .onNativeAdLoaded(adapter)
            }

            28 -> {
                val message = payload as Message
                val adapter = (target as androidx.appcompat.app.f_2).b as com.velvovik.adapters.exchange.rendering.mraid.handler.a_2
                try {
                    // The "value" string is read from the message's data bundle, and `getString`
                    // yields null when the key is absent.
                    adapter.a(
                        message.data.getString("value")
                    )
                } catch (e: Exception) {
                    // Any exception from the first call is routed to the adapter's exception
                    // overload instead of propagating.
                    adapter.a(e)
                }
            }

            else -> {
                // Handles every type outside 0 to 28, including negative values.
                val nativeView = payload as com.velvovik.adapters.exchange.rendering.video.l_2
                val tracker = target as com.velvovik.adapters.exchange.rendering.video.a_2
                try {
                    // When no player view is attached, the branch returns with no effect.
                    val videoView = nativeView.videoPlayerView ?: return
                    val playerView = videoView as com.velvovik.adapters.exchange.rendering.video.c_2
                    val currentPosition: Long = playerView.currentPosition
                    val vastDuration: Long = tracker.h
                    val videoDuration: Long = tracker.c

                    // Worked example: with h at 15000 and a position of 15200, the log line is
                    // written and o() and B.v() are called. An h of -1 skips this check.
                    if (vastDuration != -1L && currentPosition >= vastDuration) {
                        AnalyticsLogger.log(
                            3,
                            com.velvovik.adapters.exchange.rendering.video.l_2::class.java.name,
                            "VAST duration reached, video interrupted. VAST duration:" + tracker.h + " ms, Video duration: " + videoDuration + " ms"
                        )
                        playerView.o()
                        playerView.B.v()
                    }

                    // If the position reads 0 while a is already positive, a is set to c instead.
                    // For example, a position of 0 with a at 5000 sets a to c. Otherwise, a tracks
                    // the current position.
                    if (currentPosition == 0L && tracker.a > 0L) {
                        tracker.a = videoDuration
                    } else {
                        tracker.a = currentPosition
                    }
                } catch (e: Exception) {
                    // A failure while reading or updating the position is logged and not rethrown.
                    com.applovin.exoplayer2.common.base.e_2.v(
                        e,
                        StringBuilder("Getting currentPosition from VideoCreativeView  failed: "),
                        "a"
                    )
                }
            }
        }
    }
}
