/*
 * Watches the search field and, whatever kind holds, calls search with an empty query once the
 * text is null or empty. Non-empty edits do nothing here.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import com.renritec.wallpapers.main.SearchActivity

/**
 * Kind 1: once the search text is cleared, the search screen clears its results (an empty search
 * slides the results away).
 */
class SearchTextWatcher(val activity: SearchActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            else -> if (s.isNullOrEmpty()) activity.search("")
        }
    }
}
