/*
 * Binds the preview and filter screen. The private constructor takes the inflated root, and each
 * property looks up its view by id, so building one throws at once if any id is missing. inflate
 * is the only way to build one. cardMain, imageMain and loadingView are getters returning the same
 * objects as cardPreview, wallpaperImage and progressLoading, not separate views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.renritec.wallpapers.R

/** Views of the preview and filter screen (activity_preview, 0x7f0d0021). */
class PreviewBinding private constructor(val root: FrameLayout) {
    /**
     * Property initializers run top to bottom after the constructor has set root, so every lookup
     * searches the fully inflated tree.
     */
    val cardPreview: MaterialCardView = root.requireViewById<MaterialCardView>(R.id.cardPreview)
    val wallpaperImage: ImageView = root.requireViewById<ImageView>(R.id.wallpaperImage)
    val imageFiltered: ImageView = root.requireViewById<ImageView>(R.id.imageFiltered)
    val sliderLabel: TextView = root.requireViewById<TextView>(R.id.sliderLabel)
    val filterPanel: View = root.requireViewById<View>(R.id.filterPanel)
    val sliderBlur: Slider = root.requireViewById<Slider>(R.id.sliderBlur)
    val sliderBrightness: Slider = root.requireViewById<Slider>(R.id.sliderBrightness)
    val sliderHue: Slider = root.requireViewById<Slider>(R.id.sliderHue)
    val sliderSaturation: Slider = root.requireViewById<Slider>(R.id.sliderSaturation)
    val editOptions: View = root.requireViewById<View>(R.id.editOptions)
    val btnHue: View = root.requireViewById<View>(R.id.btnHue)
    val btnSaturation: View = root.requireViewById<View>(R.id.btnSaturation)
    val btnBlur: View = root.requireViewById<View>(R.id.btnBlur)
    val optionsButton: View = root.requireViewById<View>(R.id.optionsButton)
    val progressLoading: View = root.requireViewById<View>(R.id.progressLoading)
    val errorOverlay: TextView = root.requireViewById<TextView>(R.id.errorOverlay)

    /** The names the filter and transition handlers use. */
    val cardMain: MaterialCardView get() = cardPreview
    val imageMain: ImageView get() = wallpaperImage
    val loadingView: View get() = progressLoading

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PreviewBinding =
            PreviewBinding(inflater.inflate(R.layout.activity_preview, null, false) as FrameLayout)
    }
}
