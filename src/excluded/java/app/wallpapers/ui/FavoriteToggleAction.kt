/*
 * Runs when a wallpaper's favorite toggle fires. It posts the user's uid and the wallpaper id to
 * the favorites endpoint, then gives feedback at once. isFavorite true shows the removal toast.
 * false shows the added toast and plays a heart animation over the card.
 */
package app.wallpapers.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.Toast
import app.callbacks.RequestCallback
import app.network.Networking
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseUser
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Wallpaper

class FavoriteToggleAction(
    private val user: FirebaseUser,
    private val wallpaper: Wallpaper,
    private val context: Context,
    private val card: MaterialCardView
) : Function1<Boolean, Unit> {
    override fun invoke(isFavorite: Boolean) {
        val userId = user.uid
        val wallpaperId = wallpaper.id.toString()
        val request = Networking.post("https://api.example/api/favorites")
        request.tag = "FAV"
        request.addBodyParameter("user_id", userId)
        request.addBodyParameter("wallpaper_id", wallpaperId)
        request.requestType = 3

        // enqueue runs the request asynchronously, so the toast below shows whether or not the
        // request later succeeds; the body carries only the two ids.
        request.build().enqueue(RequestCallback(17))

        if (isFavorite) {
            val t = Toast.makeText(
                context,
                "Wallpaper removed from favorites.",
                Toast.LENGTH_SHORT
            )
            t.setGravity(81, 0, 400)
            t.show()
        } else {
            val t = Toast.makeText(
                context,
                "Wallpaper added to favorites.",
                Toast.LENGTH_SHORT
            )
            t.setGravity(81, 0, 400)
            t.show()
            // Each add builds a new full-size overlay that plays once, and CardAnimationListener
            // removes it from the card when the animation ends.
            LottieAnimationView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                repeatCount = 0
            }.also { lottie ->
                lottie.setAnimation(R.raw.heart_fly)
                // The overlay removes itself from the card once the animation ends
                lottie.addAnimatorListener(CardAnimationListener(card, lottie))
                card.addView(lottie)
                lottie.playAnimation()
            }
        }
    }
}
