// The app-open controller that AdManagerInitializer sets up: it loads the CAS app-open ad, follows the current activity and,
// when the app comes back to the foreground, shows the ad if one is loaded, else loads one.
package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.FullScreenContentCallback
import com.velvovik.internal.impl.AppOpenAdController

class AppOpenController : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var isShowingAd = false
    var currentActivity: Activity? = null
    // Set last by AdManagerInitializer (after `context`): the first ad is loaded at once.
    var appOpenAd: AppOpenAdController? = null
        set(value) {
            field = value
            // Nothing loads if context is still null, and setting context later does not start a
            // load by itself.
            context?.let { value?.loadAd(it) }
        }
    var isLoadingAd = false
    var loadTime = 0L
    var context: Context? = null

    // Only a return to the foreground shows the ad, not the app's first start.
    private var wasInBackground = false

    override fun onStop(owner: LifecycleOwner) {
        // Nothing here resets the flag, so once the app has been stopped every later start counts
        // as a return.
        wasInBackground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        // Without a controller the start is ignored entirely, loadTime included.
        val ad = appOpenAd ?: return
        val activity = currentActivity
        if (isShowingAd) return
        // Any failed condition skips the show. A load starts only when no ad is ready, so a first
        // start with an ad already loaded requests nothing.
        if (activity == null || !wasInBackground || !ad.isAdAvailable()) {
            if (!ad.isAdAvailable()) context?.let { ad.loadAd(it) }
            loadTime = System.currentTimeMillis()
            return
        }
        // Set before showing so that activity events during the ad leave currentActivity alone
        // until dismissal.
        isShowingAd = true
        ad.showAd(activity, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                // Each show leads to one new load request, sent once the ad is closed.
                context?.let { ad.loadAd(it) }
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        // Resumes update it too, so returning to an activity that was already started still makes
        // it current.
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // With the reference cleared, a later start only loads instead of showing on a destroyed
        // activity.
        if (currentActivity == activity) currentActivity = null
    }
}
