/*
 * Helpers shared by the InMobi agents and listeners. One maps an SDK request status to the
 * mediation error code passed to `onAdFailedToLoad`; the other builds the privacy extras applied
 * to each new banner or interstitial.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.internal.services.ConsentSettings
import com.velvovik.mediation.PrivacySettings
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAdRequestStatus.StatusCode
import java.util.HashMap

internal object InMobiUtils {

    // Converts an InMobi request status to the mediation error code
    fun mapErrorCode(status: InMobiAdRequestStatus?): Int {
        // A null status or status code is grouped with `NO_FILL` and returns 3. Network, timing
        // and repeat-request codes return 2, for example `REQUEST_TIMED_OUT`. Invalid-request,
        // dependency and policy codes return 6, and every other code returns 0.
        return when (status?.statusCode) {
            null,
            StatusCode.NO_FILL -> 3

            StatusCode.NETWORK_UNREACHABLE,
            StatusCode.REQUEST_TIMED_OUT,
            StatusCode.SERVER_ERROR,
            StatusCode.REQUEST_PENDING,
            StatusCode.EARLY_REFRESH_REQUEST,
            StatusCode.REPETITIVE_LOAD -> 2

            StatusCode.REQUEST_INVALID,
            StatusCode.MISSING_REQUIRED_DEPENDENCIES,
            StatusCode.GDPR_COMPLIANCE_ENFORCED,
            StatusCode.MONETIZATION_DISABLED -> 6

            else -> 0
        }
    }

    fun getPrivacyExtras(privacy: PrivacySettings): HashMap<String, String>? {
        // If the cast to `ConsentSettings` fails, the result is null extras. Only a `getCoppa`
        // result of true gives "1"; false or null gives "0".
        return try {
            hashMapOf(
                "coppa" to if ((privacy as ConsentSettings).getCoppa("InMobi") == true) "1" else "0"
            )
        } catch (e: Throwable) {
            null
        }
    }

}
