/*
 * Handles the keyboard's search action by hiding the keyboard and running the activity's pending
 * search 150 ms later on its main handler. Other actions are left unhandled.
 */
package app.actions;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renritec.wallpapers.main.SearchActivity;
import android.view.inputmethod.EditorInfo;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
  public final SearchActivity activity;
  
  public SearchSubmitListener(SearchActivity activity) {
    this.activity = activity;
  }
  
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean handled = true;
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      SearchActivity searchActivity = this.activity;
      searchActivity.hideKeyboard();
      // Removing the pending action first means repeated submits within the delay leave only one
      // scheduled run.
      searchActivity.mainHandler.removeCallbacks(searchActivity.pendingAction);
      searchActivity.mainHandler.postDelayed(searchActivity.pendingAction, 150L);
    } else {
      // Returning false lets the default handling of other actions go on.
      handled = false;
    } 
    return handled;
  }
}
