/*
 * Creates the consent flow, which is always a UMP-based flow, and builds a non-cancelable
 * bottom-sheet dialog for consent by calling BottomSheetDialog and its behavior through
 * reflection.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object ConsentFlowFactory {

    fun createFlow(context: Context): ConsentFlow {
        return UmpConsentFlow(context)
    }

    fun createBottomSheet(activity: Activity): Dialog {
        // Touches BottomSheetDialog before the reflective calls
        BottomSheetDialog.t
        // Any failure in a reflective call propagates to the caller as an exception.
        return BottomSheetDialog::class.java.let {
            val obj = it.getConstructor(Context::class.java)
                .newInstance(activity) as Dialog
            it.getMethod("setCancelable", Boolean::class.java)
                .invoke(obj, false)
            it.getMethod("setDismissWithAnimation", Boolean::class.java)
                .invoke(obj, true)
            // Consent bottom sheet layout
            it.getMethod("setContentView", Int::class.java)
                .invoke(obj, 2131558617)
            // The !! throws if getBehavior returns null. The behavior is made non-draggable and
            // set to state 3.
            it.getMethod("getBehavior").invoke(obj)!!.let {
                it.javaClass.getMethod("setDraggable", Boolean::class.java)
                    .invoke(it, false)
                it.javaClass.getMethod(
                    "setState",
                    java.lang.Integer.TYPE
                ).invoke(it, 3)
            }
            obj
        }
    }
}
