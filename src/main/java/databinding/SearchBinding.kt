/*
 * Holds the search screen's views as its constructor receives them. There is no inflate, so the
 * builder passes every view, with the root given as both root and coordinatorLayout. emptyText is
 * a getter that searches the root by id on every read and throws if the id is missing.
 * searchInput, colorGridEditText and loader only return fields already held.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.renritec.wallpapers.R
import com.skydoves.elasticviews.ElasticImageView

/**
 * Views of the search screen (activity_search, 0x7f0d0023), in the order ViewBindingFactory
 * case 14 passes them (the root twice, the four lists in id order).
 */
class SearchBinding(
    val root: CoordinatorLayout,
    val backButton: ElasticImageView,
    val frameLayout: FrameLayout,
    val lLLottie: LinearLayout,
    val progress: LottieAnimationView,
    val coordinatorLayout: CoordinatorLayout,
    val queryTextView: TextView,
    val trendingRecycler: RecyclerView,
    val categoriesRecycler: RecyclerView,
    val colorsRecycler: RecyclerView,
    val recyclerView: RecyclerView,
    val scrollView: ScrollView,
    val clearButton: ElasticImageView,
    val queryLayout: LinearLayout,
    val searchEditText: EditText,
    val swipeRefresh: SwipeRefreshLayout,
    val defaultContent: LinearLayout,
    val searchBar: LinearLayout
) {
    /** The label over the trending list; the factory checks it without passing it. */
    val emptyText: TextView get() = root.requireViewById<TextView>(R.id.emptyText)

    /** The other names the search field and the spinner go by. */
    val searchInput: EditText get() = searchEditText
    /**
     * The same EditText as searchEditText, so text set through one name shows through the others.
     */
    val colorGridEditText: EditText get() = searchEditText
    /**
     * The Lottie view held as progress, typed here as a plain View.
     */
    val loader: View get() = progress
}
