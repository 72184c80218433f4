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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen: its Home list from the backend, its tab bar, and leaving it with back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): MainActivity {
        Backend // the backend stand-in serves the API hosts
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // a real screen size, so the lists lay out their cards
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        activity.window.decorView.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The Home tab's page on show: the tab of its inner pager that is selected. */
    private fun shownHomeList(activity: MainActivity): WallpaperListFragment {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>()
            .first { !it.desktop }
        val pager = home.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(2131363347)!!
        return home.childFragmentManager.findFragmentByTag("f" + pager.currentItem) as WallpaperListFragment
    }

    @Test
    fun homeListIsFilledFromTheBackend() {
        val activity = start()
        val list = shownHomeList(activity)
        Backend.await { list.wallpaperAdapter.currentList.isNotEmpty() }

        // the Home page opens on its middle tab, "Premium": premium wallpapers only
        val wallpapers = list.wallpaperAdapter.currentList
        assertTrue(wallpapers.all { it.isPremium })
        val recycler = list.binding.recyclerView
        assertEquals(wallpapers.size, recycler.adapter!!.itemCount)

        // the cards are laid out, each with its wallpaper's transition name
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 1600)
        assertTrue(recycler.childCount > 0)
        val first = recycler.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder
        assertEquals(wallpapers[0].id.toString(), first.itemView.transitionName)
    }

    @Test
    fun tabBarSwitchesPagesAndMarksTheSelectedTab() {
        val activity = start()
        val tabs = activity.binding.tabContainer
        assertEquals(5, tabs.childCount)
        assertEquals(0, activity.binding.viewPager.currentItem)
        val home = activity.selectedTab!!
        assertEquals(View.VISIBLE, home.eHighlight.visibility)

        tabs.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.binding.viewPager.currentItem)
        val category = activity.selectedTab!!
        assertNotSame(home, category)
        assertSame(tabs.getChildAt(2), category.rootLayout)
        assertEquals("Category", category.eText.text.toString())
        assertEquals(View.VISIBLE, category.eHighlight.visibility)
        assertEquals(ContextCompat.getColor(activity, 2131099868), category.eText.currentTextColor)
        assertEquals(View.INVISIBLE, home.eHighlight.visibility)
        assertEquals(ContextCompat.getColor(activity, 2131099869), home.eText.currentTextColor)

        // the Desktop tab shows the Home page kind with desktop wallpapers
        tabs.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.binding.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().any { it.desktop })
    }

    @Test
    fun backOnceWarnsTwiceLeaves() {
        val activity = start()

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertFalse(activity.exitPending)

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
