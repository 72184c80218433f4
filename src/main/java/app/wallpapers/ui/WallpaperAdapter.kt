/*
 * Shows wallpapers in a RecyclerView from a list held by an AsyncListDiffer. submitList hands new
 * lists to the differ, which diffs them off the main thread, then updates currentList and notifies
 * this adapter. getItemCount and onBindViewHolder both read that list. Each bind loads the images
 * with Glide and sets the transition name, the optional shimmer and the premium badge. It also
 * installs click listeners that receive the holder and this adapter.
 */
package app.wallpapers.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import app.wallpaper.PrefsStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.util.SharedElementPair
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Wallpaper

class WallpaperAdapter(
    private val context: Context,
    private val showShimmer: Boolean,
    private val layoutRes: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The secondary constructor turns shimmer off and defaults to the items_wallpaper layout.
     */
    constructor(context: Context, layoutRes: Int = R.layout.items_wallpaper) : this(context, false, layoutRes)

    private val differ: AsyncListDiffer<Wallpaper> = AsyncListDiffer(this, ItemDiffCallback(1))

    /**
     * This is the single store for the click handler; the four delegated properties below read and
     * write this field, so setting any of them replaces it for all.
     */
    var callback: ((TransformationLayout, Wallpaper, SharedElementPair) -> Unit)? = null

    /** The names the screens set [callback] by. */
    var clickListener by ::callback
    var onWallpaperClick by ::callback
    var clickHandler by ::callback
    var onItemClick by ::callback

    val currentList: List<Wallpaper>
        get() = differ.currentList

    override fun getItemCount(): Int = currentList.size

    /**
     * The cast relies on onCreateViewHolder, which only creates WallpaperViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WallpaperViewHolder
        val wallpaper = currentList[position]

        // The wallpaper id becomes the transition name, so names stay distinct as long as ids are
        // unique.
        viewHolder.transformationLayout.transitionName = wallpaper.id.toString()

        viewHolder.shimmer.visibility =
            if (showShimmer) View.VISIBLE else View.GONE

        // Determine transition duration based on shimmer state
        val transitionDuration = if (showShimmer) {
            viewHolder.shimmer.startShimmer()
            50
        } else {
            250
        }

        val card = viewHolder.card

        val transition = DrawableTransitionOptions.withCrossFade(transitionDuration)

        // This request is not started on its own; it becomes the thumbnail request below and loads
        // wallpaper.background. The corner radius is the card radius truncated, so 12.7 becomes 12
        // pixels.
        val requestBuilder = Glide.with(context)
            .load(wallpaper.background)
            .centerCrop()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (card.radius.toInt())
                )
            ).transition(transition).diskCacheStrategy(DiskCacheStrategy.ALL)

        // This is the main request, for wallpaper.thumbnail, shown without animation. Glide runs
        // the background request alongside it and shows that result only until this load
        // completes. Both requests cache source and transformed images on disk.
        Glide
            .with(context)
            .load(wallpaper.thumbnail)
            .centerCrop()
            .dontAnimate()
            .dontTransform()
            .transform(
                CenterCrop(),
                RoundedCorners(
                    (card.radius.toInt())
                )
            )
            .thumbnail(requestBuilder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewHolder.thumbnail)

        // A new PrefsStore is created on every bind.
        val prefsStore = PrefsStore(context)
        val premium = prefsStore.isPremium()

        val prefs = context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)


        // Unlocked categories are stored under their category id
        val unlocked = prefs.getBoolean(wallpaper.categoryId.toString(), false)
        val isPremium = wallpaper.isPremium

        // Example: a premium wallpaper in category 7, a non-premium user and no stored value under
        // "7" shows the badge. Storing true under "7", or a premium user, hides it.
        viewHolder.premiumBadge.visibility =
            if (isPremium && !premium && !unlocked) View.VISIBLE else View.GONE

        card.setOnClickListener(CategoryClickListener(holder, this, wallpaper, 1))
        card.setOnLongClickListener(WallpaperLongClickListener(this, wallpaper, holder))
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        WallpaperViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false)
        )

    /**
     * Passing null means no code runs when the diff is applied, and the new list may reach
     * currentList only after this call returns.
     */
    fun submitList(list: List<Wallpaper>) {
        differ.submitList(list, null)
    }
}
