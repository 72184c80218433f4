// Stands in for the CAS.AI SDK's global services object (minified
// com.velvovik.internal.services.k_2; the recovered core calls it Services), with only the members
// Renritec and the joined core call.
package com.velvovik.internal.services

import android.content.Context
import com.velvovik.internal.impl.AdsControllerImpl
import java.lang.ref.WeakReference

typealias Services = k_2

object k_2 {
    class ContextHolder(private val context: Context) {
        fun getContext(): Context = context
    }

    class Audience {
        @JvmField var c: Int = 0
    }

    @JvmField var m: Boolean = false
    @JvmField var n: Int = 0
    @JvmField val e = Audience()
    @JvmField val v = HashMap<String, WeakReference<AdsControllerImpl>>()
    @JvmField var appHolder: ContextHolder? = null
    @JvmField var consentFlowEnabled = true
    @JvmField var returnToAppAd: Any? = null

    val instances get() = v
    val isDebug get() = m
    val debugMode get() = m
    val debug get() = m

    fun a(context: Context): ContextHolder {
        val holder = ContextHolder(context.applicationContext ?: context)
        // Managers belong to one application instance (one process on Android; one test under
        // Robolectric, which keeps these statics between tests).
        if (appHolder?.getContext() !== holder.getContext()) v.clear()
        appHolder = holder
        return holder
    }

    // Demo ad mode: an id without a '.' gets test ads and no remote configuration.
    fun isDemoAdMode(): Boolean = true
}
