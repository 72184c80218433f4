/*
 * Holds the five views that a wallpaper row's binding code uses. They are found once per holder
 * rather than on every bind.
 */
package app.wallpapers.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.R

/**
 * Looks up the row's views once, when the holder is created. The fields are non-null, so a layout
 * missing one of these ids fails here.
 */
class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The click listener sends this layout's transition name at tap time. Whatever name binding
     * sets here becomes the shared element's name.
     */
    val transformationLayout: TransformationLayout = itemView.findViewById<TransformationLayout>(R.id.transition_layout)!!
    val card: MaterialCardView = itemView.findViewById<MaterialCardView>(R.id.card)!!
    val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.wallpaper)!!
    val premiumBadge: ImageView = itemView.findViewById<ImageView>(R.id.premium)!!
    val shimmer: ShimmerFrameLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)!!
}
