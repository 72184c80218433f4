// The AdMob app-open manager that AdMobInitListener sets up on the AdMob branch: when the app comes back to the foreground it
// shows the loaded AdMob app-open ad, else loads one for adUnitIdAppOpen.
package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Registered for both activity callbacks and the app's lifecycle, it keeps the last started
 * activity. On each app start it shows the held ad or begins loading one, and each ad is shown
 * once and then dropped.
 */
class AppOpenAdManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * While true, onStart does nothing and onActivityStarted keeps the activity the ad was shown
     * from.
     */
    var isShowingAd = false
    var adUnitIdAppOpen = ""
    var currentActivity: Activity? = null
    var appOpenAd: AppOpenAd? = null
    var isLoadingAd = false
    var loadTime = 0L
    var context: Context? = null

    fun loadAd(context: Context) {
        // At most one load runs and at most one ad is held, so a call during a load or while an ad
        // waits does nothing.
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(context, adUnitIdAppOpen, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
                loadTime = System.currentTimeMillis()
            }

            // Only clears the flag, so the next onStart or dismissal tries again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
            }
        })
    }

    override fun onStart(owner: LifecycleOwner) {
        // Before any activity has started there is nothing to show on, so even the load waits.
        val activity = currentActivity ?: return
        val ad = appOpenAd
        if (isShowingAd) return
        if (ad == null) {
            loadAd(activity)
            return
        }
        // Cleared before showing so this ad cannot be shown twice; the next one loads only after
        // this one is dismissed.
        appOpenAd = null
        isShowingAd = true
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                loadAd(activity)
            }
        })
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
