/*
 * Shows one wallpaper, received as a Wallpaper parcel in the intent, in a card that takes part in
 * a shared-element transition. The user can adjust it with four sliders: hue, saturation,
 * brightness and blur. Each slider gets a SliderFilterApplier for value changes and a PreviewArgs
 * touch listener. applyFilters chains the filters over a source bitmap and can leave one out.
 * Buttons reveal a slider through showSlider, and animateIn slides and fades the edit options into
 * place.
 */
package com.renritec.wallpapers.main

import app.animation.Animator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.renritec.wallpapers.data.models.Wallpaper
import databinding.PreviewBinding
import app.actions.CoroutineErrorHandler
import app.actions.EditOptionsVisibility
import app.actions.PreviewArgs
import app.actions.PreviewDialogRunnable
import app.actions.SliderFilterApplier
import app.actions.TransitionStateListener
import app.dispatch.SearchRunnable
import com.renritec.wallpapers.util.BitmapFilters

class PreviewActivity() : EdgeToEdgeActivity() {
	companion object {
		const val DEFAULT_INDEX: Int = 0
		
		/**
		 * Animates the card's corner radius from its current value to the target over 100 ms,
		 * writing each frame's value back to the card.
		 */
		fun animateCornerRadius(
			activity: PreviewActivity,
			imgPreview: MaterialCardView,
			to: Float
		) {
			ValueAnimator.ofFloat(imgPreview.radius, to).apply {
				addUpdateListener { imgPreview.radius = it.animatedValue as Float }
				setDuration(100)
				start()
			}
		}
	}
	
	val binding by lazy { PreviewBinding.inflate(layoutInflater) }
	val mainDispatcher = Dispatchers.Main
	val backgroundDispatcher = Dispatchers.IO
	private val scopeContext = backgroundDispatcher.plus(CoroutineErrorHandler(CoroutineExceptionHandler.Key))
	val mainHandler = Handler(Looper.getMainLooper())
	private val scope = CoroutineScope(mainDispatcher)
	var filterIndex: Float = DEFAULT_INDEX.toFloat()
	var originalBitmap: android.graphics.Bitmap? = null
	var filteredBitmap: android.graphics.Bitmap? = null
	var hideRunnable: Runnable? = null
	var cornerRadius: Float = 0f
	lateinit var wallpaperItem: Wallpaper

	/**
	 * Runs blur, brightness, hue and saturation in that order, each step taking the previous
	 * step's output. Example: saturation 0.5 truncates to 0, which is not 1, so a ColorMatrix with
	 * saturation 0.5 halves colour intensity. A value of 0 would give greyscale.
	 */
	fun applyFilters(source: android.graphics.Bitmap, skip: String? = null): android.graphics.Bitmap {
		val b = binding
		val blur = b.sliderBlur.value
		val bright = b.sliderBrightness.value
		val hue = b.sliderHue.value
		val saturation = b.sliderSaturation.value
		
		var result = Bitmap.createBitmap(source)
		// Each filter runs only when its slider is off its neutral value: 0 for blur and
		// brightness, 1 for hue and saturation. Values are truncated first, so a saturation of 1.4
		// counts as neutral and is skipped. The filter named by skip (the slider being moved) is
		// left to its SliderFilterApplier.
		if (blur.toInt() > 0 && skip != "blur") {
			result = BitmapFilters.blurBitmap(this, result, blur)
		}
		if (bright.toInt() != 0 && skip != "brightness") {
			result = BitmapFilters.changeBrightness(result, bright)
		}
		if (hue.toInt() != 1 && skip != "hue") {
			result = BitmapFilters.changeHue(result, hue)
		}
		
		if (saturation.toInt() != 1 && skip != "saturation") {
			val saturationProgress = saturation
			val matrix = ColorMatrix()
			matrix.setSaturation(saturationProgress)
			val paint = Paint().apply {
				colorFilter = ColorMatrixColorFilter(matrix)
			}
			// The saturated result is drawn into a new bitmap of the same size and config through
			// the colour-matrix paint.
			val newBitmap =
				Bitmap.createBitmap(result.width, result.height, result.config!!)
			val canvas = Canvas(newBitmap)
			canvas.drawBitmap(result, 0f, 0f, paint)
			result = newBitmap
			return result
		}
		return result
	}
	
	fun setupSliderListener(slider: Slider, filterType: String) {
		slider.addOnChangeListener(SliderFilterApplier(slider, this, Resources.getSystem().displayMetrics.widthPixels, filterType))
		slider.addOnSliderTouchListener(PreviewArgs(this, filterType))
	}
	
	/** Shows the slider and brings back the filter panel that holds it, parked at start. */
	fun showSlider(slider: Slider) {
		// Other sliders keep their visibility. The panel's alpha and offset are reset, so it
		// appears fully opaque at its resting position even if it was faded or moved before.
		slider.visibility = View.VISIBLE
		binding.filterPanel.apply {
			visibility = View.VISIBLE
			alpha = 1f
			translationY = 0f
		}
	}
	
	/**
	 * Animates editOptions to translationY 0 and alpha 1 over 250 ms with deceleration, starting
	 * after delayMillis. EditOptionsVisibility is attached as the start listener.
	 */
	fun animateIn(delayMillis: Long) {
		val previewBinding = binding
		val builder = Animator.of(previewBinding.editOptions)
		builder.property("translationY", 0f)
		builder.property("alpha", 1f)
		val animator = builder.animator
		animator.interpolator = DecelerateInterpolator()
		animator.duration = 250L
		animator.startListener = EditOptionsVisibility(previewBinding)
		animator.startDelay = delayMillis
		animator.start()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// SHARED ELEMENT ENTER
		window.sharedElementEnterTransition = ChangeBounds().apply {
			setDuration(250)
			addListener(TransitionStateListener(this@PreviewActivity, 0))
		}
		// SHARED ELEMENT RETURN
		window.sharedElementReturnTransition = ChangeBounds().apply {
			setInterpolator(DecelerateInterpolator())
			setDuration(250)
			addListener(TransitionStateListener(this@PreviewActivity, 1))
		}
		
		setContentView(binding.root)
		// Read after setContentView, so it holds the radius set in the layout.
		cornerRadius = binding.cardPreview.radius
		
		// The WALLPAPER extra is required. API 33 and later use the typed getter and older
		// versions use the deprecated one. Either way, !! throws if the extra is absent.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			wallpaperItem =
				intent.getParcelableExtra("WALLPAPER", Wallpaper::class.java)!!
		} else {
			@Suppress("DEPRECATION")
			wallpaperItem = intent.getParcelableExtra("WALLPAPER")!!
		}
		val b = binding
		b.cardPreview.apply {
			// The transition name is the wallpaper id. The shared element maps only if the calling
			// screen's view carries the same name.
			transitionName = wallpaperItem.id.toString()
		}
		
		// Shows the thumbnail until the full image arrives. disallowHardwareConfig keeps the
		// bitmap in software memory so its pixels can be read. DATA caches the original source
		// data on disk.
		Glide.with(this).load(wallpaperItem.image).centerCrop().dontAnimate().disallowHardwareConfig()
			.thumbnail(Glide.with(this).load(wallpaperItem.thumbnail).dontAnimate().disallowHardwareConfig().centerCrop())
			.diskCacheStrategy(
				DiskCacheStrategy.DATA
			).into(b.wallpaperImage)
		
		setupSliderListener(b.sliderHue, "hue")
		setupSliderListener(b.sliderSaturation, "saturation")
		setupSliderListener(b.sliderBrightness, "brightness")
		setupSliderListener(b.sliderBlur, "blur")
		
		binding.btnHue.setOnClickListener { showSlider(b.sliderHue) }
		binding.btnSaturation.setOnClickListener { showSlider(b.sliderSaturation) }
		binding.btnBlur.setOnClickListener { showSlider(b.sliderBlur) }
		binding.wallpaperImage.setOnClickListener { showSlider(b.sliderBrightness) }
		// The button is made unclickable before the runnable is posted, so further taps are
		// ignored until something sets it clickable again.
		binding.optionsButton.setOnClickListener {
			it.isClickable = false
			it.post(PreviewDialogRunnable(this, b, 0))
		}
		binding.editOptions.post(PreviewDialogRunnable(this, b, 1))
		
		if (intent.getBooleanExtra("EDIT", false)) {
			// Both runnables are posted to the same view's queue, so with EDIT true this one runs
			// after the one posted above.
			binding.editOptions.post(SearchRunnable(this, 13))
		}
	}
}
