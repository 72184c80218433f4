/*
 * Gives the premium bottom sheet the same eleven views as the Pro screen by inheriting
 * ProPlanBinding's fields, then adds read-only aliases under the sheet's own names. Each alias is
 * a getter over the inherited field, so both names always return the same view.
 */
package app.wallpaper.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bindings.ProPlanBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.renritec.wallpapers.R

/**
 * Views of the premium bottom sheet (layout premium_bottom_sheet): the Pro screen's plan views
 * (ViewBindingFactory builds both in the same order), under the names the sheet uses.
 */
class PremiumBottomSheetBinding(
    root: FrameLayout, proIcon: ImageView, cardFeature: LinearLayout, lifetimePrice: TextView,
    privacy: TextView, proTitle: TextView, terms: TextView, btnBuy: MaterialButton,
    lifetime: MaterialRadioButton, monthly: MaterialRadioButton, yearly: MaterialRadioButton,
) : ProPlanBinding(root, proIcon, cardFeature, lifetimePrice, privacy, proTitle, terms, btnBuy, lifetime, monthly, yearly) {
    /**
     * lifetimePrice has no alias and is reached under its inherited name.
     */
    val featureIcon get() = proIcon
    val featureCard get() = cardFeature
    val privacyText get() = privacy
    val featureTitle get() = proTitle
    val termsText get() = terms
    val purchaseButton get() = btnBuy
    val lifetimeRadio get() = lifetime
    val monthlyRadio get() = monthly
    val yearlyRadio get() = yearly

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumBottomSheetBinding {
            // The sheet layout must contain every id the Pro layout does, because the same eleven
            // lookups run in the same order. requireViewById throws on any missing id, and the
            // root must be a FrameLayout.
            val view = inflater.inflate(R.layout.premium_bottom_sheet, null, false) as FrameLayout
            return PremiumBottomSheetBinding(
                view, view.requireViewById(R.id.proIcon), view.requireViewById(R.id.cardFeature),
                view.requireViewById(R.id.lifetimePrice), view.requireViewById(R.id.privacy),
                view.requireViewById(R.id.proTitle), view.requireViewById(R.id.terms),
                view.requireViewById(R.id.btnBuy), view.requireViewById(R.id.lifetime),
                view.requireViewById(R.id.monthly), view.requireViewById(R.id.yearly),
            )
        }
    }
}
