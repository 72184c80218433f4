/*
 * Looks up every view of the activity_wallpaper layout once, in field order, when inflate builds
 * the binding. Callers then read fields instead of searching the view tree. The constructor is
 * private, so inflate is the only way to create one. A layout lacking any of these ids fails at
 * that point rather than at first use. The getters near the end give some views second names
 * without any new lookup.
 */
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
    /**
     * Another name for root, not a separate view.
     */
    val coordinatorLayout: CoordinatorLayout get() = root
    /**
     * requireViewById throws IllegalArgumentException when the id is missing, so every field below
     * is non-null.
     */
    val scrollView: ScrollView = root.requireViewById<ScrollView>(R.id.scrollView)
    val contentLayout: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.contentLayout)
    val previewCard: MaterialCardView = root.requireViewById<MaterialCardView>(R.id.previewCard)
    val wallpaperImage: ImageView = root.requireViewById<ImageView>(R.id.wallpaperImage)
    val mobileOptions: View = root.requireViewById<View>(R.id.mobileOptions)
    val creditsText: TextView = root.requireViewById<TextView>(R.id.creditsText)
    val titleText: TextView = root.requireViewById<TextView>(R.id.titleText)
    val categoryText: TextView = root.requireViewById<TextView>(R.id.categoryText)
    val resolutionText: TextView = root.requireViewById<TextView>(R.id.resolutionText)
    val sizeText: TextView = root.requireViewById<TextView>(R.id.sizeText)
    val downloadsText: TextView = root.requireViewById<TextView>(R.id.downloadsText)
    val animatedImage: ImageView = root.requireViewById<ImageView>(R.id.animatedImage)
    val badgeImage: ImageView = root.requireViewById<ImageView>(R.id.badgeImage)
    val likeButton: ImageView = root.requireViewById<ImageView>(R.id.likeButton)
    val actionButton: View = root.requireViewById<View>(R.id.actionButton)
    val alertButton: View = root.requireViewById<View>(R.id.alertButton)
    val secondaryAlertButton: View = root.requireViewById<View>(R.id.secondaryAlertButton)
    val setButton: View = root.requireViewById<View>(R.id.setButton)
    val setIcon: ImageView = root.requireViewById<ImageView>(R.id.setIcon)
    val optionsButton: View = root.requireViewById<View>(R.id.optionsButton)
    val downloadIcon: ImageView = root.requireViewById<ImageView>(R.id.downloadIcon)
    val expandButton: ImageView = root.requireViewById<ImageView>(R.id.expandButton)
    val detailsLayout: View = root.requireViewById<View>(R.id.detailsLayout)
    val colorsRecycler: RecyclerView = root.requireViewById<RecyclerView>(R.id.colorsRecycler)
    val wallpapersRecycler: RecyclerView = root.requireViewById<RecyclerView>(R.id.wallpapersRecycler)
    @JvmField val loadingView: View = root.requireViewById<View>(R.id.loadingView)
    val progressLoading: View = root.requireViewById<View>(R.id.progressLoading)
    @JvmField val errorOverlay: TextView = root.requireViewById<TextView>(R.id.errorOverlay)

    /** The names the button handlers use: the download button and icon, the set button and icon, the card. */
    val button: View get() = optionsButton
    /**
     * button, downloadButton and btnDownload are one view, so a click listener set through one
     * name replaces a listener set through another.
     */
    val downloadButton: View get() = optionsButton
    val btnDownload: View get() = optionsButton
    val icon: ImageView get() = downloadIcon
    val secondaryButton: View get() = setButton
    val secondaryIcon: ImageView get() = setIcon
    val card: MaterialCardView get() = previewCard

    companion object {
        /**
         * With no parent, the root's layout attributes are not turned into layout params. The cast
         * requires the layout's root to be a CoordinatorLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWallpaperBinding =
            ActivityWallpaperBinding(inflater.inflate(R.layout.activity_wallpaper, null, false) as CoordinatorLayout)
    }
}
