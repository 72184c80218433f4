package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.skydoves.elasticviews.ElasticImageView

/**
 * Views of the settings screen (layout activity_settings), bound by ViewBindingFactory case 15 in
 * the order of its first-commit constructor call.
 */
class SettingsBinding(
    val root: CoordinatorLayout,
    val accountContent: LinearLayout,
    val supportButton: ElasticImageView,
    val signInButton: MaterialCardView,
    val adsRow: MaterialCardView,
    val guestContent: LinearLayout,
    val emailText: TextView,
    val tipCard: LinearLayout,
    val upgradeButton: MaterialButton,
    val loadingLayout: ConstraintLayout,
    val premiumRow: MaterialCardView,
    val priceText: TextView,
    val feedbackButton: ElasticImageView,
    val removeAdsButton: LinearLayout,
    val collectionsButton: LinearLayout,
    val coordinatorLayout: CoordinatorLayout,
    val premiumSection: LinearLayout,
    val nameText: TextView,
    val linkText: TextView,
    val tipIcon: ImageView,
    val tipText: TextView,
    val avatar: ImageView,
    val privacyButton: LinearLayout,
    val lifetimeButton: LinearLayout,
    val restoreButton: LinearLayout,
    val rateButton: LinearLayout,
    val accountRow: LinearLayout,
    val scrollView: ScrollView,
    val manageButton: ElasticImageView,
    val signInProgressBar: View,
    val shareButton: LinearLayout,
)
