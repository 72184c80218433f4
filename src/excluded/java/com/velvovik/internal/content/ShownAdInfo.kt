/*
 * Describes a shown ad from its mediation ad. The price is stored per impression and reported back
 * as CPM, and the network name is adjusted for some AdMob identifiers.
 */
package com.velvovik.internal.content

import api.AdInfo
import api.AdScope

import com.velvovik.internal.services.Services
import com.velvovik.mediation.BaseMediationAd

class ShownAdInfo(
    override val adType: AdScope,
    network: String,
    override val identifier: String,
    override val creativeIdentifier: String?,
    override val priceAccuracy: Int,
    cpm: Double
) : AdInfo {

    /**
     * Price accuracy 2 zeroes the price. Otherwise, e.g. CPM 2.5 arrives as 0.0025 and, with
     * modifier 1, rounds to six places, so cpm reads 2.5.
     */
    private val cpmValue: Double = if (priceAccuracy == 2) {
        0.0
    } else { // Round to 6 decimal places, scaled by the configured modifier when enabled
        val services = Services.config
        val modifier = if ((services.flags and 0x200) == 512) services.cpmModifier else 1f
        (Math.rint(cpm * modifier * 1000_000.0) / 1000_000.0)
    }

    /**
     * AdMob identifiers containing a slash are reported as DSPExchange.
     */
    private val networkName = if (network == "AdMob" && identifier.contains('/'))
        "DSPExchange" else network

    override val network: String
        get() = networkName

    override val cpm: Double
        get() = cpmValue * 1000.0 // Back to CPM

    constructor(ad: BaseMediationAd) : this(ad, ad.cpm / 1000.0, ad.priceAccuracy)

    constructor(ad: BaseMediationAd, cpm: Double, priceAccuracy: Int) : this(
        ad.adType, ad.network, ad.identifier, ad.creativeIdentifier, priceAccuracy, cpm
    )
}
