/*
 * Presents a fullscreen ad for a mediation controller and reacts to the agent's closed and
 * show-failed callbacks. show picks an activity and refuses while another presentation that
 * started within the last 10 seconds is still current. It then presents a ready agent, an
 * integration report when connected, an interstitial redirect for rewarded requests, or a
 * last-page fallback, and otherwise reports why nothing was shown. present makes this instance the
 * shared current presenter and schedules the agent's show. The callbacks act only while this
 * instance is current; reset then clears the shared state, and finishAgent releases the agent and
 * refreshes the controller.
 */
package com.velvovik.internal.content

import callbacks.ByteDecodeState

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.a_2
import androidx.appcompat.widget.j1_2

import api.AdScope
import api.AdSettings

import com.bumptech.glide.d_2
import com.velvovik.internal.impl.InvalidAdapter
import com.velvovik.internal.integration.InitializeReport
import com.velvovik.internal.integration.IntegrationStatus
import com.velvovik.internal.integration.NetworkIntegration
import com.velvovik.internal.lastpagead.LastPageReport
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.sdk.base.TaskDispatcher
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

import app.handlers.DelegatingHandler
import logging.Logs
import networks.AdNetworks
import sdk.SdkCore
import support.ContentListeners

class FullscreenAdPresenter(
    controller: MediationController,
    settings: AdSettings
) : AdContentController(controller, settings) {

    /**
     * Time in milliseconds when show last started; a later show compares it with the current
     * presenter's value to enforce the 10-second window.
     */
    var shownAt = 0L
    /**
     * Used as the key for TaskDispatcher.main.schedule and copied into every presenter created
     * here to retry or redirect.
     */
    var requestId = 0
    var agent: BaseMediationAd? = null

    val job = DelegatingHandler(22, false)

    /**
     * Ignored unless this is the current presenter, so a late callback cannot clear a newer
     * presentation's state.
     */
    override fun onClosed(agent: BaseMediationAd) {
        if (this != current) return

        val services = Services.sessionTracker
        if (services != null) {
            // The deadline is set 10 seconds after the close, and only when a session tracker
            // exists.
            services.suppressTextFramesUntil = System.currentTimeMillis() + 10_000L
        }
        val type = controller.type
        if (type == AdScope.Interstitial) {
            // Only interstitial closes update the shared last-show timestamp.
            lastShowTime.set(System.currentTimeMillis())
        }

        // reset runs before the events below are dispatched, so current is already null when
        // listeners receive them.
        reset()
        // Completion is reported when bit 4 of state is set or for any interstitial; e.g. state 6
        // (binary 110) passes and state 3 does not. Event 1 always precedes the closing event 2.
        if ((state and 4) == 4 ||
            controller.type == AdScope.Interstitial
        ) {
            agent.log("Completed")
            ByteDecodeState(adSettings).dispatch(1, Unit)
        }
        agent.log("Closed")
        logAction("Closed", agent)
        ByteDecodeState(adSettings).dispatch(2, Unit)

        finishAgent(agent)
    }

    override fun onShowFailed(agent: BaseMediationAd, error: Throwable) {
        // state is written before the current check, so even a stale presenter records the
        // failure.
        state = 3
        if (this != current) return

        agent.warning("Show failed: $error")
        // error.message may be null, and toString then yields the text "null".
        agent.setErrorDelay(error.message.toString(), 30, -1)
        reset()
        logAction("Fail:$error", agent)
        // handleShowError takes only an Exception, so an Error skips it.
        if (error is Exception) {
            controller.handleShowError(agent, error)
        }
        finishAgent(agent)

        // Retries at once with a fresh presenter that keeps the same requestId; show(null) falls
        // back to the activity held by the controller.
        FullscreenAdPresenter(controller, adSettings).apply {
            requestId = this@FullscreenAdPresenter.requestId
            show(null)
        }
    }

    /**
     * Event 3 is always dispatched with the resolved text; the analytics event is logged only when
     * message is non-null and bit 0x10 of the config flags is set, so a null message reports
     * without logging.
     */
    fun failShow(code: Int, message: String?) {
        val errorMessage = b_2.S(code)
        if (code != 0 && Services.debugMode) {
            Logs.print(3, controller.logTag(), "Show Failed: $errorMessage")
        }
        ByteDecodeState(adSettings).dispatch(3, errorMessage)

        if (message != null) {
            val config = Services.config
            val ad = controller.type.name
            if ((config.flags and 0x10) == 16) {
                val bundle = Bundle()
                bundle.putString("ad", ad)
                bundle.putString("action", "ShowSkipped")
                bundle.putString("msg", message)
                config.logEvent(bundle, "CAS_Fail")
            }
        }
    }

    fun show(activity: Activity?) {
        // Returns without any failure event when the controller has no ad manager.
        val state = controller.adManager ?: return
        val manager = controller.activityHolder
        // A given activity replaces the weakly held one for later calls; without one, the held
        // activity and then the services' current activity are tried.
        if (activity != null) {
            manager.activityRef = WeakReference(activity)
        }
        val context = activity ?: manager.activityRef?.get() as? Activity
        ?: Services.activities.getCurrentActivity()

        if (context == null) {
            b_2.U(6, controller.logTag(), ": Activity to present ads are lost")
            failShow(0, "NoContext")
            return
        }

        val now = System.currentTimeMillis()
        // Recorded before the checks below, so a refused call still moves it.
        shownAt = now
        val visibleContent = current
        if (visibleContent != null) {
            // e.g. a visible start at 1000 and now at 9000 fails with 2002, while now at 12000
            // skips the old presenter and continues.
            if (visibleContent.shownAt + 10_000L >= now) {
                failShow(2002, "Displayed:${visibleContent.agent?.network}")
                return
            }

            val dif = shownAt - visibleContent.shownAt
            Logs.print(6, controller.logTag(), "Visible ads skipped after timeout: $dif")
            // The stale presenter reports with a null message, so no analytics event is logged,
            // and it stays current until present or reset replaces it.
            visibleContent.failShow(0, null)
        }

        if (Services.isAppPaused()) {
            failShow(2003, "AppPaused")
            return
        }

        // A ready agent takes priority over every fallback below.
        val showAgent = controller.getReadyAgent()
        if (showAgent != null) {
            present(showAgent, context)
            return
        }
        val waterfall = controller.waterfall
        if (Services.isConnected()) {
            // Present the integration report instead of an ad
            val applicationContext = context.applicationContext
            val report = j1_2(0)
            report.b = applicationContext
            val managerId = b_2.T(state)
            report.c = managerId
            val location = d_2.H(applicationContext, managerId)
            report.d = location
            report.f = state.collectInfo()
            report.g = ArrayList<NetworkIntegration>()
            report.h = IntegrationStatus()
            // Expected adapter version per network name; a name missing from the map passes null
            // to the comparison.
            val supportedVersions = hashMapOf(
                "AdMob" to "23.6.0.0",
                "Vungle" to "7.4.2.0",
                "Kidoz" to "9.1.2.0",
                "Chartboost" to "9.8.2.0",
                "Unity" to "4.13.0.0",
                "AppLovin" to "13.0.1.0",
                "SuperAwesome" to "9.4.0.0",
                "Facebook" to "6.18.0.1",
                "InMobi" to "10.8.0.0",
                "myTarget" to "5.20.1.0",
                "PSVTarget" to "3.9.9",
                "IronSource" to "8.6.1.0",
                "Yandex" to "27.8.1.0",
                "DTExchange" to "8.3.5.0",
                "Mintegral" to "16.9.31.0",
                "Pangle" to "6.4.0.5",
                "HyprMX" to "6.4.2.0",
                "Smaato" to "22.7.1.0",
                "StartIO" to "5.1.0.0",
                "Bigo" to "5.1.0.0",
                "Madex" to "1.6.0.0",
                "LoopMe" to "9.0.9.0",
                "Ogury" to "5.8.0.0",
                "CASExchange" to "3.9.8",
                "PSVTarget" to "3.9.9"
            )
            val notIntegrated = ArrayList<NetworkIntegration>()
            val invalid = ArrayList<NetworkIntegration>()
            val networks = AdNetworks.getAll()
            @Suppress("UNCHECKED_CAST")
            val rows = report.g as ArrayList<NetworkIntegration>
            // Reads the first 25 entries of AdNetworks.getAll and skips empty names.
            for (index in 0 until 25) {
                val net = networks[index]
                if (net.length == 0) continue
                val displayName = AdNetworks.getDisplayName(net)
                // A missing adapter class lists the network as not integrated only if the second
                // class-path lookup also returns null; otherwise an InvalidAdapter stands in, as
                // it does for any other Throwable.
                val adapter: NetworkAdapter = try {
                    Services.adapters.createAdapter(net)
                } catch (e: ClassNotFoundException) {
                    if (b_2.b0("com.cleversolutions" + Services.adapters.adapterClassPath(net)) == null) {
                        val status = IntegrationStatus("Not integrated", status = 7)
                        notIntegrated.add(NetworkIntegration(displayName, status))
                        continue
                    }
                    InvalidAdapter(displayName, "")
                } catch (e: Throwable) {
                    InvalidAdapter(displayName, e.toString())
                }

                val row = NetworkIntegration(displayName)
                try {
                    val adapterVersion = adapter.getAdapterVersion()
                    val requiredAdapter = supportedVersions[net]
                    row.adapterStatus = if (j1_2.r(adapterVersion, requiredAdapter)) {
                        IntegrationStatus(adapterVersion, status = 1)
                    } else {
                        IntegrationStatus(
                            adapterVersion,
                            "The Adapter is not supported, please try update version to $requiredAdapter",
                            8
                        )
                    }
                    // An InvalidAdapter marks the SDK invalid; otherwise the SDK version is
                    // checked against its minimum and then against the adapter's own integration
                    // check, and a failure in either gives status 8.
                    row.sdkStatus = if (adapter is InvalidAdapter) {
                        IntegrationStatus("Invalid", adapter.errorMessage ?: "", 8)
                    } else {
                        val name = a_2.g0(adapter.getNetworkClass()).name
                        row.details = report.p(adapter, net)
                        val versionAndVerify = adapter.getVersionAndVerify()
                        val requiredVersion = adapter.getRequiredVersion()
                        if (j1_2.r(versionAndVerify, requiredVersion)) {
                            val integrationError = adapter.getIntegrationError(report.b as Context)
                            if (integrationError != null)
                                IntegrationStatus(versionAndVerify, integrationError, 8)
                            else
                                IntegrationStatus(versionAndVerify, name, 1)
                        } else {
                            IntegrationStatus(
                                versionAndVerify,
                                "Minimum ad network sdk version required: \n$requiredVersion",
                                8
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Any throw above marks the SDK not integrated and keeps whatever adapter
                    // status was already set.
                    row.sdkStatus = IntegrationStatus("Not integrated", status = 8)
                }
                // A row with status 8 on either side goes to invalid.
                if (row.sdkStatus.status != 8.toByte() && row.adapterStatus.status != 8.toByte()) {
                    rows.add(row)
                } else {
                    invalid.add(row)
                }
            }
            // Adapters with errors are listed first
            rows.addAll(0, invalid)
            // rows already includes the invalid rows here, so 3 valid and 2 invalid reads 3/5 with
            // status 7. Valid rows alone show their count with status 1, and no rows show 0 over
            // the not-integrated count with status 8.
            report.h = if (invalid.isNotEmpty()) {
                IntegrationStatus(
                    "${rows.size - invalid.size}/${rows.size}",
                    status = 7,
                    title = "Mediation adapters "
                )
            } else if (rows.isNotEmpty()) {
                IntegrationStatus(rows.size.toString(), status = 1, title = "Mediation adapters ")
            } else {
                IntegrationStatus("0/${notIntegrated.size}", status = 8, title = "Mediation adapters ")
            }
            // Not-integrated rows are appended after the summary, so they stay out of its counts.
            rows.addAll(notIntegrated)
            val countryCode = location?.countryIso
            report.i_3 = if (countryCode != null) {
                IntegrationStatus(countryCode, status = 1, title = "Country ISO code")
            } else {
                IntegrationStatus()
            }
            present(InitializeReport(report, waterfall, ContentListeners.create()), context)
            return
        }

        // Rewarded requests are redirected to a new presenter on the interstitial controller that
        // keeps the same requestId and uses the resolved activity.
        if (controller.type == AdScope.Rewarded) {
            if (Services.debugMode)
                b_2.U(3, controller.logTag(), ": Ad not ready. But impression redirected to Interstitial Ad")

            FullscreenAdPresenter(state.interstitial, adSettings).apply {
                requestId = this@FullscreenAdPresenter.requestId
            }.show(context)
            return
        }

        val lastPageAgent = state.lastPageAd
        if (lastPageAgent != null) {
            // Fallback LastPageAd instead of fullscreen Ad
            present(LastPageReport(lastPageAgent, waterfall, ContentListeners.create()), context)
            return
        }

        // Nothing can be shown, so the reason is chosen in order: no network, no configured units,
        // an exhausted waterfall with no bidding pending, and otherwise still loading. The last
        // two share code 1001.
        reset()

        if (!Services.network.isAvailable()) {
            failShow(2, "NoNet")
        } else if (waterfall.units.isEmpty() && controller.bidding.units.isEmpty()) {
            failShow(6, "NoConfig")
        } else if (waterfall.position >= waterfall.units.size && controller.bidding.pendingRequest == null
            && !controller.bidding.auctionJob.isActive
        ) {
            failShow(1001, "NoFill")
        } else {
            failShow(1001, "Loading")
        }
        // Passing null makes only the controller refresh step run.
        finishAgent(null)
    }

    fun present(agent: BaseMediationAd, activity: Activity) {
        // Under SdkCore state 5 showState becomes 3, and finishAgent skips its refresh under that
        // same state.
        if (SdkCore.getState() == 5) {
            controller.showState = 3
        }
        // The presenter becomes current before the agent shows, so the callbacks' current checks
        // accept this instance.
        current = this
        this.agent = agent
        logAction("TryShow", agent)
        agent.log("Try show", true)
        agent.setStatusCode(0)

        agent.setContentListener(this)
        // The agent shows later on the main dispatcher, so callbacks may arrive after present
        // returns.
        TaskDispatcher.main.schedule(requestId, Runnable { agent.show(activity) })
    }

    /**
     * Clears the shared current presenter and pending timer, which affects every instance, not
     * only this one.
     */
    fun reset() {
        current = null
        agent = null
        pendingTimer?.cancel()
        pendingTimer = null
        b_2.V(job)
    }

    /**
     * Releases the agent through its manager when one is given. Unless SdkCore state is 5, it also
     * resets showState to 0 (unless it is 4) and refreshes the controller.
     */
    fun finishAgent(agent: BaseMediationAd?) {
        if (agent != null) {
            b_2.Y(agent)
            agent.manager?.release(agent)
        }
        if (SdkCore.getState() != 5) {
            if (controller.showState != 4) {
                controller.showState = 0
            }
            controller.refresh()
        }
    }

    /**
     * Shared by all instances, so only one presenter can be current at a time.
     */
    companion object {
        val lastShowTime = AtomicLong(0L)
        var pendingTimer: TaskExecutor? = null
        var current: FullscreenAdPresenter? = null
    }
}
