/*
 * Sets up app-open ads once the mediation SDK reports its initialization, and only for users who
 * are not premium.
 */
package ads

import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import com.renritec.wallpapers.Renritec
import app.wallpaper.PrefsStore
import com.velvovik.internal.impl.AppOpenAdController
import events.InitListener
import g5.InitError

class AdManagerInitializer(
    val context: Renritec,
    val application: Renritec
) : InitListener {
    /**
     * A null `c` on the result is the success case; otherwise only the error is logged. The
     * controller is reset and registered for activity callbacks and as a process lifecycle
     * observer before it gets its ad. That ad is built from mediationManager's unit id, and `!!`
     * throws NullPointerException if mediationManager is null.
     */
    override fun onInitialized(result: InitError) {
        val error = result.c
        if (error == null) {
            if (!PrefsStore(context).isPremium()) {
                val appOpenController = AppOpenController()
                appOpenController.isShowingAd = false
                appOpenController.currentActivity = null
                appOpenController.appOpenAd = null
                appOpenController.isLoadingAd = false
                appOpenController.loadTime = 0L
                appOpenController.context = context
                application.registerActivityLifecycleCallbacks(appOpenController)
                ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenController)
                val manager = Renritec.mediationManager
                val casAppOpenAd = AppOpenAdController(manager!!.getUnitId())
                casAppOpenAd.manager = manager
                appOpenController.appOpenAd = casAppOpenAd
            }
            Log.d("CAS", "Ad manager initialized")
            return
        }
        Log.d("CAS", "Ad manager initialization failed: $error")
    }
}

