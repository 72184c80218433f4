/*
 * Shows a bottom-sheet purchase screen with lifetime, monthly and yearly plans, and hands the
 * chosen plan to BillingProcessor. onCreateView creates the processor with this fragment as its
 * BillingListener. onViewCreated then fills in prices from PrefsStore and shared preferences,
 * wires the radio buttons and the purchase button, and starts one feature-card animation. Billing
 * callbacks write ownership flags back into PrefsStore. A lifetime-style purchase also marks the
 * stored user as upgraded and reports it through AnalyticsLogger.
 */
package app.wallpaper.ui

import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.actions.RadioGroupClickListener
import app.analytics.AnalyticsLogger
import app.animation.AnimationStopListener
import app.animation.Animator
import app.wallpaper.PrefsStore
import app.wallpaper.R
import billing.BillingListener
import billing.BillingProcessor
import app.wallpaper.databinding.PremiumBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User

class PremiumBottomSheetFragment : DialogFragment(), BillingListener {
    private val binding by lazy { PremiumBottomSheetBinding.inflate(layoutInflater) }
    /**
     * Parallel to featureTitles: the same index picks an icon and its title, so both arrays must
     * keep the same length and order.
     */
    private val featureIcons =
        intArrayOf(R.drawable.support, R.drawable.wallpapers, R.drawable.dontwait, R.drawable.unlock)
    private val featureTitles =
        arrayOf(
            "24/7 Customer Support",
            "Unlock Premium Wallpapers",
            "Say Good Bye to Ads",
            "Unlock All Collections",
        )

    /**
     * Index of the next feature to show; it wraps to 0 after the last entry.
     */
    private var featureIndex = 0

    lateinit var bp: BillingProcessor
    /**
     * Assigned in onViewCreated, while bp is created earlier in onCreateView; the billing
     * callbacks below read it.
     */
    lateinit var preference: PrefsStore

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Opens fully expanded, and skipCollapsed makes a downward drag dismiss the sheet instead
        // of stopping at the collapsed height.
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        bp = BillingProcessor(requireActivity(), this)

        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume; the safe calls allow for the dialog or its window being
        // absent.
        val navBarColor = ContextCompat.getColor(requireContext(), R.color.google_light2)
        dialog?.window?.navigationBarColor = navBarColor
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        preference = PrefsStore(context)

        binding.run {

            val monthly = preference.getPrice("monthly") + "/month"
            val yearly = preference.getPrice("yearly") + "/year"

            // The stored string is read as '<old> now <sale>': the default '$30 now $14.99' gives
            // oldPrice '$30' and salePrice '$14.99'. If ' now' is missing, both calls return the
            // whole string, so it appears twice.
            val text = context.getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE).getString(
                "lifetimeSalePrice",
                "$30 now $14.99"
            )!!

            val oldPrice = text.substringBefore(" now")
            val salePrice = text.substringAfter("now ", text)

            val spannable = SpannableStringBuilder().also { sb ->
                sb.append(oldPrice)
                // The strikethrough covers only the old price, because the span is set before '
                // now ' and the sale price are appended.
                sb.setSpan(StrikethroughSpan(), 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val builder = SpannableStringBuilder().also { sb ->
                sb.append(spannable)
                sb.append(" now ")
                sb.append(salePrice)
            }

            lifetimePrice.text = builder

            monthlyRadio.text = monthly
            yearlyRadio.text = yearly

            // Lifetime is preselected, so tapping purchase straight away buys the lifetime
            // product.
            lifetimeRadio.isChecked = true

            termsText.movementMethod = LinkMovementMethod.getInstance()
            privacyText.movementMethod = LinkMovementMethod.getInstance()

            // Each listener gets the binding and the option's position: 0 lifetime, 1 monthly, 2
            // yearly.
            lifetimeRadio.setOnClickListener(RadioGroupClickListener(binding, 0))
            monthlyRadio.setOnClickListener(RadioGroupClickListener(binding, 1))
            yearlyRadio.setOnClickListener(RadioGroupClickListener(binding, 2))

            purchaseButton.setOnClickListener {

                // These are separate ifs checked in the order lifetime, yearly, monthly, and every
                // checked radio starts its own purchase.
                if (lifetimeRadio.isChecked) {
                    startPurchase("lifetime")
                }

                if (yearlyRadio.isChecked) {
                    startPurchase("yearly")
                }

                if (monthlyRadio.isChecked) {
                    startPurchase("monthly")
                }
            }

            // The current feature shows at once, then the index advances so the slide-out swaps in
            // the next one: with four entries, feature 0 shows first and feature 1 replaces it.
            featureIcon.setImageResource(featureIcons[featureIndex])
            featureTitle.text = featureTitles[featureIndex]

            if (++featureIndex == featureIcons.size) {
                featureIndex = 0
            }

            animateFeatureOut(featureIndex)


        }
    }

    private fun startPurchase(productId: String) {
        // One-time products are billed as 'inapp' and all others as 'subs', so any new product ID
        // counts as a subscription unless it is added here.
        val type = if (productId == "lifetime" || productId == "premium") "inapp" else "subs"
        bp.purchase(requireActivity(), productId, type)
    }

    override fun onProductPurchased(productId: String) {

        // The flag is keyed by product ID, the same keys that onBillingInitialized writes.
        preference.setFlag(productId, true)

        // Only lifetime-style products update the stored user; subscriptions only set their flag.
        if (productId == "lifetime_50" || productId == "premium" || productId == "lifetime"){

            val context = requireContext()
            val preferences = context.getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
            // With no saved user, a serialized default User is parsed instead, so there is always
            // an object to mark as upgraded.
            val user = User.convertJsonToUser(
                preferences.getString("user", Gson().toJson(User()))!!
            )
            user.isUpgraded = true
            AnalyticsLogger.updateUser(user, UpgradeCallback(this))


        }

        // The toast appears for every purchased product, subscriptions included.
        Toast.makeText(
            requireContext(),
            "Congratulations! You are now upgraded \uD83C\uDF89",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onBillingInitialized() {
        // Rebuilds all four flags from the billing records, so a flag turns false once its product
        // is no longer reported as purchased.
        preference.run {
            setFlag("lifetime", bp.purchases.isPurchased("lifetime"))
            setFlag("premium", bp.purchases.isPurchased("premium"))
            setFlag("monthly", bp.subscriptions.isPurchased("monthly"))
            setFlag("yearly", bp.subscriptions.isPurchased("yearly"))
        }
    }

    override fun onBillingError(code: Int, error: Throwable?) {

    }


    // Slides the feature card down, then swaps in the feature at the given index
    private fun animateFeatureOut(index: Int) = binding.run {
        Animator.of(featureCard).apply {
            // Moves the card down by its own height. When that ends, the content is swapped while
            // the card is out of place, and a second 500 ms animation returns translationY to 0,
            // about one second in all.
            property("translationY", featureCard.height.toFloat())
            animator.endListener = AnimationStopListener {
                featureIcon.setImageResource(featureIcons[index])
                featureTitle.text = featureTitles[index]
                Animator.of(featureCard).apply {
                    property("translationY", 0f)
                    animator.duration = 500
                    start()
                }
            }
            animator.duration = 500
            start()
        }
    }

}
