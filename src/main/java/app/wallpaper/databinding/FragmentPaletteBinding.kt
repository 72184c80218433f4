/*
 * Inflates the colour layout without a parent and binds its colour panel and its two lists.
 */
package app.wallpaper.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.R

/** Views of the Category tab (fragment_colors): the colour chips and the category chips. */
class FragmentPaletteBinding(
    val root: FrameLayout,
    val colorLayout: FrameLayout,
    val categoryRecycler: RecyclerView,
    val colorRecycler: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPaletteBinding {
            val root = inflater.inflate(R.layout.fragment_colors, null, false) as FrameLayout
            // The colour chips come from the view with id recyclerView and the category chips from
            // categoryRecycler. A missing id fails the non-null assertion here.
            return FragmentPaletteBinding(
                root,
                root.findViewById<FrameLayout>(R.id.colorLayout)!!,
                root.findViewById<RecyclerView>(R.id.categoryRecycler)!!,
                root.findViewById<RecyclerView>(R.id.recyclerView)!!
            )
        }
    }
}
