/*
 * Shows one grid of wallpapers selected by a sort tag and a desktop flag, and caches each first
 * page in shared preferences under reqTag. onViewCreated first displays the cached copy and clears
 * lastResponse, so the onResume that follows requests fresh data through AnalyticsLogger. Later
 * pages come from loadNextPage, which WallpaperScrollListener calls, and they are appended to the
 * adapter's list. reqTag also tags network requests so onStop can cancel them, and emptyState
 * carries the waiting state to its observer.
 */
package app.wallpaper.ui

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.wallpaper.R
import app.wallpaper.RecyclerEdgeEffectFactory
import app.wallpaper.databinding.WallpaperListBinding
import app.wallpapers.ui.WallpaperAdapter
import app.analytics.AnalyticsLogger
import app.analytics.ResponseMsg
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse

class WallpaperListFragment : Fragment() {

    val binding by lazy { WallpaperListBinding.inflate(layoutInflater) }
    /**
     * Comes from the 'TAG' argument; fetchWallpapers maps it to a server sort and a premium
     * filter.
     */
    private var sortOrder = "LATEST"
    var isDesktop = false

    private val emptyState = MutableLiveData<Boolean>()
    private var lastResponse: WallpaperResponse? = null
    /**
     * WallpaperScrollListener sets this before calling loadNextPage, and it skips further calls
     * while it is true.
     */
    var isLoading = false

    private lateinit var reqTag: String

    lateinit var wallpaperAdapter: WallpaperAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            sortOrder = getString("TAG", sortOrder)
            isDesktop = getBoolean("DESKTOP", false)
        }

        // Combines both arguments, for example 'TRENDINGfalse', so each tab and device type gets
        // its own cache key and request tag.
        reqTag = "$sortOrder$isDesktop"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {

        // Fetches only when no fresh page is held; onViewCreated sets this to null, so each new
        // view triggers one request.
        if (lastResponse == null){
            fetchWallpapers()
        }

        super.onResume()
    }

    override fun onStop() {
        // Cancels every in-flight request that carries this tag, next-page loads included.
        AndroidNetworking.forceCancel(reqTag)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layout: Int

        if (isDesktop) {
            val newSpanCount = resources.getInteger(R.integer.desktop_grid_span)
            // The cast assumes the RecyclerView already has a GridLayoutManager; only its span
            // count changes.
            val gridLayout = binding.recyclerView.layoutManager as GridLayoutManager
            gridLayout.spanCount = newSpanCount
            layout = R.layout.wallpaper_desktop_item
        } else {
            layout = R.layout.wallpaper_mobile_item
        }

        val context = requireContext()
        val preferences = context.getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        // With nothing cached yet, the default is a serialized empty WallpaperResponse, so parsing
        // still yields an object to submit.
        val response = WallpaperResponse.convertJsonToWallpaperResponse(
            preferences.getString(reqTag, Gson().toJson(WallpaperResponse()))!!
        )

        // Cleared so the cached page is shown but never used for paging; onResume then fetches
        // page one again.
        lastResponse = null
        wallpaperAdapter = WallpaperAdapter(context, layout)
        wallpaperAdapter.clickListener = WallpaperClickListener(this, 1)
        binding.recyclerView.adapter = wallpaperAdapter
        binding.recyclerView.edgeEffectFactory = RecyclerEdgeEffectFactory()
        wallpaperAdapter.submitList(response.data)

        binding.swipeRefresh.setOnRefreshListener {
            fetchWallpapers()
        }

        binding.recyclerView.addOnScrollListener(WallpaperScrollListener(this))

        emptyState.observe(viewLifecycleOwner, FunctionObserver(2, ViewActionHandler(this, 3)))
    }


    fun loadNextPage() {
        if (lastResponse == null) {
            fetchWallpapers()
            return
        }
        // A null nextPageUrl means there is no further page, and the call does nothing.
        lastResponse?.nextPageUrl?.also { url ->
            AndroidNetworking.get(url)
                .also {
                    // Tagging lets onStop cancel this request.
                    it.setTag(reqTag)
                }.build()
                .getAsObject(WallpaperResponse::class.java, object : ParsedRequestListener<WallpaperResponse> {
                    override fun onResponse(it: WallpaperResponse) {
                        // Appends to the shown list instead of replacing it: 20 current items plus
                        // a 20-item page gives 40.
                        submitWallpapers(wallpaperAdapter.currentList + it.data)
                        lastResponse = it
                    }
                    // A failed page leaves lastResponse and the list unchanged.
                    override fun onError(anError: ANError) {}
                })
        }
    }

    private fun fetchWallpapers() {
        val newSortOrder: String?
        val isPremium: Boolean?
        val device = if (isDesktop) "desktop" else "mobile"

        // TRENDING sorts by views; FREE sorts by created_at with non-premium only; PREMIUM is
        // random with premium only; FORYOU is random with no filter. Any other tag, LATEST
        // included, sorts by created_at with no filter.
        when (sortOrder) {
            "TRENDING" -> {
                isPremium = null
                newSortOrder = "views"
            }
            "FREE" ->{
                newSortOrder = "created_at"
                isPremium = false
            }
            "PREMIUM" -> {
                newSortOrder = "random"
                isPremium = true
            }
            "FORYOU" -> {
                newSortOrder = "random"
                isPremium = null
            }
            else -> {
                isPremium = null
                newSortOrder = "created_at"
            }
        }

        // The waiting state is raised only when nothing is shown, so a refresh over cached items
        // keeps the list visible.
        if (wallpaperAdapter.currentList.isEmpty()) {
            emptyState.value = true
        }

        AnalyticsLogger.requestWallpapers(reqTag, -1, newSortOrder, device, isPremium, true) { response ->
            when (response) {
                is ResponseMsg.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    emptyState.value = false
                }
                is ResponseMsg.WallpaperData -> {
                    val preferences = requireContext().getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
                    // PREMIUM results leave lastTotal untouched.
                    if (sortOrder != "PREMIUM") {
                        preferences.write("lastTotal", response.data.total)
                    }
                    // Caches the whole first-page response under reqTag for the next
                    // onViewCreated.
                    preferences.writeJson(reqTag, response.data)
                    lastResponse = response.data
                    submitWallpapers(response.data.data)
                }
                is ResponseMsg.JsonData -> {
                    // JSON replies are parsed here but not cached; if parsing yields no data, an
                    // empty list is submitted.
                    lastResponse = Gson().fromJson(response.json, WallpaperResponse::class.java)
                    submitWallpapers(lastResponse?.data?: emptyList())
                }
            }
        }
    }

    private fun submitWallpapers(wallpapers: List<Wallpaper>) {
        // Every success path ends here: the list is replaced, the refresh spinner stops and the
        // waiting state clears.
        wallpaperAdapter.submitList(wallpapers)
        binding.swipeRefresh.isRefreshing = false
        emptyState.value = false
    }

}
