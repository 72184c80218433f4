package renritec.ads

import android.content.Context
import app.wallpaper.ui.WallpaperDetailSheet
import com.androidnetworking.error.ANError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.card.MaterialCardView
import com.renritec.wallpapers.data.models.Wallpaper
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.main.SplashAPIActivity

import prefs.AppPreferences

/**
 * The app's role of the merged first-commit class (src/excluded/java/renritec/ads/
 * MultiTypeHolder.kt) that a job reaches: the splash's categories callback (kind 19), which caches
 * the fetched categories, and the wallpaper detail sheet's fetched wallpaper (kind 17). The other roles (wallpaper dialog, response adapter, SKU prices, ad SDK,
 * Glide, menu, font, stream and DivKit internals) stay in the first-commit file.
 */
open class MultiTypeHolder {

    val kind: Int
    var target: Any? = null

    constructor(obj: Any?, kind: Int) {
        target = obj
        this.kind = kind
    }

    fun onSuccess(response: Any) {
        when (kind) {
            17 -> {
                val wallpaper = response as Wallpaper
                val dialog = target as WallpaperDetailSheet

                // A wallpaper with id 0 dismisses the dialog, but the rest of this branch still
                // runs on it.
                if (wallpaper.id == 0) {
                    dialog.dismiss()
                }
                dialog.wallpaper = wallpaper
                val binding = dialog.binding.value
                // Start the shimmer animation if it is not already running
                if (!binding.shimmerLayout.isShimmerStarted) {
                    binding.shimmerLayout.startShimmer()
                }

                val current = dialog.wallpaper
                if (current != null) {
                    val card: MaterialCardView = binding.card
                    val backgroundRequest = Glide.with(dialog.requireContext())
                        .load(current.background).centerCrop()
                        .transform(CenterCrop(), RoundedCorners(card.radius.toInt()))
                    // The background fades in over 300 ms, while the thumbnail loads without
                    // animation.
                    val withTransition = backgroundRequest.transition(DrawableTransitionOptions.withCrossFade(300))
                    val policy = DiskCacheStrategy.AUTOMATIC
                    val cachedBackground = withTransition.diskCacheStrategy(policy)
                    // The cropped, rounded background request stands in until the thumbnail is
                    // ready, as on the list cards; both use the same disk cache policy.
                    Glide.with(dialog.requireContext())
                        .load(current.thumbnail).centerCrop().dontAnimate().disallowHardwareConfig()
                        .transform(CenterCrop(), RoundedCorners(card.radius.toInt()))
                        .thumbnail(cachedBackground)
                        .diskCacheStrategy(policy)
                        .into(binding.previewImage)
                }
            }
            else -> {
                val categoryResponse = response as CategoryResponse
                val context = target as SplashAPIActivity

                if (AppPreferences(context).shouldFilterCategories()) {
                    // Categories named exactly "Premium" are dropped before caching when the
                    // preference asks for filtering.
                    (categoryResponse.data as MutableList<Category>).removeIf { category ->
                        "Premium" == category.name
                    }
                }

                val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // The whole response is cached as JSON under "categoryResponse", replacing any
                // earlier copy.
                sharedPreferences.edit().putString("categoryResponse", Gson().toJson(categoryResponse)).apply()
            }
        }
    }

    fun onError(anError: ANError) {
        when (kind) {
            17 -> (target as WallpaperDetailSheet).dismiss()
        }
    }
}
