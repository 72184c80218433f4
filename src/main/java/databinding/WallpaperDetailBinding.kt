package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.skydoves.transformationlayout.TransformationLayout

/** Views of the wallpaper detail sheet (sheet_wallpaper_detail), as ViewBindingFactory case 5 binds them. */
class WallpaperDetailBinding(
    val root: LinearLayout,
    val card: MaterialCardView,
    val premium: ImageView,
    val shimmerLayout: ShimmerFrameLayout,
    val previewImage: ImageView,
    val transformationLayout: TransformationLayout
)
