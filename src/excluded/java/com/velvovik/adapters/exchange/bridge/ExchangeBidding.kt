/*
 * Turns a mediation BidRequest into an AdUnitConfig and posts it as an OpenRTB auction request on
 * the AsyncTask thread pool. loadAd maps mediationLibType to a banner, interstitial or video
 * config, and writes the account and user values into shared static fields. It then builds a
 * LoadContext with a nested requester whose fields carry the config, a UrlBuilder of request
 * parameters, and the response handler. Before any network call it checks the config id, context,
 * consent, INTERNET permission and connectivity. The bidResponse and adConfig fields are later
 * read by createAd to build the ad object, and release cancels the in-flight task and drops every
 * reference.
 */
package com.velvovik.adapters.exchange.bridge

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.AsyncTask
import android.text.TextUtils
import builders.UrlBuilder
import com.velvovik.adapters.exchange.AdSize
import com.velvovik.adapters.exchange.BannerParameters
import com.velvovik.adapters.exchange.ExchangeEndpoints
import com.velvovik.adapters.exchange.ExchangeSettings
import com.velvovik.adapters.exchange.api.data.AdUnitType
import com.velvovik.adapters.exchange.configuration.AdUnitConfig
import com.velvovik.adapters.exchange.rendering.bidding.data.bid.BidResponse
import com.velvovik.adapters.exchange.rendering.bidding.loader.LoaderResponseHandler
import com.velvovik.adapters.exchange.rendering.models.openrtb.OpenRtbRequest
import com.velvovik.adapters.exchange.rendering.networking.NetworkTask
import com.velvovik.adapters.exchange.rendering.networking.RequestParams
import com.velvovik.adapters.exchange.rendering.networking.parameters.BasicParameters
import com.velvovik.adapters.exchange.rendering.networking.parameters.ConfigParameters
import com.velvovik.adapters.exchange.rendering.networking.parameters.PresetParameters
import com.velvovik.adapters.exchange.rendering.networking.parameters.RequestParameter
import com.velvovik.adapters.exchange.rendering.sdk.SdkRegistry
import com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.ConnectionInfoManager
import com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.DeviceInfoManager
import com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.UserConsentManager
import com.velvovik.adapters.exchange.rendering.utils.helpers.AppInfo
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.internal.bidding.BidRequest
import com.velvovik.mediation.BaseMediationAd
import com.velvovik.mediation.NetworkData
import com.velvovik.mediation.bidding.BiddingResult
import com.velvovik.mediation.bidding.BiddingUnit
import renritec.ads.MultiTypeHolder
import loading.LoadContext
import app.renritec.common.AnalyticsLogger
import org.json.JSONObject
import r9.h_2
import registry.ManagerRegistry
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ExchangeBidding(id: String, mediationLibType: Int, state: NetworkData) :
    BiddingUnit(id, mediationLibType, state) {

    /**
     * Outer loader from the last loadAd; release reaches the network task through it.
     */
    @JvmField
    var loadContext: LoadContext? = null

    @JvmField
    var bidResponse: BidResponse? = null

    /**
     * Config built by the last loadAd. createAd prefers it over the config carried in the
     * response.
     */
    @JvmField
    var adConfig: AdUnitConfig? = null

    override fun loadAd(request: BidRequest) {
        // Convert the request to the format used by the bidding
        val adConf = AdUnitConfig().also {
            it.configId = placementId
            it.bidFloor = request.getBidFloor().toFloat()
            // Any type other than 1, 2 or 4 throws h_2 before settings or the loader are touched.
            when (mediationLibType) {
                // Banner
                1 -> {
                    val adSource = request.manager!!
                    it.addAdFormat(AdUnitType.BANNER)
                    val sizes = ArrayList<AdSize>().apply {
                        // A fallback size, when used, goes in first, ahead of the fixed size. For
                        // example, an adaptive 320x50 source with a 300x250 fallback gives
                        // [300x250, 320x50]. Otherwise the list holds only width x height.
                        val secondarySize = if (adSource.isAdaptive() || adSource.mode == 3) {
                            adSource.getFallbackSize()
                        } else {
                            null
                        }
                        secondarySize?.let {
                            add(AdSize(it.width, it.height))
                        }
                        add(AdSize(adSource.width, adSource.height))
                    }
                    it.bannerParameters = BannerParameters().apply {
                        adSizes = sizes
                    }
                }

                // Interstitial
                2 -> {
                    it.adFormats.add(AdUnitType.INTERSTITIAL)
                    // Interstitial and video use the same skip and close delays; muting follows
                    // adSettings.
                    it.skipDelay = 6
                    it.closeDelay = 5
                    it.isMuted = adSettings.isMuted
                }

                // Video
                4 -> {
                    it.addAdFormat(AdUnitType.VAST)
                    // Video is the only type marked both rewarded and video.
                    it.isRewarded = true
                    it.skipDelay = 6
                    it.closeDelay = 5
                    it.isMuted = adSettings.isMuted
                    it.isVideoAd = true
                }

                else -> throw h_2()
            }
        }

        // Update keys
        val accountId = request.sessionInfo.accountId
        if (accountId != null) {
            // Written under the ExchangeSettings class lock. A null account id leaves the previous
            // value in place.
            synchronized(ExchangeSettings::class.java) {
                ExchangeSettings.prebidServerAccountId = accountId
            }
        }
        // Static fields rewritten on every load; the user id may be cleared again by the consent
        // check below.
        androidx.appcompat.app.a_2.c = request.sessionInfo.userId
        androidx.appcompat.app.a_2.d = request.sessionInfo.audience == 1

        // Fire loading request
        adConfig = adConf
        // Each call creates a fresh loader, and the nested requester is built on it below.
        val loader = LoadContext().apply {
            response = LoaderResponseHandler(this, 0)
            config = adConf
            listener = this@ExchangeBidding
            isLoadInProgress = AtomicBoolean()
        }
        if (loader.listener == null) {
            AnalyticsLogger.error("a", "Listener is null")
        } else if ((loader.isLoadInProgress as AtomicBoolean).compareAndSet(false, true)) {
            (loader.isLoadInProgress as AtomicBoolean).set(true)
            var queryArgs = ""
            // The nested LoadContext reuses its fields with other types: requester holds the
            // AdUnitConfig, isLoadInProgress holds the UrlBuilder, listener holds the response
            // handler, and config holds the request name "bidrequest". Later code casts them back
            // to these types.
            if (loader.requester == null) {
                val input = MultiTypeHolder(25)
                val handler = loader.response as LoaderResponseHandler?
                val newRequester = LoadContext()
                newRequester.config = ""
                newRequester.requester = adConf
                val context: Context? = SdkRegistry.getContext()
                val resources: Resources? = context?.resources
                val browserCallable: Boolean
                // With no context, the browser is treated as not callable; otherwise d_2.f decides
                // using an intent for AdBrowserActivity.
                if (context == null) {
                    AnalyticsLogger.print(3, "e", "isBrowserActivityCallable(): returning false. Context is null")
                    browserCallable = false
                } else {
                    browserCallable =
                        com.bumptech.glide.d_2.f(context, Intent(context, AdBrowserActivity::class.java))
                }
                // Order matters: the parameters are later applied with addTo, in this list order,
                // onto the copied request.
                val parameters = ArrayList<RequestParameter>()
                parameters.add(BasicParameters(adConf, resources, browserCallable))
                parameters.add(PresetParameters(1))
                parameters.add(PresetParameters(0))
                val configParameters = ConfigParameters(0)
                configParameters.config = adConf
                parameters.add(configParameters)
                parameters.add(PresetParameters(2))
                parameters.add(ConfigParameters(1))
                newRequester.isLoadInProgress = UrlBuilder(ArrayList(parameters), input, false, 5)
                newRequester.listener = handler
                newRequester.config = "bidrequest"
                loader.requester = newRequester
            }
            val bidRequester = loader.requester as LoadContext
            // An empty config id goes to the handler's onError, and no network call is made.
            if (TextUtils.isEmpty((bidRequester.requester as AdUnitConfig).configId)) {
                (bidRequester.listener as LoaderResponseHandler?)?.onError("No configuration id specified.")
            } else if (SdkRegistry.getContext() == null) {
                bidRequester.sendError("Context is null", "Context is null. Can't continue with ad request")
            } else {
                val managers: ManagerRegistry = SdkRegistry.managers
                val consentManager = managers.consentManager as UserConsentManager
                // 0 maps to false, 1 to true, and any other value to null (unknown).
                val subjectToGdpr: Boolean? = when (consentManager.subjectToGdpr) {
                    0 -> false
                    1 -> true
                    else -> null
                }
                val purposeConsents = consentManager.purposeConsents
                val purposeConsent: Boolean?
                if (purposeConsents != null && purposeConsents.length > 0) {
                    val charAt = purposeConsents[0]
                    if (charAt == '1') {
                        purposeConsent = true
                    } else if (charAt == '0') {
                        purposeConsent = false
                    } else {
                        AnalyticsLogger.print(5, "", "Can't get GDPR purpose consent, unsupported char: $charAt")
                        purposeConsent = null
                    }
                } else {
                    purposeConsent = null
                }
                // Drop the stored value when the purpose consent is required but not given
                if (!(purposeConsent == null && subjectToGdpr == null || purposeConsent == null && subjectToGdpr == false) &&
                    purposeConsent != true
                ) {
                    // The user id is kept only when consent is true, or when consent is unknown
                    // and GDPR is not known to apply. Tracing the condition: subject true with
                    // consent null clears it; subject false with consent false clears it; subject
                    // null with consent null keeps it.
                    androidx.appcompat.app.a_2.c = null
                }
                // A missing device manager or a missing INTERNET permission ends the load with
                // sendError.
                val deviceManager = managers.deviceManager as DeviceInfoManager?
                if (deviceManager != null && deviceManager.hasPermission("android.permission.INTERNET")) {
                    val connectionManager = managers.connectionManager as ConnectionInfoManager?
                    if (connectionManager != null && connectionManager.getConnectionType() != 1) {
                        val urlBuilder = bidRequester.isLoadInProgress as UrlBuilder
                        val sourceInput = urlBuilder.input as MultiTypeHolder
                        var input: MultiTypeHolder? = MultiTypeHolder(25)
                        // Deep copy of the bid request
                        try {
                            // Java serialization makes a deep copy, so the parameters change the
                            // copy while the builder's source request stays unchanged.
                            val stream = ByteArrayOutputStream()
                            ObjectOutputStream(stream).writeObject(sourceInput.value as OpenRtbRequest?)
                            val bytes = stream.toByteArray()
                            val inputStream = ByteArrayInputStream(bytes)
                            input?.value = ObjectInputStream(inputStream).readObject() as OpenRtbRequest?
                        } catch (e: Exception) {
                            AnalyticsLogger.error("a", "Failed to make deep copy of bid request")
                            input = null
                        }
                        @Suppress("UNCHECKED_CAST")
                        for (parameter in urlBuilder.parameters as ArrayList<RequestParameter>) {
                            parameter.addTo(input)
                        }
                        val params = RequestParams()
                        params.url = ExchangeEndpoints.auctionUrl
                        try {
                            // The JSON body is used only when it is non-empty; otherwise, or on
                            // failure, queryArgs stays empty.
                            val json: JSONObject = (input!!.value as OpenRtbRequest).getJsonObject()
                            if (json.length() > 0) {
                                queryArgs = json.toString()
                            }
                        } catch (e: Exception) {
                            AnalyticsLogger.error("a", "Failed to add OpenRTB query arg")
                        }
                        params.queryArgs = queryArgs
                        params.requestType = "POST"
                        params.userAgent = AppInfo.userAgent
                        // The request is named from the nested config, which holds "bidrequest".
                        params.name = bidRequester.config as String?
                        val task = NetworkTask(bidRequester.listener as LoaderResponseHandler?)
                        // The task is kept on the requester so that release can cancel it.
                        bidRequester.response = task
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params)
                    } else {
                        bidRequester.sendError(
                            "Either Prebid networkManager is not initialized or Device is offline. Please check the internet connection",
                            "No internet connection detected"
                        )
                    }
                } else {
                    bidRequester.sendError(
                        "Either Prebid DeviceManager is not initialized or android.permission.INTERNET is not specified. Please check",
                        "Internet permission not granted"
                    )
                }
            }
        } else {
            AnalyticsLogger.error("a", "Previous load is in progress. Load() ignored.")
        }
        // Stored on every path, including the early-error paths, so release can always find it.
        loadContext = loader
    }

    override fun release() {
        super.release()
        // Cancels the in-flight task with interruption, then clears the nested response and
        // listener and the outer listener so the handler no longer reaches this unit.
        loadContext?.apply {
            (requester as LoadContext?)?.apply {
                (response as NetworkTask?)?.cancel(true)
                response = null
                listener = null
            }
            listener = null
        }
        loadContext = null
        bidResponse = null
        adConfig = null
    }

    override fun createAd(): BaseMediationAd {
        // bidResponse must be set before this call, or the !! throws a NullPointerException.
        val response = bidResponse!!
        val config = adConfig ?: response.adConfig
        return when (mediationLibType) {
            1 -> ExchangeBidBanner(placementId, response, config)
            // Interstitial and video share one class; its showAd picks the display path from the
            // ad unit type.
            2, 4 -> ExchangeBidAd(placementId, response, config)
            else -> throw h_2()
        }
    }

    override fun handleResponse(result: BiddingResult) {
        if (result.hasError()) {
            result.dispatchError()
        } else {
            // responseFlags is set to 1 only for a successful result, before the base handling
            // runs.
            responseFlags = 1L
            super.handleResponse(result)
        }
    }
}
