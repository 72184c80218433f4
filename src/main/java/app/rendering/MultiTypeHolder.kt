/*
 * Holds the views of one tab bar item. bind needs a LinearLayout root that contains tabText,
 * tabIcon and tabHighlight, and a missing id fails at once through the non-null assertion.
 */
package app.rendering

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renritec.wallpapers.R

/** Views of one item of the main screen's tab bar (layout item_tab). */
class MultiTypeHolder(
    val rootLayout: LinearLayout,
    val eText: TextView,
    val eIcon: ImageView,
    val eHighlight: View
) {
    companion object {
        @JvmStatic
        fun bind(view: View): MultiTypeHolder = MultiTypeHolder(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.tabText)!!,
            view.findViewById<ImageView>(R.id.tabIcon)!!,
            view.findViewById<View>(R.id.tabHighlight)!!
        )
    }
}
