package ui

import android.view.View
import androidx.core.content.ContextCompat
import app.rendering.MultiTypeHolder
import com.renritec.wallpapers.main.MainActivity

/**
 * A tap on a tab of the main screen's bar (kind 4): the tab selected before is styled back as
 * unselected, this one as selected, and the pager shows its page.
 */
class TabClickListener(val kind: Int, val activity: MainActivity, val tab: MultiTypeHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val index = activity.binding.tabContainer.indexOfChild(tab.rootLayout)
        activity.selectedTab?.let { previous ->
            val previousIndex = activity.binding.tabContainer.indexOfChild(previous.rootLayout)
            previous.eText.setTextColor(ContextCompat.getColor(activity, 2131099869))
            previous.eIcon.setImageResource(activity.iconsUnselected[previousIndex])
            activity.tintIcon(previous.eIcon, 2131099871)
            previous.eHighlight.visibility = View.INVISIBLE
        }
        tab.eText.setTextColor(ContextCompat.getColor(activity, 2131099868))
        tab.eIcon.setImageResource(activity.iconsSelected[index])
        activity.tintIcon(tab.eIcon, 2131099870)
        tab.eHighlight.visibility = View.VISIBLE
        activity.selectedTab = tab
        activity.binding.viewPager.setCurrentItem(index, false)
    }
}
