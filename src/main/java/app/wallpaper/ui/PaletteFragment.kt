/*
 * Offers two ways into search: a row of color swatches and a row of static categories, each built
 * with SelectionAdapter. A tapped color goes through ViewActionHandler id 0, which turns it into a
 * hex query. A tapped category goes through SearchQueryHandler id 0 with its name. Both start
 * SearchActivity with the QUERY extra.
 */
package app.wallpaper.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.wallpaper.RecyclerEdgeEffectFactory
import app.wallpaper.databinding.FragmentPaletteBinding
import app.wallpapers.ui.SelectionAdapter
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.R

class PaletteFragment : Fragment() {
    lateinit var categoryAdapter: SelectionAdapter
    /**
     * Parsed with Color.parseColor, so each string becomes an opaque ARGB int; for example,
     * "#000000" becomes 0xFF000000.
     */
    val colors = arrayListOf(
        "#000000", "#AFE9DD", "#C3B1E1", "#77DD77", "#FFB380",
        "#FF6961", "#FFE680", "#AC939D", "#FF80E5", "#80E5FF"
    )
    private val binding by lazy { FragmentPaletteBinding.inflate(layoutInflater) }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val colorList = ArrayList<Int>()
        colors.forEach { colorList.add(Color.parseColor(it)) }

        // Shuffled on every onViewCreated, so the swatch order changes each time the view is
        // rebuilt.
        colorList.shuffle()

        val selectionAdapter1 = SelectionAdapter(
            requireContext(),
            R.layout.item_color, // Color item layout
            colorList
        )

        selectionAdapter1.itemClickCallback = ViewActionHandler(this, 0)
        binding.colorRecycler.adapter = selectionAdapter1

        val selectionAdapter2 = SelectionAdapter(
            requireContext(),
            Category.getStaticCategories(),
            R.layout.item_category // Category item layout
        )
        // Category tag click → open SearchActivity
        selectionAdapter2.itemClickCallback = SearchQueryHandler(this, 0)
        categoryAdapter = selectionAdapter2

        binding.categoryRecycler.adapter = categoryAdapter
        binding.categoryRecycler.edgeEffectFactory = RecyclerEdgeEffectFactory()
    }
}
