/*
 * Binds the second paywall. inflate inflates the layout unattached, finds the buy and close
 * buttons and the two text links by id, and wraps each of the three included plan cards in an
 * OptionBinding, which finds that card's own children. Arguments follow constructor order, which
 * puts cardYearly after the text links rather than beside the other cards.
 */
package databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.button.MaterialButton
import com.renritec.wallpapers.R
import com.skydoves.elasticviews.ElasticImageView
import options.OptionBinding

/** Views of the second paywall (layout activity_premium2), in ViewBindingFactory case 12's order. */
class Premium2Binding(
    val root: CoordinatorLayout,
    val btnBuy: MaterialButton,
    val imgClose: ElasticImageView,
    val cardLifetime: OptionBinding,
    val cardMonthly: OptionBinding,
    val txtPrivacy: TextView,
    val txtTerms: TextView,
    val cardYearly: OptionBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Premium2Binding {
            // The cast throws unless the layout's root is a CoordinatorLayout.
            val view = inflater.inflate(R.layout.activity_premium2, null, false) as CoordinatorLayout
            return Premium2Binding(
                view, view.requireViewById(R.id.btnBuy), view.requireViewById(R.id.imgClose),
                OptionBinding.bind(view.requireViewById(R.id.cardLifetime)),
                OptionBinding.bind(view.requireViewById(R.id.cardMonthly)),
                view.requireViewById(R.id.txtPrivacy), view.requireViewById(R.id.txtTerms),
                OptionBinding.bind(view.requireViewById(R.id.cardYearly)),
            )
        }
    }
}
