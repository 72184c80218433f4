/*
 * Home screen with a custom bottom tab bar over a ViewPager. onCreate inflates one weighted view
 * per entry in tabTitles, highlights defaultTab, toggles premium UI, and counts activity creations
 * in "appOpenCount". onResume refreshes the profile picture from the stored user JSON and opens a
 * wallpaper sheet once for a "WALL_ID" extra. onStart consumes the intent action once. tintIcon is
 * the shared helper for colouring tab and profile icons.
 */
package com.renritec.wallpapers.main

import app.actions.SaleDialogRunnable
import app.actions.EmptyPageChangeListener
import app.actions.NavigationClickHandler
import app.actions.WallpaperOpenHandler
import adapters.MainPagerAdapter
import databinding.MainActivityBinding
import app.callbacks.ReviewFlowListener
import listeners.ContextClickListener
import app.rendering.MultiTypeHolder
import ui.TabClickListener
import app.wallpaper.ui.ViewBindingFactory
import app.wallpaper.ui.WallpaperDetailSheet
import app.wallpaper.PrefsStore
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.R

class MainActivity : BaseActivity() {
    /**
     * Holds the tab currently drawn as selected, starting with the defaultTab holder.
     */
    var selectedTab: MultiTypeHolder? = null
    var exitPending = false
    /**
     * Indexed in parallel with tabTitles and iconsSelected, so all three arrays must keep the same
     * order and length.
     */
    val iconsUnselected = arrayOf<Int>(R.drawable.ic_tab_home, R.drawable.ic_tab_collections, R.drawable.ic_tab_category, R.drawable.ic_tab_desktop, R.drawable.ic_tab_favorite)
    val iconsSelected = arrayOf<Int>(R.drawable.ic_tab_home_selected, R.drawable.ic_tab_collections_selected, R.drawable.ic_tab_category_selected, R.drawable.ic_tab_desktop_selected, R.drawable.ic_tab_favorite_selected)

    val binding: MainActivityBinding by lazy(ViewBindingFactory(this, 11))

    /** Titles of the bottom navigation tabs. */
    val tabTitles = arrayOf("Home", "Collections", "Category", "Desktop", "Favorite")

    /** Exits only on a second back press within two seconds. */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        // The first press only sets exitPending and shows a toast raised 400 px above the bottom.
        // A later press while exitPending is true reaches super.
        if (exitPending) {
            super.onBackPressed()
        } else {
            exitPending = true
            val toast = Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, 400)
            toast.show()
            Handler(Looper.getMainLooper()).postDelayed(SaleDialogRunnable(this, 0), 2000)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, ReviewFlowListener(14))
        binding.bottomBar.setHideOnScroll(false)

        for ((index, tab) in tabTitles.withIndex()) {
            val tabView = layoutInflater.inflate(R.layout.item_tab, null, false)
            val tabHolder = MultiTypeHolder.bind(tabView)

            // Pass layout parameter to recently added view.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Zero width with weight 1 splits the row evenly, so five tabs each take one fifth.
            layoutParams.weight = 1.0f
            tabHolder.rootLayout.layoutParams = layoutParams

            tabHolder.eText.text = tab
            tabHolder.eText.setTextColor(ContextCompat.getColor(this, R.color.main_tab_text_unselected))
            tabHolder.eIcon.setImageResource(iconsUnselected[index])
            tintIcon(tabHolder.eIcon, R.color.main_tab_icon_unselected)
            tabHolder.eHighlight.visibility = View.INVISIBLE
            binding.tabContainer.addView(tabHolder.rootLayout)

            // With defaultTab 0, the Home tab gets the selected colours and icon, and its holder
            // is remembered.
            if (index == defaultTab) {
                tabHolder.eText.setTextColor(ContextCompat.getColor(this, R.color.main_tab_text_selected))
                tabHolder.eIcon.setImageResource(iconsSelected[index])
                tintIcon(tabHolder.eIcon, R.color.main_tab_icon_selected)
                tabHolder.eHighlight.visibility = View.VISIBLE
                selectedTab = tabHolder
            }

            // Set click listener for tabs.
            tabHolder.rootLayout.setOnClickListener(TabClickListener(4, this, tabHolder))
        }

        // Update UI if User is premium.
        val isPremium = PrefsStore(this).isPremium()
        binding.profileImage.setOnClickListener(NavigationClickHandler(this, 0))
        binding.actionButton.setOnClickListener(NavigationClickHandler(this, 1))
        binding.upgradeButton.setOnClickListener(ContextClickListener(this, 4))
        binding.premiumBadge.visibility = if (isPremium) View.VISIBLE else View.GONE
        binding.upgradeButton.visibility = if (isPremium) View.GONE else View.VISIBLE

        // Set ViewPager adapter.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        // Passing false jumps to the start page without a scroll animation.
        binding.viewPager.setCurrentItem(defaultTab, false)
        binding.viewPager.registerOnPageChangeCallback(EmptyPageChangeListener())

        val preferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val appOpenCount: Int = preferences.getInt("appOpenCount", 0)
        // The count is read before it is incremented: creations read 0, then 1, then 2, so only
        // the third creation of a non-premium user posts the delayed runnable. onCreate also runs
        // on recreation, so this counts creations rather than strict launches.
        if (appOpenCount == 2 && !isPremium) {
            Handler(Looper.getMainLooper()).postDelayed(SaleDialogRunnable(this, 1), 1000)
        }
        val countPreferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        countPreferences.edit().putInt("appOpenCount", appOpenCount + 1).apply()
    }

    final override fun onResume() {
        super.onResume()
        val preferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val defaultUser = User()
        // When no user is stored, the fallback is a default User serialised to JSON, so the parse
        // always gets text.
        val profile = User.convertJsonToUser(preferences.getString("user", Gson().toJson(defaultUser))!!)
        // A non-empty photo URL loads a circular picture. Otherwise the placeholder icon is
        // tinted.
        if (profile.photoUrl.isNotEmpty()) {
            binding.profileImage.imageTintMode = null
            Glide.with(this).load(profile.photoUrl)
                .circleCrop().placeholder(R.drawable.ic_profile_placeholder)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.profileImage)
        } else {
            tintIcon(binding.profileImage, R.color.main_profile_tint)
        }

        /** Opens the wallpaper whose id came with the intent. */
        if (intent.hasExtra("WALL_ID")) {
            val id = intent.getStringExtra("WALL_ID")
            // The extra is removed before use, so later resumes do not reopen the same sheet.
            intent.removeExtra("WALL_ID")
            // A null id or "0" opens nothing.
            if (id != null && id != "0") {
                val fragment = WallpaperDetailSheet()
                val bundle = Bundle()
                bundle.putString("WALL_ID", id)
                fragment.arguments = bundle
                fragment.transitionCallback = WallpaperOpenHandler(this, fragment)
                fragment.show(supportFragmentManager, "LF")
            }
        }
    }

    final override fun onStart() {
        // Clearing the action afterwards makes each action run once even though onStart repeats.
        // "explore" and "favourites" take no step here, and only "search" starts SearchActivity.
        if (intent.action != null) {
            with(binding) {
                when (intent.action) {
                    "explore" -> {}
                    "search" -> startActivity(Intent(this@MainActivity, SearchActivity::class.java))
                    "favourites" -> {}
                }
            }
            intent.action = null
        }
        super.onStart()
    }

    fun tintIcon(icon: ImageView, color: Int) {
        // The colour argument is a resource id resolved through the icon's own context.
        val tintList = ColorStateList.valueOf(ContextCompat.getColor(icon.context, color))
        icon.imageTintList = tintList
    }

    companion object {
        private const val defaultTab = 0
    }
}
