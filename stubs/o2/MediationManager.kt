// Stands in for the CAS.AI SDK's public MediationManager interface (minified o2.MediationManager /
// o2.k_2), with only the members the app and the recovered core call.
package o2

import android.app.Activity

interface MediationManager {
    fun getListeners(): MutableList<Any>
    fun getUnitId(): String
    fun isEnabled(scope: AdScope): Boolean
    fun loadInterstitial()
    fun isInterstitialReady(): Boolean
    fun showInterstitial(activity: Activity?, callback: c_2?)
    fun showRewarded(activity: Activity?, callback: c_2?)
}
