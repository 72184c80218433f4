/*
 * Sets up process-wide services when the application starts: the networking library's HTTP client,
 * Firebase, and then one of two ad setups chosen by AdManager.network. On the mediation path,
 * settings go onto a builder first. The running process is then compared with the app's main
 * process. The result is either a ContextHolder, a controller reused from an ID-keyed registry, or
 * a new AdsControllerImpl built from that builder. Whichever manager results gets a
 * StartupListener and is published in the static mediationManager; every other network initializes
 * Google Mobile Ads instead.
 */
package com.renritec.wallpapers

import F1.LogTask
import F8.ConsentCallback
import ads.AdManager
import ads.AdNetwork
import ads.AdMobInitListener as AdsInitListener
import ads.AdManagerInitializer as InitListener
import ads.StartupListener
import com.androidnetworking.AndroidNetworking
import com.google.firebase.FirebaseApp
import Z1.AdapterRegistry
import android.app.ActivityManager
import android.app.Application
import android.util.Log
import ads.bridge.BridgeHandler as ContextHolder
import com.velvovik.adapters.AudienceNetworkSettings
import com.velvovik.internal.impl.g_2
import com.velvovik.internal.impl.AdsControllerImpl
import com.velvovik.internal.services.k_2
import com.velvovik.sdk.base.a_2
import com.google.android.gms.ads.MobileAds
import g5.InitError
import java.io.File
import java.util.concurrent.TimeUnit
import na.DisplayUtils
import o2.AdScope
import o2.ConsentConfig
import o2.MediationManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import android.content.Context

/**
 * Its onCreate runs once per process, so the process check below decides how much ad setup a given
 * process performs.
 */
class Renritec : Application() {

    companion object{
        @JvmField
        var mediationManager: MediationManager? = null
    }
    override fun onCreate() {
        super.onCreate()


        val appContext = applicationContext
        // All AndroidNetworking requests share this client: a disk cache of 10 * 1024 * 1024 =
        // 10,485,760 bytes in cacheDir/cache_an, plus 60-second connect, read and write timeouts.
        AndroidNetworking.initialize(appContext, OkHttpClient().newBuilder()
            // Cache
            .cache(Cache(File(appContext.cacheDir, "cache_an"), 10 * 1024 * 1024))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build())

        FirebaseApp.initializeApp(this)

        val manager = AdManager()
        // Only CAS_AI takes the mediation branch; any other value falls through to
        // MobileAds.initialize in the else branch.
        if(manager.network == AdNetwork.CAS_AI){
            // Turn off SDK debug logging
            if (k_2.m && (k_2.n and 0x10) != 16) {
                // This block runs only when k_2.m is set and bit 0x10 of k_2.n is clear; the flag
                // is cleared before LogTask(5) is posted.
                k_2.m = false
                a_2.c(LogTask(5))
            }
            // The block above has just cleared k_2.m, so this line prints only when that condition
            // failed, for example when bit 0x10 of k_2.n was set.
            if (k_2.m) {
                Log.println(Log.DEBUG, "CAS.AI", "AdsSettings: Debug Verbose logs = false")
            }

            // Tagged audience: not children
            if (k_2.m) {
                DisplayUtils.log(3, "AdsSettings", "Tagged Audience = NOT Children")
            }
            k_2.e.c = 2

            // Privacy settings
            AudienceNetworkSettings.setDataProcessingOptions(arrayOf())

            // CAS.AI initialization
            val managerBuilder = g_2()
            managerBuilder.c = "YOUR_CAS_ID"

            // Some ad formats
            val formats = arrayOf(
                AdScope.Banner,
                AdScope.AppOpen,
                AdScope.Interstitial,
                AdScope.Rewarded
            )
            // The mask starts at zero and each scope's toFlag() is OR-ed in, so the result is the
            // union of the four flags; flags 1, 2, 4 and 8 would give 15, and listing a format
            // twice changes nothing.
            managerBuilder.d = 0
            for (format in formats) {
                managerBuilder.d = format.toFlag() or managerBuilder.d
            }

            val consentConfig = ConsentConfig(false)
            consentConfig.listener = ConsentCallback(28)
            managerBuilder.f = consentConfig
            // The consent config and init listener go onto the builder before the branch below, so
            // the main-process paths can report results through managerBuilder.b.
            managerBuilder.b = InitListener(this, this)

            val contextHolder = k_2.a(this)
            val context = contextHolder.getContext()

            // Detect whether this is the app's main process
            var isMainProcess = true
            // isMainProcess stays true in several cases: the ActivityManager or its process list
            // is missing, no entry matches myPid(), or the lookup throws. Otherwise the matching
            // entry's processName is compared with applicationInfo.processName.
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val processes = activityManager?.runningAppProcesses
                if (processes != null) {
                    val myPid = android.os.Process.myPid()
                    for (info in processes) {
                        if (info.pid == myPid) {
                            isMainProcess = context.applicationInfo.processName == info.processName
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                Log.e("CAS.AI", "Check main process error:: ", e)
            }

            val casManager: MediationManager
            // A secondary process never builds a controller: k_2.m is cleared, the registry
            // adapter's cross-process init is attempted with any failure swallowed, and a
            // ContextHolder built from the ID becomes the manager.
            if (!isMainProcess) {
                Log.d(
                    "CAS.AI",
                    "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
                )
                k_2.m = false
                try {
                    AdapterRegistry.getAdapter("Yandex").initMainFromSecondProcess(context)
                } catch (e: Throwable) {
                }
                casManager = ContextHolder(managerBuilder.c)
            } else {
                managerBuilder.a = contextHolder
                // An empty ID throws only when no init listener is set. With a listener, the
                // listener receives InitError(4, ...) carrying a ContextHolder made from
                // "Invalid", and that holder becomes the manager.
                if (managerBuilder.c.length == 0) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    if (managerBuilder.b == null) {
                        throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                    }
                    casManager = ContextHolder("Invalid")
                    managerBuilder.b?.onInitialized(InitError(4, "Not registered ID", casManager))
                } else {
                    // Reuse a manager already initialized with the same ID
                    val existing: AdsControllerImpl? = k_2.v[managerBuilder.c]?.get()
                    // The registry is keyed by the ID; a missing entry or a null result from get()
                    // both lead to a new AdsControllerImpl.
                    if (existing != null) {
                        if (k_2.m) {
                            Log.d("CAS.AI", "MediationManager with ID " + managerBuilder.c + " already initialized")
                        }
                        val listener = managerBuilder.b
                        if (listener != null) {
                            // A controller that has finished initializing reports its status to
                            // the new listener at once; otherwise the listener is added to
                            // initListener instead of being called now.
                            if (existing.initialized) {
                                listener.onInitialized(existing.getStatusCheck())
                            } else {
                                existing.initListener.add(listener)
                            }
                        }
                        casManager = existing
                    } else {
                        // The constructor receives the builder with every field assigned above, so
                        // new builder settings must be made before this point.
                        casManager = AdsControllerImpl(managerBuilder)
                    }
                }
            }
            // Every branch, including the empty-ID and secondary-process ones, gets a
            // StartupListener before the manager is published to the companion field.
            casManager.getListeners().add(StartupListener())
            mediationManager = casManager
        }else{
            // Default - AdMob
            MobileAds.initialize(this, AdsInitListener(this, this))
        }
    }
}
