/*
 * Base for the app's screens that adds billing, a rating prompt, in-app update checks and the
 * notification permission on top of the ad handling in AdsActivity. onCreate sets up PrefsStore,
 * may ask for POST_NOTIFICATIONS, counts creations to decide on a review prompt, starts a flexible
 * update check, logs the stored user's upgrade state and finally creates the BillingProcessor with
 * this activity as its listener. The billing callbacks mirror ownership of the one-time items
 * (lifetime, lifetime_50, premium) and the subscriptions (monthly, yearly) into PrefsStore flags.
 * They mark the stored user as upgraded only for the one-time items.
 */
package com.renritec.wallpapers.main

import app.analytics.AnalyticsLogger
import billing.BillingListener
import billing.BillingProcessor
import billing.PurchasesListener
import callbacks.CategoryListener
import app.wallpaper.PrefsStore
import update.InAppUpdateManager
import update.UpdateMode
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse

open class BaseActivity : AdsActivity(),
        BillingListener {
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A denied notification permission opens the review flow.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {

            launchReviewFlow()

        }
    }

    lateinit var reviewManager: ReviewManager
    lateinit var preference: PrefsStore
    lateinit var bp: BillingProcessor

    companion object {
        /**
         * The regex drops a trailing run of zeros and the dot before it. For example, 2.0 gives 2,
         * 100.0 gives 100, and 2.5 stays 2.5.
         */
        fun trimTrailingZeros(value: Double): String {
            return value.toString().replace("\\.?0*$".toRegex(), "")
        }
    }

    /**
     * The three one-time ids are bought as inapp products and every other id as a subscription.
     * With no argument, lifetime is bought.
     */
    fun launchPurchase(productId: String = "lifetime") {
        when (productId) {
            "premium", "lifetime","lifetime_50" -> {
                bp.purchase(this, productId, "inapp")
            }

            else -> {
                bp.purchase(this, productId, "subs")
            }
        }
    }

    override fun onProductPurchased(productId: String) {
        // The flag is set for any id, but only the one-time ids mark the stored user upgraded. The
        // toast and restart below also run for subscriptions.
        preference.setFlag(productId, true)
        when (productId) {
            "premium","lifetime","lifetime_50" -> {
                val sharedPreferences = getSharedPreferences(
                    "RENRITEC_PREF",
                    MODE_PRIVATE
                )
                var wallpapers = WallpaperResponse()
                val defaultUser = User()
                val currentUserJson = sharedPreferences.getString("user", Gson().toJson(defaultUser))
                // The upgraded copy goes to AnalyticsLogger with an empty callback and is not
                // saved back to RENRITEC_PREF here.
                var user = User.convertJsonToUser(currentUserJson!!)
                user.isUpgraded = true
                AnalyticsLogger.updateUser(user, object :
                    CategoryListener {
                    override fun onSuccess(r: CategoryResponse?) {

                    }

                })
            }
        }
        Toast.makeText(
            this,
            "Congratulations! You are now upgraded \uD83C\uDF89",
            Toast.LENGTH_SHORT
        ).show()

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes the current task's activities, so MainActivity starts
        // as the only screen and back cannot return to the purchase screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Log.i("IAP", "Error code: " + errorCode + "Exception: " + error)
    }

    override fun onBillingInitialized() {
        // Each flag is overwritten with the current store state, so a flag set true earlier
        // becomes false if the item is no longer reported as purchased.
        preference.setFlag("lifetime", bp.purchases.isPurchased("lifetime"))
        preference.setFlag("lifetime_50", bp.purchases.isPurchased("lifetime_50"))
        preference.setFlag("premium", bp.purchases.isPurchased("premium"))

        preference.setFlag("monthly", bp.subscriptions.isPurchased("monthly"))
        preference.setFlag("yearly", bp.subscriptions.isPurchased("yearly"))

        val listInapp = arrayListOf("lifetime", "premium","lifetime_50")
        val listSubs = arrayListOf("monthly", "yearly")
        bp.checkPurchases(listInapp, "inapp", (object : PurchasesListener {
            override fun process(status: Status?, data: MutableList<Purchase>) {


            }

            override fun error(error: Throwable?) {

            }

        }))
        bp.checkPurchases(listSubs, "subs", (object : PurchasesListener {

            override fun process(status: Status?, data: MutableList<Purchase>) {


            }

            override fun error(error: Throwable?) {

            }

        }))
        // This is the same user update as in onProductPurchased. It runs on each billing start
        // while any one-time item is owned.
        if (bp.purchases.isPurchased("lifetime") || bp.purchases.isPurchased(
                "premium"
            ) || bp.purchases.isPurchased("lifetime_50")
        ) {
            val sharedPreferences = getSharedPreferences(
                "RENRITEC_PREF",
                MODE_PRIVATE
            )
            var wallpapers = WallpaperResponse()
            val defaultUser = User()
            val currentUserJson = sharedPreferences.getString("user", Gson().toJson(defaultUser))
            var user = User.convertJsonToUser(currentUserJson!!)
            user.isUpgraded = true
            AnalyticsLogger.updateUser(user, object :
                CategoryListener {
                override fun onSuccess(r: CategoryResponse?) {

                }

            })

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        preference = PrefsStore(this)
        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on, so older versions skip
        // the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            var preferences = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            var wallpapers = WallpaperResponse()
            var user = User()

            // isIntro defaults to true and IntroActivity writes false, so the request waits until
            // the intro has been opened once.
            val showIntro: Boolean = preferences.getBoolean("isIntro", true)
            if (!showIntro) {
                permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }

        }
        // The stored count is bumped before the test. On the first creation of any subclass it
        // reads 1 and stores 2. The third creation reads 3 and opens the review flow, and so do
        // the sixth, ninth and so on.
        val ratingCount = preference.prefs.getInt("ratingCount", 1)

      preference.prefs.edit().putInt("ratingCount", ratingCount + 1).apply()

// Check if the count is divisible by 3.
        if (ratingCount % 3 == 0) {
            launchReviewFlow()

        }
        // Flexible mode lets the update download in the background while the app stays usable.
        val updateManager = InAppUpdateManager.getInstance(this)
        updateManager.setUpdateMode(UpdateMode.FLEXIBLE)
        updateManager.checkForUpdate()

        var _preferences = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        var wallpapers = WallpaperResponse()
        var user = User()

        val currentUserJson = _preferences.getString("user", Gson().toJson(user))
        var currentUser = User.convertJsonToUser(currentUserJson!!)
        Log.i("IAP", "User is pro? ${currentUser.isUpgraded}")

        // preference is set above, and the billing callbacks write their flags through it.
        bp = BillingProcessor(this, this)

    }

    override fun onDestroy() {
        if (bp.isReady)
            bp.release()
        super.onDestroy()
    }

    fun launchReviewFlow() {
        // A new ReviewManager is created on each call and stored in the field. requestReviewFlow
        // is asynchronous, and only a successful ReviewInfo is passed on to launchReviewFlow.
        reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                Log.i(
                        "Rating",
                        "Review request success"
                )
                // Completion only logs; the review API does not report whether the user actually
                // left a review.
                flow.addOnCompleteListener { _ ->
                    Log.i("Rating", "Complete")


                }

            } else {
                Log.i("Rating", request.exception.toString())
            }
        }
    }
}
