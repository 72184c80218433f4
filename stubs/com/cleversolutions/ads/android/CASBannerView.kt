// Stands in for the CAS.AI SDK's public banner view (com.cleversolutions.ads.android.CASBannerView),
// the concrete view over the recovered BaseBannerView that layouts and the intro bind.
package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import com.velvovik.internal.impl.BaseBannerView

class CASBannerView(context: Context, attrs: AttributeSet?) : BaseBannerView(context, attrs) {
    constructor(context: Context) : this(context, null)

    fun isAutoloadEnabled(): Boolean = autoloadEnabled

    fun destroy() {
        currentAd = null
        removeAllViews()
    }
}
