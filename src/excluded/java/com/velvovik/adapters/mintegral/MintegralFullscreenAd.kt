/*
 * A full-screen ad with three load paths, selected by handlerType. The MBridgeIds constructor
 * stores the ids in adSource, and the string constructor stores its string there, so each branch
 * casts adSource to what its constructor put in. Types 0 and 1 create their handler on the main
 * thread through requestMainThread, while type 2 creates a K_2 directly in requestAd. Whatever is
 * created is kept in handler and later read by isAdCached, showAd and disposeAd. Callbacks from
 * all three sources feed the BaseMediationAd lifecycle calls.
 */
package com.velvovik.adapters.mintegral

import android.app.Activity
import android.support.v4.media.session.b_2

import com.velvovik.mediation.BaseMediationAd
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.vungle.ads.H_2
import com.vungle.ads.K_2
import com.vungle.ads.s0_2
import com.vungle.ads.w_2
import com.vungle.ads.z_2

import java.io.Serializable

open class MintegralFullscreenAd : BaseMediationAd, NewInterstitialListener,
    RewardVideoListener, H_2 {

    // 0 = Mintegral interstitial, 1 = Mintegral rewarded, 2 = ad loaded through K_2
    private val handlerType: Int
    private val adSource: Serializable
    /**
     * Null until a request runs, and set back to null by disposeAd.
     */
    private var handler: Any? = null

    constructor(ids: MBridgeIds, type: Int) : super(ids.unitId) {
        handlerType = type
        adSource = ids

        // Only type 1 turns off showing without a network; type 0 keeps the base setting.
        when (type) {
            1 -> setShowWithoutNetwork(false)
        }
    }

    /**
     * Always type 2; the string is later passed to load as adSource.
     */
    constructor(id: String, placementId: String) : super(id) {
        handlerType = 2
        adSource = placementId
        setWaitForPayments(true)
    }

    /**
     * Every branch calls super.disposeAd first. Types 0 and 1 then detach this listener from their
     * handler before dropping it, so a late SDK callback on the old handler no longer reaches this
     * ad.
     */
    final override fun disposeAd() {
        when (handlerType) {
            0 -> {
                super.disposeAd()
                (handler as? MBBidNewInterstitialHandler)?.setInterstitialVideoListener(null)
                handler = null
            }
            1 -> {
                super.disposeAd()
                (handler as? MBBidRewardVideoHandler)?.setRewardVideoListener(null)
                handler = null
            }
            else -> {
                super.disposeAd()
                handler = null
            }
        }
    }

    /**
     * Cached only when the base says so and handler holds the type that matches handlerType; after
     * disposeAd, handler is null and this returns false.
     */
    final override fun isAdCached(): Boolean {
        return when (handlerType) {
            0 -> super.isAdCached() && handler is MBBidNewInterstitialHandler
            1 -> super.isAdCached() && handler is MBBidRewardVideoHandler
            else -> super.isAdCached() && handler is z_2
        }
    }

    final override fun showAd(activity: Activity) {
        when (handlerType) {
            0 -> {
                // A missing handler or an unready bid falls to onAdNotReadyToShow. A throw whose
                // message is "network exception" also ends there; any other throw is reported as a
                // show failure.
                val handler = handler as? MBBidNewInterstitialHandler
                if (handler != null && handler.isBidReady()) {
                    try {
                        handler.showFromBid()
                        return
                    } catch (e: Throwable) {
                        if (e.message != "network exception") {
                            onAdFailedToShow(e)
                            return
                        }
                    }
                }
                onAdNotReadyToShow()
            }
            1 -> {
                // Same show rules as the interstitial branch, applied to the rewarded handler.
                val handler = handler as? MBBidRewardVideoHandler
                if (handler != null && handler.isBidReady()) {
                    try {
                        handler.showFromBid()
                        return
                    } catch (e: Throwable) {
                        if (e.message != "network exception") {
                            onAdFailedToShow(e)
                            return
                        }
                    }
                }
                onAdNotReadyToShow()
            }
            else -> {
                (handler as? z_2)?.play(activity) ?: onAdNotReadyToShow()
            }
        }
    }

    /**
     * Only types 0 and 1 build anything here. Each handler gets this object as its listener before
     * loadFromBid, and is stored in handler only after that call returns.
     */
    override fun onRequestMainThread() {
        when (handlerType) {
            0 -> {
                val mbIds = adSource as MBridgeIds
                val handler = MBBidNewInterstitialHandler(
                    context, mbIds.placementId, mbIds.unitId
                )
                handler.setInterstitialVideoListener(this)
                handler.loadFromBid(mbIds.bidToken)
                this.handler = handler
            }
            1 -> {
                val mbIds = adSource as MBridgeIds
                val handler = MBBidRewardVideoHandler(
                    context, mbIds.placementId, mbIds.unitId
                )
                handler.setRewardVideoListener(this)
                handler.loadFromBid(mbIds.bidToken)
                this.handler = handler
            }
        }
    }

    override fun requestAd() {
        when (handlerType) {
            0 -> requestMainThread()
            1 -> requestMainThread()
            else -> {
                // Type 2 skips the main-thread step: it builds a K_2 with the application context,
                // registers this object as listener, loads with the stored string and keeps the
                // object in handler.
                val presenter = K_2(context.applicationContext, placementId)
                presenter.setAdListener(this)
                presenter.load(adSource as String)
                handler = presenter
            }
        }
    }

    private fun acceptIds(ids: MBridgeIds?) {}

    private fun consumeIds(ids: MBridgeIds?) {}

    private fun discardIds(ids: MBridgeIds?) {}

    private fun skipIds(ids: MBridgeIds?) {}

    /**
     * The rewarded load reads the creative id from the rewarded handler; a null handler gives a
     * null id, and a handler of another type makes the cast throw.
     */
    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
        creativeIdentifier = (handler as MBBidRewardVideoHandler?)?.creativeIdWithUnitId
        onAdLoaded()
    }

    override fun onVideoLoadFail(ids: MBridgeIds?, errorMsg: String?) {
        val result = b_2.a(errorMsg)
        val error = (result.first as Number).toInt()
        val message = result.second as String
        onAdFailedToLoad(message, error)
    }

    /**
     * For the interstitial, only the resource-load callback marks the ad loaded; onLoadSuccess and
     * onLoadCampaignSuccess do nothing.
     */
    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        creativeIdentifier = (handler as MBBidNewInterstitialHandler?)?.creativeIdWithUnitId
        onAdLoaded()
    }

    override fun onLoadSuccess(ids: MBridgeIds?) {}

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {}

    override fun onResourceLoadFail(ids: MBridgeIds?, errorMsg: String?) {
        val result = b_2.a(errorMsg)
        val error = (result.first as Number).toInt()
        val message = result.second as String
        onAdFailedToLoad(message, error)
    }

    /**
     * Type 2 callbacks take the creative id from the loaded object passed in.
     */
    override fun onAdLoaded(baseAd: w_2) {
        creativeIdentifier = baseAd.creativeId
        onAdLoaded()
    }

    override fun onAdFailedToLoad(baseAd: w_2, adError: s0_2) {
        com.bumptech.glide.c_2.G(this, adError)
    }

    override fun onAdStart(baseAd: w_2) {
        onAdShown()
    }

    /**
     * For type 2, revenue is reported at impression time with no amount passed.
     */
    override fun onAdImpression(baseAd: w_2) {
        onAdRevenuePaid()
    }

    override fun onAdClicked(baseAd: w_2) {
        onAdClicked()
    }

    /**
     * A show failure from either Mintegral handler wraps its message in an Exception.
     */
    override fun onShowFail(ids: MBridgeIds?, errorMsg: String?) {
        onAdFailedToShow(Exception(errorMsg))
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        val handlerType = handlerType
    }

    /**
     * For rewarded, a complete view calls onAdCompleted before onAdClosed; a video closed early
     * reports only the close. Other types defer to the inherited onAdClose.
     */
    override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo) {
        when (handlerType) {
            1 -> {
                if (rewardInfo.isCompleteView) onAdCompleted()
                onAdClosed()
            }
            else -> super.onAdClose(ids, rewardInfo)
        }
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        val handlerType = handlerType
    }

    override fun onAdLeftApplication(baseAd: w_2) {

    }

    /**
     * For type 2, the end of the ad is reported as closed.
     */
    override fun onAdEnd(baseAd: w_2) {
        onAdClosed()
    }

    /**
     * Codes 307, 10015 and 10038 are re-wrapped as an Error that carries only the message; any
     * other code passes adError unchanged.
     */
    override fun onAdFailedToPlay(baseAd: w_2, adError: s0_2) {
        when (adError.code) {
            307 -> onAdFailedToShow(Error(adError.errorMessage))
            10015 -> onAdFailedToShow(Error(adError.errorMessage))
            10038 -> onAdFailedToShow(Error(adError.errorMessage))
            else -> onAdFailedToShow(adError)
        }
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {

    }
}
