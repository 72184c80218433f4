/*
 * Opens the plans screen from the stored context on every click, whatever view was tapped or kind
 * was passed.
 */
package listeners

import android.content.Context
import android.content.Intent
import android.view.View
import com.renritec.wallpapers.main.ProActivity

/** Kind 4: the main screen's upgrade button opens the plans screen. */
class ContextClickListener(val context: Context, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        context.startActivity(Intent(context, ProActivity::class.java))
    }
}
