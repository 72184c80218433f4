/*
 * Builds the typed view set of the Pro screen by inflating its layout once and looking up each
 * child by id. The class is open so that the premium sheet binding can reuse the same fields.
 */
package app.bindings

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.renritec.wallpapers.R

/** Views of the Pro screen (layout activity_pro). */
open class ProPlanBinding(
    @JvmField val root: FrameLayout,
    @JvmField val proIcon: ImageView,
    @JvmField val cardFeature: LinearLayout,
    @JvmField val lifetimePrice: TextView,
    @JvmField val privacy: TextView,
    @JvmField val proTitle: TextView,
    @JvmField val terms: TextView,
    @JvmField val btnBuy: MaterialButton,
    @JvmField val lifetime: MaterialRadioButton,
    @JvmField val monthly: MaterialRadioButton,
    @JvmField val yearly: MaterialRadioButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProPlanBinding {
            // Inflating with no parent and attachToRoot false returns the layout's own root. That
            // root must be a FrameLayout, or the cast throws.
            val view = inflater.inflate(R.layout.activity_pro, null, false) as FrameLayout
            // Arguments follow the constructor's order. requireViewById throws if an id is missing
            // from the layout, so no field is ever left null.
            return ProPlanBinding(
                view, view.requireViewById(R.id.proIcon), view.requireViewById(R.id.cardFeature),
                view.requireViewById(R.id.lifetimePrice), view.requireViewById(R.id.privacy),
                view.requireViewById(R.id.proTitle), view.requireViewById(R.id.terms),
                view.requireViewById(R.id.btnBuy), view.requireViewById(R.id.lifetime),
                view.requireViewById(R.id.monthly), view.requireViewById(R.id.yearly),
            )
        }
    }
}
