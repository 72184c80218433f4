/*
 * Executes a deferred piece of work picked by an integer opcode, unpacking the two stored
 * arguments with casts specific to that opcode. The cases refresh MRAID screen and position data
 * in a web view and advance its request queue, run InMobi bidding and its failure path, render a
 * Mintegral banner, start and dismiss a consent flow, handle ad show and load failures, record
 * adapter initialization results and forward pairs to InMobi helpers. Opcodes 3 and 13 post
 * follow-up work to TaskExecutor, so one case can lead to another on a later run. Arguments of the
 * wrong type make run throw ClassCastException.
 */
package com.velvovik.adapters.exchange.rendering.views.webview.mraid

import adrequest.AdRequest2

import api.AdError
import api.ConsentFlowSettings

import format.MathUtil

import functions.Function0
import functions.Function1

import listeners.ConsentCallback

import appopen.AppOpenController

import logging.AnalyticsLogger

import text.TextFormat

import android.app.Activity
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.graphics.Rect
import android.util.Log

import androidx.appcompat.app.a_2

import com.velvovik.adapters.exchange.rendering.mraid.methods.MraidScreenMetrics
import com.velvovik.adapters.inmobi.BiddingAgent
import com.velvovik.adapters.inmobi.InMobiBiddingUnit
import com.velvovik.adapters.mintegral.MintegralAdRenderer
import com.velvovik.adapters.mintegral.MintegralBannerAd
import com.velvovik.internal.consent.ConsentFlow
import com.velvovik.internal.consent.ConsentFlowFactory
import com.velvovik.internal.consent.ConsentManager
import com.velvovik.internal.consent.SimpleGdprFlow
import com.velvovik.internal.content.ContentWrapper
import com.velvovik.internal.impl.CASHandler
import com.velvovik.internal.integration.IntegrationChecker
import com.velvovik.internal.integration.IntegrationResult
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.InitTask
import com.velvovik.mediation.MediationAdapter
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.material.datepicker.E_2
import com.google.android.material.datepicker.g_2
import com.google.android.play.core.appupdate.b_2
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.A7_2
import com.inmobi.media.E0_2
import com.inmobi.media.H5_2
import com.inmobi.media.M5_2
import com.inmobi.media.N5_2
import com.inmobi.media.N8_2
import com.inmobi.media.O0_2
import com.inmobi.media.P1_2
import com.inmobi.media.Pa
import com.inmobi.media.Q6_2
import com.inmobi.media.R1_2
import com.inmobi.media.R5_2
import com.inmobi.media.Sa
import com.inmobi.media.U9_2
import com.inmobi.media.V0_2
import com.inmobi.media.V9
import com.inmobi.media.Xb
import com.inmobi.media.b8_2
import com.inmobi.media.e8_2
import com.inmobi.media.f1_2
import com.inmobi.media.k_2
import com.inmobi.media.m8_2
import com.mbridge.msdk.out.Campaign

import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

// Runs one of several deferred actions, chosen by the opcode, on the two captured arguments.
class TaskRunnable : Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 have their own cases, and any other value falls
     * through to the last branch.
     */
    val opcode: Int
    /**
     * The operand types depend entirely on the opcode; for example, opcode 3 needs an
     * InMobiBiddingUnit and a Context, while opcode 7 accepts a null arg1.
     */
    val arg1: Any?
    val arg2: Any?

    constructor(unusedKind: Int, callback: ConsentCallback, consent: ConsentManager) {
        // Ignores its first parameter and always builds the consent-dismissal task handled by case
        // 7.
        this.opcode = 7
        this.arg1 = callback
        this.arg2 = consent
    }

    constructor(opcode: Int, arg1: Any?, arg2: Any?) {
        this.opcode = opcode
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun run() {
        val arg1 = arg1
        val arg2 = arg2
        when (opcode) {
            // Refreshes the MRAID geometry. Each measured rectangle is stored in pixels in the
            // shared MraidScreenMetrics and converted into its dips counterpart, and the script
            // calls below report those values.
            0 -> {
                val mraidJavascriptCommand = arg1 as MraidJsInterface
                val activity = mraidJavascriptCommand.context
                val state: MraidScreenMetrics = mraidJavascriptCommand.screenMetrics
                // Without a context, the screen rectangles are not refreshed in this run and keep
                // the values they held before.
                if (activity != null) {
                    val displayMetrics = activity.resources.displayMetrics
                    val widthPixels = displayMetrics.widthPixels
                    val heightPixels = displayMetrics.heightPixels
                    (state.screenRect as Rect).set(0, 0, widthPixels, heightPixels)
                    state.convertToDips(state.screenRect as Rect, state.screenRectDips as Rect)
                }
                // One two-element array is reused for every getLocationOnScreen call, so each x
                // and y is read right after the call that fills it.
                val location = IntArray(2)
                val containerView = mraidJavascriptCommand.findRootView()
                if (containerView != null) {
                    // Example: a container at screen position (0, 96) sized 1080 by 1824 gives
                    // rootViewRect (0, 96, 1080, 1920). When no root view is found, rootViewRect
                    // and its dips copy are not refreshed.
                    containerView.getLocationOnScreen(location)
                    val containerX = location[0]
                    val containerY = location[1]
                    val containerWidth = containerView.width
                    val containerHeight = containerView.height
                    (state.rootViewRect as Rect).set(
                        containerX,
                        containerY,
                        containerX + containerWidth,
                        containerY + containerHeight
                    )
                    state.convertToDips(state.rootViewRect as Rect, state.rootViewRectDips as Rect)
                }
                val currentWebView = mraidJavascriptCommand.currentView
                currentWebView.getLocationOnScreen(location)
                var x = location[0]
                var y = location[1]
                var width = currentWebView.width
                var height = currentWebView.height
                (state.currentAdRect as Rect).set(x, y, x + width, y + height)
                state.convertToDips(state.currentAdRect as Rect, state.currentAdRectDips as Rect)
                val defaultWebView = mraidJavascriptCommand.defaultView
                defaultWebView.getLocationOnScreen(location)
                x = location[0]
                y = location[1]
                width = defaultWebView.width
                height = defaultWebView.height
                (state.defaultAdRect as Rect).set(x, y, x + width, y + height)
                state.convertToDips(state.defaultAdRect as Rect, state.defaultAdRectDips as Rect)
                // The max size is the root view's size in dips placed at the origin, so it ignores
                // where the root view sits on screen. A new Rect is allocated here, while the
                // other rectangles are updated in place.
                state.maxSizeRect = Rect(
                    0,
                    0,
                    (state.rootViewRectDips as Rect).width(),
                    (state.rootViewRectDips as Rect).height()
                )
                val webView = mraidJavascriptCommand.jsExecutor
                var locale = Locale.US
                // The screen and max sizes are sent to the script from the dips rectangles.
                webView.runScript(
                    MathUtil.format(
                        (state.screenRectDips as Rect).width(),
                        (state.screenRectDips as Rect).height(), "mraid.setScreenSize(", ", ", ");"
                    )
                )
                webView.runScript(
                    MathUtil.format(
                        (state.rootViewRectDips as Rect).width(),
                        (state.rootViewRectDips as Rect).height(), "mraid.setMaxSize(", ", ", ");"
                    )
                )
                // The position calls send left and top from the builder, then width and height
                // appended here, all in dips; for example, (10, 50, 330, 100) sends 10, 50, 320,
                // 50.
                webView.runScript(
                    TextFormat.builder(
                        (state.currentAdRectDips as Rect).left,
                        (state.currentAdRectDips as Rect).top, "mraid.setCurrentPosition(", ", ", ", "
                    ).append((state.currentAdRectDips as Rect).width()).append(", ").append(
                        (state.currentAdRectDips as Rect).height()
                    ).append(");").toString()
                )
                webView.runScript(
                    TextFormat.builder(
                        (state.defaultAdRectDips as Rect).left,
                        (state.defaultAdRectDips as Rect).top, "mraid.setDefaultPosition(", ", ", ", "
                    ).append((state.defaultAdRectDips as Rect).width()).append(", ").append(
                        (state.defaultAdRectDips as Rect).height()
                    ).append(");").toString()
                )
                // The size change is reported from the pixel rectangle, unlike the dips values
                // sent above.
                webView.runScript(
                    MathUtil.format(
                        (state.currentAdRect as Rect).width(),
                        (state.currentAdRect as Rect).height(), "mraid.onSizeChange(", ", ", ");"
                    )
                )
                (arg2 as Runnable?)?.run()
                // After the optional arg2 callback, the finished request is dropped from the head
                // of the queue. removeFirst throws NoSuchElementException on an empty queue, so
                // the request being completed must still be queued.
                val queue = mraidJavascriptCommand.metricsRequests.pending as LinkedList<*>
                queue.removeFirst()
                val nextCall = queue.peekFirst() as MetricsRequest?
                AnalyticsLogger.log(
                    3,
                    "h",
                    "Request finished. Queue size: " + queue.size
                )
                // Starts the next waiting request, if there is one. Its remaining counter is reset
                // to the number of its targets before its task is posted to its own handler.
                if (nextCall != null) {
                    nextCall.remaining = nextCall.targets.size
                    nextCall.handler.post(nextCall.task)
                }
            }
            1 -> {
                // Fills the Rect supplied in arg2 in place with the current view's visible area,
                // so whoever holds that same Rect reads the result from it.
                val mraidJavascriptCommand = arg1 as MraidJsInterface
                val visibleRect = arg2 as Rect
                mraidJavascriptCommand.currentView.getGlobalVisibleRect(visibleRect)
            }
            2 -> {
                val mraidJavascriptCommand = arg1 as MraidJsInterface
                val str = arg2 as String
                // The command string is handed to the JS executor unchanged.
                mraidJavascriptCommand.jsExecutor.runCommand(str)
            }
            3 -> {
                val command = arg1 as InMobiBiddingUnit
                val context = arg2 as Context
                // Any Throwable from the bid is caught and not rethrown. It becomes a separate
                // opcode 4 task posted through TaskExecutor, so the failure is reported on a later
                // run.
                try {
                    (command.agent as BiddingAgent).bid(context, command)
                } catch (error: Throwable) {
                    TaskExecutor.post(TaskRunnable(4, command, error))
                }
            }
            // The failure text is the throwable's toString, so it carries the class name and, when
            // present, the message.
            4 -> (arg1 as InMobiBiddingUnit).onBidRequestFailed((arg2 as Throwable).toString())
            5 -> {
                // Only the first campaign is rendered, and an empty list throws
                // IndexOutOfBoundsException.
                val campaign = (arg1 as List<*>)[0] as Campaign
                val controller = arg2 as MintegralBannerAd
                val banner = MintegralAdRenderer(campaign, controller.pendingRequest, controller)
                // The pending request is handed to the renderer and then cleared on the
                // controller, so it is used only once.
                controller.pendingRequest = null
                controller.adView = banner.render(controller, controller.size)
                // The renderer is kept only when render returned a view. On a null result, adView
                // becomes null and the previous renderer stays.
                if (controller.adView != null) {
                    controller.renderer = banner
                }
            }
            6 -> {
                val consent = arg1 as ConsentManager
                val request = arg2 as ConsentFlowSettings
                // The pending flow reference is cleared first, then the first matching case wins:
                // an existing platform, mode 0, a missing Application, and otherwise a new
                // platform.
                consent.pendingFlow = null
                when {
                    // A platform already exists, so no second flow starts and result 13 goes
                    // straight to the dismiss listener.
                    consent.platform != null -> consent.dispatchResult(13, request.dismissListener)
                    consent.mode == 0 -> {
                        consent.updateStatus(5, null)
                        val callback = request.dismissListener
                        // Example: with regulation applied the status is 5, otherwise 4, and that
                        // value is both stored and dispatched.
                        val status = if (Services.regulation.isApplied()) 5 else 4
                        consent.status = status
                        consent.dispatchResult(status, callback)
                    }
                    else -> {
                        val app = Services.environment.application as Application?
                        when {
                            // A flow needs the Application. When the environment has none, status
                            // 12 is recorded and dispatched.
                            app == null -> {
                                consent.updateStatus(12, null)
                                consent.dispatchResult(12, request.dismissListener)
                            }
                            else -> {
                                var platform: ConsentFlow? = null
                                // Only mode 2 tries the Google platform, and only when b_2.b0
                                // returns non-null for the UMP class name. A creation exception is
                                // logged and leaves platform null.
                                if (consent.mode == 2) {
                                    if (b_2.b0("com.google.android.ump.UserMessagingPlatform") != null) {
                                        if (Services.debugMode) {
                                            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Create Google User Messaging platform")
                                        }
                                        try {
                                            platform = ConsentFlowFactory.createGooglePlatform(app)
                                        } catch (error: Exception) {
                                            val ump = "Failed: $error"
                                            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: $ump")
                                        }
                                    }
                                    if (platform == null && Services.debugMode) {
                                        Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Google User Messaging platform not included in build")
                                    }
                                }
                                // Every path that ends with no platform, including failed mode 2
                                // attempts and any mode other than 0 and 2, falls back to
                                // SimpleGdprFlow.
                                if (platform == null) {
                                    if (Services.debugMode) {
                                        Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Create Simple GDPR platform")
                                    }
                                    platform = SimpleGdprFlow()
                                }
                                // The platform is reset and configured from the request, set to
                                // state 3 and published on the consent manager before it is
                                // scheduled on TaskExecutor.main.
                                platform.error = null
                                platform.dismissListener = request.dismissListener
                                platform.options = request.options
                                platform.extras = request.extras
                                platform.state = 3
                                consent.platform = platform
                                consent.flowStarted = true
                                TaskExecutor.main
                                .schedule(0, platform)
                            }
                        }
                    }
                }
            }
            7 -> {
                // A null callback makes the !! throw inside the try, so it is logged as a listener
                // error rather than escaping run. The status is read from the consent manager when
                // the task runs, not when it was created.
                val callback = arg1 as ConsentCallback?
                try {
                    callback!!.onConsentFlowDismissed((arg2 as ConsentManager).status)
                    Log.d("CAS", "Consent flow dismissed")
                } catch (ta: Throwable) {
                    Log.e("CAS.AI", "Consent Flow on dismiss listener error: " + ta.javaClass.name, ta)
                }
            }
            8 -> {
                val adFormat = arg1 as ContentWrapper
                val error = arg2 as Throwable
                val handler = adFormat.manager
                // The agent is read once, so the same instance is reported to the manager first
                // and then released.
                val agent = adFormat.agent
                handler.onAgentFailed(agent, error)
                adFormat.releaseAgent(agent)
            }
            9 -> {
                val wrapper = arg1 as BaseMediationAd
                val activity = arg2 as Activity?
                try {
                    // Any Throwable from showAd is passed to onAdFailedToShow instead of
                    // propagating. The Activity may be null and is passed through as it is.
                    wrapper.showAd(activity)
                } catch (error: Throwable) {
                    wrapper.onAdFailedToShow(error)
                }
            }
            10 -> {
                val context = arg1 as Context
                val adapter = arg2 as CASHandler
                // Settings are loaded from the context only when bit 0 of initFlags is clear. For
                // example, initFlags 2 gives 2 and 1 = 0, so they load, while 3 skips the load.
                if ((Services.initFlags and 1) != 1) {
                    Services.applySettings(Services.loadSettings(context))
                }
                a_2
                .G0(a_2
                .H0(Services.environment.config()), 64)
                // The adapter is initialized through the network registered as AdMob. Without it,
                // a warning is logged and onLoadFailed gets AdError code 6.
                val network = Services.networks.find("AdMob")
                if (network != null) {
                    network.initialize(adapter)
                } else {
                    Log.println(Log.WARN, "CAS.AI", "AppOpenAd: Google Ads adapter not integrated")
                    adapter.onLoadFailed(AdError(6))
                }
            }
            11 -> {
                val controller = arg1 as AdRequest2
                val error = arg2 as AdError
                run {
                    // Logs the code passed through b_2.S, then clears isLoading on the owner,
                    // which must be an AppOpenController or the cast throws.
                    Log.d("AppOpenAdManager", "App Open Ad received error: " + b_2.S(error.code))
                    val aoController = controller.owner as AppOpenController
                    aoController.isLoading = false
                }
            }
            12 -> {
                val executor = arg1 as IntegrationChecker
                val result = arg2 as IntegrationResult
                // Delivers the integration result to its checker.
                executor.onResult(result)
            }
            13 -> {
                val holder = arg1 as MediationAdapter
                val error = arg2 as String?
                run {
                    val name = holder.network
                    // A null error means success, so status 0 is set and the stored message is
                    // cleared.
                    if (error == null) {
                        if (Services.debugMode) {
                            Log.println(Log.DEBUG, "CAS.AI", "Initialization [$name] Successes")
                        }
                        holder.status = 0
                        holder.errorMessage = null
                    }
                    // This check runs in both cases, so a success reported while isInitialized is
                    // false still becomes a failure. It then gets status 52, a fallback message
                    // and a retry InitTask posted after 30000 ms.
                    if (!holder.isInitialized()) {
                        val logError = error ?: "Adapter logic error. Override isInitialized is wrong!"
                        Log.println(Log.ERROR, "CAS.AI", "Initialization [$name] $logError")
                        holder.status = 52
                        holder.errorMessage = logError
                        TaskExecutor.postDelayed(30000, InitTask(2, holder))
                    }
                    // Listeners are notified on every path. pendingInit is cleared only when error
                    // was null, even if the isInitialized check then failed; for example, error
                    // "timeout" keeps pendingInit and stores status 52 with message "timeout".
                    holder.notifyListeners()
                    if (error == null) {
                        holder.pendingInit = null
                    }
                }
            }
            14 -> {
                val picker = arg1 as g_2
                val error = arg2 as String
                // Builds three lines from string resources. Spaces in the error and the formatted
                // date are replaced with non-breaking spaces so neither breaks across lines, then
                // the combined text is stored on picker.b before picker.a is called.
                run {
                    val context = picker.b.context
                    val title = context.getString(2131952180)
                    val message = String.format(context.getString(2131952182), error.replace(' ', '\u00a0'))
                    val additionalMessage = String.format(context.getString(2131952181), picker.d.format(Date(E_2.f().timeInMillis)).replace(' ', '\u00a0'))
                    picker.b.error = "$title\n$message\n$additionalMessage"
                    picker.a()
                }
            }
            15 -> {
                // From here on, each case casts its two operands to fixed types and passes them to
                // a static helper. A mismatched operand type throws ClassCastException when run
                // executes.
                val banner = arg1 as InMobiBanner
                val listener = arg2 as Function0<*>
                InMobiBanner.a(banner, listener)
            }
            16 -> {
                val ad = arg1
                val imCreativeAd = arg2 as A7_2
                A7_2.a(ad, imCreativeAd)
            }
            17 -> {
                val ad = arg1 as Context
                val imCreativeAd = arg2 as E0_2
                E0_2.a(ad, imCreativeAd)
            }
            18 -> {
                val imCreativeAd = arg1 as E0_2
                val jsonObject = arg2 as JSONObject
                E0_2.a(imCreativeAd, jsonObject)
            }
            19 -> {
                val imResponse = arg1 as E0_2
                val ad = arg2 as Xb
                E0_2.a(imResponse, ad)
            }
            20 -> {
                val ad = arg1 as H5_2
                val imCreativeAd = arg2 as m8_2
                H5_2.a(ad, imCreativeAd)
            }
            21 -> {
                val ad = arg1 as M5_2
                val imCreativeAd = arg2 as R1_2
                M5_2.a(ad, imCreativeAd)
            }
            22 -> {
                val ad = arg1 as b8_2
                val imCreativeAd = arg2 as e8_2
                N8_2.a(ad, imCreativeAd)
            }
            23 -> {
                val ad = arg1 as O0_2
                val imCreativeAd = arg2 as ApplicationExitInfo
                O0_2.a(ad, imCreativeAd)
            }
            24 -> {
                val ad = arg1 as Pa
                val imCreativeAd = arg2 as Sa
                Pa.a(ad, imCreativeAd)
            }
            25 -> {
                val ad = arg1 as P1_2
                val imCreativeAd = arg2 as Q6_2
                Q6_2.a(ad, imCreativeAd)
            }
            26 -> {
                val ad = arg1 as LinkedHashMap<*, *>
                val imCreativeAd = arg2 as N5_2
                R5_2.a(ad, imCreativeAd)
            }
            27 -> {
                val ad = arg1 as Context
                val imCreativeAd = arg2 as V0_2
                V0_2.a(ad, imCreativeAd)
            }
            28 -> {
                val ad = arg1 as Function1<*>
                val imCreativeAd = arg2 as U9_2
                V9.a(ad, imCreativeAd)
            }
            else -> {
                // Every opcode outside 0 to 28 lands here and expects a k_2 and a String.
                val ad = arg1 as k_2
                val imCreativeAd = arg2 as String
                f1_2.b(ad, imCreativeAd)
            }
        }
    }
}
