package app.shared

import app.bridge.ResponseListener
import app.wallpaper.ui.CollectionFragment
import com.androidnetworking.error.ANError
import com.google.gson.Gson
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.CollectionActivity
import android.content.Context

/**
 * Copy of the first-commit Holder (src/excluded/java/app/shared) with only the roles the app's jobs
 * reach: kind 29 holds the scroll view an overscroll helper works on; the else branch appends a
 * next page to a CollectionActivity.
 */
class Holder : ResponseListener.ResultCallback {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    override fun onError(anError: ANError) {
        when (this.kind) {
            13 -> {
                (value as CollectionFragment).emptyState.value = false
            }
        }
    }

    override fun onSuccess(response: Any) {
        when (this.kind) {
            // kind 13: the Collections tab's categories are cached and shown. (The first commit
            // first drops some categories when a missing CategoryRules(context).shouldFilter()
            // says so; that check is not in this copy.)
            13 -> {
                val fragment = (value as CollectionFragment)
                fragment.emptyState.value = false
                fragment.categoryResponse = response as CategoryResponse
                val sharedPreferences =
                    fragment.requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("categoryResponse", Gson().toJson(fragment.categoryResponse)).apply()
                val data = fragment.categoryResponse.data
                fragment.collectionAdapter.differ.submitList(data, null)
                fragment.binding.swipeRefresh.isRefreshing = false
            }
            else -> {
                val response = response as WallpaperResponse
                val activity = value as CollectionActivity
                activity.wallpaperResponse = response
                val data: List<Wallpaper> = response.data
                val arrayList: MutableList<Wallpaper> = ArrayList<Wallpaper>()
                arrayList.addAll(
                    activity.wallpaperAdapter.currentList
                )
                arrayList.addAll(data)
                activity.wallpaperAdapter.submitList(arrayList)
                activity.dataLoaded = false
            }
        }
    }
}
