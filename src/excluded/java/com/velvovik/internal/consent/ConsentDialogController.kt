/*
 * Shows a non-cancelable consent bottom sheet, or skips it and reports a step right away. showForm
 * works out a default step from the consent settings and the stored preferences. Any non-zero step
 * finishes the flow at once. A zero step builds the dialog, binds its text, buttons and info rows,
 * shows it, and keeps it in `dialog`. A click on Continue finishes with step 1 and a click on More
 * finishes with step 2. Every finish path calls dismissDialog first, so at most one sheet is held.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.internal.services.Services
import storage.PreferencesCache
import utils.DisplayUtils
import java.lang.ref.WeakReference

internal class ConsentDialogController : ConsentFlow(), android.view.View.OnClickListener {

    /**
     * The sheet currently on screen, or null when none is shown; only dismissDialog clears it.
     */
    @JvmField
    var dialog: Dialog? = null

    override fun startFlow() {
        isConsentReady = true
        showForm()
    }

    override fun showForm() {
        // Closes any sheet from an earlier call, so calling showForm again replaces the sheet
        // instead of stacking a second one.
        dismissDialog()

        val settings = Services.getConsentSettings()
        // The branches are tried in order and the first match wins: consent status 1 gives 5, a
        // stored IAB TCF purpose-consent key gives 3, forced testing or a null region gives
        // defaultConsentStep (step 4 unless step is 1), GDPR or "ccpa" gives defaultConsentStep,
        // and anything else gives 4. Example: status 0, no stored key, region "ccpa" and
        // defaultConsentStep 0 give 0, so the sheet is shown.
        val stepByDefault =when {
            settings.status == 1 -> 5 // Is already received consent?
            // Shared preferences are cached in a weak reference
            (PreferencesCache.preferencesRef?.get()
                ?: PreferenceManager.getDefaultSharedPreferences(
                    Services.getContextService().getContext().applicationContext
                ).also { PreferencesCache.preferencesRef = WeakReference(it) }
                    ).contains("IABTCF_PurposeConsents") -> 3
            // A missing region code is treated like forced testing. Only step 1 uses the
            // default step here.
            forceTesting || settings.regionCode == null -> {
                Log.println(Log.WARN, "CAS.AI", "Consent Flow: Debugging geography $step")
                if (step == 1) {
                    settings.defaultConsentStep
                } else 4
            }
            settings.isGdpr() || settings.regionCode == "ccpa" -> {
                settings.defaultConsentStep
            }
            else -> 4
        }

        // Only a zero step shows the sheet; every other value ends the flow here.
        if (stepByDefault != 0) {
            // Is already received consent?
            // Geography does not requires get consent from user?
            dismissDialog()
            // This calls the parent directly because this class's own finishStep drops its
            // argument and always reports 12.
            super.finishStep(stepByDefault)
            return
        }

        try {
            // With no activity the method returns without showing anything and without reporting a
            // step.
            val activity = findActivity() ?: return
            // The factory sheet is tried first, and any Throwable falls back to a
            // ConsentSheetDialog. That fallback is set up by hand: not cancelable, not draggable,
            // with the layout applied before the behavior is configured.
            val dialog = try {
                ConsentFlowFactory.createBottomSheet(activity)
            } catch (e: Throwable) {
                ConsentSheetDialog(activity).also {
                    it.setCancelable(false)
                    it.dismissWithAnimation = true
                    it.setContentView(R.layout.cas_consent_dialog)
                    val behavior = it.behavior
                    behavior.draggable = false
                    behavior.setState(3)
                }
            }
            bindDialogViews(dialog, activity)
            dialog.show()
            // The field is assigned only after show succeeds, so the catch below never dismisses a
            // sheet that was only half built.
            this.dialog = dialog
        } catch (e: Throwable) {
            Log.e("CAS.AI", "Create GDPR dialog failed: " + e.javaClass.name, e)
            dismissDialog()
            // Any failure while building, binding or showing ends the flow with step 10.
            super.finishStep(10)
        }
    }

    /**
     * Fills in the views of a sheet that is already inflated. Missing policy text, More link or
     * points list views are skipped, but the Continue button is looked up without a null check.
     */
    fun bindDialogViews(dialog: Dialog, activity: Activity) {
        dialog.findViewById<TextView>(R.id.tvPolicyText)?.apply {
            val privacyUrl = "https://cas.ai/privacy-policy-3/"
            val appName = activity.packageManager.getApplicationLabel(activity.applicationInfo)
            val html = "$appName personalizes your advertising experience" +
                    " by showing you ads that our partners believe are more relevant and useful to you." +
                    " Refer to our <a href=\"${privacyUrl}\">Privacy Policy</a> for details."
            // The app label is placed into HTML with a link, and LinkMovementMethod makes that
            // link respond to taps inside the TextView.
            text = Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
            movementMethod = LinkMovementMethod.getInstance()
        }

        dialog.findViewById<Button>(R.id.btnContinue).apply {
            setOnClickListener(this@ConsentDialogController)
            // Clearing the tint lets the button's own background drawable show without the theme
            // tint.
            backgroundTintList = null
        }

        dialog.findViewById<TextView>(R.id.tvMore)?.apply {
            setOnClickListener(this@ConsentDialogController)
            // In the "ccpa" region the More link uses the CCPA manage-options label.
            if (Services.getConsentSettings().regionCode == "ccpa") {
                text = resources.getText(R.string.cas_consent_manage_options_ccpa)
            }
        }

        dialog.findViewById<LinearLayout>(R.id.llPoints)?.apply {
            addView(createInfoRow(activity, "You would like a personalized ad experience",
                R.drawable.cas_dialog_ic_person))
            addView(createInfoRow(activity, "You help to keep our content free for everyone",
                R.drawable.cas_dialog_ic_heart))
            // The third row says "sale or sharing" for "ccpa" and "store or access" for every
            // other region.
            if (Services.getConsentSettings().regionCode == "ccpa") {
                addView(createInfoRow(activity, "You authorize the sale or sharing of device information",
                    R.drawable.cas_dialog_ic_key))
            } else {
                addView(createInfoRow(activity, "You authorize the store or access to device information",
                    R.drawable.cas_dialog_ic_key))
            }
        }
    }

    fun createInfoRow(context: Activity, text: String, icon: Int): TextView {
        return TextView(context).apply {
            setText(text)
            setTextColor(Color.BLACK)
            // Turns 5 dp into pixels, rounding to nearest. For example, at density 2.75 the value
            // is 5 × 2.75 + 0.5 = 14.25, which becomes 14 px.
            compoundDrawablePadding = (5 * context.resources.displayMetrics.density + 0.5f).toInt()
            // The relative setter puts the icon on the start side, which is the right side in
            // right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

    /**
     * Whatever step the caller passes is ignored. The sheet is closed and 12 is reported.
     */
    override fun finishStep(step: Int) {
        dismissDialog()
        super.finishStep(12)
    }

    /**
     * An IllegalArgumentException from a detached window is dropped silently, while other errors
     * are logged. Either way the field is cleared afterwards.
     */
    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // View may not be attached anymore.
        } catch (e: Throwable) {
            DisplayUtils.log(Log.WARN, "Consent Flow", "Dismiss dialog failed: $e")
        }
        dialog = null
    }

    /**
     * A null view or any other id returns with no effect. Continue maps to 1 and More maps to 2.
     */
    override fun onClick(view: android.view.View?) {
        when (view?.id ?: return) {
            R.id.btnContinue -> 1
            R.id.tvMore -> 2
            else -> return
        }.let {
            // Disabling the clicked view stops a second tap from finishing the flow twice.
            view.isEnabled = false
            dismissDialog()
            super.finishStep(it)
        }
    }
}
