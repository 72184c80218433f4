/*
 * Base activity that sets up an edge-to-edge window with activity transitions and, on each
 * creation, asks for notification permission, counts launches to sometimes show the Google Play
 * review dialog, starts an update check through the shared InAppUpdater, and builds bp with this
 * activity passed as both arguments. The i_2 overrides b and i write unlock flags into
 * AppPreferences, keyed by "lifetime", "premium", product ids or category ids. A subclass must set
 * selectedCategory before i runs for a category flag and server upgrade to happen.
 */
package com.renritec.wallpapers.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.skydoves.transformationlayout.TransformationAppCompatActivity
import com.renritec.wallpapers.data.models.Category
import prefs.AppPreferences
import update.InAppUpdater
import util.AppHelper
import v7.i_2
import v7.l_2

open class TransformerBaseActivity : TransformationAppCompatActivity(), i_2 {
    lateinit var preference: AppPreferences
    lateinit var bp: l_2
    /**
     * Set outside this class; i only compares its premiumCode with the incoming product id, so a
     * null or different category leaves category flags untouched.
     */
    var selectedCategory: Category? = null
    lateinit var reviewManager: ReviewManager

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the result is ignored.
     */
    val permissionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Request enabling content within a transformation.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // Do not draw shared elements in the window overlay.
        window.setSharedElementsUseOverlay(false)

        // The window feature request above must come before super.onCreate, because features
        // cannot be requested once content has been set.
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        preference = AppHelper.getPreference(this)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request even when the check reports it as not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // In-app rating flow (Google Play)
        val startOpenedAppsCount = preference.sharedPreferences.getInt("ratingCount", 1)
        // The counter starts at 1 when absent and is always stored one higher than the value just
        // read, so every creation of any subclass advances it.
        preference.sharedPreferences.edit().putInt("ratingCount", startOpenedAppsCount + 1).apply()

        // Tests the value read before the increment: the first creation reads 1, the fifth reads 5
        // and requests a review, then 10, 15 and so on.
        if (startOpenedAppsCount % 5 == 0) {
            val context: Context = applicationContext ?: this
            reviewManager = ReviewManagerFactory.create(context)
            val requestFlow = reviewManager.requestReviewFlow()
            requestFlow.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    // Launched only when the request succeeded; a failed request skips the prompt
                    // until the next multiple of five.
                    reviewManager.launchReviewFlow(this, task.result)
                }
            }
        }

        // In-app update check in flexible mode
        if (InAppUpdater.instance == null)
            // One updater is reused across activities, and the first activity created is the one
            // passed to its constructor.
            InAppUpdater.instance = InAppUpdater(this)
        Log.d("InAppUpdateManager", "Instance created")
        val updater = InAppUpdater.instance!!
        Log.d("InAppUpdateManager", "Set update mode to : FLEXIBLE")
        updater.updateMode = 0
        updater.checkForUpdate()

        // Purchase stuff
        Log.i("IAP", "User is pro? ${AppHelper.getPreference(this).getUser().isUpgraded}")
        bp = l_2(this, this)
    }

    final override fun b() {
        Log.i("IAP", "Initiate success!")
        // Each flag stores whatever bp.C returns for its key; for categories the preference key is
        // the category id, while C is queried with the premiumCode.
        preference.putBoolean("lifetime", bp.C("lifetime"))
        preference.putBoolean("premium", bp.C("premium"))
        val categories = AppHelper.getPreference(this).getCategoryResponse().data
        for (category in categories) {
            preference.putBoolean(category.id.toString(), bp.C(category.premiumCode))
        }
    }

    final override fun i(productId: String) {
        if ("lifetime" == productId) {
            preference.putBoolean("lifetime", true)
        } else {
            // Non-lifetime products are flagged under the product id itself, and also under the
            // selected category's id when its premiumCode matches.
            preference.putBoolean(productId, true)
            //if user has an account then upgrade in server
            val user = AppHelper.getPreference(this).getUser()
            if (selectedCategory != null && selectedCategory!!.premiumCode == productId) {
                preference.putBoolean(selectedCategory!!.id.toString(), true)
                // The server call is made only for a nonzero user id; the local flag above is set
                // either way.
                if (user.id != 0)
                    AppHelper.upgradeCategory(user.id.toString(), selectedCategory!!.id.toString())
            }
        }
        Toast.makeText(
            this,
            "Congratulations! You are now upgraded \uD83C\uDF89",
            Toast.LENGTH_SHORT
        ).show()
    }

    final override fun f(errorCode: Int, error: Throwable?) {
        // Errors are only logged, so flags written earlier stay unchanged.
        Log.i("IAP", "Error code: $errorCode" + "Exception: $error")
    }

    final override fun a() {
    }

    final override fun onDestroy() {
        // bp is lateinit and assigned at the end of onCreate, so this relies on onCreate having
        // completed.
        if (bp.B()) {
            Log.d("iabv3", "BillingClient can only be used once -- closing connection")
            bp.d.c()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
