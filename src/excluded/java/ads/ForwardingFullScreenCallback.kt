/*
 * Relays AdMob full-screen content events to one of several targets, with `kind` choosing how
 * `target` is cast and which calls it gets. Kind 0 treats target as an AdManager and reloads its
 * interstitial on dismissal. Kind 1 calls methods on an f_2 directly, without the base method.
 * Kinds 2 to 7 run the base method and then the matching call on the wrapper's `c`. A target of
 * the wrong type throws ClassCastException when the event arrives, not at construction.
 */
package ads

import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.velvovik.mediation.f_2
import com.velvovik.adapters.admob.l_2

// kind: 0 = AdMob interstitial of an AdManager, 1 = CAS mediation ad,
//       2..7 = wrapped ads whose listener `c` receives the events
class ForwardingFullScreenCallback(val target: Any, val kind: Int) :
    FullScreenContentCallback(), OnPaidEventListener {

    /**
     * Fixes kind 1, the only kind whose target is an f_2 and the only one onPaidEvent can handle.
     */
    constructor(mediationAd: f_2) : this(mediationAd, 1)

    /**
     * Kinds 1 and 4 to 7 forward the click; kinds 0, 2, 3 and unknown kinds reach only the base
     * method.
     */
    override fun onAdClicked() {
        when (kind) {
            1 -> {
                (target as f_2).onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                (target as v6.e_2).let { wrapper -> wrapper.c.onAdClicked() }
            }
            5 -> {
                super.onAdClicked()
                (target as v6.f_2).let { wrapper -> wrapper.c.onAdClicked() }
            }
            6 -> {
                super.onAdClicked()
                (target as z6.d_2).let { wrapper -> wrapper.c.onAdClicked() }
            }
            7 -> {
                super.onAdClicked()
                (target as z6.e_2).let { wrapper -> wrapper.c.onAdClicked() }
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // Requests the next AdMob interstitial with show=false, so it is ready without
            // appearing; the base method is not called.
            0 -> {
                val adManager = target as AdManager
                Log.i("FAN", "Interstitial ad dismissed.")
                adManager.loadAdMobInterstitial(false)
            }
            // onAdRevenuePaid runs only when l_2.d returns true for this object, and always before
            // onAdClosed.
            1 -> {
                (target as f_2).let { adManager ->
                    if (l_2.d(adManager)) {
                        adManager.onAdRevenuePaid()
                    }
                    adManager.onAdClosed()
                }
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as r6.g_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as r6.h_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as v6.e_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
            5 -> {
                super.onAdDismissedFullScreenContent()
                (target as v6.f_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
            6 -> {
                super.onAdDismissedFullScreenContent()
                (target as z6.d_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
            else -> {
                // Takes kind 7 and every unlisted kind, so a kind such as 8 casts target to z6.e_2
                // and throws ClassCastException unless it is one. Unlike the other events, this
                // one has no base-only fallback.
                super.onAdDismissedFullScreenContent()
                (target as z6.e_2).let { wrapper -> wrapper.c.onAdClosed() }
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> {
                // Codes 1, 2 and 3 become an Error and every other code an Exception, both
                // carrying the message; for example, code 3 gives Error and code 0 gives
                // Exception.
                val error = when (adError.code) {
                    1, 2, 3 -> Error(adError.message)
                    else -> Exception(adError.message)
                }
                (target as f_2).onAdFailedToShow(error)
            }
            // Kinds 2 to 7 pass the raw numeric code plus adError.toString(), not just the
            // message; kind 0 and unknown kinds reach only the base method.
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as r6.g_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as r6.h_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as v6.e_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            5 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as v6.f_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            6 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as z6.d_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            7 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as z6.e_2).let { wrapper ->
                    wrapper.c.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                    )
                }
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            // Kind 1 reports the impression as onAdShown; kind 0 and unknown kinds reach only the
            // base method.
            1 -> {
                (target as f_2).onAdShown()
            }
            2 -> {
                super.onAdImpression()
                (target as r6.g_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            3 -> {
                super.onAdImpression()
                (target as r6.h_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            4 -> {
                super.onAdImpression()
                (target as v6.e_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            5 -> {
                super.onAdImpression()
                (target as v6.f_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            6 -> {
                super.onAdImpression()
                (target as z6.d_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            7 -> {
                super.onAdImpression()
                (target as z6.e_2).let { wrapper -> wrapper.c.onAdImpression() }
            }
            else -> {
                super.onAdImpression()
            }
        }
    }

    /**
     * Only kinds 2 to 7 forward, as onAdOpened; kinds 0 and 1 reach only the base method, so an
     * f_2 target gets nothing from this event.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as r6.g_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            3 -> {
                super.onAdShowedFullScreenContent()
                (target as r6.h_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                (target as v6.e_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            5 -> {
                super.onAdShowedFullScreenContent()
                (target as v6.f_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            6 -> {
                super.onAdShowedFullScreenContent()
                (target as z6.d_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            7 -> {
                super.onAdShowedFullScreenContent()
                (target as z6.e_2).let { wrapper -> wrapper.c.onAdOpened() }
            }
            else -> {
                super.onAdShowedFullScreenContent()
            }
        }
    }

    /**
     * Casts target to f_2 whatever the kind, so only a kind 1 instance can serve as a paid-event
     * listener; the AdValue goes to l_2.b unchanged.
     */
    override fun onPaidEvent(adValue: AdValue) {
        l_2.b(target as f_2, adValue)
    }
}
