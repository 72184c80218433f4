/*
 * Shows a pro plan screen with three plan options priced from RENRITEC_PREF, where the lifetime
 * price shows the old amount struck through. A feature card cycles through four icon and title
 * pairs. onCreate shows the pair at currentIndex, advances the index with wraparound and calls
 * slideOutThenUpdate. That method slides the card down by its height and hands the next index to
 * an AnimationEndCallback.
 */
package com.renritec.wallpapers.main

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.animation.Animator
import app.bindings.ProPlanBinding
import app.wallpaper.ui.AnimationEndCallback
import com.renritec.wallpapers.R

class ProActivity() : BaseActivity() {
    
	companion object {
        const val INITIAL_INDEX = 0
	}

	/**
	 * The distance is the card's height at call time. Before the first layout pass, as when called
	 * from onCreate, that height is 0. The slide lasts 500 ms.
	 */
	fun slideOutThenUpdate(index : Int) {
		val proBinding = binding
		val distance = proBinding.cardFeature.height.toFloat()
		val builder = Animator.of(proBinding.cardFeature)
		builder.property("translationY", distance)
		builder.prepare()

		val endListener = AnimationEndCallback(proBinding, this, index, 1)
		val animator = builder.animator
		animator.endListener = endListener
		animator.duration = 500L
		builder.start()
	}

    private val binding: ProPlanBinding by lazy { ProPlanBinding.inflate(layoutInflater) }
    var currentIndex = INITIAL_INDEX
    /**
     * iconResIds and featureTitles are read at the same index, so both arrays must keep the same
     * length and order.
     */
    val iconResIds = arrayOf(
        R.drawable.support,
        R.drawable.premium2,
        R.drawable.ad_free,
        R.drawable.collection
    )

    val featureTitles = arrayOf(
        "24/7 Customer Support",
        "Unlock Premium Wallpapers",
        "Say Good Bye to Ads",
        "Unlock All Collections"
    )

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left , systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)


        val mPriceText = prefs.getString("monthly".plus("Price"), "\$9.99")!! + "/month"
        val yPriceText = prefs.getString("yearly".plus("Price"), "\$9.99")!! + "/year"
        // Expected form is "<old> now <new>", so the default splits into "$30" and "$14.99". A
        // string without " now" makes both parts the whole string, and it is shown twice.
        val priceText = prefs.getString("lifetimeSalePrice", "$30 now $14.99")!!
        val originalPrice = priceText.substringBefore(" now")
        val salePrice = priceText.substringAfter("now ")


        // Builds "$30 now $14.99" with only the old price struck through.
        val spannablePrice = SpannableStringBuilder().apply {
            // Strike through the original price
            val strikePrice = SpannableStringBuilder(originalPrice).apply {
                setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(strikePrice)
            append(" now ")
            append(salePrice)
        }

        binding.lifetimePrice.text = spannablePrice
        binding.monthly.text = mPriceText
        binding.yearly.text = yPriceText
        binding.lifetime.isChecked = true
        binding.privacy.movementMethod = LinkMovementMethod.getInstance()
        binding.terms.movementMethod = LinkMovementMethod.getInstance()

        binding.lifetime.setOnClickListener {
            binding.lifetime.isChecked = true
        }

        binding.monthly.setOnClickListener {
            binding.monthly.isChecked = true
        }


        binding.yearly.setOnClickListener {
            binding.yearly.isChecked = true
        }


        binding.btnBuy.setOnClickListener {
            binding.btnBuy.visibility = View.GONE
        }




        binding.proIcon.setImageResource(iconResIds[currentIndex]) // Initial icon
        binding.proTitle.text = featureTitles[currentIndex] // Initial title
        // Steps past the item just shown: 0 becomes 1, and 3 wraps back to 0.
        currentIndex++
        if (currentIndex == iconResIds.size) currentIndex = 0
        slideOutThenUpdate(currentIndex)
    }


}
