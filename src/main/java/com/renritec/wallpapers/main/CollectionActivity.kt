/*
 * Shows one wallpaper category. onCreate reads the Category from the "CATEGORY" extra, fills the
 * header (name, rounded count, thumbnail) and picks a portrait or landscape grid from the first
 * wallpaper's resolution. It then shows the wallpapers carried in the Category and calls
 * loadWallpapers, which sends a request tagged "WALL_C" that onStop cancels. The lock overlay is
 * worked out from premium state plus a per-category flag in shared preferences, and is recomputed
 * on every resume. loadingState holds the busy flag: setLoading writes it and the observer
 * registered in onCreate reacts to it.
 */
package com.renritec.wallpapers.main

import app.actions.CollectionBindingFactory
import app.actions.CollectionClickHandler
import app.actions.CollectionScrollListener
import app.actions.OpenUploadDialogListener
import app.wallpapers.ui.WallpaperAdapter
import app.bridge.MultiTypeHandler
import databinding.CollectionActivityBinding
import app.callbacks.ReviewFlowListener
import com.androidnetworking.AndroidNetworking
import app.callbacks.CallbackSuccessListener
import app.analytics.AnalyticsLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renritec.wallpapers.R
import app.wallpaper.ui.CategoryFilter
import app.wallpaper.ui.FunctionObserver
import app.wallpaper.ui.WallpaperClickListener
import app.wallpaper.PrefsStore
import app.wallpaper.RecyclerEdgeEffectFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.response.WallpaperResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionActivity : EdgeToEdgeTransformerAdsActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set once in onCreate from the intent extra; the !! there means the activity cannot start
     * without a "CATEGORY" extra.
     */
    lateinit var category: Category
    var wallpaperResponse: WallpaperResponse? = null
    lateinit var wallpaperAdapter: WallpaperAdapter
    var dataLoaded = false
    /**
     * Built lazily, so the binding is first created by the setContentView call in onCreate.
     */
    val binding: CollectionActivityBinding by lazy { CollectionBindingFactory(this, 1).invoke() as CollectionActivityBinding }
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Every close, including the back press, plays the fade pair of animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_full, R.anim.fade_out_full)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.rootView)

        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, ReviewFlowListener(13))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the typed overload is used, and older releases fall back to the
            // deprecated untyped one.
            category = intent.getParcelableExtra("CATEGORY", Category::class.java)!!
        } else {
            @Suppress("DEPRECATION") category = intent.getParcelableExtra<Category>("CATEGORY")!!
        }

        binding.backButton.setOnClickListener(CollectionClickHandler(this, 0))

        binding.actionButton.setOnClickListener(CollectionClickHandler(this, 1))

        binding.titleText.text = category.name
        binding.toolbarTitle.text = category.name
        // The count is rounded down to a multiple of ten, for example 137 / 10 * 10 = 130, which
        // shows "130+ wallpapers".
        binding.countText.text = (category.count / 10 * 10).toString() + "+ wallpapers"

        updateLockVisibility()

        binding.unlockButton.setOnClickListener(OpenUploadDialogListener(this, 0))

        binding.premiumButton.setOnClickListener(OpenUploadDialogListener(this, 1))

        val glide = Glide.with(this)
        glide.load(category.thumbnail).dontAnimate().disallowHardwareConfig().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.thumbnailImage)

        // The first wallpaper decides the layout for the whole list: "1920×1080" gives 1920 >
        // 1080, which selects the landscape span and item layout, while "1080×1920" or an empty
        // list keeps the portrait layout. The split is on the multiplication sign.
        if (category.wallpapers.isEmpty()) {
            wallpaperAdapter = WallpaperAdapter(this, R.layout.item_collection_wallpaper)
        } else if (category.wallpapers[0].resolution.split("×")[0].toInt() > category.wallpapers[0].resolution.split(
                "×"
            )[1].toInt()
        ) {
            (binding.wallpaperList.layoutManager as GridLayoutManager).spanCount =
                resources.getInteger(R.integer.collection_span_landscape)
            wallpaperAdapter = WallpaperAdapter(this, R.layout.item_collection_wallpaper_land)
        } else {
            wallpaperAdapter = WallpaperAdapter(this, R.layout.item_collection_wallpaper)
        }
        wallpaperAdapter.clickListener = WallpaperClickListener(this, 2)
        binding.wallpaperList.adapter = wallpaperAdapter
        binding.wallpaperList.edgeEffectFactory = RecyclerEdgeEffectFactory()
        // The wallpapers already inside the Category appear at once, before the network fetch
        // completes.
        wallpaperAdapter.submitList(category.wallpapers)

        binding.swipeRefresh.setOnRefreshListener(CallbackSuccessListener(this, 24))

        loadingState.observe(this, FunctionObserver(3, CategoryFilter(2)))

        binding.wallpaperList.addOnScrollListener(CollectionScrollListener(this))

        // This is called last, so the observer and listeners above exist before the first loading
        // change.
        loadWallpapers()
    }

    override fun onResume() {
        if (wallpaperAdapter.currentList.isEmpty()) {
        }
        // This runs on every resume, so an unlock or purchase made in another screen hides the
        // overlay on return.
        updateLockVisibility()
        super.onResume()
    }

    override fun onStop() {
        // The tag must match the one passed to fetchWallpapers in loadWallpapers, or the request
        // would outlive the visible activity.
        AndroidNetworking.forceCancel("WALL_C")
        super.onStop()
    }

    /** Shows the lock overlay unless the collection is free, purchased, premium or unlocked. */
    fun updateLockVisibility() {

        val prefsStore: PrefsStore = PrefsStore(this)
        val premium: Boolean = prefsStore.isPremium()
        val sharedPreferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        // The key is the category id as text, for example id 42 gives key "42". A missing key
        // reads as false.
        val adsUnlockedCollectedId: Boolean = sharedPreferences.getBoolean(category.id.toString(), false)
        // Any single condition is enough to unlock the category.
        val isUnlocked = (!category.isPremium || category.isPurchased || premium || adsUnlockedCollectedId)

        binding.lockLayout.visibility = if (isUnlocked) View.GONE else View.VISIBLE
    }

    /** Fetches the wallpapers of this category. */
    fun loadWallpapers() {
        // Loading is switched on synchronously before the request starts.
        setLoading(true)
        AnalyticsLogger.fetchWallpapers("WALL_C", category.id, "created_at", "mobile", null, false, MultiTypeHandler(this, 16))
    }

    /** Turning loading on is immediate; turning it off goes through a main-thread coroutine. */
    fun setLoading(loading: Boolean) {
        if (!loading) {
            CoroutineScope(Dispatchers.Main).launch {
                loadingState.value = loading
            }
        } else {
            loadingState.value = loading
        }
    }
}
