/*
 * Shows collection categories, starting from the CategoryResponse cached in shared preferences and
 * then paging in more from the network. onViewCreated parses the cache, sorts it and submits it to
 * the adapter. onResume then requests the next page, or the first page if nothing was parsed. Both
 * requests carry the tag "COLL" so onStop can cancel them. emptyState drives the loader, and
 * endReached, set by PaginationScrollListener, stops repeated scroll events from firing more page
 * requests.
 */
package app.wallpaper.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.api.CallbackRequestListener
import app.callbacks.CallbackSuccessListener
import app.comparators.CategoryComparator
import app.handlers.DelegatingHandler
import app.shared.Holder
import app.wallpaper.RecyclerEdgeEffectFactory
import app.wallpaper.databinding.FragmentCollectionBinding
import app.wallpapers.ui.CategoryAdapter
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.internal.ANRequestQueue
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import android.content.Context

class CollectionFragment : Fragment() {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView returns
     * the same root view.
     */
    val binding by lazy { FragmentCollectionBinding.inflate(layoutInflater) }
    lateinit var collectionAdapter: CategoryAdapter
    lateinit var categoryResponse: CategoryResponse
    val emptyState = MutableLiveData<Boolean>()
    var endReached = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments
    }


    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        collectionAdapter = CategoryAdapter(requireContext())
        val sharedPreferences2 = requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // With nothing cached, the JSON of an empty CategoryResponse is parsed instead, so the
        // adapter starts empty.
        val categoryResponse2 = sharedPreferences2.getString("categoryResponse", Gson().toJson(CategoryResponse()))
        this.categoryResponse = CategoryResponse.convertJsonToCategoryResponse(categoryResponse2!!)
        binding.collectionRecycler.adapter = collectionAdapter
        binding.collectionRecycler.edgeEffectFactory = RecyclerEdgeEffectFactory()
        (categoryResponse.data as MutableList<Category>).let {
            // Lists of zero or one item are left alone. Longer ones are sorted in place, so the
            // response data itself is reordered.
            if (it.size > 1) {
                it.sortWith(CategoryComparator(2))
            }
            collectionAdapter.differ.submitList(categoryResponse.data, null)
        }
        binding.swipeRefresh.setOnRefreshListener(CallbackSuccessListener(this, 17))
        binding.collectionRecycler.addOnScrollListener(PaginationScrollListener(this))
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed.
        emptyState.observe(viewLifecycleOwner, FunctionObserver(0, ViewActionHandler(this, 1)))
    }

    override fun onResume() {
        // categoryResponse is assigned in onViewCreated, which runs before onResume when the
        // fragment has a view, so the next-page request is the usual path.
        if (::categoryResponse.isInitialized) {
            loadNextPage()
        } else {
            loadCategories()
        }
        super.onResume()
    }

    override fun onStop() {
        // Cancels requests tagged "COLL" from both loaders so they do not keep running while the
        // fragment is stopped.
        ANRequestQueue.getInstance().cancelRequestWithGivenTag("COLL", true)
        super.onStop()
    }

    fun loadCategories() {
        // The loader is shown only when no items are on screen, so a reload leaves existing items
        // visible.
        if (collectionAdapter.differ.getCurrentList().isEmpty()) {
            emptyState.value = true
        }
        val sharedPreferences = requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        val string = sharedPreferences.getString("user", Gson().toJson(User()))
        User.convertJsonToUser(string!!).id.toString().let { id ->
            Holder(this, 13).let { responseInterface ->
                AndroidNetworking.get(
                "https://api.example/wallpapers/api/categories"
                ).also { builder ->
                    builder.setTag("COLL")
                    builder.addQueryParameter("profile_id", id)
                    builder.addQueryParameter("type", "mobile")
                    builder.addQueryParameter("isCollection", "1")
                    builder.build().let { jsonRequest ->
                        jsonRequest.getAsObject(
                        CategoryResponse::class.java,
                        CallbackRequestListener(responseInterface, 0)
                        )
                    }
                }
            }
        }
    }

    fun loadNextPage() {
        if (::categoryResponse.isInitialized) {
            // A null nextPageUrl means no page is requested. Otherwise the URL is fetched as
            // given, with no extra query parameters.
            categoryResponse.nextPageUrl?.let { nextPageUrl ->
                DelegatingHandler(this, 15).let { responseInterface ->
                    AndroidNetworking.get(
                       nextPageUrl
                    ).also { builder ->
                        builder.setTag("COLL")
                        builder.build().let { jsonRequest ->
                            jsonRequest.getAsObject(
                            CategoryResponse::class.java,
                            CallbackRequestListener(responseInterface, 0)
                            )
                        }
                    }
                }
            }
        } else {
            loadCategories()
        }
    }
}
