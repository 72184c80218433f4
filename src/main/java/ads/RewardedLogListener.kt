/*
 * Logs each rewarded-ad event from this c_2 listener under the tag "CAS" and reports outcomes to
 * the AdManager's rewardCallback when one is set.
 */
package ads

import android.util.Log

import o2.c_2
import o2.e_2

class RewardedLogListener(val adManager: AdManager) : c_2 {
    override fun d(message: String) {
        Log.e("CAS", "Rewarded Ad show failed: $message")
        // A failed show takes the invokeCallbackAndDismiss path, the same one a failed AdMob
        // rewarded load uses.
        adManager.rewardCallback?.invokeCallbackAndDismiss()
    }

    override fun e(ad: e_2) {
        Log.d("CAS", "Rewarded Ad shown from ${ad.getNetwork()}")
    }

    override fun f() {
        Log.d("CAS", "Rewarded Ad received Click")
    }

    override fun h(ad: e_2) {
        Log.d("CAS", "Rewarded Ad revenue paid from ${ad.getNetwork()}")
    }

    override fun onClosed() {
        Log.d("CAS", "Rewarded Ad received Close")
    }

    override fun onComplete() {
        Log.d("CAS", "Rewarded Ad received Complete")
        // saveAdPositionAndDismiss runs on completion; onClosed only logs, so a close without completion
        // grants nothing here.
        adManager.rewardCallback?.saveAdPositionAndDismiss()
    }
}
