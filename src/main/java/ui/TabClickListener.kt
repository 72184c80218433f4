/*
 * Restyles the tab bar on a tap: the old tab is reset first, then the tapped one is styled,
 * recorded and shown. Both positions come from child order in tabContainer and index the icon
 * arrays and the pager alike. The container's children, the icon arrays and the pages must
 * therefore share one order.
 */
package ui

import android.view.View
import androidx.core.content.ContextCompat
import app.rendering.MultiTypeHolder
import com.renritec.wallpapers.main.MainActivity
import com.renritec.wallpapers.R

/**
 * A tap on a tab of the main screen's bar (kind 4): the tab selected before is styled back as
 * unselected, this one as selected, and the pager shows its page.
 */
class TabClickListener(val kind: Int, val activity: MainActivity, val tab: MultiTypeHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // tab.rootLayout must be a direct child of tabContainer; otherwise indexOfChild gives -1
        // and the icon array lookup below throws.
        val index = activity.binding.tabContainer.indexOfChild(tab.rootLayout)
        // Tapping the selected tab again styles it unselected and then selected, leaving it as it
        // was.
        activity.selectedTab?.let { previous ->
            val previousIndex = activity.binding.tabContainer.indexOfChild(previous.rootLayout)
            previous.eText.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_text_unselected))
            previous.eIcon.setImageResource(activity.iconsUnselected[previousIndex])
            activity.tintIcon(previous.eIcon, R.color.main_tab_icon_unselected)
            previous.eHighlight.visibility = View.INVISIBLE
        }
        tab.eText.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_text_selected))
        tab.eIcon.setImageResource(activity.iconsSelected[index])
        activity.tintIcon(tab.eIcon, R.color.main_tab_icon_selected)
        tab.eHighlight.visibility = View.VISIBLE
        activity.selectedTab = tab
        // false jumps straight to the page without the scroll animation.
        activity.binding.viewPager.setCurrentItem(index, false)
    }
}
