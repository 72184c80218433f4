/*
 * Delivers one banner load result to a BaseBannerView when run. An error calls loadNext or
 * getAdListener, depending on retryNext. Otherwise fallbackAd, or else currentAd, becomes the
 * current ad, the previous ad is released, and the view is notified and shown.
 */
package com.velvovik.internal.impl

import ads.CASError
import com.velvovik.internal.content.AdContent

class BannerLoadTask(
    @JvmField val view: BaseBannerView,
    @JvmField val ad: AdContent? = null,
    @JvmField val error: CASError? = null,
    @JvmField val retryNext: Boolean = false,
    @JvmField val fallbackAd: AdContent? = null
) : Runnable {

    override fun run() = view.run {
        ad?.detach(this)

        if (error != null) {
            if (retryNext) loadNext() else getAdListener()
            return@run
        }

        val pendingAd = fallbackAd ?: currentAd ?: return@run
        loadPending.set(false)
        val current = currentAd
        // An old ad from the same agent is cancelled and loses its view. An ad from another agent
        // is detached.
        if (current != null && current != pendingAd) {
            if (current.agent == pendingAd.agent) {
                current.cancel()
                current.holder.view = null
            } else {
                current.detach(this)
            }
        }
        currentAd = pendingAd
        loaded = false
        // This clears only the bit of value 2, so flags 7 becomes 5.
        pendingAd.flags = pendingAd.flags and 2.inv()

        try {
            getAdListener()
        } catch (e: Throwable) {
            com.bumptech.glide.c_2.A0(e, "BannerView On Banner ready: ", e)
        }
        showCurrentAd()
    }
}
