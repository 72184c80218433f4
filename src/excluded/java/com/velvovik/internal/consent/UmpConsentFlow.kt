/*
 * Drives the consent flow through Google's User Messaging Platform. startFlow requests a consent
 * information update; on success the flow is marked ready and showForm either finishes with a
 * status code, shows an already loaded form or loads one. Load success shows the form, and
 * dismissal maps the final consent status to a finish code. Every error goes through
 * handleFormError, which chooses between retrying, keeping the activity, switching to the simple
 * GDPR flow and finishing with code 10.
 */
package com.velvovik.internal.consent

import android.util.Log
import com.velvovik.internal.services.Services
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import settings.DebugSettings
import android.content.Context

internal class UmpConsentFlow(
    context: Context
) : ConsentFlow(),
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentForm.OnConsentFormDismissedListener {

    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    var consentForm: ConsentForm? = null

    /**
     * Blocks a second concurrent info request. Both update callbacks clear it.
     */
    var isRequesting = false

    override fun startFlow() {
        if (isRequesting) return
        val activity = findActivity() ?: return

        // The inherited step value is used as the debug geography.
        val debugGeography = step
        val testDevices = DebugSettings.instance.testDeviceIds

        ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(
                Services.settings.underAgeOfConsent == 1
            )
            .also { parameters ->
                if (forceTesting || testDevices.isNotEmpty())
                    // Debug settings are attached only when testing is forced or test device ids
                    // are configured.
                    ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(debugGeography)
                        .setForceTesting(forceTesting)
                        .also { debug ->
                            testDevices.forEach {
                                debug.addTestDeviceHashedId(it)
                            }
                            parameters.setConsentDebugSettings(debug.build())
                        }
            }.also {
                isRequesting = true
                consentInfo.requestConsentInfoUpdate(activity, it.build(), this, this)
            }
    }

    override fun showForm() {
        val info = consentInfo
        val consentStatus = info.consentStatus
        // Order matters: NOT_REQUIRED finishes with 4 even when no form exists, a missing form
        // gives 5, and an OBTAINED status gives 3.
        when {
            consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED -> finishStep(4)

            !info.isConsentFormAvailable -> finishStep(5)

            consentStatus == ConsentInformation.ConsentStatus.OBTAINED -> finishStep(3)

            else -> {
                val form = consentForm
                if (form != null) {
                    val activity = findActivity()
                    if (activity != null) {
                        // The form is cleared before it is shown so it is used once. If no
                        // activity is found, the form stays stored for the next showForm.
                        consentForm = null
                        if (Services.isDebug) Log.println(
                            Log.DEBUG,
                            "CAS.AI",
                            "Consent Flow: Show Google UMP form"
                        )
                        form.show(activity, this)
                    }
                } else {
                    // Loading uses the application context; the result arrives at
                    // onConsentFormLoadSuccess or onConsentFormLoadFailure.
                    UserMessagingPlatform.loadConsentForm(
                        Services.activityTracker.appContext(),
                        this,
                        this
                    )
                }
            }
        }
    }

    override fun onConsentFormDismissed(e: FormError?) {
        // An obtained status finishes with 3 even when an error is reported. Otherwise, no error
        // finishes with 4 and an error goes to handleFormError.
        if (consentInfo.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            if (e != null)
                Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Dismissed with error: ${e.message}")
            finishStep(3)
        } else if (e == null)
            finishStep(4)
        else
            handleFormError(e)
    }

    override fun onConsentFormLoadFailure(error: FormError) {
        handleFormError(error)
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // The form is stored first so it survives when no activity is available yet.
        consentForm = form
        val activity = findActivity()
        if (activity != null) {
            consentForm = null
            if (Services.isDebug) Log.println(
                Log.DEBUG,
                "CAS.AI",
                "Consent Flow: Show Google UMP form"
            )
            form.show(activity, this)
        }
    }

    override fun onConsentInfoUpdateFailure(e: FormError) {
        isRequesting = false
        handleFormError(e)
    }

    override fun onConsentInfoUpdateSuccess() {
        isRequesting = false
        isConsentReady = true
        showForm()
    }

    /**
     * Codes 2 and 4 finish with 11, which allows delayed retries. Code 3 with "Activity is
     * destroyed." gives 12. The listed server or misconfiguration messages return early into
     * switchToSimpleGdpr without calling finishStep. Everything else finishes with 10.
     */
    fun handleFormError(e: FormError) {
        Log.println(Log.ERROR, "CAS.AI", "Consent Flow: ${e.message}")
        finishStep(
            when (e.errorCode) {
                1 ->
                    if (e.message.contains("Invalid response from server"))
                        return switchToSimpleGdpr()
                    else 10

                2 -> 11

                3 -> {
                    if (e.message == "Activity is destroyed.")
                        12
                    else if (e.message.contains("Publisher misconfiguration: "))
                        return switchToSimpleGdpr()
                    else 10
                }

                4 -> 11
                else -> 10
            }
        )
    }
}
