/*
 * Shows the user's favorite wallpapers in a grid. onViewCreated fills the list from a response
 * cached in shared preferences, then wires refresh, paging and a LiveData observer. onResume then
 * runs loadFavorites, which either shows the logged-out layout or requests the favorites for the
 * stored user id. InfiniteScrollListener shares loadingMore, wallpaperResponse and
 * wallpaperAdapter with this class and calls loadFavorites again.
 */
package app.wallpaper.ui

import app.wallpapers.ui.WallpaperAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.callbacks.CallbackSuccessListener
import com.androidnetworking.AndroidNetworking
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.WallpaperResponse
import databinding.FavoritesBinding
import app.handlers.DelegatingHandler
import loaders.PageLoadCallback
import app.wallpaper.RecyclerEdgeEffectFactory

class FavoritesFragment : Fragment() {

    /**
     * The binding is created on first access of binding, which happens in onCreateView, so the
     * view exists before onViewCreated and loadFavorites touch it.
     */
    private val bindingLazy = lazy(ViewBindingFactory<FavoritesBinding>(this, 2))
    val binding: FavoritesBinding
        get() = bindingLazy.value
    /**
     * InfiniteScrollListener sets this once it starts a load; while it is true, further scrolls to
     * the end start nothing.
     */
    var loadingMore = false
    lateinit var wallpaperAdapter: WallpaperAdapter

    var wallpaperResponse: WallpaperResponse? = null
    val favoritesLiveData = MutableLiveData<WallpaperResponse>()

    fun loadFavorites() {
        // When no "user" entry is stored, this falls back to the JSON of a default User, so the
        // parse still gets a string when the key is absent.
        val user = requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .getString("user", Gson().toJson(User()))
            .let { s -> User.convertJsonToUser(s!!) }

        // A user id of "0" means nobody is signed in
        if (user.userId == "0") {
            // Clears any favorites shown from the cache, so the signed-out screen keeps no earlier
            // items.
            wallpaperAdapter.submitList(arrayListOf())
            binding.contentLayout.visibility = View.GONE
            binding.loggedOutLayout.visibility = View.VISIBLE
        } else {
            val handler = PageLoadCallback(this, 15)
            // Results go to PageLoadCallback through DelegatingHandler. The "FAV" tag is the same
            // one the next-page requests use.
            val request = AndroidNetworking.get("https://api.example/app/api/myfavorites/" + user.userId)
            request.setTag("FAV")
            request.build()
                .getAsObject(WallpaperResponse::class.java, DelegatingHandler(handler, 10))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        loadFavorites()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the last saved favorites response, or an empty WallpaperResponse when none was
        // stored, so the list can show before the network answers.
        wallpaperResponse = requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .getString("wallpaperFavResponse", Gson().toJson(WallpaperResponse()))
            .let { s -> WallpaperResponse.convertJsonToWallpaperResponse(s!!) }

        wallpaperAdapter = WallpaperAdapter(requireContext()).also {
            it.onWallpaperClick = WallpaperClickListener(this, 0)
        }

        binding.recyclerView.apply {
            adapter = this@FavoritesFragment.wallpaperAdapter
            edgeEffectFactory = RecyclerEdgeEffectFactory()
        }

        binding.swipeRefresh.setOnRefreshListener(CallbackSuccessListener(this, 18))

        wallpaperAdapter.submitList(wallpaperResponse!!.data)
        binding.recyclerView.addOnScrollListener(InfiniteScrollListener(this))

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed even if the
        // fragment lives on.
        favoritesLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(1, ViewActionHandler(this, 2))
        )
    }
}
