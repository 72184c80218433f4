/*
 * Fetches one wallpaper by the id in the WALL_ID argument and shows it in a dialog fragment.
 * onCreateView wires the card's tap. onViewCreated names the transition and builds the holder that
 * receives the result. onStart sends the request tagged LF, and onStop cancels it. Because onStart
 * always follows onViewCreated, holder is set before any response can arrive. The tap handler
 * reads wallpaper only when the tap happens, so a tap while it is still null does nothing.
 */
package app.wallpaper.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.util.SharedElementPair
import com.skydoves.transformationlayout.TransformationLayout
import databinding.WallpaperDetailBinding
import renritec.ads.MultiTypeHolder

/**
 * The wallpaper a link or a notification names (argument `WALL_ID`): fetched by id and shown as a
 * preview card; a tap on the card hands it to [transitionCallback], which opens it.
 */
class WallpaperDetailSheet : DialogFragment() {

    val binding: Lazy<WallpaperDetailBinding> = lazy(ViewBindingFactory<WallpaperDetailBinding>(this, 5))
    var wallpaper: Wallpaper? = null
    var transitionCallback: ((TransformationLayout, Wallpaper, SharedElementPair) -> Unit)? = null
    private lateinit var holder: MultiTypeHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = binding.value
        b.card.setOnClickListener {
            val current = wallpaper ?: return@setOnClickListener
            val layout = b.transformationLayout
            // The transition name is normally the id set in onViewCreated. The wallpaper's own id
            // is used only when that name is null.
            transitionCallback?.invoke(layout, current, SharedElementPair(layout, layout.transitionName ?: current.id.toString()))
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a WALL_ID the id becomes "0". onStart uses the same fallback, so the transition
        // name and the requested id always agree.
        val id = requireArguments().getString("WALL_ID") ?: "0"
        binding.value.transformationLayout.transitionName = id
        holder = MultiTypeHolder(this, 17)
    }

    /** Fetches the wallpaper at the first start, and again when a stop cancelled the request. */
    override fun onStart() {
        super.onStart()
        if (wallpaper != null) return
        val id = requireArguments().getString("WALL_ID") ?: "0"
        AndroidNetworking.get("https://api.example/app/api/wallpapers/$id")
            .setTag("LF")
            .build()
            .getAsObject(Wallpaper::class.java, object : ParsedRequestListener<Wallpaper> {
                override fun onResponse(response: Wallpaper) {
                    // The isAdded check drops a result that arrives after the fragment has left
                    // its activity, before it reaches holder.
                    if (isAdded) holder.onSuccess(response)
                }

                override fun onError(anError: ANError) {
                    if (isAdded) holder.onError(anError)
                }
            })
    }

    override fun onStop() {
        // forceCancel stops requests tagged LF even while they are running, so a stopped sheet
        // gets no callback.
        AndroidNetworking.forceCancel("LF")
        super.onStop()
    }
}
