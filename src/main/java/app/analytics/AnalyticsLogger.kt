/*
 * Wraps the AndroidNetworking library for the app's server calls and also sets device wallpapers.
 * List calls build a GET with query parameters, tag it, and parse the body into WallpaperResponse.
 * The result goes to a ParsedRequestListener or, through requestWallpapers, to a lambda taking a
 * ResponseMsg. User calls share postUser, which sends the user's fields as form body parameters.
 * The stat and delete calls are posts whose answer is ignored or returned as raw text. The
 * wallpaper setters read the bitmap from the current screen's wallpaperImage view and hand it to
 * WallpaperManager, with flags choosing home, lock or both.
 */
package app.analytics

import android.app.Activity
import android.app.WallpaperManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import storage.FileHelper
import callbacks.CategoryListener
import com.renritec.wallpapers.R
import com.renritec.wallpapers.main.PreviewActivity
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse
import okhttp3.Response

/** What [AnalyticsLogger.requestWallpapers] hands its callback. */
sealed class ResponseMsg {
    /**
     * Carries the library's error, whose fields tell a connection failure apart from a server
     * error code.
     */
    class Error(val error: ANError) : ResponseMsg()
    class WallpaperData(val data: WallpaperResponse) : ResponseMsg()
    class JsonData(val json: String) : ResponseMsg()
}

/**
 * The app's client of the wallpaper API. Lists come back as [WallpaperResponse] pages whose
 * next_page_url the screens follow; each request carries the tag its screen cancels it by.
 */
object AnalyticsLogger {

    private const val API = "https://api.example/app/api"

    /**
     * One page of wallpapers: of a category (-1 for all), in the given order (created_at, views or
     * random), for a device (mobile or desktop), only premium or only free ones when [isPremium]
     * is set. Without [useCache] the answer always comes from the server.
     */
    fun fetchWallpapers(
        tag: String, categoryId: Int, orderBy: String, device: String, isPremium: Boolean?,
        useCache: Boolean, listener: ParsedRequestListener<WallpaperResponse>
    ) {
        // Every query value is sent as text; for example, categoryId -1 becomes category_id=-1,
        // meaning all categories.
        val builder = AndroidNetworking.get("$API/wallpapers")
            .setTag(tag)
            .addQueryParameter("category_id", categoryId.toString())
            .addQueryParameter("order_by", orderBy)
            .addQueryParameter("device", device)
        // Works as a three-way filter: null leaves isPremium out entirely, true sends 1 and false
        // sends 0.
        if (isPremium != null) {
            builder.addQueryParameter("isPremium", if (isPremium) "1" else "0")
        }
        // With useCache set, the library may answer from its HTTP cache; otherwise the answer is
        // forced to come from the network.
        if (!useCache) {
            builder.getResponseOnlyFromNetwork()
        }
        // The body is parsed into WallpaperResponse before the listener runs, and a parse failure
        // arrives through onError.
        builder.build().getAsObject(WallpaperResponse::class.java, listener)
    }

    /** [fetchWallpapers], answering through a [ResponseMsg]. */
    fun requestWallpapers(
        tag: String, categoryId: Int, orderBy: String, device: String, isPremium: Boolean?,
        useCache: Boolean, callback: (ResponseMsg) -> Unit
    ) {
        fetchWallpapers(tag, categoryId, orderBy, device, isPremium, useCache,
            object : ParsedRequestListener<WallpaperResponse> {
                // Both outcomes go to the same callback, which must tell them apart by type, for
                // example with a when over ResponseMsg.
                override fun onResponse(response: WallpaperResponse) = callback(ResponseMsg.WallpaperData(response))
                override fun onError(anError: ANError) = callback(ResponseMsg.Error(anError))
            })
    }

    /** Wallpapers that share a tag with the comma-separated [tags]. */
    fun fetchWallpapersByTags(userId: String, orderBy: String, tags: String, listener: ParsedRequestListener<WallpaperResponse>) {
        // Shares the STAG tag with search, so cancelling that tag stops both kinds of request.
        AndroidNetworking.get("$API/wallpapers/tags")
            .setTag("STAG")
            .addQueryParameter("user_id", userId)
            .addQueryParameter("order_by", orderBy)
            .addQueryParameter("tags", tags)
            .build()
            .getAsObject(WallpaperResponse::class.java, listener)
    }

    /**
     * Same request shape as fetchWallpapersByTags, with the free text in query; the library
     * encodes the value into the URL.
     */
    fun search(userId: String, orderBy: String, query: String, listener: ParsedRequestListener<WallpaperResponse>) {
        AndroidNetworking.get("$API/search")
            .setTag("STAG")
            .addQueryParameter("user_id", userId)
            .addQueryParameter("order_by", orderBy)
            .addQueryParameter("query", query)
            .build()
            .getAsObject(WallpaperResponse::class.java, listener)
    }

    /** Counts a view or a download of the wallpaper; nothing waits for the answer. */
    fun incrementStat(stat: String, wallpaper: Wallpaper) {
        AndroidNetworking.post("$API/wallpapers/stat")
            .addBodyParameter("stat", stat)
            .addBodyParameter("wallpaper_id", wallpaper.id.toString())
            .build()
            .getAsOkHttpResponse(object : OkHttpResponseListener {
                // Closing the response releases its connection. Errors are dropped, so a missed
                // count is not retried.
                override fun onResponse(response: Response) = response.close()
                override fun onError(anError: ANError) {}
            })
    }

    /** Saves the signed-in user; the server answers with its record of the user. */
    fun logUser(user: User, listener: ParsedRequestListener<User>) = postUser("save", user, listener)

    /** Updates the user, their upgrade included; [listener] hears when the server has it. */
    fun updateUser(user: User, listener: CategoryListener) = postUser("update", user, object : ParsedRequestListener<User> {
        // Only a successful answer reaches listener, with null as its argument; the parsed User is
        // discarded.
        override fun onResponse(response: User) = listener.onSuccess(null)
        override fun onError(anError: ANError) {}
    })

    /** Sets the picture the screen shows as the home-screen wallpaper. */
    @JvmStatic fun sync(activity: Activity, errorView: TextView) = setWallpaper(activity, errorView, WallpaperManager.FLAG_SYSTEM)

    /** Sets the picture the screen shows as the lock-screen wallpaper. */
    @JvmStatic fun refresh(activity: Activity, errorView: TextView) = setWallpaper(activity, errorView, WallpaperManager.FLAG_LOCK)

    /** Sets the picture the screen shows on both the home and the lock screen. */
    @JvmStatic fun reload(activity: Activity, errorView: TextView) =
        setWallpaper(activity, errorView, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)

    /**
     * The picture is the one in the screen's `wallpaperImage` view, with the preview's own filters
     * over it when set from the preview; a failure is shown in [errorView].
     */
    private fun setWallpaper(activity: Activity, errorView: TextView, which: Int) {
        try {
            // requireViewById throws if the activity has no such view, and the catch below turns
            // that into the same error message.
            val picture = FileHelper.bitmapOf(activity.requireViewById<ImageView>(R.id.wallpaperImage))
            // Only PreviewActivity applies filters; any other activity sets the view's picture
            // unchanged.
            val bitmap = if (activity is PreviewActivity) activity.applyFilters(picture) else picture
            // The null crop hint uses the whole bitmap and true allows backup. which picks the
            // screens: FLAG_SYSTEM or FLAG_LOCK gives 3 for both.
            WallpaperManager.getInstance(activity).setBitmap(bitmap, null, true, which)
            Toast.makeText(activity, "Wallpaper set.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            errorView.text = "Could not set the wallpaper."
            errorView.visibility = View.VISIBLE
        }
    }

    /** Deletes the user's record on the server; the answer is `{"deleted":true}` when there was one. */
    fun deleteUser(user: User, listener: StringRequestListener) {
        // Sends only userId, and listener gets the raw body text, unparsed.
        AndroidNetworking.post("$API/user/delete")
            .addBodyParameter("userId", user.userId)
            .build()
            .getAsString(listener)
    }

    /**
     * Tagged USER so user requests can be cancelled together. isUpgraded is sent as text, so true
     * becomes "true".
     */
    private fun postUser(action: String, user: User, listener: ParsedRequestListener<User>) {
        // action picks the endpoint, so logUser and updateUser send the same fields to different
        // paths.
        AndroidNetworking.post("$API/user/$action")
            .setTag("USER")
            .addBodyParameter("userId", user.userId)
            .addBodyParameter("name", user.name)
            .addBodyParameter("email", user.email)
            .addBodyParameter("photoUrl", user.photoUrl)
            .addBodyParameter("isUpgraded", user.isUpgraded.toString())
            .build()
            .getAsObject(User::class.java, listener)
    }
}
