package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** Views of the premium feature sheet (layout sheet_premium_feature), bound by ViewBindingFactory case 4. */
class PremiumFeatureSheetBinding(
    val root: LinearLayout,
    val featureText: TextView,
    val image: ImageView,
    val actionButton: MaterialButton,
    val titleText: TextView,
)
