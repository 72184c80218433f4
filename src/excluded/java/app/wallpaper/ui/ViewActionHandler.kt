/*
 * Runs one UI callback per instance. classId picks the branch, target is cast to the screen that
 * branch serves and obj to the value it takes, so a mismatched pair fails with ClassCastException.
 * Id 0 turns a tapped color into a hex search query and starts SearchActivity. Ids 1 to 3 show or
 * hide a loading view from a Boolean, and ids 4 and 5 react to a View click on two activities. Any
 * other id passes target and obj to a static method of another class and returns its result; every
 * other branch returns Unit.
 */
package app.wallpaper.ui

import android.content.Intent
import android.view.View
import com.ironsource.ih
import com.renritec.wallpapers.main.Premium2Activity
import com.renritec.wallpapers.main.PreviewActivity
import com.renritec.wallpapers.main.SearchActivity

class ViewActionHandler(val target: Any, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                val color = obj as Int
                val fragment = target as PaletteFragment
                // Masking with 16777215 keeps the low 24 bits and drops alpha, so 0xFF77DD77
                // becomes "#77dd77", zero-padded to six lowercase digits.
                String.format("#%06x", color and 16777215).let { query ->
                    Intent(fragment.requireContext(), SearchActivity::class.java).apply {
                        putExtra("QUERY", query)
                        fragment.startActivity(this)
                    }
                }
                return Unit
            }
            1 -> {
                (target as CollectionFragment).binding.loader.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            2 -> {
                (target as FavoritesFragment).binding.loadingLayout.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            3 -> {
                (target as WallpaperListFragment).binding.loader.visibility = if (obj as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            4 -> {
                obj as View
                (target as Premium2Activity).onBackPressed()
                return Unit
            }
            5 -> {
                obj as View
                val activity = target as PreviewActivity
                // A null originalBitmap leaves the image as it is, but the sliders below are reset
                // either way.
                activity.originalBitmap?.let {
                    activity.binding.previewImage.setImageBitmap(it)
                }
                activity.binding.contrastSlider.value = 1.0f
                activity.binding.saturationSlider.value = 1.0f
                activity.binding.brightnessSlider.value = 0.0f
                activity.binding.hueSlider.value = 0.0f
                return Unit
            }
            else -> return com.ironsource.sdk.controller.v_2.a(target as com.ironsource.sdk.controller.v_2, obj as ih)
        }
    }
}
