/*
 * A network adapter that validates and starts the AppLovin SDK and keeps its settings in step with
 * app state. getVerifyError and getIntegrationError check the app id, the COPPA flag and the
 * manifest. initMain pushes privacy flags, rejects a manifest key that differs from appID,
 * configures settings, stores the SDK in sdk and starts initialization with this object as
 * listener. Whether the shared adUnitIds list is empty decides between the activity-based MAX
 * setup and the application-based setup. The mute, debug and privacy callbacks write straight into
 * the SDK.
 */
package com.velvovik.adapters.applovin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.velvovik.internal.services.Services
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.PrivacySettings

abstract class AppLovinAdapter(net: String) : NetworkAdapter(net), AppLovinSdk.SdkInitializationListener {

    /**
     * Assigned only in initMain after the manifest key check passes. onMuteAdSoundsChanged and
     * onDebugModeChanged read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdk: AppLovinSdk

    override val networkClass get() = AppLovinFullscreenActivity::class

    override val adapterVersion: String
        get() = "13.0.1.0"

    override val requiredVersion get() = "13.0.1"

    override val versionAndVerify: String get() = AppLovinSdk.VERSION

    /**
     * Checks run in order, so an empty id reports emptiness rather than a bad length. Any id whose
     * length is not exactly 86 is rejected. A child-directed flag of true blocks the network,
     * while null or false passes.
     */
    override fun getVerifyError(): String? {
        return when {
            appID.isEmpty() -> "AppId is empty"
            appID.length != 86 -> "AppId is invalid"
            privacySettings.isChildDirected("AppLovin") == true -> "Not allowed under COPPA restrictions"
            else -> null
        }
    }

    /**
     * Reports an error while the manifest still carries an applovin.sdk.key entry. Any failure
     * while reading the package info, including absent meta-data, is only logged, and the method
     * returns null.
     */
    override fun getIntegrationError(context: Context): String? {
        try {
            val info = context.applicationContext.packageManager.getApplicationInfo(
                context.applicationContext.packageName, PackageManager.GET_META_DATA)

            if (info.metaData.containsKey("applovin.sdk.key")) {
                return "The AppLovin SDK was integrated incorrectly.\nPlease remove <meta-data> with " +
                        "'applovin.sdk.key' name from the AndroidManifest.xml."
            }
        } catch (e: Throwable) {
            warning(e.toString())
        }
        return null
    }

    override fun initMain() {
        val mediationProvider = adUnitIds.isNotEmpty()

        // The MAX mediation flow needs the current Activity
        val appContext = if (mediationProvider) {
            val activity = contextService.currentActivity
                ?: throw ActivityNotFoundException()
            activity
        } else contextService.applicationOrThrow

        // Privacy flags are pushed before AppLovinSdk.getInstance, so they are in place before the
        // SDK starts.
        onUserPrivacyChanged(privacySettings)

        val sdk = AppLovinSdk.getInstance(appContext)
        val id = sdk.sdkKey
        // A manifest key that differs from appID ends startup with an error message; an absent or
        // empty key, or one equal to appID, lets startup continue.
        if (id.isNullOrEmpty().not() && id != appID) {
            onInitialized("Invalid App Id in manifest." +
                    " Please remove <meta-data> with 'applovin.sdk.key' name from the AndroidManifest.xml.")
            return
        }

        val settings = sdk.settings
        if (Services.debugMode)
            settings.setVerboseLogging(true)

        if (userID.isNotEmpty()) {
            settings.setUserIdentifier(userID)
        }
        settings.termsAndPrivacyPolicyFlowSettings.isEnabled = false
        settings.isMuted = false
        settings.isCreativeDebuggerEnabled = false

        // A failed debugger property check is only logged and does not stop initialization.
        if (mediationProvider) {
            // Verify the embedded mediation debugger property
            try {
                checkMediationDebuggerProperty(sdk)
            } catch (e: Throwable) {
                warning(e.toString())
            }
        }

        this.sdk = sdk

        // The MAX setup passes the shared ad unit ids, and the other setup passes the plugin
        // version instead.
        val initConfig = AppLovinSdkInitializationConfiguration.builder(appID, appContext)
        if (mediationProvider) {
            initConfig.setMediationProvider("max")
            initConfig.setAdUnitIds(adUnitIds)
        } else {
            initConfig.setMediationProvider("cas")
            initConfig.setPluginVersion("13.0.1.0")
        }
        sdk.initialize(initConfig.build(), this)
    }

    override fun onMuteAdSoundsChanged(muted: Boolean) {
        sdk.settings.isMuted = muted
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        sdk.settings.setVerboseLogging(enabled)
    }

    /**
     * Only non-null answers are applied, so an unknown consent or do-not-sell state leaves the
     * SDK's current value as it is.
     */
    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        val context: Context = contextService.applicationOrThrow

        privacySettings.hasUserConsent("AppLovin")?.let {
            AppLovinPrivacySettings.setHasUserConsent(it, context)
        }

        privacySettings.isDoNotSell("AppLovin")?.let {
            AppLovinPrivacySettings.setDoNotSell(it, context)
        }
    }

    /**
     * Completion is reported without an error, whatever configuration is received.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        onInitialized()
    }

}
