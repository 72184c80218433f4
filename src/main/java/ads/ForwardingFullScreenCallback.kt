package ads

import android.util.Log

import com.google.android.gms.ads.FullScreenContentCallback

// kind: 0 = AdMob interstitial of an AdManager
//
// Copy of the first-commit file (kept whole under src/excluded/java/) with kind 0, the one
// InterstitialLoadCallback builds. Left out: kind 1 (a CAS mediation ad, with the
// OnPaidEventListener role and the f_2 constructor) and kinds 2..7 (AdMob mediation wrappers),
// which need SDK classes not in the tree; other kinds reach only the base methods.
class ForwardingFullScreenCallback(val target: Any, val kind: Int) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // Dismissal reloads the AdMob interstitial without showing it, so the next
            // showInterstitial can find one loaded.
            0 -> {
                val adManager = target as AdManager
                Log.i("FAN", "Interstitial ad dismissed.")
                adManager.loadAdMobInterstitial(false)
            }
            else -> {
                super.onAdDismissedFullScreenContent()
            }
        }
    }
}
