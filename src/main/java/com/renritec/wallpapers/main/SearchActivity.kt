/*
 * Runs the wallpaper search screen. With no "QUERY" extra it shows a default page of category
 * chips, shuffled color chips and a trending list read from saved JSON; with one, it searches that
 * text at once. search drives the results panel: on a non-empty query it slides frameLayout up
 * from below the root, clears the list, shows progress and sends the query with the stored user's
 * id; on an empty one it slides the panel back down and hides the keyboard. Further pages come
 * through searchWallpaperByContinuation and onPendingReceived, which append to the adapter's
 * current list and reset searchPending. openWallpaper either opens WallpaperActivity with a
 * shared-element transition or, for a locked premium wallpaper, offers an upgrade-or-ad sheet.
 */
package com.renritec.wallpapers.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import app.actions.ClickDispatcher
import app.actions.InfiniteScrollListener
import app.actions.SearchCallback
import app.actions.SearchSubmitListener
import app.actions.TransitionCallback
import app.analytics.AnalyticsLogger
import app.animation.Animator
import app.callbacks.CallbackSuccessListener
import app.dispatch.SearchRunnable
import androidx.core.view.ViewCompat
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import databinding.SearchBinding
import app.handlers.DelegatingHandler
import app.callbacks.ReviewFlowListener
import app.scroll.ScrollHelper
import app.search.SearchTextWatcher
import app.shared.Holder
import com.renritec.wallpapers.util.SharedElementPair
import app.wallpaper.PrefsStore
import app.wallpaper.RecyclerEdgeEffectFactory
import app.wallpaper.ui.ClickHandler
import app.wallpaper.ui.OpenAfterAdAction
import app.wallpaper.ui.UpgradeOrWatchAdSheet
import app.wallpaper.ui.SearchQueryHandler
import app.wallpaper.ui.ViewBindingFactory
import app.wallpapers.ui.SelectionAdapter
import app.wallpapers.ui.WallpaperAdapter
import com.google.gson.Gson
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.WallpaperResponse

class SearchActivity : AdsActivity() {

    /**
     * Created on first access by the given initializer and reused after that; the first access is
     * setContentView in onCreate.
     */
    val binding: SearchBinding by lazy(ViewBindingFactory(this, 14))
    /**
     * Holds the latest next-page response; onPendingReceived replaces it with each page that
     * arrives.
     */
    var wallpaperResponse: WallpaperResponse? = null
    lateinit var wallpaperAdapter: WallpaperAdapter
    /**
     * Reset to false both when a next page arrives and when its request fails, so either outcome
     * ends the pending state.
     */
    var searchPending = false

    /**
     * Each hex string is turned into a color int with Color.parseColor in onCreate and then
     * shuffled, so the color chips come in a new order each time the screen is created.
     */
    val colorHexes = arrayListOf(
        "#000000",
        "#AFE9DD",
        "#C3B1E1",
        "#77DD77",
        "#FFB380",
        "#FF6961",
        "#FFE680",
        "#AC939D",
        "#FF80E5",
        "#80E5FF"
    )

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val pendingAction = SearchRunnable(this, 15)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, ReviewFlowListener(17))

        ScrollHelper(Holder(binding.scrollView, 29))

        binding.backButton.setOnClickListener(SearchCallback(1, this))

        binding.clearButton.setOnClickListener(SearchCallback(2, this))

        wallpaperAdapter = WallpaperAdapter(this).apply {
            clickHandler = TransitionCallback(0, this@SearchActivity)
        }
        binding.recyclerView.apply {
            adapter = wallpaperAdapter
            edgeEffectFactory = RecyclerEdgeEffectFactory()
        }
        // Results start empty; search and showResults replace this list later.
        wallpaperAdapter.submitList(ArrayList())

        SelectionAdapter(
            this,
            Category.getStaticCategories(),
            R.layout.item_category
        ).also {
            it.clickHandler = SearchQueryHandler(this, 1)
            binding.categoriesRecycler.adapter = it
        }

        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val temResponse = WallpaperResponse()
        val tuser = User()
        // Trending wallpapers come from JSON saved under "TRENDINGfalse", not from the network.
        // When the key is missing, the default is an empty WallpaperResponse serialized by Gson,
        // so the parse still gets valid JSON on a first run.
        val trending = WallpaperResponse.convertJsonToWallpaperResponse(
            prefs.getString("TRENDINGfalse", Gson().toJson(temResponse))!!
        )

        val trendingAdapter = WallpaperAdapter(
            this,
            R.layout.item_wallpaper
        )
        trendingAdapter.clickHandler = TransitionCallback(1, this)

        trendingAdapter.apply {
            binding.trendingRecycler.adapter = trendingAdapter
            submitList(trending.data)
        }

        if (trending.data.isEmpty()) binding.emptyText.visibility = View.GONE

        binding.searchEditText.setOnEditorActionListener(SearchSubmitListener(this))
        binding.searchEditText.addTextChangedListener(SearchTextWatcher(this, 1))

        binding.recyclerView.addOnScrollListener(InfiniteScrollListener(this))

        // When opened with a "QUERY" extra, the screen hides the default content and searches that
        // text at once, and back then leaves the screen (see onBackPressed).
        if (intent.hasExtra("QUERY")) {
            binding.queryLayout.visibility = View.VISIBLE
            binding.queryTextView.visibility = View.VISIBLE
            binding.defaultContent.visibility = View.GONE

            val query = intent.getStringExtra("QUERY")!!
            binding.queryTextView.text = query
            // Queries starting with "#" are tried as colors. "#FF6961" parses and tints the text,
            // while something like "#sunset" makes Color.parseColor throw; that is logged and the
            // text keeps its default color.
            if (query.startsWith("#")) {
                binding.queryTextView.setOnClickListener(ClickHandler(8, this, query))
                try {
                    binding.queryTextView.setTextColor(
                        Color.parseColor(query)
                    )
                } catch (e: Exception) {
                    Log.i("DSF", "Cannot parse color.")
                }
            }
            // The panel is made visible before search runs, so search skips its slide-in
            // animation, which only starts when the panel is not yet visible.
            binding.frameLayout.visibility = View.VISIBLE
            search(query)
        } else {
            binding.queryLayout.visibility = View.GONE
            binding.defaultContent.visibility = View.VISIBLE

        }

        val colors = ArrayList<Int>()
        colorHexes.forEach { colors.add(Color.parseColor(it)) }
        colors.shuffle()
        SelectionAdapter(
            this,
            R.layout.item_color,
            colors
        ).also {
            it.clickHandler = SearchCallback(0, this)
            binding.colorsRecycler.adapter = it
        }

    }

    /**
     * An empty query closes the results panel instead of searching.
     */
    fun search(query: String) {
        if (query.isNotEmpty()) {
            // The panel slides in only when it is hidden. translationY starts at the root's height
            // (e.g. 2000 px on a 2000 px tall root), which puts the panel just below the screen,
            // and eases to 0 over 250 ms.
            if (binding.frameLayout.visibility != View.VISIBLE) {
                binding.frameLayout.translationY = binding.root.height.toFloat()
                binding.frameLayout.visibility = View.VISIBLE
                val chain = Animator.of(binding.frameLayout)
                chain.property("translationY", 0F)
                val animator = chain.animator
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 250L
                animator.start()
            }
            // Old results are cleared and the empty-state animation is hidden before the request,
            // so only the progress indicator shows while it runs.
            wallpaperAdapter.submitList(ArrayList())
            binding.lLLottie.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE

            val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
            val temResponse = WallpaperResponse()
            val tuser = User()
            var json = Gson().toJson(tuser)
            // The user is read from the "user" JSON in prefs. A serialized new User is the
            // default, so a missing key still parses.
            val user = User.convertJsonToUser(prefs.getString("user", json)!!)
            val userId = user.userId
            // Cancels any unfinished next-page request from the earlier search, which carries the
            // same "STAG" tag, so its page cannot be appended to the new results.
            AndroidNetworking.forceCancel("STAG")
            AnalyticsLogger.search(userId, "created_at", query, DelegatingHandler(this, 17))
        } else {
            // For an empty query the list is emptied. If the panel is showing, it slides down by
            // the root's height over 250 ms, and the end listener runs when that finishes.
            wallpaperAdapter.submitList(ArrayList())
            if (binding.frameLayout.visibility == View.VISIBLE) {
                val targetTranslation = binding.root.height.toFloat()
                val chain = Animator.of(binding.frameLayout)
                chain.property("translationY", targetTranslation)
                val animator = chain.animator
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 250L
                animator.endListener = CallbackSuccessListener(this, 26)
                animator.start()
            }
            hideKeyboard()
        }
    }

    /**
     * Clears focus from the search field first, then asks InputMethodManager to hide the soft
     * keyboard for the field's window, with no flags.
     */
    fun hideKeyboard() {
        binding.searchEditText.clearFocus()
        getSystemService(Context.INPUT_METHOD_SERVICE).let { imm ->
            (imm as InputMethodManager).hideSoftInputFromWindow(
                binding.searchEditText.windowToken,
                0
            )
        }
    }

    /**
     * Opens wallpaper in WallpaperActivity with a shared-element transition from sharedElement,
     * unless it is a locked premium wallpaper and the user sees ads.
     */
    fun openWallpaper(
        sharedElement: TransformationLayout,
        wallpaper: Wallpaper,
        pair: SharedElementPair?
    ) {
        val showAds = !PrefsStore(this).isPremium()
        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val temResponse = WallpaperResponse()
        val tuser = User()
        var matchId = wallpaper.categoryId.toString()
        // A category counts as unlocked when true is stored under its id as a string key, e.g. key
        // "7" for categoryId 7. With no key the read gives false.
        val matchingList = prefs.getBoolean(matchId, false)


        // The sheet shows only when all three hold: the wallpaper is premium, its category is not
        // unlocked, and showAds is true (the double negation reduces to showAds). A premium user,
        // or a free user opening a free wallpaper, goes straight to the else branch.
        if (wallpaper.isPremium && !matchingList && !

            (!showAds)
        ) {
            val resources = getResources().getString(R.string.feature6)
            val dialogFragment = UpgradeOrWatchAdSheet()

            //create a new instance of the bundle
            val bundle = Bundle()
            bundle.putString("FEATURE", resources)

            dialogFragment.arguments = bundle
            // The upgrade action is given the sheet itself, while the watch-ad action keeps the
            // same sharedElement, wallpaper and pair this method received.
            dialogFragment.onUpgradeAction = ClickDispatcher(0, this, dialogFragment)
            dialogFragment.onWatchAdAction =
                OpenAfterAdAction(this, sharedElement, wallpaper, pair, 2)
            dialogFragment.show(supportFragmentManager, "DSA")
        } else {
            val intent = Intent(
                this,
                WallpaperActivity::class.java
            ).putExtra("WALLPAPER", wallpaper)
            // TransformationCompat starts the activity from sharedElement, so the transition
            // begins at that layout.
            TransformationCompat.startActivity(sharedElement, intent)
        }
    }

    /** Fetches the next page of the current results from its url. */
    fun searchWallpaperByContinuation(url: String, callback: (WallpaperResponse) -> Unit) {
        // The "STAG" tag lets search cancel this request when a new query starts.
        AndroidNetworking.get(url).setTag("STAG").build()
            .getAsObject(WallpaperResponse::class.java, object : ParsedRequestListener<WallpaperResponse> {
                override fun onResponse(response: WallpaperResponse) = callback(response)
                // A failed page resets searchPending without touching the list, so the results
                // already shown stay as they are.
                override fun onError(anError: ANError) {
                    searchPending = false
                }
            })
    }

    /** A next page of results: appended to the list, and paging may go on. */
    fun onPendingReceived(response: WallpaperResponse) {
        wallpaperResponse = response
        // Builds a new list of old plus new items (e.g. 20 shown and 20 received gives 40) and
        // passes it through showResults, which also stops the refresh spinner.
        showResults(this, wallpaperAdapter.currentList + response.data)
        searchPending = false
    }

    override fun onBackPressed() {
        // Back first closes results the user opened by typing. With the panel visible and no
        // "QUERY" extra, the search text is cleared and the keyboard hidden instead of leaving;
        // otherwise the default back behaviour runs.
        val visible = binding.frameLayout.visibility == View.VISIBLE && !intent.hasExtra("QUERY")
        if (visible) {
            binding.searchEditText.setText("")
            hideKeyboard()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Puts list in the results adapter. The empty-state animation shows only for an empty
         * list, and any swipe-to-refresh spinner is stopped.
         */
        fun showResults(activity: SearchActivity, list: List<Wallpaper>) {
            activity.wallpaperAdapter.submitList(list)
            activity.binding.lLLottie.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            activity.binding.swipeRefresh.isRefreshing = false
        }
    }
}
