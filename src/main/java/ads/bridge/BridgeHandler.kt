package ads.bridge

import android.app.Activity
import o2.AdScope
import o2.MediationManager

/**
 * Copy of the first-commit file (kept whole under src/excluded/java/) with only kind 10: the
 * placeholder manager Renritec builds for an empty id or a secondary process (it reports its id
 * and nothing is ever ready). Left out: its other 15 roles (media events, Rx-like emitters, Room,
 * Yandex bidding, Firebase...), which no ad job reaches and which need those libraries' internals.
 */
class BridgeHandler : MediationManager {
    val kind: Int
    var target: Any? = null
    var state: Any? = null

    constructor(managerID: String) {
        kind = 10
        target = managerID
        state = ArrayList<Any>()
    }

    override fun showInterstitial(activity: Activity?, callback: o2.c_2?) {}

    override fun showRewarded(activity: Activity?, callback: o2.c_2?) {}

    @Suppress("UNCHECKED_CAST")
    override fun getListeners(): MutableList<Any> = state as MutableList<Any>

    override fun loadInterstitial() {}

    override fun isEnabled(scope: AdScope): Boolean = false

    override fun getUnitId(): String = target as String

    override fun isInterstitialReady(): Boolean = false
}
