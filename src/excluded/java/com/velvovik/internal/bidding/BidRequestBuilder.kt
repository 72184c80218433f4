/*
 * Writes a bid request as JSON through a caller-supplied JSONStringer, using OpenRTB-style field
 * names. buildBidRequest writes device, regs, currency and block lists and returns with the root
 * object still open. writeApp, writeImp and writeUser each leave their own object open, so the
 * caller must add the sections and close them in order. placeBid stores the floor, attaches the
 * unit and hands this builder to unit.requestBid. Reading the floor back through getBidFloor marks
 * that unit as floor-applied. One requestId is shared by the request id, the imp id and the unit's
 * bidRequestId.
 */
package com.velvovik.internal.bidding

import adsource.AdSource
import android.content.Context
import android.os.Build
import com.velvovik.internal.impl.BidTimeout
import com.velvovik.internal.services.Services
import com.velvovik.mediation.bidding.BidUnit
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlin.math.floor
import org.json.JSONStringer

internal class BidRequestBuilder(val context: Context, val manager: AdSource) : BidTimeout() {

    /**
     * Generated once per builder, so every bid placed through it carries the same id.
     */
    private val requestId = UUID.randomUUID().toString()
    private val sessionInfo = Services.targeting
    /**
     * Set only by placeBid; a value of zero leaves floorApplied false.
     */
    private var bidFloor = 0.0

    // Leaves the "app" object open
    fun writeApp(id: String, publisherId: String, stringer: JSONStringer) {
        // Only the optional fields are skipped when empty or null; "bundle" and "privacypolicy"
        // are always written.
        stringer.key("app").`object`()
        if (id.isNotEmpty()) stringer.key("id").value(id)
        if (publisherId.isNotEmpty()) {
            stringer.key("publisher").`object`()
                    .key("id").value(publisherId)
                .endObject()
        }
        stringer.key("bundle").value(context.applicationContext.packageName)

        sessionInfo.run {
            if (storeUrl != null) stringer.key("storeurl").value(storeUrl)
            stringer.key("privacypolicy").value(1)
            if (appName != null) {
                stringer.key("name").value(appName)
            }
            if (appVersion != null) {
                stringer.key("ver").value(appVersion)
            }
        }
    }

    fun buildBidRequest(): JSONStringer {
        // Opens the root, device and geo objects in one chain; the country lines that follow still
        // write inside geo.
        val stringer = JSONStringer()
            .`object`()
                .key("id").value(requestId)
                .key("at").value(1)
                .key("device").`object`()
                    .key("geo").`object`()
                if (sessionInfo.country != null) {
                    stringer
                        .key("country").value(sessionInfo.country)
                        .key("type").value(2)
                }

                    // This endObject closes geo, so the keys after it belong to device.
                    stringer
                        .endObject()
                        .key("ua").value(sessionInfo.userAgent)
                        .key("dnt").value(0)
                        .key("lmt").value(sessionInfo.limitAdTracking)
                    if (sessionInfo.ip != null) stringer.key("ip").value(sessionInfo.ip)
                    if (sessionInfo.ipv6 != null) stringer.key("ipv6").value(sessionInfo.ipv6)
                    if (sessionInfo.advertisingId != null) stringer.key("ifa").value(sessionInfo.advertisingId)
                    stringer.key("devicetype").value(sessionInfo.deviceType)
                        .key("make").value(Build.MANUFACTURER)
                        .key("model").value(Build.MODEL)
                        .key("os").value("Android")
                        .key("osv").value(Build.VERSION.RELEASE)
                        .key("language").value(Locale.getDefault().language)
                        .key("carrier").value(sessionInfo.carrier)
                        .key("connectiontype").value(Services.networkState.connectionType())

                // When audience is 1, the MD5 device id is omitted; the same check gates the
                // device ext below.
                if (Services.privacy.audience != 1) {
                    sessionInfo.deviceIdMd5?.let {
                        stringer.key("dpidmd5").value(it)
                    }
                }

                val displayMetrics = context.resources.displayMetrics
                stringer.key("w").value(displayMetrics.widthPixels)
                        .key("h").value(displayMetrics.heightPixels)
                        .key("pxratio").value(displayMetrics.density)
                        .key("ppi").value(displayMetrics.densityDpi)
                if (Services.privacy.audience != 1) {
                    // The ext object is written even when vendorId is null, giving an empty ext.
                    stringer.key("ext").`object`()
                    sessionInfo.vendorId?.let {
                        stringer.key("ifv").value(it)
                    }
                    stringer.endObject()
                }
                // Closes device and opens regs in the same chain.
                stringer.endObject()
            .key("regs").`object`()

        val pvs = Services.privacy

        // A null from isCoppa omits the coppa key rather than sending 0.
        pvs.isCoppa("")?.let {
            stringer.key("coppa").value(if (it) 1 else 0)
        }

        stringer.key("gdpr").value(if (pvs.isGdprApplied()) 1 else 0)
        // With regulation "ccpa", us_privacy is written twice: here in regs and again in regs.ext.
        if (pvs.regulation == "ccpa")
            stringer.key("us_privacy").value(pvs.usPrivacyString(""))
        stringer.key("ext").`object`()
        if (pvs.regulation == "gdpr")
            pvs.hasConsent("")?.let {
                stringer.key("consent").value(if (it) 1 else 0)
            }
        if (pvs.regulation == "ccpa") {
            stringer.key("us_privacy").value(pvs.usPrivacyString(""))
        }
        pvs.tcfConsentString("")?.let {
            stringer.key("tcf_consent_string").value(it)
        }
        // The first endObject closes regs.ext and the second closes regs. tmax 4000 is the fixed
        // time limit sent with every request.
        stringer.endObject()
        stringer.endObject()
            .key("cur").array()
                .value("USD")
            .endArray()
            .key("tmax").value(4000)

        if (Services.isTestMode()) {
            stringer.key("test").value(1)
        }

        // Each block list is written only when non-null; an empty list still produces an empty
        // array.
        sessionInfo.blockedCategories?.let {
            stringer.key("bcat").array()
            for (name in it) stringer.value(name)
            stringer.endArray()
        }
        sessionInfo.blockedAdvertisers?.let {
            stringer.key("badv").array()
            for (name in it) stringer.value(name)
            stringer.endArray()
        }
        sessionInfo.blockedApps?.let {
            stringer.key("bapp").array()
            for (name in it) stringer.value(name)
            stringer.endArray()
        }

        // Returned with the root object open so the caller can append imp, app and user before
        // closing it.
        return stringer
    }

    // Leaves the "imp" array and its object open
    fun writeImp(placementId: String,
                 displayManager: String?,
                 displayManagerVer: String?,
                 stringer: JSONStringer) {
        // Opens both the imp array and its first object, and neither is closed here.
        stringer.key("imp").array().`object`()
            .key("id").value(requestId)
            .key("tagid").value(placementId)

        displayManager?.let {
            stringer.key("displaymanager").value(it)
        }
        displayManagerVer?.let {
            stringer.key("displaymanagerver").value(it)
        }
        // Calling getBidFloor marks the attached unit when the floor is positive.
        val bidFloor = getBidFloor()
        // Truncates to cents rather than rounding: 1.239 becomes floor(123.9) / 100 = 1.23.
        stringer.key("bidfloor").value(floor(bidFloor * 100) / 100)
            .key("bidfloorcur").value("USD")
            .key("secure").value(sessionInfo.secureRequest)

    }

    /**
     * Closes only the ext object; the "user" object stays open for the caller.
     */
    fun writeUser(stringer: JSONStringer, vararg extras: Pair<String, String>) {
        val privacySettings = Services.privacy
        stringer.key("user").`object`()
        if (privacySettings.audience != 1) {
            stringer.key("id")
            if (Services.userId.isNotEmpty()) {
                stringer.value(Services.userId)
            } else {
                // Falls back from advertisingId to vendorId to deviceIdMd5, in that order.
                stringer.value(sessionInfo.advertisingId ?: sessionInfo.vendorId ?: sessionInfo.deviceIdMd5)
            }
        }
        stringer.key("ext").`object`()
        if (privacySettings.regulation == "gdpr") {
            privacySettings.hasConsent("")?.let {
                // Consent is written as the string "1" or "0" here, but as a number in regs.ext.
                stringer.key("consent").value(if (it) "1" else "0")
            }
        }
        // Extras are written in argument order after consent.
        extras.forEach {
            stringer.key(it.first).value(it.second)
        }
        stringer.endObject()
    }

    fun getBidFloor(): Double {
        if (bidFloor > 0.0) {
            // Marks the attached unit as requested with a floor
            ((attachedRef as WeakReference<*>?)?.get() as BidUnit?)?.floorApplied = true
        }
        return bidFloor
    }

    fun placeBid(unit: BidUnit, bidFloor: Double) {
        this.bidFloor = bidFloor
        // floorApplied is reset and the unit attached before requestBid, so a getBidFloor call
        // during the request marks this unit.
        unit.floorApplied = false
        attach(unit)
        unit.bidRequestId = requestId
        unit.requestBid(this)
    }
}
