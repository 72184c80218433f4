package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.renritec.wallpapers.R

/** Views of the wallpaper detail screen (activity_wallpaper). */
class ActivityWallpaperBinding private constructor(val root: CoordinatorLayout) {
    val coordinatorLayout: CoordinatorLayout get() = root
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val contentLayout: ConstraintLayout = root.findViewById(R.id.contentLayout)
    val previewCard: MaterialCardView = root.findViewById(R.id.previewCard)
    val wallpaperImage: ImageView = root.findViewById(R.id.wallpaperImage)
    val mobileOptions: View = root.findViewById(R.id.mobileOptions)
    val creditsText: TextView = root.findViewById(R.id.creditsText)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val categoryText: TextView = root.findViewById(R.id.categoryText)
    val resolutionText: TextView = root.findViewById(R.id.resolutionText)
    val sizeText: TextView = root.findViewById(R.id.sizeText)
    val downloadsText: TextView = root.findViewById(R.id.downloadsText)
    val animatedImage: ImageView = root.findViewById(R.id.animatedImage)
    val badgeImage: ImageView = root.findViewById(R.id.badgeImage)
    val likeButton: ImageView = root.findViewById(R.id.likeButton)
    val actionButton: View = root.findViewById(R.id.actionButton)
    val alertButton: View = root.findViewById(R.id.alertButton)
    val secondaryAlertButton: View = root.findViewById(R.id.secondaryAlertButton)
    val setButton: View = root.findViewById(R.id.setButton)
    val setIcon: ImageView = root.findViewById(R.id.setIcon)
    val optionsButton: View = root.findViewById(R.id.optionsButton)
    val downloadIcon: ImageView = root.findViewById(R.id.downloadIcon)
    val expandButton: ImageView = root.findViewById(R.id.expandButton)
    val detailsLayout: View = root.findViewById(R.id.detailsLayout)
    val colorsRecycler: RecyclerView = root.findViewById(R.id.colorsRecycler)
    val wallpapersRecycler: RecyclerView = root.findViewById(R.id.wallpapersRecycler)
    val loadingView: View = root.findViewById(R.id.loadingView)
    val progressLoading: View = root.findViewById(R.id.progressLoading)
    val errorOverlay: TextView = root.findViewById(R.id.errorOverlay)

    /** The names the button handlers use: the download button and icon, the set button and icon, the card. */
    val button: View get() = optionsButton
    val downloadButton: View get() = optionsButton
    val btnDownload: View get() = optionsButton
    val icon: ImageView get() = downloadIcon
    val secondaryButton: View get() = setButton
    val secondaryIcon: ImageView get() = setIcon
    val card: MaterialCardView get() = previewCard

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWallpaperBinding =
            ActivityWallpaperBinding(inflater.inflate(R.layout.activity_wallpaper, null, false) as CoordinatorLayout)
    }
}
