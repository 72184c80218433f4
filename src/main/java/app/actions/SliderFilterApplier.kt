/*
 * Reacts to user drags on one filter slider in PreviewActivity. The floating value label follows
 * the thumb. The filters are reapplied to a reduced copy of the main image and the result is shown
 * in imageFiltered. The label is then set to hide after a delay. The copy is one third of each
 * side; it is made once and cached in activity.filteredBitmap, so later drags reuse it.
 * activity.applyFilters gets that copy and the filter type, and this class adds the slider's own
 * filter on top. filterType should be brightness, blur, hue or saturation; any other string still
 * moves the label but shows no new image.
 */
package app.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.slider.Slider
import com.renritec.wallpapers.util.BitmapFilters
import com.renritec.wallpapers.main.PreviewActivity

class SliderFilterApplier(
    val slider: Slider, 
    val activity: PreviewActivity,
    val screenWidth: Int,
    val filterType: String
) : Slider.OnChangeListener {

    override fun onValueChange(source: Slider, value: Float, fromUser: Boolean) = updatePreview(source, value, fromUser)

    fun updatePreview(source: Slider, progress: Float, fromUser: Boolean) {
        // Value changes made in code return here, so setting a slider value does not move the
        // label or refilter.
        if (!fromUser) return

        val trackWidth = slider.width
        // The slider's x, plus the value's fraction of the range times the width, minus half the
        // label width; for example x 40, range 0–100, value 25, width 800 and label 60 give 40 +
        // 200 − 30 = 210.
        val thumbPosition = slider.x + (progress - slider.valueFrom) / (slider.valueTo - slider.valueFrom) * trackWidth - activity.binding.sliderLabel.width / 2f
        val params = activity.binding.sliderLabel.layoutParams as ConstraintLayout.LayoutParams
        // Margins are scaled by 1.5 to keep a gap from each edge, and the label width is added so
        // the label's right edge stays on screen. coerceIn throws IllegalArgumentException if the
        // left limit ends up larger than the right one.
        val thumbRightBoundary = params.marginEnd * 1.5f + activity.binding.sliderLabel.width
        val thumbLeftBoundary = params.marginStart * 1.5f
        // Keep the value label within the screen while it follows the thumb
        activity.binding.sliderLabel.x = thumbPosition.coerceIn(thumbLeftBoundary, screenWidth - thumbRightBoundary)


        // imageMain must hold a BitmapDrawable, or this cast throws ClassCastException.
        val originalBitmap = (activity.binding.imageMain.drawable as BitmapDrawable).bitmap
        originalBitmap?.let{
            if (activity.filteredBitmap == null) {
                // Integer division rounds each side down, so 1080x2400 becomes 360x800; a side
                // under 3 pixels gives 0, and createScaledBitmap throws on that.
                val scaledDown =
                    Bitmap.createScaledBitmap(originalBitmap, originalBitmap.width / 3, originalBitmap.height / 3, true)
                activity.filteredBitmap = scaledDown
            }

            var filteredBitmap = activity.applyFilters(activity.filteredBitmap!!, filterType)
            when (filterType) {

                "brightness" -> {
                    // Brightness, hue and saturation read the matching slider on the activity
                    // rather than the value argument; the two agree only when this listener is on
                    // that slider.
                    val brightFactor = activity.binding.sliderBrightness.value
                    val brightnessBitmap = BitmapFilters.changeBrightness(filteredBitmap, brightFactor)
                    activity.binding.imageFiltered.setImageBitmap(brightnessBitmap)
                }
                "blur" -> {
                    val radius = activity.binding.sliderBlur.value
                    // Radii below 1 skip blurring and show the copy with the other filters applied.
                    val blurredBitmap = if (radius.toInt() < 1) filteredBitmap else BitmapFilters.blurBitmap(activity, filteredBitmap, radius)
                    activity.binding.imageFiltered.setImageBitmap(blurredBitmap)
                }
                "hue" -> {
                    val hue = activity.binding.sliderHue.value
                    val shiftedBitmap = BitmapFilters.changeHue(filteredBitmap, hue)
                    activity.binding.imageFiltered.setImageBitmap(shiftedBitmap)


                }
                "saturation" -> {
                    val saturationVal = activity.binding.sliderSaturation.value
                    // The result goes into a new bitmap of the same size and config, so the
                    // filtered copy is not changed; config!! throws if the bitmap has no known
                    // config.
                    val updatedBitmap =
                        Bitmap.createBitmap(filteredBitmap.width, filteredBitmap.height, filteredBitmap.config!!)
                    val matrixEditor = ColorMatrix()
                    // A saturation of 0 gives greyscale, 1 leaves colours as they are, and values
                    // above 1 make them stronger.
                    matrixEditor.setSaturation(saturationVal)
                    val paint = Paint()
                    paint.colorFilter = ColorMatrixColorFilter(matrixEditor)
                    Canvas(updatedBitmap).drawBitmap(filteredBitmap, 0f, 0f, paint)
                    activity.binding.imageFiltered.setImageBitmap(updatedBitmap)
                }

            }
        }

        // The label is shown on every user change, even when no image was filtered.
        activity.binding.sliderLabel.visibility = View.VISIBLE
        // Any pending hide is cancelled before a new one is posted, so the label is hidden a second
        // after the latest move.
        activity.hideRunnable?.let { activity.mainHandler.removeCallbacks(it) }
        activity.hideRunnable = Runnable { activity.binding.sliderLabel.visibility = View.INVISIBLE }
        // The same Runnable object is kept on the activity, so the next call can remove it by
        // reference.
        activity.mainHandler.postDelayed(activity.hideRunnable!!, 1000)
    }

}
