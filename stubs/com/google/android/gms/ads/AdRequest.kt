// Stands in for Google Mobile Ads' AdRequest (play-services-ads is not served by the registry).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
