package app.bridge

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.CollectionActivity

/**
 * Copy of the first-commit MultiTypeHandler (src/excluded/java/app/bridge) with only the roles the
 * app's jobs reach: the first page of a CollectionActivity (type 16, the else branch).
 */
class MultiTypeHandler : ParsedRequestListener<WallpaperResponse> {

    @JvmField
    val type: Int

    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onResponse(response: WallpaperResponse) = onSuccess(response)

    override fun onError(anError: ANError) {}

    /**
     * Any type treats the result as a WallpaperResponse for a CollectionActivity.
     */
    fun onSuccess(result: Any) {
        when (type) {
            else -> {
                val wallpaperResponse = result as WallpaperResponse
                val activity = target as CollectionActivity

                activity.wallpaperResponse = wallpaperResponse
                activity.binding.swipeRefresh.isRefreshing = false
                val wallpaperList = wallpaperResponse.data
                val wallpaperAdapter = activity.wallpaperAdapter
                wallpaperAdapter.submitList(wallpaperList)
                activity.setLoading(false)
            }
        }
    }
}
