/*
 * Serves two buttons of the wallpaper screen, chosen by kind, with first and second cast to that
 * kind's types. Kind 2 sends the favourite request and updates the like button from the reply, and
 * every other kind scrolls the screen.
 */
package app.wallpaper.ui

import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.WallpaperActivity
import databinding.ActivityWallpaperBinding
import okhttp3.Response

/**
 * Buttons of the wallpaper screen. Kind 2 (activity, user): the like button toggles the wallpaper
 * in the user's favourites (POST https://api.example/api/favorites, tag FAV); the button's tag
 * "1"/"0" is the current state. Kind 1 (binding, activity): scrolls the screen down to the end.
 */
class WallpaperActionFunction(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val activity = first as WallpaperActivity
                val user = second as User
                // The state is read once, at the click and before the request, and it decides both
                // the message and which way the button flips. The same POST is sent to add and to
                // remove.
                val isFavorite = activity.binding.likeButton.tag == "1"
                // The FAV tag lets pending favourite requests be cancelled together through
                // AndroidNetworking. user_id and wallpaper_id go as form body fields.
                AndroidNetworking.post("https://api.example/api/favorites")
                    .setTag("FAV")
                    .addBodyParameter("user_id", user.userId)
                    .addBodyParameter("wallpaper_id", activity.wallpaperItem.id.toString())
                    .build()
                    .getAsOkHttpResponse(object : OkHttpResponseListener {
                        override fun onResponse(response: Response) {
                            // The body is never read, so the response is closed at once to release
                            // its connection, and only the status decides the outcome.
                            val ok = response.isSuccessful
                            response.close()
                            if (!ok) {
                                Toast.makeText(activity, "Could not update favorites.", Toast.LENGTH_SHORT).show()
                                return
                            }
                            val text = if (isFavorite) "Wallpaper removed from favorites." else "Wallpaper added to favorites."
                            Toast.makeText(activity, text, Toast.LENGTH_SHORT).apply {
                                // The toast is shown bottom-centred and raised 400 px from the
                                // bottom edge.
                                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 400)
                                show()
                            }
                            // A liked wallpaper becomes unliked and the reverse. On any failure
                            // the button keeps its old state.
                            if (isFavorite) activity.setUnlikedState(true) else activity.setLikedState(true)
                        }
                        override fun onError(anError: ANError) {
                            Toast.makeText(activity, "Could not update favorites.", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
            else -> {
                val binding = first as ActivityWallpaperBinding
                // Jumps to the end of the screen's scroll view.
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
