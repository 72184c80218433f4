package ads

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.IronSource
import com.renritec.wallpapers.R
import com.renritec.wallpapers.Renritec
import app.bridge.MultiTypeHandler
import app.bridge.ResponseListener

/**
 * Routes interstitial and rewarded calls to `network`; `activity` must be set before any load or
 * show, or lateinit access throws.
 *
 * Copy of the first-commit file (kept whole under src/excluded/java/), mended: the CAS.AI manager
 * is Renritec.mediationManager (the SDK's `na.a_2.r()`), AdNetwork spells IRON_SOURCE, and the
 * names the screens call it by are added below.
 */
class AdManager {
    lateinit var activity: Activity
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var rewardCallback: ResponseListener? = null

    val network = AdNetwork.CAS_AI

    val retryAction = MultiTypeHandler(this, 8)

    val ironSourceListener = IronSourceRewardListener(this)

    val casInterstitialListener = InterstitialLogListener()
    val casRewardedListener = RewardedLogListener(this)

    constructor()

    constructor(activity: Activity) {
        this.activity = activity
    }

    // The names other screens call it by (AdsActivity, EdgeToEdgeTransformerAdsActivity,
    // WallpaperPostRunnable, WallpaperActivity).
    val interstitialListener get() = retryAction

    val rewardedListener get() = ironSourceListener

    val rewardedVideoListener get() = ironSourceListener

    val showListener get() = casRewardedListener

    fun load(show: Boolean) = showOrLoadInterstitial(show)

    fun loadAd(show: Boolean) = showOrLoadInterstitial(show)

    fun loadNetwork(show: Boolean) = showOrLoadInterstitial(show)

    /** Called only when network is IRON_SOURCE: its show-or-load branch (guess). */
    fun loadIronSource() = showOrLoadInterstitial(true)

    fun showAd() = showInterstitial()

    fun showOrLoadInterstitial(show: Boolean) {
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
            AdNetwork.ADMOB -> {
                loadAdMobInterstitial(show)
            }
            AdNetwork.IRON_SOURCE -> {
                // A show request on an unready interstitial starts a load instead, so the caller
                // must ask again later.
                if (IronSource.isInterstitialReady() && show) {
                    IronSource.showInterstitial()
                } else {
                    IronSource.loadInterstitial()
                }
            }
        }
    }

    /**
     * Each call starts a new request; whichever load finishes last replaces interstitialAd.
     */
    fun loadAdMobInterstitial(show: Boolean) {
        val build = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            activity.resources.getString(R.string.interstitial),
            build, InterstitialLoadCallback(this, show)
        )
    }

    fun loadAdMobRewarded(listener: ResponseListener, show: Boolean) {
        val build = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            activity.resources.getString(R.string.rewarded),
            build, RewardedLoadCallback(this, listener, show)
        )
    }

    /**
     * No readiness check or load fallback here, unlike showOrLoadInterstitial; AdMob shows nothing
     * when no ad is loaded.
     */
    fun showInterstitial() {
        when (network) {
            AdNetwork.CAS_AI -> {
                val mediationManager = Renritec.mediationManager ?: return
                mediationManager.showInterstitial(activity, casInterstitialListener)
            }
            AdNetwork.ADMOB -> {
                interstitialAd?.show(activity)
            }
            AdNetwork.IRON_SOURCE -> {
                IronSource.showInterstitial()
            }
        }
    }

}
