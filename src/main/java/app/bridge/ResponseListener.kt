/*
 * Serves as the network listener for wallpaper pages and as the click handler behind the
 * rewarded-ad prompt, with type choosing the role and target holding the one object that role
 * needs. Type 11 passes the parsed page, or the error, to the target's ResultCallback. Any other
 * type merges the page into the wallpaper activity's pool or hides its loading view on failure.
 */
package app.bridge

import android.util.Log
import dialogs.AdPromptDialog
import android.view.View
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.WallpaperActivity
import android.content.Context

/**
 * Copy of the first-commit ResponseListener (src/excluded/java/app/bridge) with only the roles the
 * app's jobs reach: type 11 hands a parsed page to its target's onSuccess, type 17 (else) shows
 * the related wallpapers of WallpaperActivity; and the rewarded-ad prompt's two dismiss methods
 * (target an AdPromptDialog), which the ad listeners call.
 */
class ResponseListener : ParsedRequestListener<WallpaperResponse> {

    /** What type 11 hands the parsed page to. */
    interface ResultCallback {
        fun onSuccess(response: Any)
        /**
         * The default does nothing, so implementers that ignore failures only need onSuccess.
         */
        fun onError(anError: ANError) {}
    }

    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    fun invokeCallbackAndDismiss() {
        val dialog = target as AdPromptDialog
        dialog.onAction?.invoke()
        dialog.dismiss()
    }

    fun saveAdPositionAndDismiss() {
        val dialog = target as AdPromptDialog
        val context = dialog.requireContext()
        val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        sharedPreferences.edit().putInt("adPosition", 1).apply()
        dialog.onAction?.invoke()
        dialog.dismiss()
    }

    /**
     * Type 11 forwards the error; every other type only hides the activity's loading view so it
     * does not stay visible after a failed request.
     */
    override fun onError(anError: ANError) {
        when (type) {
            11 -> {
                Log.i("AFN", "------------------------")
                Log.i("AFN", "----------ERROR---------")
                Log.i("AFN", "------------------------")

                Log.i("AFN", "---------$anError-------")

                (target as ResultCallback).onError(anError)
            }
            else -> {
                (target as WallpaperActivity).binding.loadingView.visibility = View.GONE
            }
        }
    }

    override fun onResponse(response: WallpaperResponse) {
        // Every type other than 11 goes straight to the wallpaper merge, without logging.
        if (type != 11) {
            onSuccess(response)
            return
        }
        val wallpaperResponse = response
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------SUCCESS--------")
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------$wallpaperResponse-------")
        (target as ResultCallback).onSuccess(wallpaperResponse)
    }

    fun onSuccess(response: Any) {
        // The when has only an else branch, so any type merges the page into the activity's pool.
        when (type) {
            else -> {
                val list = (response as WallpaperResponse).data

                val activity = target as WallpaperActivity
                list.removeIf { wallpaper -> activity.remainingWallpapers.any { it.id == wallpaper.id } }
                activity.remainingWallpapers.addAll(list)

                val visibleIds = activity.wallpaperAdapter.currentList.map { it.id }
                val newList = mutableListOf<Wallpaper>()
                // Iterates backwards so removeAt(i) only shifts items already visited; it moves at
                // most 1000 items that are not currently shown, newest first.
                for (i in activity.remainingWallpapers.size - 1 downTo 0) {
                    val item = activity.remainingWallpapers[i]
                    if (newList.size == 1000) break

                    if (!visibleIds.contains(item.id)) {
                        newList.add(item)
                        activity.remainingWallpapers.removeAt(i)
                    }
                }
                activity.wallpaperAdapter.submitList(newList)
                // Nothing new to show, so the loading view is hidden.
                if (newList.isEmpty()) {
                    activity.binding.loadingView.visibility = View.GONE
                }
            }
        }
    }
}
