/*
 * Represents a bid whose CPM is fixed at construction; it is created with status 1 and never
 * allows a request.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.BaseAdInstance

internal class FixedCpmBid(
    info: NetworkInfo2,
    override val cpm: Double
) : BaseAdInstance("", info) {

    init {
        statusCode = 1
    }

    override val isRequestAllowed: Boolean
        get() = false
}
