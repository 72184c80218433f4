/*
 * Extends the IronSource banner layout so it takes its activity from a ContextService and can hide
 * its on-screen state. When flagToDisableAutoRefreshByISMediation is true, any SDK code asking for
 * this view's global visible rectangle gets false, as if the banner were off screen.
 */
package com.velvovik.adapters.ironsource

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.velvovik.mediation.ContextService

import services.ContextServiceImpl

@SuppressLint("ViewConstructor")
class ContextBannerLayout(
    context: Context,
    private val contextService: ContextService
) : IronSourceBannerLayout(context) {

    var flagToDisableAutoRefreshByISMediation = false

    /**
     * Builds a fresh layout with the same context and context service, copying banner size and
     * placement name; the visibility flag is not copied, so the new layout starts with it false.
     */
    override fun b(): IronSourceBannerLayout {
        return ContextBannerLayout(context, contextService).also {
            it.setBannerSize(size)
            it.setPlacementName(placementName)
        }
    }

    override fun getActivity(): Activity? {
        return (contextService as ContextServiceImpl).getCurrentActivity()
    }

    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        if (flagToDisableAutoRefreshByISMediation) return false
        return super.getGlobalVisibleRect(r, globalOffset)
    }
}
