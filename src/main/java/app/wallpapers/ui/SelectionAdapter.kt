/*
 * Serves one row of chips in one of two modes, picked by the constructor that built it. Exactly
 * one of colors and categories is non-null, and getItemCount and onBindViewHolder branch on
 * colors. The click callback is stored untyped and cast at tap time to a one- or two-argument
 * function.
 */
package app.wallpapers.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renritec.wallpapers.data.models.StaticCategory

/**
 * Chips of one row: colours (each a swatch; a tap calls [itemClickCallback] with the colour) or
 * categories (each a name; a tap calls it with the name and the position).
 */
class SelectionAdapter private constructor(
    private val context: Context,
    private val layoutRes: Int,
    private val colors: List<Int>?,
    private val categories: List<StaticCategory>?
) : RecyclerView.Adapter<SelectionAdapter.Holder>() {

    constructor(context: Context, layoutRes: Int, colors: ArrayList<Int>) : this(context, layoutRes, colors, null)

    constructor(context: Context, categories: List<StaticCategory>, layoutRes: Int) : this(context, layoutRes, null, categories)

    /** A (Int) -> Any? for colours, a (String, Int) -> Any? for categories. */
    var itemClickCallback: Any? = null

    /** The name other screens set [itemClickCallback] by. */
    var clickHandler by ::itemClickCallback

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = colors?.size ?: categories!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (colors != null) {
            val color = colors[position]
            holder.itemView.backgroundTintList = ColorStateList.valueOf(color)
            // The cast checks only that the callback takes one argument. A two-argument callback
            // makes the tap do nothing, and the callback's parameter must accept an Int.
            holder.itemView.setOnClickListener { (itemClickCallback as? (Any?) -> Any?)?.invoke(color) }
        } else {
            val name = categories!![position].name
            (holder.itemView as TextView).text = name
            // The position is the one captured at bind time, e.g. the third chip reports 2.
            holder.itemView.setOnClickListener { (itemClickCallback as? (Any?, Any?) -> Any?)?.invoke(name, position) }
        }
    }
}
