// Stands in for the Meta Audience Network settings call the CAS.AI SDK forwards (data processing
// options); no Meta network is used here.
package com.velvovik.adapters

object AudienceNetworkSettings {
    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) {}
}
