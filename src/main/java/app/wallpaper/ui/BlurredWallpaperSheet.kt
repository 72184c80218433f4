/*
 * Loads the wallpaper's image as a bitmap, blurs it with radius 10 and shows it. The blurred
 * bitmap is kept so the button sets exactly that picture as the home screen wallpaper.
 */
package app.wallpaper.ui

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.util.BitmapFilters

/**
 * The wallpaper of the `WALLPAPER` argument, blurred; "Set as wallpaper" sets the blurred picture
 * on the home screen.
 */
class BlurredWallpaperSheet : BottomSheetDialogFragment() {
    /**
     * Stays null until the image has loaded and been blurred, and the button checks it before
     * acting.
     */
    private var blurred: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_blurred_wallpaper, container, false)
        @Suppress("DEPRECATION")
        val wallpaper = requireArguments().getParcelable<Wallpaper>("WALLPAPER")!!
        val image = view.requireViewById<ImageView>(R.id.blurredImage)
        Glide.with(this).asBitmap().load(wallpaper.image).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                blurred = BitmapFilters.blurBitmap(requireContext(), resource, 10f).also { image.setImageBitmap(it) }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        view.requireViewById<View>(R.id.setBlurredButton).setOnClickListener {
            // A tap before loading finishes does nothing and leaves the sheet open.
            val bitmap = blurred ?: return@setOnClickListener
            try {
                // A null crop hint uses the whole bitmap, true allows backup, and FLAG_SYSTEM
                // changes only the home screen, leaving the lock screen as it was.
                WallpaperManager.getInstance(requireContext()).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                Toast.makeText(requireContext(), "Wallpaper set.", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Could not set the wallpaper.", Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }
        return view
    }
}
