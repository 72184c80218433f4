package ads

import android.app.Activity

import com.renritec.wallpapers.Renritec

/**
 * Routes interstitial and rewarded calls to `network`; `activity` must be set before any load or
 * show, or lateinit access throws.
 *
 * Copy of the first-commit file (kept whole under src/excluded/java/) with the CAS.AI branch, the
 * one `network` (a constant) selects. Left out: the AdMob and IronSource branches and the rewarded
 * fields, which need the merged app/bridge MultiTypeHandler and ResponseListener (kinds that
 * belong to other jobs).
 */
class AdManager {
    lateinit var activity: Activity

    val network = AdNetwork.CAS_AI

    val casInterstitialListener = InterstitialLogListener()

    constructor()

    constructor(activity: Activity) {
        this.activity = activity
    }

    // The names other screens call it by (AdsActivity, EdgeToEdgeTransformerAdsActivity,
    // WallpaperPostRunnable).
    fun load(show: Boolean) = showOrLoadInterstitial(show)

    fun loadAd(show: Boolean) = showOrLoadInterstitial(show)

    fun loadNetwork(show: Boolean) = showOrLoadInterstitial(show)

    fun showAd() = showInterstitial()

    fun showOrLoadInterstitial(show: Boolean) {
        val network = network
        when (network) {
            AdNetwork.CAS_AI -> {
                val mediationManager = Renritec.mediationManager ?: return
                // d(...) is reached only when show is true and u() returns true; otherwise l() is
                // called, never both.
                if (!mediationManager.isInterstitialReady() || !show) {
                    mediationManager.loadInterstitial()
                } else {
                    mediationManager.showInterstitial(activity, casInterstitialListener)
                }
            }
            else -> {}
        }
    }

    /**
     * No readiness check or load fallback here, unlike showOrLoadInterstitial; AdMob shows nothing
     * when no ad is loaded.
     */
    fun showInterstitial() {
        val network = network
        when (network) {
            AdNetwork.CAS_AI -> {
                val mediationManager = Renritec.mediationManager ?: return
                mediationManager.showInterstitial(activity, casInterstitialListener)
            }
            else -> {}
        }
    }

}
