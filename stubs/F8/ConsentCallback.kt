// Stands in for the CAS.AI SDK's consent-flow dismiss listener (minified F8.ConsentCallback).
package F8

import android.util.Log

class ConsentCallback(private val kind: Int) {
    fun onConsentFlowDismissed(status: Int) {
        Log.d("CAS", "Consent flow dismissed: $status")
    }
}
