/*
 * Binds a list of categories to collection cards and opens CollectionActivity for the tapped one
 * with a shared-element transition. The list lives in differ. Updates go through its submitList,
 * which diffs off the main thread and then notifies this adapter. getItemCount and
 * onBindViewHolder both read differ.currentList, so the count and the bound item always agree.
 */
package app.wallpapers.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.main.CollectionActivity
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout

/** The Collections tab's cards: a category's picture and name; a tap opens the collection screen. */
class CategoryAdapter(private val context: Context) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

    val differ: AsyncListDiffer<Category> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Category>() {
        // Items match by id. A category whose name or picture changes is therefore updated in
        // place rather than removed and inserted again.
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    })

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val transformationLayout: TransformationLayout = view.findViewById<TransformationLayout>(R.id.transition_layout)!!
        val image: ImageView = view.findViewById<ImageView>(R.id.wallpaper)!!
        val name: TextView = view.findViewById<TextView>(R.id.categoryName)!!
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_collection, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = differ.currentList[position]
        holder.name.text = category.name
        // Each card gets a distinct name built from its id, e.g. id 7 gives "category7", so the
        // transition finds the tapped card.
        holder.transformationLayout.transitionName = "category${category.id}"
        Glide.with(context).load(category.thumbnail).centerCrop().into(holder.image)
        // The listener is replaced on every bind, so a recycled holder opens the category it now
        // shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CollectionActivity::class.java).putExtra("CATEGORY", category)
            TransformationCompat.startActivity(holder.transformationLayout, intent)
        }
    }
}
