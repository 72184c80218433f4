// Stands in for the CAS.AI SDK's consent-flow dismiss listener (minified F8.ConsentCallback), a
// merged class of small callbacks: kind 28 the consent-flow dismiss log (Renritec), kind 27 the
// empty reward listener of an AdMob rewarded show (WallpaperActivity, there named
// rewards.ConsentCallback).
package F8

import android.util.Log
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class ConsentCallback(private val kind: Int) : OnUserEarnedRewardListener {
    fun onConsentFlowDismissed(status: Int) {
        Log.d("CAS", "Consent flow dismissed: $status")
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {}
}
