/*
 * Base for per-network adapters, driving an init state machine kept in state. initialize()
 * verifies the adapter and moves it from NOT_REQUESTED to PENDING. tryInitialize() then calls the
 * subclass's initMain(): it defers when the registry's pending list names this network, retries on
 * ActivityNotFoundException, and records errors. Listeners collected while pending are called
 * through notifyInitialized(), and InitTask enforces the timeout. Subclasses override the init*
 * factories for the formats they serve; the defaults throw NotSupportedError or return null.
 */
package com.velvovik.mediation

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import ads.AdManager
import ads.AdSettings
import ads.AdSource
import com.bumptech.glide.c_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.TaskRunnable
import com.velvovik.internal.mediation.NetworkInfo2
import com.velvovik.internal.services.Services
import com.velvovik.mediation.bidding.BidUnit
import com.velvovik.sdk.base.TaskExecutor
import com.google.android.play.core.appupdate.b_2
import errors.NotSupportedError
import kotlin.reflect.KClass
import org.json.JSONException
import settings.DebugSettings

private const val TAG = "CAS.AI"

abstract class NetworkAdapter(val net: String) {

    protected abstract fun initMain()

    @Throws(JSONException::class)
    open fun initInterstitial(info: RequestInfo): BaseMediationAd {
        throw NotSupportedError()
    }

    @Throws(JSONException::class)
    open fun initRewarded(info: RequestInfo): BaseMediationAd {
        throw NotSupportedError()
    }

    @Throws(JSONException::class)
    open fun initBidding(
        type: Int,
        info: RequestInfo,
        source: AdSource?
    ): BidUnit? = null

    @Throws(JSONException::class)
    open fun initBanner(
        info: RequestInfo,
        size: AdSource
    ): BaseBannerAd {
        throw NotSupportedError()
    }

    open fun initAppOpenAd(settings: String, manager: AdManager): MediationCallback? = null

    @Throws(JSONException::class)
    open fun prepareSettings(info: RequestInfo) {}

    open fun isEarlyInit(): Boolean = false

    protected open fun initMainFromSecondProcess(context: Context) {}

    internal var errorMessage: String? = null

    protected open fun supportBidding() = 1031

    protected open fun isWaterfallAllowedWithBidding(): Boolean = false

    /**
     * The default ignores all three arguments and only forwards the current privacy settings to
     * onUserPrivacyChanged.
     */
    protected open fun migrateToMediation(
        network: String,
        stateNative: Int,
        info: RequestInfo
    ) = onUserPrivacyChanged(Services.privacySettings)

    abstract fun getAdapterVersion(): String

    protected abstract fun getRequiredVersion(): String

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    protected abstract fun getVersionAndVerify(): String

    /**
     * Reads a static field through get(null) and returns its toString(). An unresolved class or a
     * null value gives "", and a missing field surfaces as the declared NoSuchFieldException.
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    protected fun getConstValue(className: String, constName: String): String {
        val nativeClass = b_2.b0(className) ?: return ""
        val type = nativeClass.getDeclaredField(constName) ?: return ""
        return type.get(null)?.toString() ?: ""
    }

    open fun getIntegrationError(context: Context): String? = null

    open fun getNetworkClass(): KClass<*> = NetworkAdapter::class

    /**
     * Holds one of the companion STATE_ constants; InitTask also reads and writes it.
     */
    internal var state = STATE_NOT_REQUESTED
    /**
     * Created on the first queued listener; set to null after an init error.
     */
    private var listeners: ArrayList<InitListener>? = null

    open fun isInitialized() = state == STATE_INITIALIZED

    fun isDemoAdMode() = Services.isDemoAdModeEnabled()

    internal val adTypeECPM = FloatArray(3)

    internal fun initialize(initListener: InitListener? = null) {
        // isInitialized() may be overridden, so an adapter that already reports success is
        // normalised to STATE_INITIALIZED with no error before the checks below.
        if (isInitialized()) {
            state = STATE_INITIALIZED
            errorMessage = null
        }

        // While pending, the listener is only queued (once) and called later when init ends.
        if (state == STATE_PENDING) initListener?.let { listener ->
            listeners?.run {
                if (!contains(listener)) add(listener)
            } ?: ArrayList<InitListener>().also {
                listeners = it
                it.add(listener)
            }
            return
        }
        // Any other state (initialized, canceled, error, will-initialize) or failed verification
        // calls the listener at once without starting init.
        if (state != STATE_NOT_REQUESTED || !validateBeforeInit()) {
            initListener?.onMediationInitialized(this)
            return
        }

        // Continue if state is not requested and validation ok
        initListener?.let { listener ->
            listeners?.run {
                if (!contains(listener)) add(listener)
            } ?: ArrayList<InitListener>().also {
                listeners = it
                it.add(listener)
            }
        }
        // Must be set first, since tryInitialize returns early unless state is PENDING or
        // WILL_INITIALIZE.
        state = STATE_PENDING

        tryInitialize()
    }

    fun skipInitialize() {
        if (state == STATE_NOT_REQUESTED) state = STATE_INITIALIZED
    }

    fun onInitialized(
        errorMessage: String? = null,
        delay: Int = 10
    ) {
        // State is not changed here; only a TaskRunnable tagged 13 and carrying the message is
        // scheduled after delay, which defaults to 10.
        TaskExecutor.schedule(delay, TaskRunnable(13, this, errorMessage))
    }

    open fun onInitializeTimeout() {
        // Unlike the error path, the listener list is kept after notifying.
        state = STATE_INIT_CANCELED
        errorMessage = "canceled by time out"
        Log.e(TAG, "Initialization [${net}] canceled by time out")
        notifyInitialized()
    }

    protected fun getContextService() = Services.contextService

    fun getMetaData(key: String): String? {
        return try {
            // A missing key gives null, and a non-String value fails the cast and is caught, which
            // also returns null.
            Services.metaData[key] as String?
        } catch (e: Throwable) {
            c_2.A0(e, "Get CAS Metadata: ", e)
            null
        }
    }

    fun getPrivacySettings() = Services.privacySettings

    protected fun getSettings(): AdSettings = DebugSettings

    protected fun getRemoteField(index: Int, source: AdSource?, checkGlobal: Boolean, checkNet: Boolean) =
        NetworkInfo2().buildRemoteField("rtb", index, source, checkGlobal, checkNet)

    protected fun getUserID() = Services.userID

    fun lockInitializeNetwork(network: String) {
        Services.adapterRegistry.run {
            // The shared list is created with capacity 1 on the first lock. Names are not
            // de-duplicated, and remove() drops only one occurrence.
            pending?.add(network) ?: ArrayList<String>(1).also {
                it.add(network)
                pending = it
            }
        }
    }

    protected fun unlockInitializeNetwork(network: String) {
        Services.adapterRegistry.run {
            pending?.remove(network)
            (adapters[network] as NetworkAdapter?)?.run {
                if (state == STATE_WILL_INITIALIZE) tryInitialize()
            }
        }
    }

    private fun notifyInitialized() {
        // The list is not cleared, so a listener can be called more than once, for example when
        // parking and again on a later error.
        val listeners = listeners ?: return
        for (listener in listeners) {
            listener.onMediationInitialized(this)
        }
    }

    open fun connectToOwnMediation(unit: BidUnit) {}

    fun tryInitialize() {
        if (state != STATE_PENDING && state != STATE_WILL_INITIALIZE) return
        val extra = Services.adapterRegistry.pending
        // Example: with pending = ["X"] and net = "X", the adapter parks in WILL_INITIALIZE and
        // tells listeners why. A later unlockInitializeNetwork("X") resumes it.
        if (extra != null && extra.contains(net)) {
            if (Services.debug) Log.d(TAG, "Initialization [${net}] Delayed init cause by locked another network")
            state = STATE_WILL_INITIALIZE
            errorMessage = "Delayed init cause by locked another network"
            notifyInitialized()
        } else {
            errorMessage = null
            if (Services.debug) Log.d(TAG, "Initialization [${net}] Begin")
            try {
                initMain()
                // The timeout is armed only when initMain neither finished synchronously nor
                // changed state.
                if (!isInitialized() && state == STATE_PENDING) {
                    TaskExecutor.schedule(15000, InitTask(0, this))
                }
            } catch (e: ActivityNotFoundException) {
                if (Services.debug) Log.d(TAG, "Initialization [${net}] Delayed to wait Activity")

                // Delayed to wait when user will show Activity
                val task = InitTask(1, this)
                // State stays PENDING, so the retry passes the guard. It runs at once when
                // Services.tryRunNow accepts it, otherwise after 2000.
                if (!Services.tryRunNow(task)) {
                    TaskExecutor.schedule(2000, task)
                }
            } catch (e: Throwable) {
                state = STATE_INIT_ERROR
                // Missing-class errors become "SDK Not Found" without a log entry; any other
                // throwable is logged and its message is kept.
                errorMessage = if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                    "SDK Not Found"
                } else {
                    Log.e(TAG, "Initialization [${net}] failed" + ": " + e.javaClass.name, e)
                    e.message
                }
                notifyInitialized()
                // Cleared so these listeners are not called again; a later initialize() after
                // InitTask's restore starts a new list.
                listeners = null
            }
        }
    }

    open fun onUserPrivacyChanged(privacy: PrivacySettings) {}

    open fun onMuteAdSoundsChanged(mute: Boolean) {}

    open fun onDebugModeChanged(enable: Boolean) {}

    companion object {
        const val STATE_INITIALIZED = 0
        const val STATE_NOT_REQUESTED = 1
        const val STATE_PENDING = 2

        /**
         * Set when another lock defers init; unlockInitializeNetwork resumes from here.
         */
        const val STATE_WILL_INITIALIZE = 71

        const val STATE_INIT_CANCELED = 40
        const val STATE_INIT_ERROR = 52
    }

    protected var appID = ""
    protected open fun getVerifyError(): String? = null

    internal fun validateBeforeInit(): Boolean {
        // A throwing getVerifyError counts as failure, with the exception's toString as the error.
        // Null or empty means verification passed.
        val error = try {
            getVerifyError()
        } catch (e: Throwable) {
            e.toString()
        }
        if (!error.isNullOrEmpty()) {
            val msg = "Verification failed: $error"
            Log.e(TAG, "Initialization [${net}] $msg")
            state = STATE_INIT_ERROR
            // The stored message has no "Verification failed" prefix; only the log line carries
            // it.
            errorMessage = error
            return false
        }
        return true
    }

    // Allowed unless bit 0x1 of the service flags is set
    protected fun isAvoidAndroid8ANRAllowed() = Services.flags and 1 == 0

    fun log(message: String) {
        // Debug messages are logged only when Services.debug is set, while warning() always logs.
        if (Services.debug) Log.d(TAG, "In [" + net + "] " + message)
    }

    fun warning(message: String) {
        Log.w(TAG, "In [" + net + "] " + message)
    }
}
