/*
 * Drives MainActivity under Robolectric with Backend serving its API: the Home list and its
 * paging, the tab bar, back-to-exit timing, the sale prompt, premium state, the header buttons and
 * launch intents. Each test begins with start, which starts Backend, runs the activity through
 * setup, lays its window out at 1080 by 1920 and drains the main looper. Tests that need network
 * answers then poll with Backend.await. The RENRITEC_PREF shared preferences are seeded before
 * start to pick the opening tab, the launch count, a premium flag or a signed-in user, and read
 * afterwards to see what was cached. RecyclerViews bind no view holders until laid out, so
 * layOutList must come before findViewHolderForAdapterPosition.
 */
package com.renritec.wallpapers.main

import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Backend
import app.wallpaper.ui.MainTabsFragment
import app.wallpaper.ui.WallpaperListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.renritec.wallpapers.data.response.WallpaperResponse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Context
import android.widget.TextView
import app.wallpaper.PrefsStore
import app.wallpaper.ui.FavoritesFragment
import app.wallpaper.ui.PaletteFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import com.renritec.wallpapers.R

/** The main screen: its Home list from the backend, its tab bar, and leaving it with back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A null intent gives the plain launch; the shortcut and notification tests pass an intent so
     * that its action or extras are handled during setup.
     */
    private fun start(intent: android.content.Intent? = null): MainActivity {
        Backend.start() // the backend stand-in serves the API hosts
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // activity's handling of preferences and intent at start is over when it returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // a real screen size, so the lists lay out their cards
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        // Without a measured and laid-out window the lists would have zero size and lay out no
        // cards.
        activity.window.decorView.layout(0, 0, 1080, 1920)
        // Runs the work that layout and the first fragment transactions posted to the main looper,
        // so the pager's fragments exist when a test looks for them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Lays a list out in the screen's list area, so that it binds its first items. */
    private fun layOutList(list: View) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        )
        // Layout is what makes a RecyclerView create and bind its children; without it childCount
        // stays 0 and findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1600)
    }

    /** The Home tab's page on show: the tab of its inner pager that is selected. */
    private fun shownHomeList(activity: MainActivity): WallpaperListFragment {
        // The Home and Desktop tabs both use MainTabsFragment and differ by desktop, so the filter
        // keeps the one with desktop false; first throws if no such fragment has been added.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>()
            .first { !it.desktop }
        val pager = home.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tabsPager)!!
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position, so current item 1 gives the tag f1; the cast fails if that page is of
        // another type.
        return home.childFragmentManager.findFragmentByTag("f" + pager.currentItem) as WallpaperListFragment
    }

    @Test
    fun homeListIsFilledFromTheBackend() {
        val activity = start()
        val list = shownHomeList(activity)
        // The adapter fills only after the backend's answer arrives, so the test polls instead of
        // asserting at once.
        Backend.await { list.wallpaperAdapter.currentList.isNotEmpty() }

        // the Home page opens on its middle tab, "Premium": premium wallpapers only
        val wallpapers = list.wallpaperAdapter.currentList
        assertTrue(wallpapers.all { it.isPremium })
        // The loader is hidden once the list has data, which shows the loaded state rather than a
        // half-loaded one.
        assertEquals(View.GONE, list.binding.loader.visibility)
        val recycler = list.binding.recyclerView
        // Equal counts mean the adapter adds no header or footer rows around the wallpapers.
        assertEquals(wallpapers.size, recycler.adapter!!.itemCount)

        // the cards are laid out, each with its wallpaper's transition name
        layOutList(recycler)
        assertTrue(recycler.childCount > 0)
        val first = recycler.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder
        // The transition name is the wallpaper id as text; for example, id 7 gives "7".
        assertEquals(wallpapers[0].id.toString(), first.itemView.transitionName)

        // the page is kept under the key the list reads at its next start
        val cached = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .getString("PREMIUMfalse", null)
        // Only ids are compared, in order, so the cached JSON must hold the same page in the same
        // order as the adapter.
        assertEquals(wallpapers.map { it.id }, WallpaperResponse.convertJsonToWallpaperResponse(cached!!).data.map { it.id })
    }

    @Test
    fun theNextPageFollowsThePageOnShow() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        prefs.edit().putInt("pagePosition", 0).apply() // the Home page's "Free" tab
        // start must come after the write, because the page position is read when the screen
        // opens.
        val list = shownHomeList(start())
        Backend.await { list.wallpaperAdapter.currentList.isNotEmpty() }
        // The first page is read back from its cache, which is where the test can get its
        // nextPageUrl.
        val first = WallpaperResponse.convertJsonToWallpaperResponse(prefs.getString("FREEfalse", null)!!)
        // The second page is fetched straight from the backend on the test thread, to serve as the
        // expected value.
        val second = WallpaperResponse.convertJsonToWallpaperResponse(java.net.URL(first.nextPageUrl).readText())

        list.loadNextPage() // what the scroll listener calls at the list's end
        // Appending is asynchronous, so the test waits for the size to move off the first page's
        // count, for example from 20 to anything else.
        Backend.await { list.wallpaperAdapter.currentList.size != first.data.size }

        // The second page's items must follow the first page's in server order, with none dropped
        // or reordered.
        assertEquals((first.data + second.data).map { it.id }, list.wallpaperAdapter.currentList.map { it.id })
    }

    @Test
    fun tabBarSwitchesPagesAndMarksTheSelectedTab() {
        val activity = start()
        val tabs = activity.binding.tabContainer
        // Five tabs, by index: 0 Home, 1 collections, 2 Category, 3 Desktop, 4 Favorites, as the
        // tests here click them.
        assertEquals(5, tabs.childCount)
        assertEquals(0, activity.binding.viewPager.currentItem)
        // selectedTab is the tab object behind the highlighted item; it starts on Home, index 0.
        val home = activity.selectedTab!!
        assertEquals(View.VISIBLE, home.eHighlight.visibility)

        tabs.getChildAt(2).performClick()
        // The pager change and the tab restyling run through the main looper, so the looper is
        // drained before asserting.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.binding.viewPager.currentItem)
        val category = activity.selectedTab!!
        assertNotSame(home, category)
        // The selected tab object owns the clicked child as its rootLayout, so tab objects and
        // container children line up by index.
        assertSame(tabs.getChildAt(2), category.rootLayout)
        assertEquals("Category", category.eText.text.toString())
        assertEquals(View.VISIBLE, category.eHighlight.visibility)
        assertEquals(ContextCompat.getColor(activity, R.color.main_tab_text_selected), category.eText.currentTextColor)
        // INVISIBLE rather than GONE, so the old tab's highlight keeps its space in the layout.
        assertEquals(View.INVISIBLE, home.eHighlight.visibility)
        assertEquals(ContextCompat.getColor(activity, R.color.main_tab_text_unselected), home.eText.currentTextColor)

        // the Desktop tab shows the Home page kind with desktop wallpapers
        tabs.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.binding.viewPager.currentItem)
        // Index 3 adds a MainTabsFragment with desktop true beside the Home one.
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().any { it.desktop })
    }

    @Test
    fun backOnceWarnsTwiceLeaves() {
        val activity = start()

        // The first back only arms the exit and warns, and the activity keeps running.
        activity.onBackPressed()
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWarnsAgainAfterTwoSeconds() {
        val activity = start()

        activity.onBackPressed()
        // 2100 ms is just past the two-second window, so exitPending has been reset and the next
        // back warns again instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertFalse(activity.exitPending)

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun salePromptOnTheThirdLaunchOnly() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // start raises the count from 2 to 3, and 3 is the launch that shows the prompt.
        prefs.edit().putInt("appOpenCount", 2).apply()
        val activity = start()
        // The prompt appears after a delay, so the looper clock is advanced 1100 ms rather than
        // just drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        // The mainCard view in the dialog shows that it is the sale prompt and not some other
        // dialog.
        assertNotNull(dialog.findViewById<View>(com.renritec.wallpapers.R.id.mainCard))
        assertEquals(3, prefs.getInt("appOpenCount", 0))
        dialog.dismiss()
        activity.finish()

        // the fourth launch shows none
        ShadowDialog.reset()
        start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun premiumUserSeesTheBadgeNotTheUpgradeButton() {
        val free = start()
        assertEquals(View.GONE, free.binding.premiumBadge.visibility)
        assertEquals(View.VISIBLE, free.binding.upgradeButton.visibility)

        // The flag is stored between the two starts, so only the second activity reads the user as
        // premium.
        PrefsStore(RuntimeEnvironment.getApplication()).setFlag("lifetime", true)
        val premium = start()
        assertEquals(View.VISIBLE, premium.binding.premiumBadge.visibility)
        assertEquals(View.GONE, premium.binding.upgradeButton.visibility)
    }

    @Test
    fun categoryTabChipsOpenTheSearch() {
        val activity = start()
        // Index 2 hosts the PaletteFragment whose category chips are checked.
        activity.binding.tabContainer.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val palette = activity.supportFragmentManager.fragments.filterIsInstance<PaletteFragment>().first()
        val categories = palette.requireView().findViewById<RecyclerView>(R.id.categoryRecycler)!!
        layOutList(categories)
        // The first category chip; its text becomes the QUERY extra of the search intent.
        val chip = categories.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        chip.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component!!.className)
        assertEquals(chip.text.toString(), started.getStringExtra("QUERY"))
    }

    @Test
    fun favoriteTabAsksASignedOutUserToSignIn() {
        val activity = start()
        // Index 4 hosts FavoritesFragment, and because no user is stored it shows its signed-out
        // layout.
        activity.binding.tabContainer.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val favorites = activity.supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().first()
        assertEquals(View.VISIBLE, favorites.binding.loggedOutLayout.visibility)
        assertEquals(View.GONE, favorites.binding.contentLayout.visibility)
    }

    @Test
    fun aPremiumWallpaperTappedByAFreeUserOffersTheUpgrade() {
        val activity = start()
        val list = shownHomeList(activity)
        Backend.await { list.wallpaperAdapter.currentList.isNotEmpty() }
        val recycler = list.binding.recyclerView
        layOutList(recycler)

        // The list on show is the premium tab and the user is free, so tapping the first card hits
        // the premium case.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.renritec.wallpapers.R.id.card)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment tagged DSA is added to the list's own child fragment manager, not to the
        // activity's.
        assertNotNull(list.childFragmentManager.findFragmentByTag("DSA"))
    }

    @Test
    fun headerButtonsOpenSettingsSearchAndPlans() {
        val activity = start()
        activity.binding.profileImage.performClick()
        // nextStartedActivity removes the intent it returns, so each check sees only the click
        // just before it.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.actionButton.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.upgradeButton.performClick()
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchShortcutOpensTheSearch() {
        // The search action is set on the launch intent, as a shortcut sets it.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction("search")
        val activity = start(intent)
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Reading the intent again finds no action, so the same intent cannot open the search a
        // second time.
        assertNull(activity.intent.action)
    }

    @Test
    fun aWallpaperIdFromANotificationOpensItsSheet() {
        // The id travels as a string extra.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("WALL_ID", "1")
        val activity = start(intent)
        // Setup opens the wallpaper's sheet under the tag LF straight away and then removes the
        // extra.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LF"))
        assertFalse(activity.intent.hasExtra("WALL_ID"))
    }

    @Test
    fun theSignedInUsersPhotoReplacesThePlaceholder() {
        val photo = "https://media.example/app/public/wallpaper/thumbnail/aurora-glass.jpg"
        // copy on a default User fills only the id and the photo, leaving the other fields at
        // their defaults.
        val user = com.renritec.wallpapers.data.models.User().copy(userId = "u1", photoUrl = photo)
        RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .edit().putString("user", com.google.gson.Gson().toJson(user)).apply()
        val activity = start()
        // The photo loads asynchronously; a BitmapDrawable shows that it has replaced the
        // placeholder.
        Backend.await { activity.binding.profileImage.drawable is android.graphics.drawable.BitmapDrawable }
        // A null tint list shows the placeholder's tint was removed, so the photo keeps its own
        // colours.
        assertNull(activity.binding.profileImage.imageTintList)
    }

    @Test
    fun collectionsTabLoadsTheCategoriesOnAPull() {
        val activity = start()
        // Index 1 hosts CollectionFragment.
        activity.binding.tabContainer.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val collections = activity.supportFragmentManager.fragments
            .filterIsInstance<app.wallpaper.ui.CollectionFragment>().first()

        collections.loadCategories() // what the pull to refresh runs
        Backend.await { collections.collectionAdapter.differ.currentList.isNotEmpty() }

        // The loader hides once the categories have arrived.
        assertEquals(View.GONE, collections.binding.loader.visibility)
        val cached = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            .getString("categoryResponse", null)
        // This is a substring check: the raw cached JSON must contain the first category's name,
        // which ties the cache to the adapter's answer.
        assertTrue(cached!!.contains(collections.collectionAdapter.differ.currentList[0].name))
    }
}
