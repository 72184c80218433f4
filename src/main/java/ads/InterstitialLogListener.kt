/*
 * Logs each interstitial event given to this c_2 listener under the tag "CAS", with failures as
 * errors and the rest as debug lines, without changing any state.
 */
package ads

import android.util.Log

import o2.c_2
import o2.e_2

class InterstitialLogListener : c_2 {
    override fun d(message: String) {
        Log.e("CAS", "Interstitial Ad show failed: $message")
    }

    override fun e(ad: e_2) {
        Log.d("CAS", "Interstitial Ad shown from ${ad.getNetwork()}")
    }

    override fun f() {
        Log.d("CAS", "Interstitial Ad received Click")
    }

    override fun h(ad: e_2) {
        Log.d("CAS", "Interstitial Ad revenue paid from ${ad.getNetwork()}")
    }

    override fun onClosed() {
        Log.d("CAS", "Interstitial Ad received Close")
    }

    override fun onComplete() {
    }
}
