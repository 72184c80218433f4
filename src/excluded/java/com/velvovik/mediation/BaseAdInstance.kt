package com.velvovik.mediation

import ads.AdInstance
import ads.AdScope
import ads.AdSettings
import com.velvovik.adapters.exchange.rendering.video.ReferenceHolder
import com.velvovik.internal.mediation.BiddingHost
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.google.android.play.core.appupdate.b_2
import org.json.JSONException
import settings.DebugSettings
import java.lang.ref.WeakReference

/**
 * The basic implementation of the ad instance.
 */
abstract class BaseAdInstance(
    placementId: String,
    networkInfo: AdapterInfo
) : AdInstance {

    /**
     * Placement ID for the ad.
     */
    var placementId: String = placementId

    /**
     * The network information for the ad instance.
     */
    var networkInfo: AdapterInfo = networkInfo

    @JvmField
    var retryDelay: Int = b_2.P(DebugSettings.instance)

    @JvmField
    val managerRef: ReferenceHolder = ReferenceHolder(null)

    /**
     * The last error message for the last request.
     */
    var error: String = ""

    /**
     * The current status code of the ad instance.
     */
    var statusCode: Int = 0
        internal set

    @JvmField
    var nextRequestTime: Long = 0

    override val identifier: String
        get() = placementId

    /**
     * The time in milliseconds left until the next request, or -1.
     */
    val penaltyTimeLeft: Int
        get() {
            // Stays -1 both when no time is set and once the time has passed; a positive value is
            // the milliseconds left.
            return if (nextRequestTime > 0) {
                (nextRequestTime - System.currentTimeMillis()).takeIf { it >= 0 }
                    ?.toInt() ?: -1
            } else -1
        }

    internal var manager: BiddingHost?
        get() {
            // Held weakly, so this instance does not keep its manager alive; null once it is
            // collected.
            return managerRef.ref?.get() as BiddingHost?
        }
        set(value) {
            managerRef.ref = value?.let { WeakReference(it) }
        }

    final override var creativeIdentifier: String? = null

    final override var priceAccuracy: Int = 0

    /**
     * Begins a request for the ad instance.
     */
    @Throws(JSONException::class)
    open fun beginRequest() {
        error = ""
        statusCode = 2 // Loading
        // Marks the request start; lastResponseTime measures from here, and it also serves as the
        // earliest next request time.
        nextRequestTime = System.currentTimeMillis()
    }

    /**
     * Disposes the ad instance.
     */
    open fun disposeAd() {
        creativeIdentifier = null
        // Only status 3 returns to 0; failure and ignore codes survive disposal.
        if (statusCode == 3) {
            statusCode = 0
        }
    }

    override val adType: AdScope
        get() = manager?.adType ?: AdScope.None

    /**
     * Returns the application context of the application from
     * which the ad request are sent.
     */
    val contextService: ContextService
        get() = Services.contextService

    /**
     * Returns the app privacy settings for the ad request.
     */
    val privacySettings: PrivacySettings
        get() = Services.privacySettings

    /**
     * Returns the network name.
     */
    override val network: String
        get() = (networkInfo as NetworkInfo2).net

    /**
     * The current status of the ad instance as a string.
     */
    val status: String
        get() = when (statusCode) {
            1 -> "Pending"
            2 -> "Loading"
            30 -> "Internal error"
            32 -> "No internet connection detected"
            33 -> "No Fill"
            35 -> "Reached cap for user"
            36 -> "Invalid configuration"
            40 -> "Timeout"
            41 -> "Below Floor"
            51 -> "Not supported"
            52 -> "Init failed"
            // 71, 72 and 73 are the ignore states set by toggleIgnoreMode.
            71,
            72,
            73 -> "Ignored"
            else -> ""
        }

    val impressionDepth: Int
        get() = Services.impressionDepth

    /**
     * Is app running in demo or test mode.
     */
    val isDemo: Boolean
        get() = Services.isDemo()

    /**
     * The user ID.
     */
    val userID: String
        get() = Services.userId

    /**
     * Returns the version of the mediation SDK adapter.
     */
    val versionInfo: String
        get() {
            return try {
                Services.adapters.findAdapter(network)?.adapterVersion ?: ""
            } catch (ignored: Throwable) {
                ""
            }
        }

    val adSettings: AdSettings
        get() = DebugSettings.instance

    val lifetimeRevenue: Double
        get() = Services.revenueMicros / 1e6

    internal val lastResponseTime: Long
        get() = if (nextRequestTime > 0) System.currentTimeMillis() - nextRequestTime else 0

    internal open fun isRequestAllowed(): Boolean {
        // Codes 40 and above (timeout, below floor, unsupported, init failed, ignored) block
        // requests until the status changes.
        return statusCode < 40
                && nextRequestTime < System.currentTimeMillis()
    }

    /**
     * Called when the ad instance fails to load.
     *
     * @param message A message describing the error.
     * @param code The error code indicating the type of failure.
     * @param retryInterval The interval in milliseconds to wait before retrying.
     */
    open fun onRequestFailed(
        message: String,
        code: Int,
        retryInterval: Int
    ) {
        when (code) {
            // Fixed delays: code 2 maps to 32 for 10 s, 6 to 36 and 1004 to 35 for 500 s, 1001
            // clears at once.
            2 -> setErrorDelay(message, 32, 10000)
            6 -> setErrorDelay(message, 36, 500000)
            1001 -> setErrorDelay(message, 0, 0)
            1004 -> setErrorDelay(message, 35, 500000)
            else -> setErrorDelay(message, if (code <= 6) 30 + code else 30, retryInterval)
        }
    }

    internal open fun onRequestTimeout() {
        // An ignored instance keeps status 71 even after a timeout.
        if (statusCode != 71) {
            statusCode = 40 // Timeout
        }
    }

    /**
     * Switches between normal and ignored states: 1 and 71 swap, 3 and 73 swap, 72 is cleared,
     * anything else becomes 72.
     */
    open fun toggleIgnoreMode() {
        when (statusCode) {
            1 -> statusCode = 71
            3 -> statusCode = 73
            71 -> statusCode = 1
            // Clears the error and any penalty so the instance can be requested again.
            72 -> setErrorDelay("", 0, 0)
            73 -> statusCode = 3
            else -> statusCode = 72
        }
        manager?.onInstanceStatusChanged(this)
    }

    open fun getPlacementKey(): String {
        return placementId
    }

    internal open fun setErrorDelay(message: String, status: Int, delay: Int) {
        // Zero delay clears the penalty; the error text and status stay unchanged while ignored
        // (71).
        if (delay == 0) {
            if (statusCode != 71) {
                error = message
                statusCode = 0
            }
            nextRequestTime = 0
            return
        }
        error = message
        // Status 71 is kept so a failure does not end ignore mode, but the message is still
        // stored.
        if (statusCode != 71) {
            statusCode = status
        }
        if (delay < 0) {
            // Grow the retry delay by a third on each failure, capped
            nextRequestTime = System.currentTimeMillis() + retryDelay
            // Each failure waits the current delay, then grows it by a third, e.g. 30000 to 40000,
            // capped at 500000 ms.
            retryDelay = (retryDelay + retryDelay / 3).coerceAtMost(500000)
        } else {
            nextRequestTime = System.currentTimeMillis() + delay
            // A fixed delay resets the growing delay to its default.
            retryDelay = b_2.P(DebugSettings.instance)
        }
    }
}
