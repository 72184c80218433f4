/*
 * Once AdMob finishes initializing, creates and registers an app-open ad manager, but only when
 * AdMob is the active network and the user is not premium.
 */
package ads

import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.renritec.wallpapers.R
import com.renritec.wallpapers.Renritec
import app.wallpaper.PrefsStore

class AdMobInitListener(val context: Renritec, val application: Renritec) :
    OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // A new AdManager is built only to read `network`, a fixed value there, so this block runs
        // only if that value is ADMOB.
        if (AdManager().network == AdNetwork.ADMOB && !PrefsStore(
                context
            ).isPremium()
        ) {
            val presetAppOpenAdManager = AppOpenAdManager()
            presetAppOpenAdManager.isShowingAd = false
            presetAppOpenAdManager.adUnitIdAppOpen = "0"
            presetAppOpenAdManager.currentActivity = null
            presetAppOpenAdManager.appOpenAd = null
            presetAppOpenAdManager.isLoadingAd = false
            presetAppOpenAdManager.loadTime = 0L
            presetAppOpenAdManager.context = context
            application.registerActivityLifecycleCallbacks(presetAppOpenAdManager)
            ProcessLifecycleOwner.get().lifecycle.addObserver(presetAppOpenAdManager)
            // The unit id stays "0" until this assignment, which comes after registration, so any
            // callback delivered while registering sees "0".
            presetAppOpenAdManager.adUnitIdAppOpen =
                context.getResources().getString(R.string.app_open_banner)
        }
    }

}
