/*
 * Wraps one plan card. bind casts the given view to MaterialCardView and finds its badge, inner
 * card, price, subtitle and title by id, throwing if any is missing. Each instance sees only its
 * own card's children.
 */
package options

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.renritec.wallpapers.R

/** Views of one included plan card (layout item_plan_option). */
class OptionBinding(
    val root: MaterialCardView,
    val imgBestValue: ImageView,
    val materialCardView: MaterialCardView,
    val txtPrice: TextView,
    val txtSubtitle: TextView,
    val txtTitle: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): OptionBinding = OptionBinding(
            view as MaterialCardView, view.requireViewById(R.id.imgBestValue),
            view.requireViewById(R.id.materialCardView), view.requireViewById(R.id.txtPrice),
            view.requireViewById(R.id.txtSubtitle), view.requireViewById(R.id.txtTitle),
        )
    }
}
